package br.com.lanlelin.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.lanlelin.utils.widget.CustomDialog;

/** One-button message dialogs with the title on the theme colour. */
public class DialogUtils {

    private static void show(Activity activity, int themeColor, String title, int messageRes, boolean cancelable) {
        final CustomDialog dialog = new CustomDialog(activity, CustomDialog.ONE_BUTTON, false);
        View titleView = LayoutInflater.from(activity).inflate(ResourceIds.Layout2.custom_dialog_title, null);
        titleView.findViewById(ResourceIds.Id.dialogTitleBackground).setBackgroundColor(themeColor);
        ((TextView) titleView.findViewById(ResourceIds.Id.dialogTitle)).setText(title);
        dialog.setCustomTitle(titleView);
        dialog.setMessage(activity.getString(messageRes));
        dialog.setCancelable(cancelable);
        Button okButton = dialog.setOkText(activity.getString(android.R.string.ok));
        okButton.setTextColor(themeColor);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showNoConnectionDialog(Activity activity, int themeColor, String title, boolean cancelable) {
        show(activity, themeColor, title, R.string.internet_connection_required, cancelable);
    }

    public static void showMessageDialog(Activity activity, int themeColor, String title, boolean cancelable) {
        showNoConnectionDialog(activity, themeColor, title, cancelable);
    }

    public static void showAttentionDialog(Activity activity, int themeColor, String title, boolean cancelable) {
        showNoConnectionDialog(activity, themeColor, title, cancelable);
    }

    public static void showAlertDialog(Activity activity, int themeColor, String title, boolean cancelable) {
        showNoConnectionDialog(activity, themeColor, title, cancelable);
    }

    public static void showLocationDisabledDialog(Activity activity, int themeColor, String title, boolean cancelable) {
        show(activity, themeColor, title, R.string.location_disabled_message, cancelable);
    }
}
