package com.calnorix.templateproject.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the server's patterns (read with digits of Locale.US) and in display patterns.
 */
public class DateTimeUtil {

	public static String dateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * @return the date, or null when the text does not match the pattern
	 */
	public static Date stringToDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Rewrites a date from one pattern into another; text that does not match fromPattern comes
	 * back unchanged (null as ""), so the result is never null.
	 */
	public static String convertFormat(String date, String fromPattern, String toPattern) {
		if (date == null)
			return "";
		Date d = stringToDate(date, fromPattern);
		return d != null ? dateToString(d, toPattern) : date;
	}
}
