/*
 * Lists annotated verses filtered by a scope: the whole Bible, the Old Testament, the New
 * Testament or one chosen book. onResume builds the title bar, translation label, both spinners
 * and the search button, tinting them with the theme color. Pressing search reads both spinner
 * positions and asks the repository for matching verses. With no match it shows a short message
 * and clears the list; otherwise it rewrites each verse's note as colored HTML and binds the
 * verses to the results list. The spinner fields are set in onResume, which must run before a
 * search.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.HighlightedVerseAdapter;
import br.com.peldafen.bibliasagrada.catolica.listener.AnnotationLongClickListener;
import br.com.peldafen.bibliasagrada.catolica.listener.VerseSelectListener;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.List;

public class SearchAnnotationsActivity extends BaseActivity
{
	/**
	 * Theme color cache, refreshed in onResume and again for each verse in showResults.
	 */
	private int themeColor;
	private Spinner bookSpinner;
	private Spinner scopeSpinner;
	private ListView resultsList;
	BibleRepository repository;

    private PreferenceStore dialogHelper;

	/**
	 * Inner (non-static) class so it can reach bookSpinner; the book chooser is shown and enabled
	 * only for position 3, the fourth scope entry built in onResume.
	 */
	public class ScopeSpinnerListener implements
			AdapterView.OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int selected,
				long arg3)
		{
			if (selected == 3)
			{
				bookSpinner.setEnabled(true);
				bookSpinner.setClickable(true);
				bookSpinner.setVisibility(View.VISIBLE);
			} else
			{
				bookSpinner.setVisibility(View.GONE);
				bookSpinner.setEnabled(false);
				bookSpinner.setClickable(false);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0)
		{
		}
	}
	/**
	 * The book choice is only read when a search runs, so nothing needs to happen on selection.
	 */
	public static class NoOpSelectionListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	}
	
	/**
	 * Rewrites each verse's note in place before binding. For example, text "Amen", book id 5,
	 * verse count 3 and note "x hello" become the bold colored "Amen" and "5:3 ", then "-  hello".
	 */
	private void showResults(List<Verse> verses)
	{
		for (Verse v : verses)
		{
			String note = v.getNote();
			// drop everything before the first space of the note
			int firstSpaceIndex = note.indexOf(" ");
			if(firstSpaceIndex > -1 && firstSpaceIndex < note.length())
				v.setNote(note.substring(firstSpaceIndex));
			// Masks the adjusted color to its RGB bits and formats six hex digits: 0xFFCC9900
			// becomes "#CC9900".
			String goldenColor = String.format(
					"#%06X",
					(0xFFFFFF & ColorUtils.adjustColor(
							themeColor = getThemeColor(), (float) 0.80)));
			String color = " <b><font color=\"" + goldenColor
					+ "\">";
			v.setNote(color + v.getText() + "</font></b>"
					+ color + v.getBookId() + ":"
					+ v.getVerseCount() + " </font></b>" + "- "
					+ v.getNote());
		}

		// prepare the list of all records
		HighlightedVerseAdapter adapter = new HighlightedVerseAdapter(this,	R.layout.verse_item, R.id.historicDescription, verses);

		// Looks the list up on every call, so the field is only set once a non-empty search has
		// been shown.
		resultsList = (ListView) findViewById(R.id.searchResults);
		resultsList.setAdapter(adapter);

		AdapterView.OnItemClickListener clickListener = new VerseSelectListener(this);
		resultsList.setOnItemClickListener(clickListener);
		// The long-click listener gets the list itself along with the activity.
		resultsList.setOnItemLongClickListener(new AnnotationLongClickListener(this, resultsList));
		resultsList.requestFocus();
	}

	/**
	 * Scope position goes through unchanged (0 to 3), while the book position is shifted by one,
	 * so the first title is sent as 1; the book value is sent even when the scope is not the book
	 * entry.
	 */
	private void performSearch()
	{
		List<Verse> verses = getDatabaseRepository().getAnnotatedVersesByTestament(
				scopeSpinner.getSelectedItemPosition(),
				bookSpinner.getSelectedItemPosition() + 1);

		if (verses.size() == 0)
		{
			getThemeColor();
			FlashBarMessages.showShortTopMessage(this, getString(R.string.search_no_annotations));
			// resultsList is still null if no results were ever shown, so it is cleared only when
			// it exists.
			if (resultsList != null)
				resultsList.setAdapter(null);
		} else
			showResults(verses);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// finish runs after the default back handling.
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.search_without_word);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		// Rebuilds every view's setup on each resume, including new spinner adapters and a hidden
		// book spinner.
		super.onResume();
		LinearLayout searchTitleContainer = (LinearLayout) findViewById(R.id.searchTitleContainer);
		TextView tv = (TextView) findViewById(R.id.gameTitle);
		tv.setText(getString(R.string.search_annotations));
		themeColor = getThemeColor();

		final TextView translationLabel = (TextView) findViewById(R.id.abbreviation_translation);
		// If no initials are stored the preference lookup returns null.
		translationLabel.setText(getTranslationInitials());
		translationLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes this value under that key before opening the translation screen.
				getPrefs().putString("RequestFromActivityConstants", "MainActivity");
				IntentUtils.openActivity(SearchAnnotationsActivity.this, SelectBibleTranslationTabActivity.class);
			}
		});
	    searchTitleContainer.setBackgroundColor(themeColor);

		bookSpinner = (Spinner) findViewById(R.id.spBooks);
		String[] books = getDatabaseRepository().getCatholicBookTitles();
		ArrayAdapter<String> booksAdapter = new ArrayAdapter<>(
				this,R.layout.support_simple_spinner_dropdown_item,books);
		booksAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bookSpinner.setAdapter(booksAdapter);
		bookSpinner.setVisibility(View.GONE);
		bookSpinner.setEnabled(false);
		// Below Android Q the spinner background is tinted with PorterDuff MULTIPLY; on Q and
		// later the spinners are left untinted, unlike the button below.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
			bookSpinner.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
		bookSpinner.setOnItemSelectedListener(new NoOpSelectionListener());

		CharSequence[] scopes = new CharSequence[] {
				getString(R.string.search_scope_all),
				getString(R.string.search_scope_old_testament),
				getString(R.string.search_scope_new_testament),
				getString(R.string.search_scope_book) };
		scopeSpinner = (Spinner) findViewById(R.id.spScope);
		ArrayAdapter<CharSequence> scopesAdapter = new ArrayAdapter<>(this,
				R.layout.support_simple_spinner_dropdown_item, scopes);
		scopesAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		scopeSpinner.setAdapter(scopesAdapter);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
			scopeSpinner.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
		scopeSpinner
				.setOnItemSelectedListener(new ScopeSpinnerListener());

		Button searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setText(getString(R.string.search));
		searchBtn.setTextColor(Color.WHITE);
		themeColor = (int) getThemeColor();
        // The button uses BlendModeColorFilter on Q and later and the PorterDuff form before it,
        // both multiplying by the theme color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            searchBtn.getBackground().setColorFilter(new BlendModeColorFilter(themeColor, BlendMode.MULTIPLY));
        else
            searchBtn.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);

		searchBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View btn)
			{
				performSearch();
			}
		});
		// define o tema;
		ViewGroup contentView = (ViewGroup) findViewById(R.id.linearlayout)
				.getRootView();
		// Applies the stored screen mode to every view under the root, after the views above have
		// been set up.
		ThemeUtil.applyThemeToViews(ThemeUtil.getScreenMode(getPrefs()), contentView);

	}

    /**
     * Returns the stored translation initials, or null when none are saved.
     */
    public String getTranslationInitials() {
        return getPrefs().getString("TRANSLATION_INITIALS", null);
    }


}
