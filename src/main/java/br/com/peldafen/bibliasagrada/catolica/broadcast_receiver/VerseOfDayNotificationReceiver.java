/*
 * Posts the verse of the day notification when its alarm fires, unless WORD_OF_DAY_ON is off (a
 * missing preference counts as on). It reuses DailyBreadNotificationReceiver.showNotification with
 * id 101, so it neither replaces nor is replaced by the other two reminders.
 */
package br.com.peldafen.bibliasagrada.catolica.broadcast_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.VerseOfTheDayActivity;
import br.com.lanlelin.utils.PreferenceStore;

/**
 * Daily alarm (NotificationScheduler.scheduleVerseOfDayAlarm): while WORD_OF_DAY_ON is set,
 * posts the notification that opens the verse of the day.
 */
public class VerseOfDayNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceStore prefs = new PreferenceStore(context);
        if (prefs.getBoolean("WORD_OF_DAY_ON", true)) {
            DailyBreadNotificationReceiver.showNotification(context, 101, context.getString(R.string.word_of_day),
                    context.getString(R.string.verse_of_the_day_ready), VerseOfTheDayActivity.class,
                    prefs.getBoolean("WORD_OF_DAY_SOUND", true));
        }
    }
}
