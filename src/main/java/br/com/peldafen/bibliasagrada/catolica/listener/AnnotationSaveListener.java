/*
 * Stores the text typed into a dialog's text view as the annotation of one verse when the dialog's
 * button is clicked. The constructor prefills the field from the verse's audio-path value. onClick
 * writes the field's text to the repository and back into that same verse property. It then
 * reveals the button, shows a short top message and dismisses the dialog.
 */
package br.com.peldafen.bibliasagrada.catolica.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.PreferenceStore;

public class AnnotationSaveListener implements DialogInterface.OnClickListener {

    private Button button;
    private Activity activity;
    private Verse verse;
    private TextView textView;
    private BibleRepository repository;
    private PreferenceStore preferences;

    public AnnotationSaveListener(Activity activity, Button button, Verse verse, TextView textView) {
        this.activity = activity;
        this.repository = new BibleRepository(activity);
        this.button = button;
        this.verse = verse;
        this.textView = textView;
        // The prefill happens at construction, so the field already shows the verse's current
        // value when the dialog opens.
        this.textView.setText(verse.getAudioPath());
    }

    /**
     * The store is created on first use; in this class only getTranslationLocale reads it.
     */
    private PreferenceStore getPreferences() {
        if (preferences == null) {
            preferences = new PreferenceStore(activity);
        }
        return preferences;
    }

    public String getTranslationLocale() {
        // Returns "pt" when no locale code has been stored.
        return getPreferences().getString("TRANSLATION_LOCALE_CODE", "pt");
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        String annotation = textView.getText().toString();
        repository.saveAnnotation(verse.getChapterNumber(),
                verse.getBookId(),
                verse.getVerseCount(),
                annotation);

        // Keeps the in-memory verse in step with what was just saved, so a later listener built
        // with this verse prefills the new text.
        verse.setAudioPath(annotation);

        button.setVisibility(View.VISIBLE);

        //aviso anotação salva
        String msg = activity.getString(R.string.annotation_saved);
        FlashBarMessages.showShortTopMessage(activity, msg);
        dialog.dismiss();
    }
}
