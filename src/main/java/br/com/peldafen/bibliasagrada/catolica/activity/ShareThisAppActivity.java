/*
 * Starts sharing this app as soon as the activity is created, passing the app name, the package
 * name, the publisher store URL and the share title to ShareUtils.shareTextWithAppLink.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.os.Bundle;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.ShareUtils;

public class ShareThisAppActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so leaving this screen with back opens
        // PrivacyPolicyActivity.
        IntentUtils.openActivity(this, PrivacyPolicyActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        String buildName = getPackageName();

        String url = getString(R.string.url_publisher_app_store);

        String title = getString(R.string.share_this_app);

        String appPackageName = getPackageName();

        ShareUtils.shareTextWithAppLink(this, getString(R.string.app_name), appPackageName, url, title);
    }
}
