/*
 * Schedules and cancels three repeating daily broadcast alarms through AlarmManager: daily bread
 * (request code 100), verse of the day (101) and reading plan (102). Each alarm is keyed by its
 * receiver class plus its request code, so every cancel method rebuilds the same Intent and code
 * to make AlarmManager find the alarm. Each schedule method first calls its matching cancel
 * method, then works out the next occurrence of the given hour and minute and registers a wakeup
 * alarm that repeats every day. scheduleAll reads stored times from PreferenceStore, falls back to
 * defaults, schedules the alarms and writes the times back. cancelPublishers removes alarms for
 * the publisher classes, which use their own request codes.
 */
package br.com.peldafen.bibliasagrada.catolica.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import br.com.peldafen.bibliasagrada.catolica.broadcast_receiver.DailyBreadNotificationPublisher;
import br.com.peldafen.bibliasagrada.catolica.broadcast_receiver.DailyBreadNotificationReceiver;
import br.com.peldafen.bibliasagrada.catolica.broadcast_receiver.ReadingPlanNotificationPublisher;
import br.com.peldafen.bibliasagrada.catolica.broadcast_receiver.ReadingPlanNotificationReceiver;
import br.com.peldafen.bibliasagrada.catolica.broadcast_receiver.VerseOfDayNotificationPublisher;
import br.com.peldafen.bibliasagrada.catolica.broadcast_receiver.VerseOfDayNotificationReceiver;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.Calendar;

public class NotificationScheduler {

    public static final String TAG = "NotificationScheduler";
    private static PreferenceStore preferences;

    // Schedules the daily bread notification at the stored time and saves that time
    private static void scheduleDailyBread(Activity activity) {

        try {
            // The default of 07:00 applies when no time is stored; the puts after scheduling then
            // save these values, so later reads find them explicitly.
            int sHour = getPreferences(activity).getInt("DAILY_BREAD_HOUR", 7);
            int sMinute = getPreferences(activity).getInt("DAILY_BREAD_MINUTES", 0);
            // If scheduling throws, the empty catch ends the method silently and the time is not
            // written back.
            scheduleDailyBreadAlarm(activity, sHour, sMinute);
            getPreferences(activity).putInt("DAILY_BREAD_HOUR", sHour);
            getPreferences(activity).putInt("DAILY_BREAD_MINUTES", sMinute);
        } catch (Exception io) { }
    }

    /**
     * Reschedules only the daily bread and word of day alarms from saved preferences; the reading
     * plan alarm is not touched here.
     */
    public static void scheduleAll(Activity activity){
        scheduleDailyBread(activity);
        scheduleWordOfDay(activity);
    }

    // Schedules the word of the day notification at the stored time and saves that time
    private static void scheduleWordOfDay(Activity activity) {

        try {
            // This alarm defaults to 12:00 when no time has been stored.
            int sHour = getPreferences(activity).getInt("WORD_OF_DAY_HOUR", 12);
            int sMinute = getPreferences(activity).getInt("WORD_OF_DAY_MINUTES", 0);
            scheduleVerseOfDayAlarm(activity, sHour, sMinute);
            getPreferences(activity).putInt("WORD_OF_DAY_HOUR", sHour);
            getPreferences(activity).putInt("WORD_OF_DAY_MINUTES", sMinute);
        } catch (Exception io) { }
    }

    // Cancels the Specified Alarm
    public static void cancelAlarm(Context context, Class<?> cls, int Id){
        try
        {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context, cls);
            PendingIntent pendingIntent;
            // FLAG_IMMUTABLE exists from API 23, so older versions pass 0 flags instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, Id, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, Id, alarmIntent, 0);
            }
            // Any exception, such as a null system service, is printed rather than thrown to the
            // caller.
            alarmManager.cancel(pendingIntent);
        } catch (Exception io) { io.printStackTrace(); }
    }

    // Cancel All Publishers
    public static void cancelPublishers(Activity activity) {

        // Request codes 1 and 2 pair with the publisher classes; an alarm registered under a
        // different code for the same class would not match and stays scheduled.
        try{
            cancelAlarm(activity, DailyBreadNotificationPublisher.class, 1);
            cancelAlarm(activity, VerseOfDayNotificationPublisher.class, 2);
            cancelAlarm(activity, ReadingPlanNotificationPublisher.class, 2);
        } catch (Exception e){ }

        try{
            cancelAlarm(activity, VerseOfDayNotificationPublisher.class, 2);
        } catch (Exception e){ }

        try{
            cancelAlarm(activity, ReadingPlanNotificationPublisher.class, 2);
        } catch (Exception e){ }
    }

    // Cancel Daily Bread Alarm
    public static void cancelDailyBreadAlarm(Context context) {
        try
        {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The receiver class and code 100 must match scheduleDailyBreadAlarm exactly, or the
            // cancel misses the alarm that method set.
            Intent alarmIntent = new Intent(context, DailyBreadNotificationReceiver.class);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, 100, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 100, alarmIntent, 0);
            }
            alarmManager.cancel(pendingIntent);
        } catch (Exception io) { io.printStackTrace(); }
    }

    // Cancel Reading Plan Alarm
    public static void cancelReadingPlanAlarm(Context context) {
        try
        {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Code 102 pairs with scheduleReadingPlanAlarm.
            Intent alarmIntent = new Intent(context, ReadingPlanNotificationReceiver.class);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, 102, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 102, alarmIntent, 0);
            }
            alarmManager.cancel(pendingIntent);
        } catch (Exception io) {io.printStackTrace(); }
    }

    // Cancel Verse Of The Day
    public static void cancelVerseOfDayAlarm(Context context) {
        try
        {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Code 101 pairs with scheduleVerseOfDayAlarm.
            Intent alarmIntent = new Intent(context, VerseOfDayNotificationReceiver.class);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, 101, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 101, alarmIntent, 0);
            }
            alarmManager.cancel(pendingIntent);
        } catch (Exception io) { io.printStackTrace(); }
    }

    // Return the PreferenceStore Object
    public static PreferenceStore getPreferences(Context context){ return new PreferenceStore(context); }


    // DAILY BREAD
    public static void scheduleDailyBreadAlarm(Context context, int sHour, int sMinute) {

        // Clears any alarm already set under code 100 before the new time is registered.
        cancelDailyBreadAlarm(context);

        // Starts from the current local date and time; only the time of day is replaced, so the
        // date is still today.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, sHour);
        time.set(Calendar.MINUTE, sMinute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, DailyBreadNotificationReceiver.class);
        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, 100, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 100, alarmIntent, 0);
        }

        // If today's time has already passed, the first trigger moves to tomorrow. Example: at
        // 09:30 with 07:00 requested, today 07:00 is before now, so the alarm first fires tomorrow
        // at 07:00; at 06:00 it fires today at 07:00.
        if (time.before(Calendar.getInstance())) {
            time.add(Calendar.DATE, 1);
        }
        // RTC_WAKEUP uses wall-clock time and wakes the device, and INTERVAL_DAY repeats the alarm
        // every 24 hours after the first trigger. From API 19 the system treats setRepeating as
        // inexact, so delivery can drift from the exact minute.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }


    // READING PLAN
    public static void scheduleReadingPlanAlarm(Context context, int sHour, int sMinute) {

        // Clears any alarm already set under code 102 before rescheduling, in the same way as the
        // daily bread alarm.
        cancelReadingPlanAlarm(context);

        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, sHour);
        time.set(Calendar.MINUTE, sMinute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, ReadingPlanNotificationReceiver.class);
        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, 102, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 102, alarmIntent, 0);
        }

        // The same rollover applies: a time earlier than now is pushed one day ahead so the alarm
        // does not fire at once.
        if (time.before(Calendar.getInstance())) {
            time.add(Calendar.DATE, 1);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }


    // VERSE OF THE DAY
    public static void scheduleVerseOfDayAlarm(Context context, int sHour, int sMinute) {

        // Clears any alarm already set under code 101 before rescheduling; the rest of this method
        // follows the same steps as the daily bread schedule.
        cancelVerseOfDayAlarm(context);

        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, sHour);
        time.set(Calendar.MINUTE, sMinute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, VerseOfDayNotificationReceiver.class);
        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, 101, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 101, alarmIntent, 0);
        }

        // A requested time of 12:00 when it is 15:00 gives a first trigger at 12:00 tomorrow,
        // repeating daily after that.
        if (time.before(Calendar.getInstance())) {
            time.add(Calendar.DATE, 1);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

}
