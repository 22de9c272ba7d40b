/*
 * Dialog button handler that copies a TextView's current text to the clipboard and then dismisses
 * the dialog. The text is read when the button is clicked, so later edits to the view are
 * included. The copy happens only when the annotation_copied string has non-blank content;
 * otherwise the dialog just closes.
 */
package br.com.peldafen.bibliasagrada.catolica.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.lanlelin.utils.ClipboardUtils;
import br.com.lanlelin.utils.PreferenceStore;

public class CopyAnnotationListener implements DialogInterface.OnClickListener {
    
    private Activity activity;
    private TextView textView;
    private PreferenceStore preferences;
    
    public CopyAnnotationListener(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
    
    private PreferenceStore getPreferences() {
        if (preferences == null) {
            preferences = new PreferenceStore(activity);
        }
        return preferences;
    }
    
    public String getTranslationLocale() {
        return getPreferences().getString(
                "TRANSLATION_LOCALE_CODE", "pt");
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = textView.getText().toString();
        String res2 = activity.getString(R.string.annotation_copied);
        
        // A blank confirmation string skips the copy entirely, not just the message.
        if (res2.trim().length() > 0) {
            ClipboardUtils.copyText(
                    activity,
                    text,
                    res2);
        }
        
        dialog.dismiss();
    }
    
}
