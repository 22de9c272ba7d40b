/*
 * Shows a two-tab pager for choosing a Bible translation: all translations and downloaded
 * translations. onCreate builds the pager adapter, links the TabLayout to it, tints the tab strip
 * with the theme colour scaled by 0.6 and opens the tab held in selectedTab.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.peldafen.bibliasagrada.catolica.fragment.AllTranslationsFragment;
import br.com.peldafen.bibliasagrada.catolica.fragment.TranslationSelectFragment;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.PreferenceStore;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectBibleTranslationTabActivity extends BaseAppCompatActivity {
    private ViewPager viewPager;
    private PreferenceStore preferences;
    /**
     * Read only once, at the end of onCreate; changing it later has no effect unless selectTab is
     * called.
     */
    public int selectedTab = 0;

    /**
     * The order of the addFragment calls fixes the tab indices: 0 is all translations and 1 is
     * downloaded translations.
     */
    private void setupViewPager(final ViewPager viewPager) {
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AllTranslationsFragment(), getString(br.com.peldafen.bibliasagrada.catolica.R.string.all_translations));
        adapter.addFragment(new TranslationSelectFragment(), getString(br.com.peldafen.bibliasagrada.catolica.R.string.downloaded_translations));
        viewPager.setAdapter(adapter);
    }

    /**
     * Switches the pager to the given tab.
     *
     * @param tab position of the tab to show
     */
    public void selectTab(final int tab) {
        // Valid only after onCreate has assigned viewPager.
        viewPager.setCurrentItem(tab);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(br.com.peldafen.bibliasagrada.catolica.R.layout.activity_simple_tabs);
        int themeColor = ColorUtils.scaleColor(getThemeColor(), 0.6f);
        viewPager = (ViewPager) findViewById(br.com.peldafen.bibliasagrada.catolica.R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(br.com.peldafen.bibliasagrada.catolica.R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(themeColor);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        selectTab(selectedTab);
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by tab position; addFragment
     * appends to both, so they always have equal length.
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
            // A position outside the added tabs throws IndexOutOfBoundsException from the list.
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
