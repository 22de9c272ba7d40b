/*
 * These Robolectric tests start each case on the dashboard and then do what a user would: pick a
 * reminder time on a setup screen, look up the alarm that screen scheduled, fire it and check
 * which screen the posted notification opens. They also check that the topics tile records a run
 * and starts a service that reschedules itself, and that a push message becomes a notification.
 * Tapping that notification goes through PrivacyPolicyActivity, which acts as a launcher: from the
 * push extras it opens a screen, shows a dialog or fires a view intent. The helpers route, ring
 * and opens all use the dashboard from setup for their context and notification manager.
 */
package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TimePicker;

import br.com.lanlelin.utils.PreferenceStore;
import br.com.peldafen.bibliasagrada.catolica.AppStart;
import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.DailyBreadActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.ListOfListActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.MyFirebaseMessagingService;
import br.com.peldafen.bibliasagrada.catolica.activity.PrivacyPolicyActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.RadioActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.ReadingPlanActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.SelectReadingPlanActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.SetupReadingPlanActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.SetupVerseOfTheDayActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.VerseOfTheDayActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.WebViewActivity;
import br.com.peldafen.bibliasagrada.catolica.broadcast_receiver.DailyBreadNotificationReceiver;
import br.com.peldafen.bibliasagrada.catolica.broadcast_receiver.ReadingPlanNotificationReceiver;
import br.com.peldafen.bibliasagrada.catolica.broadcast_receiver.VerseOfDayNotificationReceiver;
import br.com.peldafen.bibliasagrada.catolica.service.CheckRecentRunService;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily reminders (scheduled, fired, opened), the recent-run check and push messages routed by the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR-w480dp-h2000dp")
public class RemindersAndPushTest {

    /**
     * Rebuilt before every test; route uses it to build launcher intents, and notifications()
     * takes the notification manager from it.
     */
    private Activity dashboard;
    /**
     * The tests write preference keys here before opening a screen and read back what the app
     * stored.
     */
    private PreferenceStore prefs;

    @Before
    public void reachDashboard() {
        dashboard = TileSteps.dashboard();
        prefs = new PreferenceStore(dashboard);
    }

    @Test
    public void dailyBreadReminderRingsAtTheChosenMinuteOnlyWhileSwitchedOnAndOpensTheDailyBread() throws Exception {
        Activity setup = TileSteps.tapTile(dashboard, R.drawable.setup);
        setup.findViewById(R.id.setupDailyBread).performClick();
        Activity dailyBread = TileSteps.next(setup);
        TimePicker time = dailyBread.findViewById(R.id.timePickerNotif);
        time.setHour(8);
        time.setMinute(30);
        dailyBread.findViewById(R.id.save).performClick();

        // Throws an AssertionError if no alarm scheduled by this screen targets the daily-bread
        // receiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(dailyBread, DailyBreadNotificationReceiver.class);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Compares seconds since midnight, so 08:30:00 gives 8*3600 + 30*60 = 30600; a trigger at
        // 08:30:15 would give 30615 and fail.
        assertEquals(8 * 3600 + 30 * 60, at.get(Calendar.HOUR_OF_DAY) * 3600 + at.get(Calendar.MINUTE) * 60 + at.get(Calendar.SECOND));
        // Zero milliseconds together with zero seconds means the trigger falls exactly on the
        // chosen minute.
        assertEquals(0, at.get(Calendar.MILLISECOND));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // ring clears every notification before firing, so a notification found under id 100 can
        // only come from this firing.
        assertEquals(DailyBreadActivity.class.getName(), opens(ring(alarm, 100)));

        // The reminder was on when saved, so this click turns it off; firing the same alarm again
        // then posts nothing under id 100.
        dailyBread.findViewById(R.id.dailyBreadOn).performClick();
        assertNull(ring(alarm, 100));
    }

    @Test
    public void verseOfDayAndReadingPlanRemindersOpenTheirScreens() throws Exception {
        Activity verse = TileSteps.open(new Intent(dashboard, SetupVerseOfTheDayActivity.class));
        verse.findViewById(R.id.save).performClick();
        assertEquals(VerseOfTheDayActivity.class.getName(), opens(ring(alarmFor(verse, VerseOfDayNotificationReceiver.class), 101)));

        // the reading plan reminder is off until its switch is turned on
        prefs.putInt("planIdint", 3);
        Activity plan = TileSteps.open(new Intent(dashboard, SetupReadingPlanActivity.class));
        plan.findViewById(R.id.save).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(plan, ReadingPlanNotificationReceiver.class);
        // Saving schedules the alarm, but while the switch is off, firing it posts nothing.
        assertNull(ring(alarm, 102));
        plan.findViewById(R.id.readingPlanOn).performClick();
        assertEquals(ReadingPlanActivity.class.getName(), opens(ring(alarm, 102)));
    }

    @Test
    public void topicListsRecordTheRunAndStartTheRecentRunCheckThatCallsAgainInSixHours() {
        // Taken before the tap, so lastRun can only pass the check if the tap writes it.
        long before = System.currentTimeMillis();
        Activity topics = TileSteps.tapTile(dashboard, R.drawable.biblie_topics);
        assertTrue(prefs.getLong("lastRun", 0) >= before);
        assertTrue(prefs.getBoolean("enabled", false));
        // Reads the first queued service start and removes it from the queue; the started
        // component must be the check service.
        Intent check = shadowOf(topics).getNextStartedService();
        assertEquals(CheckRecentRunService.class.getName(), check.getComponent().getClassName());
        // create() runs the service's onCreate, and the service has to stop itself during it.
        CheckRecentRunService service = Robolectric.buildService(CheckRecentRunService.class, check).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(service, CheckRecentRunService.class);
        // Requires more than five hours rather than exactly six, which leaves room for the time
        // spent running the test.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() > 5 * 3600 * 1000L);
    }

    @Test
    public void pushMessageBecomesANotificationWhoseTapOpensItsWebPage() {
        // Keys in the gcm.notification form become the message's notification title and body; the
        // webview and title keys travel as data.
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "Novidade");
        message.putString("gcm.notification.body", "Leia o artigo");
        message.putString("webview", "http://127.0.0.1/artigo.html");
        message.putString("title", "Artigo");
        // The service is called directly with a RemoteMessage built from the bundle, so no real
        // delivery takes place.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));

        // The service is expected to post under id 0.
        Notification notification = shadowOf(notifications()).getNotification(0);
        assertEquals("Novidade", shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap opens the launcher activity, not the web page itself.
        assertEquals(PrivacyPolicyActivity.class.getName(), tap.getComponent().getClassName());
        // Opening the launcher with the saved tap intent makes it start the web view, passing the
        // URL and title as extras.
        Intent page = shadowOf(TileSteps.open(tap)).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/artigo.html", page.getStringExtra("WEBVIEW_URL"));
        assertEquals("Artigo", page.getStringExtra("WEBVIEW_TITLE"));
    }

    @Test
    public void launcherRoutesEachPushTarget() {
        // Arguments are key/value pairs; see route.
        Intent verse = route("book", "47", "chapter", "5", "verse", "3");
        assertEquals(MainActivity.class.getName(), verse.getComponent().getClassName());
        assertEquals("47", verse.getStringExtra("BOOK_ID"));
        assertEquals("5", verse.getStringExtra("CHAPTER_NUMBER"));
        // The verse does not travel as an extra: the launcher stores it as an int preference, so
        // "3" is read back as 3.
        assertEquals(3, prefs.getInt("VERSE_NUMBER", 0));

        assertEquals(Intent.ACTION_VIEW, route("url", "http://127.0.0.1/noticia").getAction());
        // A package target opens a view intent whose data ends with the package name.
        assertTrue(route("package", "com.example.outro").getDataString().endsWith("com.example.outro")); // its store page
        assertEquals(SelectReadingPlanActivity.class.getName(), route("activity", "reading-plan").getComponent().getClassName());
        assertEquals(ListOfListActivity.class.getName(), route("activity", "subjects").getComponent().getClassName());
        assertEquals(RadioActivity.class.getName(), route("activity", "radio").getComponent().getClassName());
        // the hymnal choice and the share offer are dialogs over the launcher
        assertNull(route("activity", "hymns"));
        Dialog hymns = ShadowDialog.getLatestDialog();
        assertTrue(hymns.isShowing());
        assertNull(route("activity", "share"));
        // The share offer shows a new dialog rather than reusing the hymnal one.
        assertNotSame(hymns, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // closing the hymnal choice closes the launcher: no blank screen stays behind
        Activity launcher = TileSteps.open(new Intent(dashboard, PrivacyPolicyActivity.class).putExtra("activity", "hymns"));
        ShadowDialog.getLatestDialog().cancel();
        // Runs the queued main-thread work so the cancel listener has run before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void selfHelpPushDownloadsThePackThenOpensItsListAndTheLauncherCloses() throws Exception {
        // A local server stands in for the remote source of the self-help pack download.
        LocalServer.startFor(dashboard);
        Activity launcher = TileSteps.open(new Intent(dashboard, PrivacyPolicyActivity.class).putExtra("activity", "self-help"));
        Intent list = null;
        // Polls up to 200 times, 50 ms apart (about ten seconds), running the main looper each
        // time so the download's result can start the list; if time runs out, list stays null and
        // the next assertion fails.
        for (int i = 0; i < 200 && (list = shadowOf(launcher).getNextStartedActivity()) == null; i++) { // the download
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(ListOfListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        List<String> texts = new ArrayList<>();
        // Gathers every text shown in the opened list's view tree.
        AppStart.collectTexts(TileSteps.open(list).getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Triste"));

        // with the pack present, straight to the list
        assertEquals(ListOfListActivity.class.getName(), route("activity", "self-help").getComponent().getClassName());
    }

    /** Opens the launcher as a notification tap does, with the given extras, and returns the screen it starts. */
    private Intent route(String... extras) {
        Intent tap = new Intent(dashboard, PrivacyPolicyActivity.class);
        // Extras are read in key/value pairs; an odd count overruns the array on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            tap.putExtra(extras[i], extras[i + 1]);
        }
        // Clears starts left over from earlier routes, so only what this launcher starts is
        // returned.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity launcher = TileSteps.open(tap);
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        // The launcher finishes exactly when it started something, and stays open when it shows a
        // dialog instead.
        assertEquals(opened != null, launcher.isFinishing()); // leaves no blank screen behind what it opened
        return opened;
    }

    /** The alarm the given screen or service set for the given target. */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(Context owner, Class<?> target) {
        // Checks every alarm on the owner's alarm manager and returns the first whose pending
        // intent targets the given class.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) owner.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            if (target.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + target.getSimpleName());
    }

    /** Fires the alarm and returns the notification its receiver posted under the given id, if any. */
    private Notification ring(ShadowAlarmManager.ScheduledAlarm alarm, int id) throws PendingIntent.CanceledException {
        // Cancels everything first, so a notification from an earlier ring cannot be mistaken for
        // this one.
        notifications().cancelAll();
        alarm.operation.send();
        // Lets the receiver that the pending intent reached run and post its notification.
        ShadowLooper.idleMainLooper();
        return shadowOf(notifications()).getNotification(id);
    }

    private static String opens(Notification notification) {
        // Fails the test if the receiver posted nothing under the id.
        assertNotNull(notification);
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    private NotificationManager notifications() {
        return (NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
