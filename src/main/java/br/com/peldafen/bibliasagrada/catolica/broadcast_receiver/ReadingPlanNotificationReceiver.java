/*
 * Posts the reading plan notification when its alarm fires, but only once READING_PLAN_ON has been
 * set, because unlike the other reminders it defaults to off. The screen the notification opens
 * depends on the stored plan id, and the post itself goes through
 * DailyBreadNotificationReceiver.showNotification with id 102.
 */
package br.com.peldafen.bibliasagrada.catolica.broadcast_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.AllBibleFreeTimeReadingPlanActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.ReadingPlanActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.SelectReadingPlanActivity;
import br.com.lanlelin.utils.PreferenceStore;

/**
 * Daily alarm (NotificationScheduler.scheduleReadingPlanAlarm): while READING_PLAN_ON is set,
 * posts the notification that opens the reading plan last chosen (or the plan list when none was).
 */
public class ReadingPlanNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceStore prefs = new PreferenceStore(context);
        if (prefs.getBoolean("READING_PLAN_ON", false)) {
            int planId = prefs.getInt("planIdint", 0);
            // A planIdint of 0, or a missing one, opens the plan list; 1 opens
            // AllBibleFreeTimeReadingPlanActivity; any other value opens ReadingPlanActivity.
            Class<?> target = planId == 0 ? SelectReadingPlanActivity.class
                    : planId == 1 ? AllBibleFreeTimeReadingPlanActivity.class : ReadingPlanActivity.class;
            DailyBreadNotificationReceiver.showNotification(context, 102, context.getString(R.string.reading_plan),
                    context.getString(R.string.reading_plan_ready), target,
                    prefs.getBoolean("READING_PLAN_SOUND", true));
        }
    }
}
