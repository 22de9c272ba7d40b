/*
 * Lists other apps fetched from a server as a JSON array, leaving out this app's own package. When
 * online, onCreate binds an adapter to the apps list, shows a loading dialog that cannot be
 * cancelled and queues a Volley request. The response callback fills the same list the adapter
 * reads and then notifies the adapter; both the response and the error callback close the dialog.
 * Without a network only an attention dialog appears and the list is never bound. onResume colours
 * the action bar and its title and applies the list theme.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.AppsListAdapter;
import br.com.peldafen.bibliasagrada.catolica.async.ImageRequestManager;
import br.com.peldafen.bibliasagrada.catolica.model.AppInfo;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.DialogUtils;
import br.com.lanlelin.utils.ColorTextUtils;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.NetworkUtils;
import br.com.lanlelin.utils.PreferenceStore;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import dmax.dialog.SpotsDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared with AppsListAdapter. Entries are appended in the response callback, so the adapter
     * must be notified afterwards.
     */
    private List<AppInfo> apps = new ArrayList<>();

    private AppsListAdapter appAdapter;

    private ListView appList;

    private PreferenceStore helper;
    
    /**
     * Non-null only while the request is pending; dismissLoadingDialog sets it to null.
     */
    private AlertDialog loadingDialog;

    @Override
    public void onCreate(Bundle icicle) {
        
        super.onCreate(icicle);
        this.setContentView(R.layout.more_apps);
        
        
        int color = getThemeColor();

        if (!NetworkUtils.isNetworkAvailable(this)) {
            String message = this.getString(R.string.attention);
            DialogUtils.showMessageDialog(this, getThemeColor(), message, true);
        } else {
            
            appList = (ListView) this.findViewById(R.id.list);

            appAdapter = new AppsListAdapter(this, apps);
            appList.setAdapter(appAdapter);
            appList.setOnItemClickListener(this);

            loadingDialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setMessage(this.getString(R.string.loading))
                    .setCancelable(false)
                    .build();
            loadingDialog.show();

            // A base URL stored in preferences overrides the bundled default. The suggestion path
            // is appended, and the whole URL is encoded as UTF-8.
            String url = this.getPrefs().getString("server_base_url",
                                            this.getString(R.string.base_url_server));
            url = LocaleStrings.encodeUrl(this, url.concat(this.getString(R.string.suggestion_url)), "UTF-8");

            final JsonArrayRequest jsObjectRequest = new JsonArrayRequest(
                    url,
                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {
                            // Dismissed before parsing, so the dialog closes even if some entries
                            // fail to parse.
                            dismissLoadingDialog();

                            String packageName = getPackageName();
                            // Each entry is parsed inside its own try, so a malformed object is
                            // skipped and the rest are still read.
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    final JSONObject obj = response.getJSONObject(i);
                                    String pName = obj.getString("package");
                                    if (!packageName.equals(pName)) {
                                        AppInfo app = new AppInfo();
                                        // The image, description and package fields go into
                                        // abbreviation, language and package name. The name
                                        // becomes the title after a byte conversion; if that
                                        // conversion throws, the unconverted name is kept.
                                        app.setAbbreviation(obj.getString("image"));
                                        
                                        String name = null;
                                        try {
                                            name = obj.getString("name");
                                            byte[] utf8Bytes = name.getBytes(getTranslationLocaleCode());
                                            name = new String(utf8Bytes);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        app.setTitle(name);
                                        
                                        
                                        app.setLanguage(obj.getString("description"));
                                        app.setPackageName(obj.getString("package"));
                                        apps.add(app);
                                    }
                                } catch (JSONException t) {
                                    t.printStackTrace();
                                }
                            }
                            appAdapter.notifyDataSetChanged();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On error the list stays empty; the error is only logged and the
                            // dialog closed.
                            VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
                            dismissLoadingDialog();
                        }
                    });

            new ImageRequestManager();
            ImageRequestManager.getInstance(this).addRequest(this, jsObjectRequest);
        }
    }
    
    /**
     * Can be called more than once: after the first call the field is null and later calls do
     * nothing. It is called from both request callbacks and from onDestroy.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        int themeColor = getThemeColor();
        // A theme colour of 0 means none is set, so the bundled theme colour is used.
        if (themeColor != 0) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(themeColor));
        } else {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.theme)));
        }

        String text = this.getString(R.string.more_apps);

        // The title is wrapped as HTML in a colour from resources and parsed into a Spanned for
        // the action bar.
        text = ColorTextUtils.colorize(this.getString(R.color.action_bar_title_color), text);
        Spanned stored = HtmlCompat.fromHtml(text, 0);

        getSupportActionBar().setTitle(stored);

        ThemeUtil.applyListViewTheme(ThemeUtil.getScreenMode(this.getPrefs()), appList);
    }
}
