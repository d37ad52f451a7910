/*
 * Turns epoch milliseconds and ISO-8601 strings with a numeric zone offset into display text.
 * converTime picks a relative label from the elapsed seconds and gets the clock text from
 * getDayTime, getMinTime24 or getMinTime12. isOver, timeFormat and dealDateFormat each parse the
 * same "yyyy-MM-dd'T'HH:mm:ss.SSSZZZ" pattern; if parsing fails they print the stack trace and
 * keep the current time. Each call builds its own SimpleDateFormat, so no formatter state is
 * shared between calls.
 */
package garnora.im.yckj.com.imandroid.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats here use the device default locale, which the lint check would otherwise flag; getWeek alone formats in Chinese.
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtil {
	/**
	 * 时间分为四个阶段：
	 * 3天前：    xxxx/xx/xx  xx:xx
	 * 2天前：    前天 xx:xx
	 * 1天前：    昨天 xx:xx
	 * 1天之内：  上午 xx:xx
	 * @param timemillions
	 * @return timeStr
	 */
	public static String converTime(Context context,long timemillions) {
		String timeStr = "";
		long current = System.currentTimeMillis()/1000;//当前时间秒
		long time = timemillions/1000;//传入时间转换成秒
		// Elapsed whole seconds; a future time gives a negative value and falls to the same-day
		// branch. Example: 50 hours ago is 180000 s, which exceeds 172800 s, so the result is "前天"
		// plus the 24-hour clock.
		long tempTime = current - time;
		
		if (tempTime > 3 * 24 * 60 * 60) {
			timeStr = getDayTime(timemillions)+" "+getMinTime24(timemillions);
		}else if(tempTime > 2 * 24 * 60 * 60){
			timeStr = "前天"+getMinTime24(timemillions);
		}else if(tempTime > 1 * 24 * 60 * 60){
			timeStr = "昨天"+getMinTime24(timemillions);
		}else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timemillions);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			// Hour 0 matches no branch, so a time in the midnight hour gets only the clock text
			// with no period label.
			if(hour > 0 && hour<= 6){
				
				timeStr = "凌晨";
			} else if(hour > 6 && hour <= 8){
				timeStr = "早晨";
			} else if(hour > 8 && hour <= 12){
				timeStr = "上午";
			} else if(hour > 12 && hour <= 18){
				timeStr = "下午";
			} else if(hour > 18 && hour <= 24){
				timeStr = "晚上";
			}
			// The "hh" pattern drops AM/PM, for example 14:30 becomes "02:30", so the period label
			// above is what tells afternoon from early morning.
			timeStr +=getMinTime12(timemillions);
		}
		return timeStr;
	}

	//2016/12/21
	public static String getDayTime(long time){
		String dateFormat = "yyyy/MM/dd";
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		return sdf.format(new Date(time));
	}
	//14:30
	public static String getMinTime24(long time){
		String dateFormat = "HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		return sdf.format(new Date(time));
	}

	//02:30
	public static String getMinTime12(long time){
		String dateFormat = "hh:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		return sdf.format(new Date(time));
	}




	/**
	 * Returns a negative value, zero or a positive value as the parsed time is before, equal to or
	 * after now. On a parse failure, date was created just before now, so the result is never
	 * positive.
	 */
	public static int isOver(String string) {

		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");
		Date date = new Date();
		try {
			date = formatter.parse(string);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		System.out.println(d);
		Date now = new Date();
		d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);

		return date.compareTo(now);
	}

	public static String timeFormat(String string) {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");//"2017-02-22T19:00:00.000+1100"
		Date date = new Date();
		try {
			date = formatter.parse(string);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The Date getters read fields in the device's default time zone, so the offset is
		// converted away. Example: "2017-02-22T19:00:00.000+1100" on a UTC device gives
		// "2017-02-22 08:00:00".
		int year=date.getYear() + 1900;//getYear()返回的是减去1900后的年份，所以要加1900

		int month=date.getMonth() + 1 ;//一月份获取的getMonth()值为0，所以在getMonth()的基础上加1，证明是从0开始算起的。

		int day=date.getDate();

		int hour=date.getHours();

		int minute=date.getMinutes();

		int second=date.getSeconds();

		// Pads each field below 10 with a leading zero, so month 2 becomes "02".
		String timestamp = year+"-";
		if (month<10)
			timestamp+="0";
		timestamp+=month+"-";
		if (day<10)
			timestamp+="0";
		timestamp += day+" ";
		if (hour<10)
			timestamp+="0";
		timestamp+=hour+":";
		if (minute<10)
			timestamp+="0";
		timestamp+=minute+":";
		if (second<10)
			timestamp+="0";
		timestamp+=second;

		return timestamp;
	}

	public static String dealDateFormat(String string) {
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");//"2017-02-22T19:00:00.000+1100"
		Date date = new Date();
		try {
			date = formatter.parse(string);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int year=date.getYear() + 1900;//getYear()返回的是减去1900后的年份，所以要加1900

		int month=date.getMonth() + 1 ;//一月份获取的getMonth()值为0，所以在getMonth()的基础上加1，证明是从0开始算起的。

		int day=date.getDate();

		int hour=date.getHours();

		int minute=date.getMinutes();

		int second=date.getSeconds();

		// Unlike timeFormat, this stops after the day and keeps the trailing space, for example
		// "2017-02-22 ".
		String timestamp = year+"-";
		if (month<10)
			timestamp+="0";
		timestamp+=month+"-";
		if (day<10)
			timestamp+="0";
		timestamp += day+" ";

		return timestamp;
	}

	/**
	 * Returns the Chinese day-of-week name (周一..周日) for a "yyyy-MM-dd" string, whatever the device locale.
	 */
	public static String getWeek(String string){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(string);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The pattern "E" with Locale.CHINA yields names such as "周三".
		format = new SimpleDateFormat("E", Locale.CHINA);
		return format.format(date);
	}
}
