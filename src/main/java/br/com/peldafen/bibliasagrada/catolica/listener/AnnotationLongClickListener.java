/*
 * Handles a long press on an annotation row by asking whether to remove that annotation. The book,
 * chapter and verse numbers are read from text views inside the pressed row and kept in fields for
 * the dialog's click handler. Confirming saves a null annotation through BibleRepository, removes
 * the row's Verse from the list's HighlightedVerseAdapter and shows a short top message. Locale
 * and theme colour come from a PreferenceStore that is created on first use.
 */
package br.com.peldafen.bibliasagrada.catolica.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.HighlightedVerseAdapter;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.PreferenceStore;

public class AnnotationLongClickListener implements AdapterView.OnItemLongClickListener {
		
	/**
	 * These are overwritten on every long press and read later by the dialog's confirm handler, so
	 * each dialog acts on the row last pressed.
	 */
	private int bookId;
	private int chapterId;
	private int verseNumber;
	private Activity activity;
	
	private ListView listView;
	private PreferenceStore preferences;	
	private BibleRepository repository;	
	
	@SuppressWarnings("unused")
	private AnnotationLongClickListener() { }
	
	/**
	 * Created on first use, so the activity is already set by the public constructor.
	 */
	private PreferenceStore getPreferences() {
		if (preferences == null) {
			preferences = new PreferenceStore(activity);
		}
		return preferences;
	}
	
	/**
	 * Falls back to "pt" when no translation locale is stored.
	 */
	public String getTranslationLocale() {
		return getPreferences().getString(
                "TRANSLATION_LOCALE_CODE", "pt");
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				
		// The row must contain numeric text in these views; other text makes Integer.valueOf throw
		// NumberFormatException.
		this.bookId = Integer.valueOf(((TextView)view.findViewById(R.id.bookId)).getText().toString());
		this.chapterId = Integer.valueOf(((TextView)view.findViewById(R.id.chapterId)).getText().toString());
		this.verseNumber = Integer.valueOf(((TextView)view.findViewById(R.id.verseNumber)).getText().toString());

        String text =
                ((TextView)view.findViewById(R.id.annotation)).getText().toString();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        String locale = this.getTranslationLocale();
        String res1 = LocaleStrings.getString(this.activity, R.string.yes,locale);
        String res2  = LocaleStrings.getString(this.activity, R.string.no,locale);
        String res3  = LocaleStrings.getString(this.activity, R.string.annotations,locale);
        String res4  = LocaleStrings.getString(this.activity, R.string.wish_remove_from_my_annotations,locale);
        String removed  = LocaleStrings.getString(this.activity, R.string.annotation_deleted,locale);

		builder.setTitle(res3);
		builder.setMessage(res4);
		
		// The localized "yes" label goes on the negative-button slot and performs the removal,
		// while "no" sits on the positive slot and only dismisses.
		builder.setNegativeButton(res1, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				
				repository.saveAnnotation(bookId, chapterId, verseNumber, null);
				// The adapter is cast directly to HighlightedVerseAdapter, so the list must use
				// that adapter unwrapped. The item is found by the position captured from the long
				// press.
				Verse verse = ((HighlightedVerseAdapter)listView.getAdapter()).getItem(position);
				((HighlightedVerseAdapter)listView.getAdapter()).remove(verse);					
				dialog.dismiss();
				
				FlashBarMessages.showShortTopMessage(
						activity,
						removed);
				
			}
			
		});
		
		builder.setPositiveButton(res2, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
			
		});

        int defaultColor = this.getPreferences().getInt(
                "THEME_COLOR",0);

        // A stored colour of 0 counts as unset and falls back to the app's theme colour resource.
        if(defaultColor == 0){

            defaultColor = ContextCompat.getColor(this.activity, R.color.theme);

        }

        // Inflated without a parent because the builder attaches it as the dialog's custom title.
        View customView = LayoutInflater.from(this.activity).inflate(R.layout.custom_dialog_title, null);
        builder.setCustomTitle(customView);

        TextView title = (TextView)customView.findViewById(R.id.dialogTitle);
        title.setText(LocaleStrings.formatTitle(this.activity, res3,locale));

        LinearLayout layout = (LinearLayout)customView.findViewById(R.id.dialogTitleBackground);
        layout.setBackgroundColor(defaultColor);

        AlertDialog dialog = builder.create();
        dialog.show();

        // The message and button views can be looked up only after show() has built the dialog, so
        // recolouring happens here. The message text is forced to black, and the standard button
        // ids take the theme colour.
        TextView s1 = (TextView)dialog.findViewById(android.R.id.message);
        s1.setTextColor(Color.BLACK);

        Button button1 =(Button)dialog.findViewById(android.R.id.button1);
        button1.setTextColor(defaultColor);

        Button button2 =(Button)dialog.findViewById(android.R.id.button2);
        button2.setTextColor(defaultColor);

        Button button3 =(Button)dialog.findViewById(android.R.id.button3);
        button3.setTextColor(defaultColor);
		
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
	
	public AnnotationLongClickListener(Activity activity, ListView listView) {		
		this.activity = activity;
		this.repository = new BibleRepository(activity);
		this.listView = listView;
	}
	
}
