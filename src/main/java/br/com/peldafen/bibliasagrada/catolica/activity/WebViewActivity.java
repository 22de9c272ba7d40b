/*
 * Displays a web page whose title and URL arrive as the WEBVIEW_TITLE and WEBVIEW_URL intent
 * extras, under a theme-colored action bar. Without a network connection it shows a no-connection
 * dialog and loads nothing. Otherwise it shows a cancelable loading dialog, sets up the WebView
 * and loads the URL. The dialog closes when the page finishes loading. The menu's share action
 * sends app info together with the URL, and Back returns to DashboardActivity with a closing
 * animation.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.text.HtmlCompat;

import androidx.annotation.NonNull;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.lanlelin.utils.ShareUtils;

import dmax.dialog.SpotsDialog;

public class WebViewActivity extends BaseAppCompatActivity {

    /**
     * Sent as the user agent with every request this WebView makes.
     */
    public static final String USER_AGENT = "Mozilla/6.0 (Windows NT 6.2; WOW64; rv:16.0.1) Gecko/20121011 Firefox/16.0.1";
    private String title;
    private String url;
    /**
     * Nothing in this class sets it to false, so overview mode and the wide viewport are always
     * enabled.
     */
    private boolean useWideViewport = true;
    private AlertDialog loadingDialog;

    /**
     * The null check plus clearing the field makes repeated calls harmless, since onPageFinished
     * may fire more than once for one load.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Goes back to DashboardActivity with a custom close animation, then finishes this
        // activity.
        br.com.lanlelin.utils.IntentUtils.goBackTo(this, DashboardActivity.class);
        overridePendingTransition(0, R.anim.play_panel_close_background);
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_web_view);
        // Without extras, title and url stay null; title is replaced with an empty string below.
        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("WEBVIEW_TITLE");
            url = getIntent().getExtras().getString("WEBVIEW_URL");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int backgroundColor = getThemeColor();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        if (null == title) {
            title = "";
        }
        int titleColor = R.color.action_bar_title_color;
        // The title is wrapped in the action-bar title color resource and parsed as HTML, so the
        // colored text shows in the bar.
        String styledTitle = br.com.lanlelin.utils.ColorTextUtils.colorize(getString(titleColor), title);
        getSupportActionBar().setTitle(HtmlCompat.fromHtml(styledTitle, HtmlCompat.FROM_HTML_MODE_LEGACY));
        if (!br.com.lanlelin.utils.NetworkUtils.isNetworkAvailable(this)) {
            String attention = getString(R.string.attention);
            br.com.lanlelin.utils.DialogUtils.showNoConnectionDialog(this, getThemeColor(), attention, true);
        } else {
            // Cancelable, so the user can close the loading dialog before the page finishes.
            loadingDialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setMessage(getString(R.string.loading))
                    .setCancelable(true)
                    .build();
            loadingDialog.show();
            WebView webView = findViewById(R.id.web_view_content);
            webView.getSettings().setUserAgentString(USER_AGENT);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);
            if (useWideViewport) {
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
            }
            webView.loadUrl(url);
            // This client replaces the plain one set earlier. Loading runs asynchronously after
            // loadUrl returns, so this client's onPageFinished is in place to close the loading
            // dialog.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.webview_menu_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The share action uses the action_favorite id. It sends createAppInfo() text and the
            // current url through a share dialog titled with share_via.
            case R.id.action_favorite:
                final String publisher = this.getString(R.string.publisher_name);
                final String version = this.getString(R.string.app_name);
                String shareVia = this.getString(R.string.share_via);
                ShareUtils.showTextShareDialog(this, createAppInfo(), url, shareVia);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
