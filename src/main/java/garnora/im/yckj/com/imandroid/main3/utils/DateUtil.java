package garnora.im.yckj.com.imandroid.main3.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the "my" tab: the star sign of a birthday and whole years between two dates.
 */
public class DateUtil {
    /**
     * EDGE_DAYS[m] is the first day of 0-based month m in the next sign. SIGNS has 13 entries with
     * 摩羯座 at both ends, so month + 1 stays in range. For example, March 21 is month 2, and 21 >=
     * 21 gives 白羊座.
     */
    private static final int[] EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public static String getConstellation(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int month = c.get(Calendar.MONTH);
        return c.get(Calendar.DAY_OF_MONTH) < EDGE_DAYS[month] ? SIGNS[month] : SIGNS[month + 1];
    }

    /** Whole years from end to start: positive when start is later than end. */
    public static int differYears(Date start, Date end) {
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        int years = s.get(Calendar.YEAR) - e.get(Calendar.YEAR);
        // Moves end by the raw year difference, then steps back one if that overshoots. With end
        // 2000-06-01 and start 2020-05-01, the raw value is 20, and 2020-06-01 is after start, so
        // the result is 19.
        e.add(Calendar.YEAR, years);
        if (years > 0 && e.after(s)) years--;
        if (years < 0 && e.before(s)) years++;
        return years;
    }
}
