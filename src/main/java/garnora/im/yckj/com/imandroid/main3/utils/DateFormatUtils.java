package garnora.im.yckj.com.imandroid.main3.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间戳互转，showTime 为 false 时只有日期 "yyyy-MM-dd"
 */
public class DateFormatUtils {
    /**
     * A new formatter each call, because SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat format(boolean showTime) {
        return new SimpleDateFormat(showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA);
    }

    public static long str2Long(String dateStr, boolean showTime) {
        try {
            return format(showTime).parse(dateStr).getTime();
        } catch (ParseException e) {
            // Unparsable text gives 0, the same as a real epoch timestamp.
            return 0;
        }
    }

    public static String long2Str(long timestamp, boolean showTime) {
        return format(showTime).format(new Date(timestamp));
    }
}
