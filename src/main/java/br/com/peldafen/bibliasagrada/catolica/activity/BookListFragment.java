/*
 * Shows the Catholic books as a list and, when one is tapped, records it as the current selection.
 * The list comes from the repository and is reordered with BookOrderComparator only when the
 * SORT_BOOK_ORDER preference is true. A tap reads the book id and name from the tapped row and
 * writes them to the preference store. It then rebuilds the host pager's book, chapter and verse
 * tabs with localized titles and moves the pager to the chapter tab. The other getters and setters
 * read and write the chapter and verse selection under PreferenceKeys in the same store.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.BookListAdapter;
import br.com.peldafen.bibliasagrada.catolica.fragment.ChapterSelectFragment;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.lanlelin.utils.LocaleStrings;

import comparator.BookOrderComparator;

import java.util.Collections;
import java.util.List;

import constants.PreferenceKeys;

public class BookListFragment extends Fragment {

    private BibleRepository bookRepository;
    private br.com.lanlelin.utils.PreferenceStore preferences;

    /**
     * Created lazily on first use, so getActivity() is only called once the fragment is in use;
     * later calls reuse the same instance.
     */
    private BibleRepository getBookRepository() {
        if (bookRepository == null) {
            bookRepository = new BibleRepository(getActivity());
        }
        return bookRepository;
    }

    /**
     * Lazily built like the repository; every getter and setter below goes through this one store.
     */
    private br.com.lanlelin.utils.PreferenceStore getPreferences() {
        if (preferences == null) {
            preferences = new br.com.lanlelin.utils.PreferenceStore(getActivity());
        }
        return preferences;
    }

    /**
     * Returns an empty string when no book name has been stored yet.
     */
    public String getSelectedBookName() {
        return getPreferences().getString(PreferenceKeys.SELECTED_BOOK_NAME, "");
    }

    /**
     * Returns 0 when no book id has been stored yet.
     */
    public int getSelectedBookId() {
        return getPreferences().getInt(PreferenceKeys.SELECTED_BOOK_ID, 0);
    }

    public String getSelectedChapterTitle() {
        return getPreferences().getString(PreferenceKeys.SELECTED_CHAPTER_TITLE, "");
    }

    public int getSelectedChapterId() {
        return getPreferences().getInt(PreferenceKeys.SELECTED_CHAPTER_ID, 0);
    }

    /**
     * Defaults to "pt" when no locale is stored; it is also the fallback for the "userlanguage"
     * lookup in the click handler.
     */
    public String getTranslationLocale() {
        return getPreferences().getString("TRANSLATION_LOCALE_CODE", "pt");
    }

    public int getSelectedVerseStart() {
        return getPreferences().getInt(PreferenceKeys.SELECTED_VERSE_START, 0);
    }

    public int getSelectedVerseEnd() {
        return getPreferences().getInt(PreferenceKeys.SELECTED_VERSE_END, 0);
    }

    public String getSelectedVerseTitle() {
        return getPreferences().getString(PreferenceKeys.SELECTED_VERSE_TITLE, "");
    }

    public int getSelectedVerseCount() {
        return getPreferences().getInt(PreferenceKeys.VERSE_COUNT_SELECTED, 0);
    }

    public void setSelectedBookName(final String selectedBookName) {
        getPreferences().putString(PreferenceKeys.SELECTED_BOOK_NAME, selectedBookName);
    }

    public void setSelectedBookId(final int selectedBookId) {
        getPreferences().putInt(PreferenceKeys.SELECTED_BOOK_ID, selectedBookId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, overwriting any earlier value under this key with
        // "MainActivity".
        getPreferences().putString("RequestFromActivityConstants", "MainActivity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview, container, false);
        final ListView listViewReadingPlanList = view.findViewById(R.id.listView);
        listViewReadingPlanList.setDivider(null);
        // Sorting happens in place on the returned list, and only when the preference is true;
        // otherwise the repository's order is shown.
        List books = getBookRepository().getCatholicBooks();
        boolean sortOrder = this.getPreferences().getBoolean("SORT_BOOK_ORDER", false);
        if (sortOrder) {
            Collections.sort(books, new BookOrderComparator());
        }
        // The bookId view id passed here is the same view the click handler reads the numeric id
        // back from.
        listViewReadingPlanList.setAdapter(new BookListAdapter(getActivity(), R.id.bookId, R.layout.item_book_row, books));
        listViewReadingPlanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the row's text, so Integer.parseInt throws
                // NumberFormatException if that text is not a plain integer.
                TextView bookIdView = view.findViewById(R.id.bookId);
                setSelectedBookId(Integer.parseInt(bookIdView.getText().toString()));
                TextView bookNameView = view.findViewById(R.id.bookName);
                setSelectedBookName(bookNameView.getText().toString());
                // Reads back the name just stored. For "Gn - Genesis" the index is 2 and the
                // suffix starts at 5, giving "Genesis"; the length check skips names that end
                // right at the separator.
                String selectedBookName = getSelectedBookName();
                if (selectedBookName.contains(" - ")) {
                    int index = selectedBookName.indexOf(" - ");
                    if (index > -1 && index + 3 < selectedBookName.length()) {
                        String substringName = selectedBookName.substring(index + 3);
                    }
                }
                // The pager is looked up in the host activity's layout, not in this fragment's
                // view.
                ViewPager viewPager = getActivity().findViewById(R.id.viewpager);
                if (viewPager.getAdapter() != null) {
                    // Clearing the adapter first lets the three tabs be replaced with fresh
                    // fragment instances after the book changes.
                    viewPager.setAdapter(null);
                    // Language falls back from "userlanguage" to the translation locale and then
                    // to "pt".
                    String language = getPreferences().getString("userlanguage", getTranslationLocale());
                    FragmentManager fragmentManager = getParentFragmentManager();
                    if (fragmentManager == null) {
                        fragmentManager = getFragmentManager();
                    }
                    SelectBookChapterVerseTabActivity.TabPagerAdapter pagerAdapter = new SelectBookChapterVerseTabActivity.TabPagerAdapter(fragmentManager);
                    //Set Select Book on the tab title
                    pagerAdapter.addFragment(new BookListFragment(), LocaleStrings.getLocalizedString(getActivity(), R.string.book, language));
                    pagerAdapter.addFragment(new ChapterGridFragment(), LocaleStrings.getLocalizedString(getActivity(), R.string.chapter_upper_case, language));
                    pagerAdapter.addFragment(new ChapterSelectFragment(), LocaleStrings.getLocalizedString(getActivity(), R.string.verse, language));
                    viewPager.setAdapter(pagerAdapter);
                }
                // Index 1 is the chapter tab, the second one added. This runs whether or not the
                // tabs were rebuilt.
                viewPager.setCurrentItem(1);
            }
        });
        return view;
    }

    /**
     * These setters store the chapter and verse selection under the same PreferenceKeys that the
     * matching getters above read.
     */
    public void setSelectedChapterTitle(final String selectedChapterTitle) {
        getPreferences().putString(PreferenceKeys.SELECTED_CHAPTER_TITLE, selectedChapterTitle);
    }

    public void setSelectedChapterId(final int selectedChapterId) {
        getPreferences().putInt(PreferenceKeys.SELECTED_CHAPTER_ID, selectedChapterId);
    }

    public void setSelectedVerseStart(final int selectedVerseStart) {
        getPreferences().putInt(PreferenceKeys.SELECTED_VERSE_START, selectedVerseStart);
    }

    public void setSelectedVerseEnd(final int selectedVerseEnd) {
        getPreferences().putInt(PreferenceKeys.SELECTED_VERSE_END, selectedVerseEnd);
    }

    public void setSelectedVerseTitle(final String selectedVerseTitle) {
        getPreferences().putString(PreferenceKeys.SELECTED_VERSE_TITLE, selectedVerseTitle);
    }

    public void setSelectedVerseCount(final int verseCountSelected) {
        getPreferences().putInt(PreferenceKeys.VERSE_COUNT_SELECTED, verseCountSelected);
    }

}
