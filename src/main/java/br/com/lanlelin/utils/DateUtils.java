/*
 * Formats and parses dates for display, mixing fixed dd/MM/yyyy patterns with locale-aware
 * DateFormat styles. The locale-aware methods take their locale from Activity or Context resources
 * through getLocale or getContextLocale, while the fixed-pattern ones use the JVM default locale.
 * Several helpers read the current time through getNow, and isDateInPast chains formatDate and
 * parseDate to compare whole calendar days.
 */
package br.com.lanlelin.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * Gives day/month/year, a spaced dash, then 24-hour time with seconds.
	 */
	public static String currentDateTime() {
		return new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss").format(getNow());
	}

	/**
	 * Returns null when the text does not match dd/MM/yyyy; the parse error is only printed.
	 * SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next month
	 * instead of failing.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date parseDate(final String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		Date convertedDate = null;
		try {
			convertedDate = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertedDate;
	}

	public static int getDayOfYear() {
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}

	public static String getTodayFullDate(final Activity activity) {
			Date date = new Date();
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, getLocale(activity));
			return dateFormat.format(date);
		}

	public static String formatMediumDate(final Activity activity, Date date){
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale(activity));
		return dateFormat.format(date);
	}

	public static String getTodayMediumDateFromContext(final Context context) {
		Date date = new Date();
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, getContextLocale(context));
		return dateFormat.format(date);
	}

	public static String getTodayFullDateFromContext(final Context context) {
		Date date = new Date();
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, getContextLocale(context));
		return dateFormat.format(date);
	}

	/**
	 * From API 24 (N) on, the first entry of the configured locale list is used; earlier versions
	 * read the single locale field.
	 */
	public static Locale getLocale(Activity activity) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
				activity.getResources().getConfiguration().getLocales().get(0) : 
				activity.getResources().getConfiguration().locale;
	}

	public static Locale getContextLocale(Context context) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
				context.getResources().getConfiguration().getLocales().get(0) : 
				context.getResources().getConfiguration().locale;
	}
	
	/**
	 * A no-argument SimpleDateFormat carries the default locale's short date-time pattern, which
	 * is read back and reused, so the output follows the device locale.
	 */
	public static String formatLocalizedDateTime(long timestamp) {
	    Date date = new Date(timestamp);
	    String pattern = new SimpleDateFormat().toLocalizedPattern(); 
	    return new SimpleDateFormat(pattern).format(date);
	}
	
	public static String getCurrentLocalizedDateTime() {
	    Date now = getNow();
	    String pattern = new SimpleDateFormat().toLocalizedPattern(); 
	    return new SimpleDateFormat(pattern).format(now);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDate(final Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		return dateFormat.format(date);
	}

	public static String getCurrentDate() {
		return formatDate(getNow());
	}

	public static Date getNow() {
		return new Date();
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * Formatting now and parsing it back drops the time of day, so the given day is compared with
	 * today's midnight: today itself yields false, and only earlier days yield true.
	 */
	public static boolean isDateInPast(final String date) {
		Date pastDate = parseDate(formatDate(getNow()));
		Date nextDay = parseDate(date);
		return pastDate.after(nextDay);
	}

	/**
	 * args is ignored; only today's dd/MM/yyyy date goes to standard output.
	 */
	public static void printToday(final String[] args) {
		System.out.println(formatDate(new Date()));
	}
}
