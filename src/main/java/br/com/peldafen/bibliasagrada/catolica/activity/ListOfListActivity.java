/*
 * Hosts a navigation drawer over a fragment frame. onCreate records the last run for
 * notifications, starts CheckRecentRunService, builds four fixed drawer items, and shows a welcome
 * dialog when an introduction string is stored. Drawer item 0 loads HomeFragment and sets the
 * title from the item name; items 1 to 3 open more apps, the publisher store page or a share
 * sheet. An ActionBarDrawerToggle syncs the home icon, and each time the drawer opens or closes it
 * switches the title between the app name and the selected item. A Volley request queue and image
 * loader are made lazily on first use.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.DrawerAdapter;
import br.com.peldafen.bibliasagrada.catolica.async.BitmapLruCache;
import br.com.peldafen.bibliasagrada.catolica.fragment.HomeFragment;
import br.com.peldafen.bibliasagrada.catolica.model.ReadingProgress;
import br.com.peldafen.bibliasagrada.catolica.service.CheckRecentRunService;
import br.com.lanlelin.utils.AppDialogs;
import br.com.lanlelin.utils.AppStoreUtils;
import br.com.lanlelin.utils.ColorTextUtils;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.ShareUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the list of lists, with a navigation drawer.
 */
public class ListOfListActivity extends BaseAppCompatActivity {
    /**
     * Used as the log tag and as the default Volley request tag.
     */
    public final String TAG = ListOfListActivity.class.getSimpleName();

    /**
     * Don't use this directly! It's the request queue for Volley.
     */
    private RequestQueue requestQueue;

    /**
     * Don't use this directly! It's the image loader for Volley.
     */
    private ImageLoader imageLoader;

    private AppDialogs dialogHelper = null;
    /**
     * notificationPrefs is created in onCreate before startRecentRunCheck reads it; themePrefs is
     * created on the first getThemePrefs call.
     */
    private PreferenceStore notificationPrefs,
            settings, themePrefs;

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    public boolean isDrawerOpened = false;
    private ActionBarDrawerToggle drawerToggle;

    /** Reference to this activity, set once the drawer is set up. */
    private ListOfListActivity instance;

    /** Position of the selected drawer item. */
    private int selectedPosition;

    private List<ReadingProgress> menuItems;

    private boolean showNotRelevantAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        Application application = this.getApplication();

        // Empty when no name is stored; it names the rating dialog helper and the welcome dialog.
        String appName = getPrefs().getString("LIST_OF_LIST_APP_NAME_STRING", "");

        notificationPrefs = new PreferenceStore(application);
        // Must follow the notificationPrefs assignment, since the check reads and writes it.
        startRecentRunCheck();
        dialogHelper = new AppDialogs(this, appName);

        // Builds the drawer and, on a fresh start, selects item 0 before any welcome dialog
        // appears.
        setupDrawer(savedInstanceState);

        showNotRelevantAds = getPrefs().getBoolean("SHOW_NOT_RELEVANTS_ADS", false);

        // The welcome dialog shows only when an introduction is stored, using its own AppDialogs
        // titled with the app_name string.
        String introduction = getPrefs().getString("LIST_OF_LIST_APP_INTRODUCTION", null);
        if(introduction != null) {
            AppDialogs dialogHelper = new AppDialogs(this,
                    getString(R.string.app_name));
            // Falls back to the theme resource colour when no colour is stored.
            int bgColor = getThemePrefs().getInt("THEME_COLOR", 0);
            if(bgColor == 0) {
                bgColor = ContextCompat.getColor(this, R.color.theme);
            }
            dialogHelper.showWelcomeDialog(appName, this, R.drawable.icon,
                    getString(R.string.welcome_title), introduction,
                    getString(R.string.ok), bgColor);
        }
    }// End method.

    private PreferenceStore getThemePrefs() {
        if(themePrefs == null) {
            themePrefs = new PreferenceStore(this);
        }
        return themePrefs;
    }

    /** Swaps fragments in the main content view */
    private void selectDrawerItem(int position) {
        // Set before the switch, so taps that only launch another screen also change it; the next
        // drawer close then titles the bar with that item's name.
        selectedPosition = position;

        // Create the fragment to show for the given position
        HomeFragment fragment = null;

        final String shareVia = getString(R.string.share_via);
        // Positions follow the order items are added in setupDrawer: home, more apps, publisher
        // store page, share.
        switch(position) {
            case 0:
                fragment =  new HomeFragment();
                break;
            case 1:
                IntentUtils.startActivity(this, MoreAppsActivity.class);
                break;
            case 2:
                AppStoreUtils.openUrlWithFallback(this,
                        getString(R.string.url_publisher_google_play),
                        getString(R.string.url_publisher_app_store));
                break;
            case 3:
                final String packageName = getPackageName();
                final String appStoreUrl = getString(R.string.url_publisher_app_store);
                ShareUtils.shareTextWithAppLink(this, getString(R.string.app_name),
                        packageName, appStoreUrl, shareVia);
                break;
            default:
                break;
        }// end switch-case

        // Only position 0 creates a fragment; for the other positions the drawer is not closed and
        // a log line is written instead.
        if(fragment != null) {
            // Insert the fragment by replacing any existing fragment
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commit();

            // Highlight the selected item, update the title, and close the drawerLayout
            drawerList.setItemChecked(position, true);
            drawerList.setSelection(position);
            // The title is the selected item's name, coloured with the action bar title colour.
            String title = ColorTextUtils.colorize(getString(R.color.action_bar_title_color),
                    menuItems.get(selectedPosition).getBookName());
            getSupportActionBar().setTitle(HtmlCompat.fromHtml(title, 0));
            drawerLayout.closeDrawer(drawerList);
        } else {
            // error in creating fragment
            Log.e("HarpaActivity", "Error in creating fragment");
        }
    }

    /**
     * Sets up the navigation drawer, its items and the action bar toggle.
     */
    private void setupDrawer(Bundle savedInstanceState) {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.list_slidermenu);

        // The order of these items must match the positions handled in selectDrawerItem.
        menuItems = new ArrayList<>();

        final String appName = getPrefs().getString("LIST_OF_LIST_APP_NAME_STRING", "");

        menuItems.add(new ReadingProgress(appName, R.drawable.home));
        menuItems.add(new ReadingProgress(getString(R.string.more_apps), R.drawable.interesting_apps));
        menuItems.add(new ReadingProgress(getString(R.string.publisher_apps_ad), R.drawable.gplay));
        menuItems.add(new ReadingProgress(getString(R.string.share_this_app), R.drawable.share_black));

        drawerList.setDivider(null);
        // The divider drawable is removed but its height is kept as spacing between rows.
        drawerList.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_divider));

        drawerList.setOnItemClickListener(new DrawerItemClickListener());

        DrawerAdapter drawerAdapter = new DrawerAdapter(this, menuItems);
        drawerList.setAdapter(drawerAdapter);

        // Uses the stored theme colour, or the theme resource colour when none is stored.
        int defaultColor = getThemePrefs().getInt("THEME_COLOR", 0);
        if(defaultColor == 0){
            defaultColor = ContextCompat.getColor(this, R.color.theme);
        }
        if(defaultColor != 0) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(defaultColor));
        } else {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.theme)));
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getPrefs().getString("dictAppName", "");

        // ActionBarDrawerToggle ties together the proper interactions
        // between the sliderList and action bar app icon
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.yes, R.string.yes) {
            @Override
            public void onDrawerOpened(View view) {
                String appName = getPrefs().getString("LIST_OF_LIST_APP_NAME_STRING", "");
                String appNameViewHTML = ColorTextUtils.colorize(getString(R.color.action_bar_title_color), appName);
                ListOfListActivity.this.getSupportActionBar().setTitle(HtmlCompat.fromHtml(appNameViewHTML, 0));
                ListOfListActivity.this.supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                String title = ColorTextUtils.colorize(getString(R.color.action_bar_title_color),
                        menuItems.get(selectedPosition).getBookName());
                ListOfListActivity.this.getSupportActionBar().setTitle(HtmlCompat.fromHtml(title, 0));
                ListOfListActivity.this.supportInvalidateOptionsMenu();
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);

        // On a restore the fragment manager brings back the previous fragment, so item 0 is
        // selected only on a first launch.
        if (savedInstanceState == null) {
            // on first time display view for first nav item
            selectDrawerItem(0);
        }

        // Until this line runs, getInstance returns null.
        instance = this;
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every tap goes through selectDrawerItem, which updates selectedPosition.
            selectDrawerItem(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        final String appName = getPrefs().getString("LIST_OF_LIST_APP_NAME_STRING", "");

        String appNameViewHTML = ColorTextUtils.colorize(getString(R.string.action_bar_title_color), appName);
        getSupportActionBar().setTitle(HtmlCompat.fromHtml(appNameViewHTML, 0));

        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // drawerToggle is created in setupDrawer during onCreate, so it exists by this point.
        super.onPostCreate(savedInstanceState);
        // sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update its icon for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home icon tap by opening or closing the drawer.
        if(drawerToggle.onOptionsItemSelected(item)) {
            // Pass the event to ActionBarDrawerToggle
            // and if it returns true, then it has handled
            // the app icon touch event
            return true;
        }
        return super.onOptionsItemSelected(item);
    }// end onOptionsItemSelected(MenuItem)

    /**
     * Goes back to the dashboard.
     */
    @Override
    public void onBackPressed() {
        // Back always returns to DashboardActivity with a close animation instead of the default
        // back behaviour.
        IntentUtils.returnToActivity(this, DashboardActivity.class);
        overridePendingTransition(0, R.anim.play_panel_close_background);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }//End onResume()

    private void showRateDialog() {
        final String title = getString(R.string.rate_app_title),
                msg2 = getString(R.string.rate_app_msg),
                appUrl = getString(R.string.url_rate_app),
                rate = getString(R.string.rate_app_now),
                maybeLater = getString(R.string.rate_app_later);
        final int iconId = R.drawable.icon;

        // The rating step is parsed as an int from a string resource and passed to the dialog
        // helper.
        int mostFrequentRate = LocaleStrings.getStringAsInt(this, R.string.STEP_RATE_APP);

        this.dialogHelper.trackRateAppDays(this, iconId, title, msg2, appUrl, rate, maybeLater, mostFrequentRate);
    }

    /**
     * Records the last run and starts the 'CheckRecentRunService' service.
     */
    private void startRecentRunCheck() {
        // Enable the notifications if 'lastRun' isn't present yet; else just update the last run.
        final String LAST_RUN_KEY = "lastRun";
        // On a first run there is no lastRun key, so notifications are enabled, which also writes
        // lastRun; later runs only refresh the timestamp and keep the enabled flag as stored.
        if(!notificationPrefs.contains(LAST_RUN_KEY)) {
            enableNotification(null);
        } else {
            updateLastRun();
        }

        Log.v(TAG, "Starting CheckRecentRun service...");
        // The service starts on every onCreate, after the timestamp is written.
        Intent intent = new Intent(this, CheckRecentRunService.class);
        startService(intent);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Tag the request with the default tag
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueueWithTag(Request<T> req, String tag) {
        // Set the request tag, or the default one if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Does nothing if the queue was never created, so cancelling does not create one.
        if(requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public ImageLoader getImageLoader() {
        // Ensures requestQueue exists before the image loader is built on top of it.
        getRequestQueue();
        if(imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
        }
        return this.imageLoader;
    }

    public synchronized ListOfListActivity getInstance() {
        // Null until setupDrawer has run.
        return this.instance;
    }

    public RequestQueue getRequestQueue() {
        if(requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return this.requestQueue;
    }

    public void updateLastRun() {
        // Stores the current time in epoch milliseconds under the same key that
        // startRecentRunCheck checks.
        notificationPrefs.putLong("lastRun", System.currentTimeMillis());
    }

    /**
     * Disables the notifications.
     */
    public void disableNotification(View view) {
        notificationPrefs.putBoolean("enabled", false);
        Log.v(TAG, "Notifications disabled");
    }

    public void enableNotification(View view) {
        // Writes lastRun as well as the flag, so the first run also records its timestamp.
        notificationPrefs.putLong("lastRun", System.currentTimeMillis());
        notificationPrefs.putBoolean("enabled", true);
        Log.v(TAG, "Notifications enabled");
    }

}// END Class
