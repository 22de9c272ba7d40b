/*
 * Fetches a JSON array of recommended products from the server's remote-config folder for the
 * user's language and lists them in a ListView through AdvertisementAdapter. The adapter is bound
 * to the shared products list before the request starts, so the response only has to append
 * entries and notify the adapter. A cancellable loading dialog covers the wait and is dismissed on
 * success, on error and when the screen is destroyed.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.AdvertisementAdapter;
import br.com.peldafen.bibliasagrada.catolica.async.ImageRequestManager;
import br.com.peldafen.bibliasagrada.catolica.model.AppInfo;
import br.com.lanlelin.utils.ColorTextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Books and courses": recommended products read from the remote-config file
 * affiliate-products-&lt;language&gt;.json ([{image, name, description, url}]); a row's button opens the product page.
 */
public class AffiliateMarketingProductsActivity extends BaseAppCompatActivity {

    /**
     * Backs the adapter directly and is filled only by the response listener.
     */
    private final List<AppInfo> products = new ArrayList<>();
    private AlertDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getThemeColor()));
        getSupportActionBar().setTitle(HtmlCompat.fromHtml(ColorTextUtils.colorize(getString(R.color.action_bar_title_color),
                getString(R.string.recommended_books_courses)), HtmlCompat.FROM_HTML_MODE_LEGACY));

        // Created over the still-empty list; rows appear once onResponse appends entries and calls
        // notifyDataSetChanged.
        final AdvertisementAdapter adapter = new AdvertisementAdapter(this, products);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);

        loadingDialog = new SpotsDialog.Builder().setContext(this).setMessage(getString(R.string.loading))
                .setCancelable(true).build();
        loadingDialog.show();

        // Built from the stored server base (or the bundled default), the company folder and the
        // userlanguage pref; with language "pt" the path ends in
        // /remote-config/affiliate-products-pt.json.
        String url = getPrefs().getString("server_base_url", getString(R.string.base_url_server))
                + getString(R.string.company_url_folder) + "/remote-config/affiliate-products-"
                + getPrefs().getString("userlanguage", "pt") + ".json";
        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                loadingDialog.dismiss();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject product = response.getJSONObject(i);
                        // Each entry needs all four keys; an entry missing one throws
                        // JSONException and is skipped, while the other entries still load.
                        products.add(new AppInfo(product.getString("name"), product.getString("image"),
                                product.getString("description"), product.getString("url")));
                    } catch (JSONException ignored) {
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog closes and the list stays empty.
                loadingDialog.dismiss();
            }
        });
        ImageRequestManager.getInstance(this).addRequest(this, request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the screen goes away before the request answers.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
