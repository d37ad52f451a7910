package garnora.im.yckj.com.imandroid.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import garnora.im.yckj.com.imandroid.AppHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Checks TimeUtil's VIP expiry comparison and converTime's labels for times of different ages.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest extends AppHarness {
    /**
     * This is 86,400,000 ms. The L keeps the arithmetic in long, since 30 * DAY is 2,592,000,000,
     * past the int range.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static String vipdate(long millis) {
        // Builds a date string with milliseconds and an RFC 822 offset such as +0800, in the JVM's
        // default zone.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(new Date(millis));
    }

    @Test
    public void isOverTellsAPastVipDateFromAFutureOne() {
        // Positive for a future date, negative for a past one; the 30-day margin keeps both far
        // from now.
        assertTrue(TimeUtil.isOver(vipdate(System.currentTimeMillis() + 30 * DAY)) > 0);
        assertTrue(TimeUtil.isOver(vipdate(System.currentTimeMillis() - 30 * DAY)) < 0);
    }

    @Test
    public void converTimeLabelsByAge() {
        long now = System.currentTimeMillis();
        // Ten days back gives the date and the 24-hour time, joined by a space.
        long old = now - 10 * DAY;
        assertEquals(TimeUtil.getDayTime(old) + " " + TimeUtil.getMinTime24(old),
                TimeUtil.converTime(RuntimeEnvironment.getApplication(), old));
        // The extra minute keeps the age past the two-day mark. A null context is passed, so
        // converTime must not need one for these ages.
        long twoDays = now - 2 * DAY - 60_000;
        assertEquals("前天" + TimeUtil.getMinTime24(twoDays), TimeUtil.converTime(null, twoDays));
        long oneDay = now - DAY - 60_000;
        assertEquals("昨天" + TimeUtil.getMinTime24(oneDay), TimeUtil.converTime(null, oneDay));
    }

    @Test
    public void converTimeWithinADayNamesThePartOfTheDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 14);
        c.set(Calendar.MINUTE, 30);
        // If 14:30 has not come yet today, yesterday's is used, so the time is always in the past.
        if (c.getTimeInMillis() > System.currentTimeMillis()) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        // the latest 14:30 is less than a day old: afternoon, in 12-hour time
        assertEquals("下午02:30", TimeUtil.converTime(null, c.getTimeInMillis()));
    }
}
