/*
 * Opens this app's or another app's store listing, and shows a rating dialog. Each opener builds a
 * market: URI and asks the PackageManager which activities can view it. If one of them belongs to
 * the Play Store package, it launches that activity; otherwise it falls back to the https Play
 * Store web URL. showRatingDialog wraps the same lookup in a dialog button and adds a
 * feedback-email button. openUrlWithFallback retries with a second URL when no activity handles
 * the first.
 */
package br.com.lanlelin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class AppStoreUtils {

    public static String buildPlayStoreUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    /**
     * Store-scheme form of the listing, which resolves only in apps that register the market
     * scheme; the callers test for that before launching it.
     */
    public static String buildMarketUrl(String packageName) {
        return "market://details?id=" + packageName;
    }

    /**
     * Opens the calling app's own listing, preferring the Play Store app; the first matching
     * resolver wins and the loop stops.
     */
    public static void rateApp(final Context context) {
        String packageName = context.getPackageName();
        String marketUrl = buildMarketUrl(packageName);
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));

        PackageManager pm = context.getPackageManager();
        // Flag 0 applies no filtering, so every activity able to view the URI is listed; an empty
        // list leads straight to the web fallback.
        List<ResolveInfo> results = pm.queryIntentActivities(rateIntent, 0);

        boolean opened = false;
        for (ResolveInfo result : results) {
            if (result.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activity = result.activityInfo;
                ComponentName componentName = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // Pinning the component sends the intent straight to the Play Store activity
                // instead of a chooser. NEW_TASK lets a non-Activity context start it, and
                // RESET_TASK_IF_NEEDED asks the system to reset the store's existing task when it
                // is brought forward.
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                rateIntent.setComponent(componentName);
                context.startActivity(rateIntent);
                opened = true;
                break;
            }
        }

        // Reached when the Play Store app is absent or did not resolve the market URI; the web URL
        // opens in whatever handles https.
        if (!opened) {
            String playUrl = buildPlayStoreUrl(packageName);
            Intent rateIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
            context.startActivity(rateIntent2);
        }

    }

    /**
     * Shows a dialog whose negative button, labelled rateButtonText, runs the same Play Store
     * lookup as rateApp. The neutral button only closes it, and the positive button, labelled
     * cancelButtonText, starts a feedback email. The context must be an Activity, since it is cast
     * for the email and screen calls.
     */
    public static void showRatingDialog(final Context context, String title, String message, String rateButtonText, String neutralButtonText, int icon, int skinStyle, String email, String toContact, String subject, String cancelButtonText) {
        final String packageName = context.getPackageName();
        final String marketUrl = buildMarketUrl(packageName);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(message);

        builder.setNegativeButton(rateButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Built at click time from the captured marketUrl, so each tap resolves the
                // handling activities afresh.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> results = pm.queryIntentActivities(rateIntent, 0);

                boolean opened = false;

                for (ResolveInfo result : results) {

                    if (result.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                        ActivityInfo activity = result.activityInfo;
                        ComponentName componentName = new ComponentName(activity.applicationInfo.packageName, activity.name);
                        rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        rateIntent.setComponent(componentName);
                        context.startActivity(rateIntent);
                        opened = true;
                        break;
                    }
                }

                if (!opened) {
                    String playUrl = buildPlayStoreUrl(packageName);
                    Intent rateIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
                    context.startActivity(rateIntent2);
                }
            }
        });

        // A null listener means this button only dismisses the dialog.
        builder.setNeutralButton(neutralButtonText, null);

        builder.setPositiveButton(cancelButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text passed on joins subject, email and device info with single spaces; for
                // subject "Hi" and email "x" it starts "Hi x " followed by the device details.
                String suggest = subject + " " + email + " " + ScreenUtils.getDeviceInfo((Activity) context);

                EmailUtils.sendEmail((Activity) context, toContact, suggest, "", null);
            }
        });

        // The window, message view and buttons are set up by show(), so the sizing and recoloring
        // below must follow it.
        final AlertDialog alert = builder.create();
        alert.show();

        Activity activity = (Activity) context;

        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity);

        // Width is derived from the screen height and height from the screen width: on a 1080x1920
        // screen, width is 1920 - 128 = 1792 and height is 3240 / 4 = 810 pixels.
        int width = screenHeight - screenHeight / 15;
        int height = (screenWidth * 3) / 4;

        alert.getWindow().setLayout(width, height);

        ((TextView) alert.findViewById(android.R.id.message)).setTextColor(Color.BLACK);

        // Each of the three buttons gets black text, like the message above.
        Button buttonOk = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonOk.setTextColor(Color.BLACK);

        Button buttonCancel = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonCancel.setTextColor(Color.BLACK);

        Button buttonCenter = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
        buttonCenter.setTextColor(Color.BLACK);
    }

    /**
     * Opens another app's listing; unlike rateApp, it starts a new intent with no pinned
     * component, so when several apps handle the market scheme the system may ask which one to
     * use. Any exception, including one from the web fallback, is swallowed, and nothing opens.
     */
    public static void openStoreListing(Activity activity, String appPackageName) {
        try {
            String marketUrl = buildMarketUrl(appPackageName);
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
            PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> results = pm.queryIntentActivities(rateIntent, 0);
            boolean opened = false;
            for (ResolveInfo result : results) {
                if (result.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
                    opened = true;
                    break;
                }
            }

            if (!opened) {
                String playUrl = buildPlayStoreUrl(appPackageName);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl)));
            }

        } catch (Exception e) { }
    }

    /**
     * Same flow as openStoreListing but for any Context and without the catch, so a failure to
     * start either intent propagates to the caller.
     */
    public static void openMarketListing(Context context, String packageName) {
        String marketUrl = buildMarketUrl(packageName);
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> results = pm.queryIntentActivities(rateIntent, 0);
        boolean opened = false;
        for (ResolveInfo result : results) {
            if (result.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
                opened = true;
                break;
            }
        }

        if (!opened) {
            String playUrl = buildPlayStoreUrl(packageName);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl)));
        }
    }

    /**
     * Only an ActivityNotFoundException from the first URL triggers the second; if the fallback
     * also has no handler, that exception reaches the caller.
     */
    public static void openUrlWithFallback(Activity activity, String primaryUrl, String fallbackUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(primaryUrl)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
        }
    }

}
