/*
 * Turns incoming Firebase messages that have both a notification title and a body into a system
 * notification; tapping it opens PrivacyPolicyActivity with the message's data fields as extras.
 * onMessageReceived filters the message and passes the notification and data map to
 * showNotification. showNotification builds the pending intent, picks icons by API level, creates
 * the channel on Android 8 and later, and posts the notification. Each step sits inside try blocks
 * whose exceptions are dropped, so a failure simply means no notification. onNewToken only logs
 * that a token arrived.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.lanlelin.utils.PreferenceStore;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Created on first use by getPreferenceStore.
     */
    private PreferenceStore prefs;

    private PreferenceStore getPreferenceStore() {
        if (prefs == null) {
            prefs = new PreferenceStore(this);
        }
        return prefs;
    }

    private void showNotification(RemoteMessage.Notification note, Map<String, String> data) {
        try {

            String activity = null;
            String book = null;
            String chapter = null;
            String verse = null;
            String url = null;
            String packageName = null;

            // With a null data map, every extra is put as null.
            if (data != null) {
                activity = data.get("activity");
                book = data.get("book");
                chapter = data.get("chapter");
                verse = data.get("verse");
                url = data.get("url");
                packageName = data.get("package");
            }

            Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                                                       R.drawable.icon);
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.putExtra("activity", activity);
            intent.putExtra("book", book);
            intent.putExtra("chapter", chapter);
            intent.putExtra("verse", verse);
            intent.putExtra("url", url);
            intent.putExtra("package", packageName);
            intent.putExtra("webview", data != null ? data.get("webview") : null);
            intent.putExtra("title", data != null ? data.get("title") : null);
            // CLEAR_TOP removes any activities above an existing PrivacyPolicyActivity in the
            // task, instead of stacking another instance on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = null;

            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent for every
            // notification and replaces its extras with those of the latest message. On API 23 and
            // later FLAG_IMMUTABLE is tried first, and if that call throws it is repeated without
            // the flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                                                              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }
                catch (Exception e1) {
                    pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                                                              PendingIntent.FLAG_UPDATE_CURRENT);
                }
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                                                          PendingIntent.FLAG_UPDATE_CURRENT);
            }


            String title = note.getTitle();
            String body = note.getBody();

            // The large icon is looked up by the name icon in this package; if the lookup throws,
            // the application icon is used.
            int largeImage = 0;
            try {
                largeImage = this.getResources().getIdentifier("icon", "drawable", this.getPackageName());
            }
            catch (Exception e) {
                largeImage = this.getApplicationInfo().icon;
            }

            if (pendingIntent != null) {

                // On API 16 and later the small icon is looked up by the name small_icon, falling
                // back to R.drawable.small_icon if the lookup throws. Below 16 it is the
                // application icon. Below API 20 it is then replaced by R.drawable.icon.
                int smallImage = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        smallImage = this.getResources().getIdentifier("small_icon", "drawable", this.getPackageName());
                    }
                    catch (Exception e) {
                        smallImage = R.drawable.small_icon;
                    }
                } else {
                    smallImage = this.getApplicationInfo().icon;
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                    smallImage = R.drawable.icon;
                }

                // The builder and the channel created below use the same id. On Android 8 and
                // later a notification posted to a channel that does not exist is not shown, so
                // the channel must exist before notify.
                final String NOTIFICATION_CHANNEL_ID = "channel_id";
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                                .setContentTitle(title)
                                .setContentText(body)
                                .setAutoCancel(true)
                                .setSound(RingtoneManager.getDefaultUri(
                                                RingtoneManager.TYPE_NOTIFICATION))
                                .setContentIntent(pendingIntent)
                                .setContentInfo(title)
                                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), largeImage))
                                .setSmallIcon(smallImage);

                NotificationManager notificationManager =
                        (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Runs on every notification. For an id that already exists, Android keeps the
                    // channel's original sound, light and vibration settings.
                    NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
                    mChannel.setDescription("channel description");
                    mChannel.setShowBadge(true);
                    mChannel.canShowBadge();
                    mChannel.enableLights(true);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                    notificationManager.createNotificationChannel(mChannel);
                }

                // Fixed id 0, so each new notification replaces the previous one instead of adding
                // another.
                notificationManager.notify(0, notificationBuilder.build());
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            RemoteMessage.Notification note = message.getNotification();
            Map<String, String> data = message.getData();
            // Data-only messages, and notifications missing a title or a body, produce no
            // notification.
            if (note != null && note.getTitle() != null && note.getBody() != null) {
                this.showNotification(note, data);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        // The token itself is not written to the log
        Log.e("NEW_TOKEN", "new token received");
    }
}
