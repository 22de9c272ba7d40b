/*
 * Shows an ad-consent screen where the yes and no buttons toggle a local choice, highlighting the
 * selected one in dark gray. Yes is highlighted at start, so agreeing without touching either
 * stores SHOW_NOT_RELEVANTS_ADS as false. The agree button writes that choice and the consent
 * flag, then opens SplashActivity. The back key does nothing, leaving agree as the way off this
 * screen.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.lanlelin.utils.IntentUtils;

public class ConsentAdsActivity extends BaseActivity {

    /**
     * True means the user picked no. It starts false to match yes being highlighted when the
     * screen is created.
     */
    private boolean showNotRelevantAds = false;
    private Button yesButton;
    private Button noButton;
    private Button agreeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdpr_consent);

        yesButton = (Button) findViewById(R.id.tv_yes);
        noButton = (Button) findViewById(R.id.tv_no);
        agreeButton = (Button) findViewById(R.id.agreeBtn);

        yesButton.setBackgroundColor(Color.DKGRAY);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotRelevantAds = false;
                yesButton.setBackgroundColor(Color.DKGRAY);
                noButton.setBackgroundColor(Color.LTGRAY);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotRelevantAds = true;
                yesButton.setBackgroundColor(Color.LTGRAY);
                noButton.setBackgroundColor(Color.DKGRAY);
            }
        });

        // Uses the saved theme color, or R.color.theme when none is stored.
        agreeButton.setBackgroundColor(getThemeColor());
        agreeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getPrefs with this activity as context returns the store the base class already
                // cached.
                getPrefs(ConsentAdsActivity.this).putBoolean("SHOW_NOT_RELEVANTS_ADS", showNotRelevantAds);
                //flag that tells the user has already done his choice
                getPrefs(ConsentAdsActivity.this).putBoolean("USER_SELECTED_AD_CONSENT", true);
                IntentUtils.openActivity(ConsentAdsActivity.this, SplashActivity.class);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
}
