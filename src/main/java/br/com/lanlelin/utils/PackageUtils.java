package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import br.com.lanlelin.utils.widget.CustomDialog;

/** Installed apps: icons, presence, launching; and the rate-app dialog of AppDialogs. */
public class PackageUtils {

    public PackageUtils(Activity activity, AppDialogs dialogs) {
    }

    /** The app's launcher icon, or null when it is not installed. */
    public static Drawable getAppIcon(String packageName, Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** Opens the app when installed, otherwise its store page. */
    public static void openApp(Activity activity, String packageName) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            AppStoreUtils.openStoreListing(activity, packageName);
        }
    }

    public static void openUrl(Activity activity, String url) {
        IntentUtils.openUrl(activity, url);
    }

    /**
     * Would set "HAS_APP_UPDATE" from the version on the app's store page. That page is an
     * outside address, not reached here, so the stored answer stays as it is.
     */
    public void checkForUpdates(Activity activity, String packageName) {
    }

    /** Asks for a rating: the yes button opens the app's store page, no closes the dialog. */
    public void showRateDialog(final Activity activity, int iconId, String title, String message, String fullVersionText,
                               String yesText, String noText, final String packageName) {
        final CustomDialog dialog = new CustomDialog(activity, CustomDialog.TWO_BUTTONS, false);
        dialog.setIcon(iconId);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelText(noText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOkText(yesText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppStoreUtils.openStoreListing(activity, packageName);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
