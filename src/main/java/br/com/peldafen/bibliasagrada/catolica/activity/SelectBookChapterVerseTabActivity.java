/*
 * Shows a three-tab pager for picking a book, chapter and verse, with all tab titles localised
 * into one locale. onCreate builds the adapter, links the TabLayout, tints the strip with the
 * theme colour scaled by 0.6 and opens defaultTab. The locale comes from the "userlanguage"
 * preference, with getTranslationLocaleCode() as its default value.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.peldafen.bibliasagrada.catolica.fragment.ChapterSelectFragment;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.LocaleStrings;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectBookChapterVerseTabActivity extends BaseAppCompatActivity {
    private ViewPager viewPager;
    /**
     * Static, so it is shared by every instance and must be set before the activity is created to
     * choose the opening tab; 0 is book, 1 chapter, 2 verse.
     */
    public static int defaultTab;
    /**
     * Placeholder until onCreate replaces it with the scaled theme colour.
     */
    private int tabBackgroundColor = 0;

    private void setupViewPager(final ViewPager viewPager) {
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // getTranslationLocaleCode() is evaluated even when "userlanguage" is stored, since it is
        // passed as the default argument.
        String locale = getPrefs().getString("userlanguage", getTranslationLocaleCode());
        // The order of the adds sets the tab indices used by selectTab and defaultTab.
        adapter.addFragment(new BookListFragment(), LocaleStrings.getLocalizedString(this, br.com.peldafen.bibliasagrada.catolica.R.string.book, locale));
        adapter.addFragment(new ChapterGridFragment(), LocaleStrings.getLocalizedString(this, br.com.peldafen.bibliasagrada.catolica.R.string.chapter_upper_case, locale));
        adapter.addFragment(new ChapterSelectFragment(), LocaleStrings.getLocalizedString(this, br.com.peldafen.bibliasagrada.catolica.R.string.verse, locale));
        viewPager.setAdapter(adapter);
    }
	/**
	 * Switches the pager to the given tab.
	 * */
    public void selectTab(final int tab) {
        // Valid only after onCreate has assigned viewPager.
        viewPager.setCurrentItem(tab);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(br.com.peldafen.bibliasagrada.catolica.R.layout.activity_simple_tabs);
        tabBackgroundColor = this.getThemeColor();
        tabBackgroundColor = ColorUtils.scaleColor(tabBackgroundColor, 0.6f);
        viewPager = (ViewPager) findViewById(br.com.peldafen.bibliasagrada.catolica.R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(br.com.peldafen.bibliasagrada.catolica.R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(tabBackgroundColor);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        selectTab(defaultTab);
    }

    /**
     * Fragments and titles share an index in two parallel lists, and a position past the last
     * added tab throws IndexOutOfBoundsException.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<String>();

        public TabPagerAdapter(final FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }

        public void addFragment(final Fragment fragment, final String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
