/*
 * Millisecond duration constants and a check for whether a timestamp is more than a span from now.
 */
package com.xiaomi.analytics.util;

public class TimeUtils {
	public static int WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;
	public static int DAY_MILLIS = 24 * 60 * 60 * 1000;
	public static int HALF_DAY_MILLIS = 12 * 60 * 60 * 1000;
	public static int HOUR_MILLIS = 60 * 60 * 1000;
	public static int MINUTE_MILLIS = 60 * 1000;
	public static int SECOND_MILLIS = 1000;
	
	public static boolean isExpired(long time, long ms) {
		// Because of abs, a time more than ms in the future also counts as expired.
		return Math.abs(System.currentTimeMillis() - time) > ms;
	}
}
