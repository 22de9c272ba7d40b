/*
 * Opens the annotation dialog for one verse when a view is clicked. It passes DialogHelper the
 * activity, verse, button and text view it was built with, and it keeps no other state.
 */
package br.com.peldafen.bibliasagrada.catolica.listener;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;

public class HighlightDialogListener implements View.OnClickListener {

    private Button button;
    private Activity activity;
    private Verse verse;
    private TextView textView;

    public HighlightDialogListener(Activity activity, Button button, Verse verse, TextView textView) {
        this.activity = activity;
        this.button = button;
        this.verse = verse;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showAnnotationDialog(activity, verse, button, textView);
    }
}
