/*
 * Shows a two-page tabbed screen of reading plans. onCreate inflates the layout, builds the pager
 * adapter with the plan-selection page and the user's own plans page, and binds the TabLayout to
 * it so the tab labels come from the adapter titles. It then jumps to the page held in the static
 * selectedTabIndex. The tab bar takes a darkened theme color.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.IntentUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectReadingPlanActivity extends BaseAppCompatActivity {

    /**
     * Static, so a value set before the activity starts decides which page opens. Indexes follow
     * the order pages are added: 0 is plan selection and 1 is the user's plans.
     */
    public static int selectedTabIndex = 0;
    private ViewPager viewPager;
    private int tabBarColor = 0;

    private void setupViewPager(ViewPager viewPager) {
        ReadingPlanPagerAdapter adapter = new ReadingPlanPagerAdapter(getSupportFragmentManager());

        getPrefs().getString("userlanguage", getTranslationLocaleCode());
        adapter
                .addFragment(new SelectReadingPlanFragment(),
                        getString(R.string.reading_plans));
        adapter.addFragment(new ReadingPlanListFragment(), getString(R.string.my_reading_plans));

        viewPager.setAdapter(adapter);
    }

    public void selectTab(int item) {
        viewPager.setCurrentItem(item);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the dashboard instead of the previous screen, then plays the close
        // animation and finishes this activity.
        IntentUtils.navigateTo(this, DashboardActivity.class);
        overridePendingTransition(0, R.anim.play_panel_close_background);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_tabs);

        int themeColor = getThemeColor();

        tabBarColor = themeColor;
        // The theme color is passed through ColorUtils.adjustBrightness with factor 0.6 for the
        // tab bar background.
        tabBarColor = ColorUtils.adjustBrightness(tabBarColor, 0.6f);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Must follow setupViewPager, because the tabs are built from the adapter's count and page
        // titles.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setBackgroundColor(tabBarColor);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);

        selectTab(selectedTabIndex);
    }

    /**
     * Fragments and titles are held in two parallel lists, so index i of each describes the same
     * page. Only the visible page is resumed.
     */
    static class ReadingPlanPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ReadingPlanPagerAdapter(FragmentManager manager) {
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
