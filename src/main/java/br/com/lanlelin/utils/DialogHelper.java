package br.com.lanlelin.utils;

import android.app.Activity;
import android.view.View;

import br.com.lanlelin.utils.widget.CustomDialog;

/** The help dialog of AppDialogs: a title, the message and the help text under it, and an OK button. */
public class DialogHelper {

    public DialogHelper(AppDialogs dialogs) {
    }

    public void show(Activity activity, String title, String message, String help) {
        final CustomDialog dialog = new CustomDialog(activity, CustomDialog.ONE_BUTTON, false);
        dialog.setTitle(title);
        dialog.setMessage(message + "\n\n" + help);
        dialog.setOkText(activity.getString(android.R.string.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
