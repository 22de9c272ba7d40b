/*
 * Dialog button handler that clears a verse's annotation through BibleRepository and hides the
 * button that opened the dialog. It then replaces the adapter of the bibleVerseListContent list
 * with a new VerseAdapter built from the repository's annotated verses, and dismisses the dialog.
 * Each listener creates its own repository for the given activity.
 */
package br.com.peldafen.bibliasagrada.catolica.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.VerseAdapter;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;

import java.util.List;

public class RemoveAnnotationListener implements DialogInterface.OnClickListener {

	private Verse verse; 
	private Button button;
	private Activity activity;
	private BibleRepository repository;
	
	public RemoveAnnotationListener(Activity activity, Button button, Verse verse) {
		this.button = button;
		this.activity = activity;
		this.repository = new BibleRepository(activity);
		this.verse = verse;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		repository.saveAnnotation(
				this.verse.getChapterNumber(),
				this.verse.getBookId(), 
				this.verse.getVerseCount(),
				null);
		
		String defaultPath = "";
		
		verse.setAudioPath(defaultPath);
		
		this.button.setVisibility(View.GONE);	
	    ListView list = (ListView)((LinearLayout)this.button.getParent()).getParent();
	    // The query runs after the save, so the new adapter is built from storage rather than from
	    // the list's previous contents.
	    List<Verse> verses = repository.getAnnotatedVerses();
	    VerseAdapter adapter = new VerseAdapter(this.activity,
	    		R.layout.verse_item, R.id.historicDescription, verses);	    
	    ((ListView)this.activity.findViewById(R.id.bibleVerseListContent)).setAdapter(adapter);
	    
	    dialog.dismiss();
				
	}

}
