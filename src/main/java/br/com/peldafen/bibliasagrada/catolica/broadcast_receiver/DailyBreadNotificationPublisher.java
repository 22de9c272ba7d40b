package br.com.peldafen.bibliasagrada.catolica.broadcast_receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarm target that posts a notification built in advance and carried in the intent
 * (NOTIFICATION, NOTIFICATION_ID). Nothing schedules one now; NotificationScheduler cancels old ones.
 */
public class DailyBreadNotificationPublisher extends BroadcastReceiver {

    public static final String NOTIFICATION_ID = "notification-id";
    public static final String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        if (notification != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(intent.getIntExtra(NOTIFICATION_ID, 0), notification);
        }
    }
}
