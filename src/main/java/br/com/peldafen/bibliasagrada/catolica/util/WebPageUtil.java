package br.com.peldafen.bibliasagrada.catolica.util;

import android.app.Activity;
import android.content.Intent;

import br.com.peldafen.bibliasagrada.catolica.activity.WebViewActivity;

public class WebPageUtil {

    // shows the page in the app's WebViewActivity, with the title on its action bar
    public static void openWebPage(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("WEBVIEW_TITLE", title);
        intent.putExtra("WEBVIEW_URL", url);
        activity.startActivity(intent);
    }
}
