/*
 * Runs the Bible verse search screen. onCreate builds the scope and book spinners, the search box
 * with its saved-history dropdown, the voice-input button and a one-time chain of tip prompts. The
 * search button checks the input, stores it in history, queries the repository with the split
 * terms and the spinner positions, and hands any matches to showResults. showResults bolds the
 * terms in each verse, prefixes a colored reference and binds the list with tap and long-press
 * handlers. Voice input comes back through onActivityResult, and onResume reapplies the theme
 * colors each time the screen returns.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.HighlightedVerseAdapter;
import br.com.peldafen.bibliasagrada.catolica.listener.VerseSelectListener;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.ButtonTinter;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.KeyboardUtils;
import br.com.lanlelin.utils.NetworkUtils;
import br.com.lanlelin.utils.ShareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class SearchBibleActivity extends BaseActivity
{
	private Spinner scopeSpinner;
	private Spinner bookSpinner;
	private AutoCompleteTextView searchInput;
	private Button sttButton;
	/**
	 * Backs the autocomplete adapter made in onCreate, so historyAdapter.insert also adds to this
	 * list; filled from preferences with at most 30 entries.
	 */
	ArrayList searchHistory = new ArrayList();
	private ListView resultsList;
	private TextView translationLabel;

	/**
	 * Bolds three casings of word: all upper, all lower, and first letter upper with the rest as
	 * given. For word "deus" it wraps "DEUS", "deus" and "Deus", but not "dEUS". charAt(0) throws
	 * on an empty word, so callers pass only non-empty terms.
	 */
	private String highlightMatches(String input, String word)
	{
		input = input.replace(word.toUpperCase(), "<b>"+word.toUpperCase()+"</b>");
		input = input.replace(word.toLowerCase(),"<b>"+word.toLowerCase()+"</b>");
		input = input.replace(Character.toString(word.charAt(0)).toUpperCase() + word.substring(1),"<b>"+Character.toString(word.charAt(0)).toUpperCase() + word.substring(1)+"</b>");

		return input;
	}

	/**
	 * Changes each Verse's note in place, so the same Verse objects must not be shown again
	 * without their text being restored.
	 */
	private void showResults(List<Verse> verses, String[] splittedSearchTerms)
	{
		for (Verse v : verses)
		{
			for (int i = 0; i < splittedSearchTerms.length; i++)
			{
				String term = splittedSearchTerms[i];
				// Empty terms come from repeated spaces in the input, e.g. "Deus  amor" splits
				// into "Deus", "" and "amor".
				if (term.length() > 0)
					v.setNote(highlightMatches(v.getNote(), term));
			}
			// The mask drops the alpha byte so the format gives six hex digits; a result of
			// 0xFF336699 becomes "#336699".
			String goldenColor = String.format(
					"#%06X",
					(0xFFFFFF & ColorUtils.adjustColor(
							getThemeColor(), (float) 0.80)));
			String color = " <b><font color=\"" + goldenColor
					+ "\">";
			// The final note reads as the colored bold text and book:verse reference, then a dash
			// and the highlighted note.
			v.setNote(color + v.getText() + "</font></b>"
					+ color + v.getBookId() + ":"
					+ v.getVerseCount() + " </font></b>" + "- "
					+ v.getNote());
		}

		// prepare the list of all records
		HighlightedVerseAdapter adapter = new HighlightedVerseAdapter(this,	R.layout.verse_item, R.id.historicDescription, verses);

		resultsList = (ListView) findViewById(R.id.searchResults);
		resultsList.setAdapter(adapter);
		((ArrayAdapter)resultsList.getAdapter()).notifyDataSetChanged();

		AdapterView.OnItemClickListener clickListener = new VerseSelectListener(this);
		resultsList.setOnItemClickListener(clickListener);
		// Shares the shown text of the pressed row; returning true consumes the press so the item
		// click listener does not also fire.
		resultsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				TextView textView = (TextView) view.findViewById(R.id.historicDescription);
				String publisher_name = getString(R.string.publisher_name);
				String appName = getString(R.string.app_name);
				String text = textView.getText().toString();
				String share_via = getString(R.string.share_via);
				ShareUtils.showTextShareDialog(SearchBibleActivity.this, createAppInfo(), text, share_via);
				Log.v("long clicked", "pos: " + position);
				return true;
			}
		});
	}

	private void startVoiceSearch()
	{
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.hearing));

		try {
			// Request code 100 is the one onActivityResult checks for.
			startActivityForResult(intent, 100);
		} catch (ActivityNotFoundException e) {
			// Thrown when no app on the device handles speech recognition.
			FlashBarMessages.showShortTopMessage(this,	getString(R.string.stt_not_supported));
		}
	}

	/**
	 * Only the message resource is used to build the text.
	 */
	private void showMessage(int theme, int message)
	{
		FlashBarMessages.showShortTopMessage(this, getString(message));
	}

	public String getTranslationInitials() {
		// Gives null when no translation has been saved, and setText(null) then shows an empty
		// label.
		return getPrefs().getString("TRANSLATION_INITIALS",null);
	}

	@Override
	public void onActivityResult(int request_code, int result_code, Intent i)
	{
		super.onActivityResult(request_code, result_code, i);

		switch (request_code)
		{
		case 100:
			// Only the first recognition candidate is put into the search box; the search runs
			// only when the button is pressed.
			if (result_code == RESULT_OK && i != null)
			{
				ArrayList<String> result = i
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (result != null && result.size() > 0)
				{
					searchInput.setText(result.get(0));
				}
			}
			break;
		}
	}	public static class NoOpSelectionListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	}

	public class ScopeSpinnerListener implements
			AdapterView.OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int selected,
				long arg3)
		{
			// Position 3 is the fourth entry built in onCreate, the single-book scope, so only
			// that choice shows the book spinner.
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

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		// The order of these entries matters: the selected position is passed as the scope to
		// searchVerses, and ScopeSpinnerListener relies on the book entry being at index 3.
		CharSequence[] scopes = new CharSequence[] {
				getString(R.string.search_scope_all),
				getString(R.string.search_scope_old_testament),
				getString(R.string.search_scope_new_testament),
				getString(R.string.search_scope_book) };
		scopeSpinner = (Spinner) findViewById(R.id.spScope);
		scopeSpinner.setOnItemSelectedListener(new ScopeSpinnerListener());
		ArrayAdapter<CharSequence> scopesAdapter = new ArrayAdapter<>(this,
				R.layout.support_simple_spinner_dropdown_item, scopes);
		scopesAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		scopeSpinner.setAdapter(scopesAdapter);

		searchInput = (AutoCompleteTextView) findViewById(R.id.inputSearch);
		searchInput.setHint(R.string.type_search_criteria);

		translationLabel = (TextView) findViewById(R.id.abbreviation_translation);
		translationLabel.setText(getTranslationInitials());

		boolean showTips = getPrefs().getBoolean("SHOW_SEARCH_TIPS", true);
		if(showTips) {
			// Each prompt opens the next one when it reports state 6 or 3, so the translation,
			// input and scope tips appear one after another.
			new MaterialTapTargetPrompt.Builder(this)
					.setTarget(translationLabel)
					.setBackgroundColour(getThemeColor())
					.setPrimaryText(getString(R.string.tap_select_translation))
					.setFocalRadius(65f)
					.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
						@Override
						public void onPromptStateChanged(MaterialTapTargetPrompt tapTargetPrompt, int state) {
							if (state == 6 || state == 3) {
								new MaterialTapTargetPrompt.Builder(SearchBibleActivity.this)
										.setTarget(searchInput)
										.setBackgroundColour(getThemeColor())
										.setPrimaryText(getString(R.string.tap_type_search_criteria))
										.setSecondaryText(getString(R.string.tap_type_search_criteria_description))
										.setFocalRadius(65f)
										.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
											@Override
											public void onPromptStateChanged(MaterialTapTargetPrompt tapTargetPrompt, int state) {
												if (state == 6 || state == 3) {
													new MaterialTapTargetPrompt.Builder(SearchBibleActivity.this)
															.setTarget(scopeSpinner)
															.setBackgroundColour(getThemeColor())
															.setPrimaryText(getString(R.string.tap_select_search_scope))
															.setFocalRadius(65f)
															.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
																@Override
																public void onPromptStateChanged(MaterialTapTargetPrompt tapTargetPrompt, int state) {
																}
															}).show();
												}
											}
										})
										.show();
							}
						}
					})
					.show();
			// Saved as soon as the chain starts, so the tips appear only once even if the user
			// leaves before finishing them.
			getPrefs().putBoolean("SHOW_SEARCH_TIPS", false);
		}

		translationLabel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Stores a marker in preferences that the translation screen can read to know
				// where it was opened from.
				getPrefs().putString("RequestFromActivityConstants", "MainActivity");
				IntentUtils.openActivity(SearchBibleActivity.this, SelectBibleTranslationTabActivity.class);
			}
		});

		sttButton = (Button) findViewById(R.id.sttButton);
		sttButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Voice input is offered only with a network connection; otherwise a message is
				// shown.
				if (NetworkUtils.isNetworkAvailable(SearchBibleActivity.this))
					startVoiceSearch();
				else
					FlashBarMessages.showShortTopMessage(SearchBibleActivity.this, getString(R.string.internet_connection_required));
			}
		});

		bookSpinner = (Spinner) findViewById(R.id.spBooks);
		bookSpinner.setOnItemSelectedListener(new NoOpSelectionListener());
		// Spinner position p stands for book p + 1 in the search call below.
		String[] books = getDatabaseRepository().getCatholicBookTitles();
		ArrayAdapter<String> booksAdapter = new ArrayAdapter<>(
				this, R.layout.support_simple_spinner_dropdown_item, books);
		booksAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bookSpinner.setVisibility(View.GONE);
		bookSpinner.setEnabled(false);
		bookSpinner.setAdapter(booksAdapter);

		// search history addapter
		String history = getOrCreatePrefs().getString("search-history", "");
		// carrega o histórico de buscas em memória de disco para a listados de strings na RAM;
		if (history.contains("<separator>"))
		{
			// History is one string with the newest entry first and each entry followed by
			// "<separator>", so any saved history contains it; split drops the trailing empty
			// piece.
			String[] histories = history.split("<separator>");
			List<String> items_list = new ArrayList<>(
					Arrays.asList(histories));

			for (String item : items_list)
			{
				// keep at most 30 entries
				if (searchHistory.size() < 30)
				{
					searchHistory.add(item);
				} else
				{
					break;
				}
			}
		}
		ArrayAdapter<String> historyAdapter = new ArrayAdapter<>(this,
				android.R.layout.select_dialog_item, searchHistory);
		// With threshold 1 the suggestions filter after the first typed character.
		searchInput.setThreshold(1);
		searchInput.setAdapter(historyAdapter);

		searchInput.setOnTouchListener(new View.OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility")
            @Override
			public boolean onTouch(View v, MotionEvent evt)
			{
				// Only a finger lift is checked for the clear icon; every other touch action opens
				// the history dropdown.
				if (evt.getAction() == MotionEvent.ACTION_UP)
				{
					// a tap on the right compound drawable clears the input
					if (evt.getRawX() >= (searchInput.getRight() - searchInput
							.getCompoundDrawables()[2].getBounds().width()))
					{
						searchInput.setText("");
						return false;
					}
				} else
				{
					// The filter is reset so the full history shows even while the box holds text.
					if (historyAdapter.getCount() > 0)
					{
						if (!searchInput.getText().toString().equals(""))
							historyAdapter.getFilter().filter(null);
						searchInput.showDropDown();
					}
				}
				// Returning false lets the field go on with its normal touch handling, such as
				// placing the cursor.
				return false;
			}
		});

		int themeColor = getThemeColor();
		// Spinner backgrounds are tinted only below Android Q.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			bookSpinner.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
			scopeSpinner.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
		}

		Button sendBtn = (Button) findViewById(R.id.searchBtn);
		sendBtn.setText(getString(R.string.search));
		sendBtn.setBackgroundColor(themeColor);
		sendBtn.setTextColor(Color.WHITE);
		sendBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View btn_v)
			{
				KeyboardUtils.hideKeyboard(SearchBibleActivity.this);

				List<Verse> verses;
				String searchTerm = searchInput.getText().toString();

				// Adiciona ao histórico;
				if ((searchTerm != null) && (searchTerm.trim().length() > 2))
				{
					// Inserted at the front so the newest term is suggested first, matching the
					// order saved to preferences.
					historyAdapter.insert(searchTerm, 0);

					// salva o histórico de buscas em disco
					String updatedHistory = searchTerm
							+ "<separator>"
							+ getOrCreatePrefs().getString("search-history", "");
					getOrCreatePrefs().putString("search-history", updatedHistory);
				}

				if (historyAdapter != null)
					historyAdapter.notifyDataSetChanged();

				String[] splittedSearchTerms = searchTerm.split(" ");

				// Rejects input that averages fewer than three characters per space-separated
				// word. "a b" gives 3 < 2*3 and is refused; "Deus amor" gives 9 >= 6 and goes on.
				// Empty input splits into one empty piece, giving 0 < 3.
				if(searchTerm.trim().length() < splittedSearchTerms.length*3) // se o tamanho do texto é menor que a quantidade de palavras * 3
				{
					int themeColor = getThemeColor();
					showMessage(themeColor, R.string.search_short_criteria);
					// Clearing the adapter removes the results of any earlier search.
					if (resultsList != null)
						resultsList.setAdapter(null);
				} else
				{
					if (!(searchTerm.isEmpty()))
					{
						// The scope index is taken as it is, while the book position is shifted to
						// the 1-based value matching the titles loaded in onCreate.
						verses = getDatabaseRepository().searchVerses(splittedSearchTerms, scopeSpinner.getSelectedItemPosition(), bookSpinner.getSelectedItemPosition() + 1);
						if (verses.size() == 0)
						{
							getThemeColor();
							FlashBarMessages.showShortTopMessage(SearchBibleActivity.this, getString(R.string.search_no_results));
							if (resultsList != null)
								resultsList.setAdapter(null);
						} else
							showResults(verses, splittedSearchTerms);
					}
				}
			}
		});
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		LinearLayout searchTitleContainer = (LinearLayout) findViewById(R.id.searchTitleContainer);
		TextView tv = (TextView) findViewById(R.id.gameTitle);
		tv.setText(getString(R.string.search));
		int themeColor = getThemeColor();

		translationLabel.setTextColor(themeColor);
		// A theme color of 0 leaves the title background unchanged.
		if(themeColor != 0)
			searchTitleContainer.setBackgroundColor(themeColor);

		ButtonTinter.tint(sttButton, themeColor);

		// The theme mode is applied to every view under the root, so views added to the layout are
		// covered as well.
		ViewGroup contentView = (ViewGroup) findViewById(R.id.linearlayout).getRootView();
		ThemeUtil.applyThemeToViews(ThemeUtil.getScreenMode(getPrefs()), contentView);
	}
}
