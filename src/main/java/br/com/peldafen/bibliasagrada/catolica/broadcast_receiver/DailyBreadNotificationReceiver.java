/*
 * Posts the daily bread notification when its alarm fires, unless the DAILY_BREAD_ON preference is
 * off. showNotification is the shared builder that the reading plan and verse of the day receivers
 * also call, each with its own id. Each call builds an intent for the target screen, wraps it in a
 * PendingIntent keyed by the notification id, and posts it on the channel named by
 * StartupInitializer.NOTIFICATION_CHANNEL_ID.
 */
package br.com.peldafen.bibliasagrada.catolica.broadcast_receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.DailyBreadActivity;
import br.com.peldafen.bibliasagrada.catolica.service.StartupInitializer;
import br.com.lanlelin.utils.PreferenceStore;

/**
 * Daily alarm (NotificationScheduler.scheduleDailyBreadAlarm): while DAILY_BREAD_ON is set,
 * posts the notification that opens today's daily bread.
 */
public class DailyBreadNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceStore prefs = new PreferenceStore(context);
        // A missing preference counts as on, so a fresh install gets the notification; the sound
        // setting likewise defaults to on.
        if (prefs.getBoolean("DAILY_BREAD_ON", true)) {
            // Id 100 is both the notification id and the PendingIntent request code; the other
            // receivers use 101 and 102, so the three notifications and their intents stay apart.
            showNotification(context, 100, context.getString(R.string.daily_bread),
                    context.getString(R.string.daily_bread_ready), DailyBreadActivity.class,
                    prefs.getBoolean("DAILY_BREAD_SOUND", true));
        }
    }

    // Posts a notification on the app's channel; a tap opens the given screen
    static void showNotification(Context context, int id, String title, String text, Class<?> target, boolean sound) {
        Intent open = new Intent(context, target);
        // NEW_TASK is needed because a receiver's context has no activity task; CLEAR_TOP closes
        // anything above an existing instance of the target instead of stacking another copy.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // UPDATE_CURRENT lets a later post with the same id replace the extras of the pending
        // intent the system already holds.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists only from API 23 (M), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StartupInitializer.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.small_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, flags));
        // On Android 8 and later the channel's own settings decide the sound, so this choice only
        // takes effect on older versions.
        if (sound) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        // the channel is created at start-up (StartupInitializer.initNotificationChannels)
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }
}
