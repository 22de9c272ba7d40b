package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Hashtable;
import java.util.Map;

/**
 * Starts screens, intents and web pages. The callers finish their own screen and set the
 * transition themselves; the return* names bring the target back to the top of the stack.
 */
public class IntentUtils {

    private static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls) {
        launch(context, new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, Hashtable<String, String> extras) {
        Intent intent = new Intent(context, cls);
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        launch(context, intent);
    }

    public static void startActivityWithExtras(Context context, Class<?> cls, Hashtable<String, String> extras) {
        startActivity(context, cls, extras);
    }

    public static void startActivityWithParams(Context context, Class<?> cls, Hashtable<String, String> extras) {
        startActivity(context, cls, extras);
    }

    public static void openActivity(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    public static void start(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    public static void startNewActivity(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    public static void launchActivity(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    public static void openClass(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    /** Starts the screen and closes the current one. */
    public static void switchActivity(Activity activity, Class<?> cls) {
        startActivity(activity, cls);
        activity.finish();
    }

    /** Back to the screen: the screens stacked above it close and it starts afresh. */
    public static void returnToActivity(Context context, Class<?> cls) {
        launch(context, new Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public static void backToActivity(Context context, Class<?> cls) {
        returnToActivity(context, cls);
    }

    public static void goBackTo(Context context, Class<?> cls) {
        returnToActivity(context, cls);
    }

    public static void navigateTo(Context context, Class<?> cls) {
        returnToActivity(context, cls);
    }

    public static void restartActivity(Context context, Class<?> cls) {
        returnToActivity(context, cls);
    }

    public static void openIntent(Context context, Intent intent) {
        launch(context, intent);
    }

    public static void openUrl(Context context, String url) {
        launch(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Closes every screen of the app's task. */
    public static void closeApp(Activity activity) {
        activity.finishAffinity();
    }
}
