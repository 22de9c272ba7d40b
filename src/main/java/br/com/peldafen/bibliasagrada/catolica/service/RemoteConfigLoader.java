/*
 * Fetches JSON arrays of remote settings from a server folder and copies selected fields into a
 * shared PreferenceStore for other screens to read. Each network loader builds its URL from the
 * stored server_base_url (falling back to a string resource), the company folder resource and a
 * fixed file name under /remote-config/. It then queues a Volley JsonArrayRequest through the
 * shared ImageRequestManager instance, so the method returns before any data arrives and the
 * response listener does the writing later. loadServerBaseUrl rewrites the base that the other
 * loaders read. loadTranslations instead seeds a cached copy from a bundled asset, and request
 * errors are only logged, leaving stored values as they were.
 */
package br.com.peldafen.bibliasagrada.catolica.service;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.async.ImageRequestManager;
import br.com.peldafen.bibliasagrada.catolica.model.AppInfo;
import br.com.peldafen.bibliasagrada.catolica.util.FileTextUtil;
import br.com.lanlelin.utils.PreferenceStore;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state besides the preference store, so the loaders may be called in any order. The one
 * exception is loadServerBaseUrl: the others see its new base only when they are called after its
 * response has been saved.
 */
public class RemoteConfigLoader {
    /**
     * Created on first use by getPrefs and then shared by every loader and callback of this
     * instance.
     */
    private PreferenceStore prefs;

    /**
     * Lazily builds the store from the first Activity passed in. Later calls reuse that store even
     * when given a different Activity, so all loaders of one RemoteConfigLoader write through the
     * same instance.
     */
    private PreferenceStore getPrefs(Activity ctx){
        if (prefs == null) {
            prefs = new PreferenceStore(ctx);
        }
        return prefs;
    }


    /**
     * Returns the stored TRANSLATION_LOCALE_CODE, or "pt" when none has been saved. loadOtherApps
     * passes this value to String.getBytes as a charset name.
     */
    public String getTranslationLocale(Activity ctx){
        return getPrefs(ctx).getString("TRANSLATION_LOCALE_CODE", "pt");
    }

    /**
     * Resolves the theme colour resource through ContextCompat, which chooses the appropriate
     * Resources call for the running API level.
     */
    public int getThemeColor(Activity ctx){
        return ContextCompat.getColor(ctx, R.color.theme);
    }

    /**
     * Queues a fetch of adsFreq.json, whose elements map package names to a frequency string, and
     * saves the entry under this app's package as AD_COMPANIES_FREQUENCY. When the new value
     * differs from the stored one, both banner counters are zeroed first, so counting restarts
     * under the new frequency.
     */
    public void loadAdsFrequency(final Activity ctx) {
        try {
            // The base is read from preferences so that a value saved by loadServerBaseUrl
            // overrides the built-in resource. No separator is inserted between the base and the
            // folder, so the slash between them has to come from those strings themselves.
            String serverBaseUrl = getPrefs(ctx).getString("server_base_url", ctx.getString(R.string.base_url_server));
            String url = serverBaseUrl + ctx.getString(R.string.company_url_folder) + "/remote-config/adsFreq.json";
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    String packageName = ctx.getPackageName();

                    // Every element is visited. An element without a key for this package throws
                    // JSONException from getString and is skipped, and if several elements carry
                    // the key, the last one processed wins.
                    for (int i = 0; i < response.length(); i++)
                    {
                        try {
                            JSONObject j = response.getJSONObject(i);
                            if (j != null) {
                                String adFrequency = j.getString(packageName);
                                // Example: nothing stored yet, so the default "F=1;A=1" is read,
                                // and the server sends "F=2;A=1". The two counters go to 0 and
                                // "F=2;A=1" is saved. A second identical response then leaves the
                                // counters alone.
                                if(!getPrefs(ctx).getString("AD_COMPANIES_FREQUENCY", "F=1;A=1").equals(adFrequency)) {
                                    getPrefs(ctx).putInt("ADMOB_BANNER_COUNT", 0);
                                    getPrefs(ctx).putInt("FACEBOOK_BANNER_COUNT", 0);
                                }
                                getPrefs(ctx).putString("AD_COMPANIES_FREQUENCY", adFrequency);
                            }

                        } catch (JSONException e) {
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // VolleyLog.d writes only when Volley debug logging is enabled, so a failed
                    // fetch is otherwise silent and preferences keep their previous values.
                    VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
                }
            });
            ImageRequestManager irm = new ImageRequestManager();
            // Queuing is the last step. The listeners above run only once this request completes,
            // after loadAdsFrequency has already returned.
            ImageRequestManager.getInstance(ctx).addRequest(ctx, jsObjRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Queues a fetch of ads.json. For each element whose package field equals this app's package
     * name, it copies six ad unit identifiers into preferences under upper-case keys.
     */
    public void loadAds(final Activity ctx) {
        try {
            String serverBaseUrl = getPrefs(ctx).getString("server_base_url", ctx.getString(R.string.base_url_server));
            String url = serverBaseUrl + ctx.getString(R.string.company_url_folder) + "/remote-config/ads.json";
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    String packageName = ctx.getPackageName();

                    for (int i = 0; i < response.length(); i++)
                    {
                        try {
                            JSONObject j = response.getJSONObject(i);
                            if (j != null) {
                                // An element lacking the package field throws here and is skipped
                                // without touching preferences.
                                String pkg = j.getString("package");
                                if (pkg != null && pkg.equals(ctx.getPackageName())) {
                                    // The six keys are read and stored one after another, so a
                                    // missing key stops the element part-way. Identifiers already
                                    // written stay saved and the rest keep their old values.
                                    // Example: an entry without admob_native updates the three
                                    // facebook keys and admob_interstitial, but not admob_native
                                    // or admob_banner.
                                    String adFacebookInterstitial = j.getString("facebook_interstitial");
                                    if(adFacebookInterstitial != null) {
                                        getPrefs(ctx).putString("FACEBOOK_INTERSTITIAL", adFacebookInterstitial);
                                    }
                                    String adFacebookBanner = j.getString("facebook_banner");
                                    if(adFacebookBanner != null) {
                                        getPrefs(ctx).putString("FACEBOOK_BANNER", adFacebookBanner);
                                    }
                                    String adFacebookLargeBanner = j.getString("facebook_medium_rectangle");
                                    if(adFacebookLargeBanner != null) {
                                        getPrefs(ctx).putString("FACEBOOK_MEDIUM_RECTANGLE", adFacebookLargeBanner);
                                    }
                                    String adAdmobInterstitial = j.getString("admob_interstitial");
                                    if(adAdmobInterstitial != null) {
                                        getPrefs(ctx).putString("ADMOB_INTERSTITIAL", adAdmobInterstitial);
                                    }
                                    String adAdmobNative = j.getString("admob_native");
                                    if(adAdmobNative != null) {
                                        getPrefs(ctx).putString("ADMOB_NATIVE", adAdmobNative);
                                    }
                                    String adAdmobBanner = j.getString("admob_banner");
                                    if(adAdmobBanner != null) {
                                        getPrefs(ctx).putString("ADMOB_BANNER", adAdmobBanner);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
                }
            });
            ImageRequestManager irm = new ImageRequestManager();
            ImageRequestManager.getInstance(ctx).addRequest(ctx, jsObjRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Queues a fetch of app_version_tags.json and stores the start and end tags from each element.
     * A later element overwrites values saved from an earlier one.
     */
    public void loadAppVersionTags(final Activity ctx) {
        try {
            String serverBaseUrl = getPrefs(ctx).getString("server_base_url", ctx.getString(R.string.base_url_server));
            String url = serverBaseUrl + ctx.getString(R.string.company_url_folder) + "/remote-config/app_version_tags.json";
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    String packageName = ctx.getPackageName();

                    for (int i = 0; i < response.length(); i++)
                    {
                        try {
                            JSONObject j = response.getJSONObject(i);
                            // Both tags are read before either is stored, so an element missing
                            // either key throws and leaves both preferences unchanged.
                            String appVersionStartTag = j.getString("app-version-start-tag");
                            String appVersionEndTag = j.getString("app-version-end-tag");


                            // A tag is written only when it is non-empty and differs from the
                            // stored value, so an empty string from the server never clears a
                            // saved tag.
                            if (appVersionStartTag != null && !appVersionStartTag.equals("") && !appVersionStartTag.equals(getPrefs(ctx).getString("app-version-start-tag", null))) {
                                getPrefs(ctx).putString("app-version-start-tag", appVersionStartTag);
                            }
                            if (appVersionEndTag != null && !appVersionEndTag.equals("") && !appVersionEndTag.equals(getPrefs(ctx).getString("app-version-end-tag", null))) {
                                getPrefs(ctx).putString("app-version-end-tag", appVersionEndTag);
                            }

                        } catch (JSONException e) {
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
                }
            });
            ImageRequestManager irm = new ImageRequestManager();
            ImageRequestManager.getInstance(ctx).addRequest(ctx, jsObjRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Queues a fetch of server_base_url.json and saves its server_base_url field. Each network
     * loader in this class, this one included, reads that field when building its next URL.
     */
    public void loadServerBaseUrl(final Activity ctx) {
        try {
            // This request still uses the current base. A changed base takes effect only for
            // requests built after the response has been stored.
            String serverBaseUrl = getPrefs(ctx).getString("server_base_url", ctx.getString(R.string.base_url_server));

            String url = serverBaseUrl + ctx.getString(R.string.company_url_folder) + "/remote-config/server_base_url.json";
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    String packageName = ctx.getPackageName();

                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject j = response.getJSONObject(i);
                            String serverUrl = j.getString("server_base_url");

                            // Only values of three or more characters are accepted, so an empty or
                            // near-empty entry cannot replace the working base. With several
                            // elements, the last acceptable one is kept.
                            if (serverUrl != null && !serverUrl.equals("") && serverUrl.length() > 2) {
                                getPrefs(ctx).putString("server_base_url", serverUrl);
                            }

                        } catch (JSONException e) {
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
                }
            });
            ImageRequestManager irm = new ImageRequestManager();
            ImageRequestManager.getInstance(ctx).addRequest(ctx, jsObjRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Queues a fetch of books-and-courses.json and turns this app's entry into the
     * books-and-courses-off flag.
     */
    public void loadBooksAndCourses(final Activity ctx) {
        try {
            String serverBaseUrl = getPrefs(ctx).getString("server_base_url", ctx.getString(R.string.base_url_server));
            String url = serverBaseUrl + ctx.getString(R.string.company_url_folder) + "/remote-config/books-and-courses.json";
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    String packageName = ctx.getPackageName();

                    for (int i = 0; i < response.length(); i++){
                        try {
                            JSONObject j = response.getJSONObject(i);

                            // Only the exact strings "off" and "on" change the flag, to true and
                            // false respectively. Any other value, or an element without this
                            // package's key, leaves the flag as stored.
                            if(j.getString(packageName).equals("off")) {
                                getPrefs(ctx).putBoolean("books-and-courses-off", true);
                            }
                            else if(j.getString(packageName).equals("on")) {
                                getPrefs(ctx).putBoolean("books-and-courses-off", false);
                            }

                        } catch (JSONException e) {
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
                }
            });
            ImageRequestManager.getInstance(ctx).addRequest(ctx, jsObjRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Queues a fetch of campaigns.json and stores the details of any active campaign that targets
     * this app or "all". A campaign is recorded only when its campaign-for-package differs from
     * the one already stored. That write also resets CAMPAIGN_DISPLAYED to false, so an unchanged
     * campaign is not marked for display again on every fetch.
     */
    public void loadCampaigns(final Activity ctx) {
        try {
            String serverBaseUrl = getPrefs(ctx).getString("server_base_url", ctx.getString(R.string.base_url_server));

            String url = serverBaseUrl + ctx.getString(R.string.company_url_folder) + "/remote-config/campaigns.json";
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                    for (int i = 0; i < response.length(); i++)
                    {
                        try {
                            JSONObject j = response.getJSONObject(i);
                            // ACTUAL APP PACKAGE
                            String packageName = ctx.getPackageName();
                            // TAGS WITH CONFIGS FROM SERVER
                            String campaignActive = j.getString("campaign-active");
                            String campaignToPck = j.getString("campaign-to-package");
                            getPrefs(ctx).getString("campaign-to-package", campaignToPck);
                            // campaign-for-package is read up front because it both gates the
                            // update and is stored. An element without it throws here, before any
                            // preference changes.
                            String campaignRedirectApppPackage = j.getString("campaign-for-package");

                            // The length check admits "true" (four characters) and also "false".
                            // The next test then requires exactly "true", so "false" passes this
                            // guard but stops there.
                            if (campaignActive != null && !campaignActive.equals("") && campaignActive.length() > 2)
                            {
                                // campaign-to-package must equal this app's package name or the
                                // literal "all". Any other target skips the element.
                                if("true".equals(campaignActive) && campaignToPck != null && (campaignToPck.equals(packageName) || campaignToPck.equals("all")))
                                {
                                    getPrefs(ctx).getString("campaign-to-package", null);
                                    // 2 - SE AINDA NÃO FOI DISPLAYED ALGUMA DESSAS CAMPANHAS ANTES, ENTÃO ATUALIZA OS PREFS
                                    if (!campaignRedirectApppPackage.equals(getPrefs(ctx).getString("campaign-for-package", null)))
                                    {
                                        // The displayed flag is cleared before any campaign text
                                        // is stored. If a later getString throws, this reset and
                                        // the fields already written remain, while the rest keep
                                        // the previous campaign's values.
                                        getPrefs(ctx).putBoolean("CAMPAIGN_DISPLAYED", false);

                                        // Boolean.valueOf yields true here, because this branch is
                                        // reached only when campaignActive equals "true".
                                        getPrefs(ctx).putBoolean("campaign-active", Boolean.valueOf(campaignActive));

                                        if (campaignToPck != null && !campaignToPck.equals("") && campaignToPck.length() > 2)
                                        {
                                            getPrefs(ctx).putString("campaign-to-package", campaignToPck);
                                        }
                                        // Each remaining field is stored only when it has three or
                                        // more characters, so a short or empty server value leaves
                                        // the earlier campaign's text in place.
                                        String campaignDate = j.getString("campaign-date");
                                        if (campaignDate != null && !campaignDate.equals("") && campaignDate.length() > 2)
                                        {
                                            getPrefs(ctx).putString("campaign-date", campaignDate);
                                        }
                                        // This is the value compared above. Once it is stored, a
                                        // later response carrying the same campaign-for-package
                                        // leaves every campaign field and the displayed flag
                                        // untouched.
                                        if (!campaignRedirectApppPackage.equals("") && campaignRedirectApppPackage.length() > 2)
                                        {
                                            getPrefs(ctx).putString("campaign-for-package", campaignRedirectApppPackage);
                                        }
                                        String campaignBRName = j.getString("campaign-name-br");
                                        if (campaignBRName != null && !campaignBRName.equals("") && campaignBRName.length() > 2)
                                        {
                                            getPrefs(ctx).putString("campaign-name-br", campaignBRName);
                                        }
                                        String campaignBRImage = j.getString("campaign-image-url-br");
                                        if (campaignBRImage != null && !campaignBRImage.equals("") && campaignBRImage.length() > 2)
                                        {
                                            getPrefs(ctx).putString("campaign-image-url-br", campaignBRImage);
                                        }
                                        String campaignBRDescription = j.getString("campaign-description-br");
                                        if (campaignBRDescription != null && !campaignBRDescription.equals("") && campaignBRDescription.length() > 2)
                                        {
                                            getPrefs(ctx).putString("campaign-description-br", campaignBRDescription);
                                        }

                                        // The same length rule applies to the en and ccb5 groups
                                        // below. Each getString still throws when its key is
                                        // absent, ending the element at that point.
                                        String campaignENName = j.getString("campaign-name-en");
                                        if (campaignENName != null && !campaignENName.equals("") && campaignENName.length() > 2)
                                        {
                                            getPrefs(ctx).putString("campaign-name-en", campaignENName);
                                        }
                                        String campaignENImage = j.getString("campaign-image-url-en");
                                        if (campaignENImage != null && !campaignENImage.equals("") && campaignENImage.length() > 2)
                                        {
                                            getPrefs(ctx).putString("campaign-image-url-en", campaignENImage);
                                        }
                                        String campaignENDescription = j.getString("campaign-description-en");
                                        if (campaignENDescription != null && !campaignENDescription.equals("") && campaignENDescription.length() > 2)
                                        {
                                            getPrefs(ctx).putString("campaign-description-en", campaignENDescription);
                                        }

                                        String campaignCcb5Name = j.getString("campaign-name-ccb5");
                                        if (campaignCcb5Name != null && !campaignCcb5Name.equals("") && campaignCcb5Name.length() > 2)
                                        {
                                            getPrefs(ctx).putString("campaign-name-ccb5", campaignCcb5Name);
                                        }
                                        String campaignCcb5Image = j.getString("campaign-image-url-ccb5");
                                        if (campaignCcb5Image != null && !campaignCcb5Image.equals("") && campaignCcb5Image.length() > 2)
                                        {
                                            getPrefs(ctx).putString("campaign-image-url-ccb5", campaignCcb5Image);
                                        }
                                        String campaignCcb5Description = j.getString("campaign-description-ccb5");
                                        if (campaignCcb5Description != null && !campaignCcb5Description.equals("") && campaignCcb5Description.length() > 2)
                                        {
                                            getPrefs(ctx).putString("campaign-description-ccb5", campaignCcb5Description);
                                        }

                                    }
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
                }
            });
            ImageRequestManager irm = new ImageRequestManager();
            ImageRequestManager.getInstance(ctx).addRequest(ctx, jsObjRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Picks the menu file from the userlanguage preference and caches the whole response array as
     * JSON text, under a key equal to the file name.
     */
    public void loadGameMenu(final Activity ctx) {
        String language = getPrefs(ctx).getString("userlanguage", "pt");
        // The English file is the fallback for any language other than "pt", "en" or "es".
        // Example: "es" selects game-menu-es.json, while "fr" stays on game-menu-en.json.
        String fileName = "game-menu-en.json";
        switch (language) {
            case "pt":
                fileName = "game-menu2-pt.json";
                break;
            case "en":
                fileName = "game-menu-en.json";
                break;
            case "es":
                fileName = "game-menu-es.json";
                break;
        }

        try {
            String serverBaseUrl = getPrefs(ctx).getString("server_base_url", ctx.getString(R.string.base_url_server));
            String url = serverBaseUrl + ctx.getString(R.string.company_url_folder) + "/remote-config/" + fileName;
            // Copied to a final local so the listener can capture it. Readers find the cached text
            // under the same file name, for example "game-menu2-pt.json" for Portuguese.
            final String key = fileName;
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // The array is stored unparsed, so any array the server returns, including an
                    // empty one, replaces the previous cache.
                    getPrefs(ctx).putString(key, response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
                }
            });
            ImageRequestManager irm = new ImageRequestManager();
            ImageRequestManager.getInstance(ctx).addRequest(ctx, jsObjRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Queues a fetch of harpa.json and sets the harpa-off flag from this app's entry, following
     * the same "off"/"on" rule as loadBooksAndCourses.
     */
    public void loadHarpa(final Activity ctx) {
        try {
            String serverBaseUrl = getPrefs(ctx).getString("server_base_url", ctx.getString(R.string.base_url_server));
            String url = serverBaseUrl + ctx.getString(R.string.company_url_folder) + "/remote-config/harpa.json";
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    String packageName = ctx.getPackageName();

                    for (int i = 0; i < response.length(); i++){
                        try {
                            JSONObject j = response.getJSONObject(i);

                            // Any value other than "off" or "on", or a missing key for this
                            // package, leaves harpa-off unchanged.
                            if(j.getString(packageName).equals("off")) {
                                getPrefs(ctx).putBoolean("harpa-off", true);
                            }
                            else if(j.getString(packageName).equals("on")) {
                                getPrefs(ctx).putBoolean("harpa-off", false);
                            }

                        } catch (JSONException e) {
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
                }
            });
            ImageRequestManager.getInstance(ctx).addRequest(ctx, jsObjRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Queues a fetch of privacy_policies.json and stores the policy URL and version from each
     * element. A later element overrides an earlier one.
     */
    public void loadPrivacyPolicies(final Activity ctx) {
        try {
            String serverBaseUrl = getPrefs(ctx).getString("server_base_url", ctx.getString(R.string.base_url_server));
            String url = serverBaseUrl + ctx.getString(R.string.company_url_folder) + "/remote-config/privacy_policies.json";
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    String packageName = ctx.getPackageName();

                    for (int i = 0; i < response.length(); i++)
                    {
                        try {
                            JSONObject j = response.getJSONObject(i);
                            // The URL is read and stored before the version is read. An element
                            // missing the version key still updates the URL, while one missing the
                            // URL key updates neither.
                            String pp_url = j.getString("privacy_policy_bible_url");

                            if (pp_url != null) {
                                getPrefs(ctx).putString("privacy_policy_bible_url", pp_url);
                            }
                            String pp_version = j.getString("privacy_policy_bible_version");

                            if (pp_version != null) {
                                getPrefs(ctx).putString("privacy_policy_bible_version", pp_version);
                            }

                        } catch (JSONException e) {
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
                }
            });
            ImageRequestManager irm = new ImageRequestManager();
            ImageRequestManager.getInstance(ctx).addRequest(ctx, jsObjRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Queues a fetch of redirect_app.json and stores the redirect details from any active element
     * whose redirect-package equals this app. Unlike loadCampaigns, there is no comparison with
     * the stored values, so every matching element rewrites them on each fetch.
     */
    public void loadRedirectApp(final Activity ctx) {
        try {
            String serverBaseUrl = getPrefs(ctx).getString("server_base_url", ctx.getString(R.string.base_url_server));

            String url = serverBaseUrl + ctx.getString(R.string.company_url_folder) + "/remote-config/redirect_app.json";
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                    for (int i = 0; i < response.length(); i++)
                    {
                        try {
                            JSONObject j = response.getJSONObject(i);
                            // ACTUAL APP PACKAGE
                            String packageName = ctx.getPackageName();
                            // TAGS WITH CONFIGS FROM SERVER
                            String redirectActive = j.getString("redirect-active");
                            String redirectToPck = j.getString("redirect-redirectToPackage");
                            getPrefs(ctx).getString("redirect-package", redirectToPck);
                            // All three gating fields are read first. A missing one throws and the
                            // element is skipped before anything is written.
                            String redirectRedirectApppPackage = j.getString("redirect-package");

                            // As in loadCampaigns, the length test admits both "true" and "false",
                            // and the next line accepts only "true".
                            if (redirectActive != null && !redirectActive.equals("") && redirectActive.length() > 2)
                            {
                                // Only an element addressed to this app's own package proceeds.
                                // Unlike in loadCampaigns, "all" has no special meaning here.
                                if("true".equals(redirectActive) && redirectRedirectApppPackage != null && redirectRedirectApppPackage.equals(packageName))
                                {
                                    getPrefs(ctx).getString("redirect-redirectToPackage", null);

                                    {
                                        getPrefs(ctx).getString("redirect-package", ctx.getPackageName());

                                        // Written before the optional fields, so it stays true
                                        // even if a later key is missing and stops the element.
                                        getPrefs(ctx).putBoolean("redirect-active", Boolean.valueOf(redirectActive));

                                        // Each text field below is stored only when it has at
                                        // least three characters. Shorter values leave the stored
                                        // one as it was.
                                        if (redirectToPck != null && !redirectToPck.equals("") && redirectToPck.length() > 2)
                                        {
                                            getPrefs(ctx).putString("redirect-redirectToPackage", redirectToPck);
                                        }
                                        if (!redirectRedirectApppPackage.equals("") && redirectRedirectApppPackage.length() > 2)
                                        {
                                            getPrefs(ctx).putString("redirect-package", redirectRedirectApppPackage);
                                        }
                                        String redirectBRName = j.getString("redirect-name-br");
                                        if (redirectBRName != null && !redirectBRName.equals("") && redirectBRName.length() > 2)
                                        {
                                            getPrefs(ctx).putString("redirect-name-br", redirectBRName);
                                        }
                                        String redirectBRImage = j.getString("redirect-image-br");
                                        if (redirectBRImage != null && !redirectBRImage.equals("") && redirectBRImage.length() > 2)
                                        {
                                            getPrefs(ctx).putString("redirect-image-br", redirectBRImage);
                                        }
                                        String redirectBRDescription = j.getString("redirect-description-br");
                                        if (redirectBRDescription != null && !redirectBRDescription.equals("") && redirectBRDescription.length() > 2)
                                        {
                                            getPrefs(ctx).putString("redirect-description-br", redirectBRDescription);
                                        }

                                        String redirectENName = j.getString("redirect-name-en");
                                        if (redirectENName != null && !redirectENName.equals("") && redirectENName.length() > 2)
                                        {
                                            getPrefs(ctx).putString("redirect-name-en", redirectENName);
                                        }
                                        String redirectENImage = j.getString("redirect-image-en");
                                        if (redirectENImage != null && !redirectENImage.equals("") && redirectENImage.length() > 2)
                                        {
                                            getPrefs(ctx).putString("redirect-image-en", redirectENImage);
                                        }
                                        String redirectENDescription = j.getString("redirect-description-en");
                                        if (redirectENDescription != null && !redirectENDescription.equals("") && redirectENDescription.length() > 2)
                                        {
                                            getPrefs(ctx).putString("redirect-description-en", redirectENDescription);
                                        }

                                        String redirectCcb5Name = j.getString("redirect-name-ccb5");
                                        if (redirectCcb5Name != null && !redirectCcb5Name.equals("") && redirectCcb5Name.length() > 2)
                                        {
                                            getPrefs(ctx).putString("redirect-name-ccb5", redirectCcb5Name);
                                        }
                                        String redirectCcb5Image = j.getString("redirect-image-ccb5");
                                        if (redirectCcb5Image != null && !redirectCcb5Image.equals("") && redirectCcb5Image.length() > 2)
                                        {
                                            getPrefs(ctx).putString("redirect-image-ccb5", redirectCcb5Image);
                                        }
                                        String redirectCcb5Description = j.getString("redirect-description-ccb5");
                                        if (redirectCcb5Description != null && !redirectCcb5Description.equals("") && redirectCcb5Description.length() > 2)
                                        {
                                            getPrefs(ctx).putString("redirect-description-ccb5", redirectCcb5Description);
                                        }

                                    }
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
                }
            });
            ImageRequestManager irm = new ImageRequestManager();
            ImageRequestManager.getInstance(ctx).addRequest(ctx, jsObjRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Queues a fetch of harpa.json and builds an AppInfo for each element whose package differs
     * from this app. The method returns null straight after queuing, before any element is
     * processed. It has no outer try, so an exception while building the URL or the request
     * reaches the caller.
     */
    public String loadOtherApps(final Activity ctx) {
        String serverBaseUrl = getPrefs(ctx).getString("server_base_url", ctx.getString(R.string.base_url_server));

        String url = serverBaseUrl + ctx.getString(R.string.company_url_folder) + "/remote-config/harpa.json";
        JsonArrayRequest jsObjRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                String packageName = ctx.getPackageName();

                for (int i = 0; i < response.length(); i++){
                    try {
                        JSONObject j = response.getJSONObject(i);

                        // This app's own entry is skipped. An element without a package field
                        // throws and is skipped as well.
                        if(packageName.equals(j.getString("package"))) {
                            // skip this app's own entry
                        } else {
                            AppInfo item = new AppInfo();
                            item.setAbbreviation(j.getString("image"));
                            String name = null;
                            // Only UnsupportedEncodingException is caught here. A missing name key
                            // throws JSONException, which reaches the outer catch and drops the
                            // element.
                            try {
                                name = j.getString("name");
                                // getBytes treats the translation locale code as a charset name.
                                // When that name is not a supported charset,
                                // UnsupportedEncodingException is caught and name keeps the text
                                // read from JSON.
                                byte[] ptext = name.getBytes(getTranslationLocale(ctx));
                                name = new String(ptext);
                            } catch (UnsupportedEncodingException ignored) {
                            }
                            item.setTitle(name);
                            item.setLanguage(j.getString("description"));

                            String pkg_name = j.getString("package");


                            item.setPackageName(pkg_name);
                        }

                    } catch (JSONException e) {
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
            }
        });
        ImageRequestManager.getInstance(ctx).addRequest(ctx, jsObjRequest);

        return null;
    }

    /**
     * Queues a fetch of terms_of_service.json and stores the terms URL and version from each
     * element, the same way loadPrivacyPolicies does.
     */
    public void loadTermsOfService(final Activity ctx) {
        try {
            String serverBaseUrl = getPrefs(ctx).getString("server_base_url", ctx.getString(R.string.base_url_server));
            String url = serverBaseUrl + ctx.getString(R.string.company_url_folder) + "/remote-config/terms_of_service.json";
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    String packageName = ctx.getPackageName();

                    for (int i = 0; i < response.length(); i++)
                    {
                        try {
                            JSONObject j = response.getJSONObject(i);
                            // URL before version: an element missing the version key still updates
                            // the URL, while one missing the URL key changes neither.
                            String pp_url = j.getString("terms_of_service_bible_url");

                            if (pp_url != null) {
                                getPrefs(ctx).putString("terms_of_service_bible_url", pp_url);
                            }
                            String pp_version = j.getString("terms_of_service_bible_version");

                            if (pp_version != null) {
                                getPrefs(ctx).putString("terms_of_service_bible_version", pp_version);
                            }

                        } catch (JSONException e) {
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
                }
            });
            ImageRequestManager irm = new ImageRequestManager();
            ImageRequestManager.getInstance(ctx).addRequest(ctx, jsObjRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Seeds the translations-json preference from the bundled ct-translations.json asset when the
     * preference is absent or empty. After that the stored copy is kept and the asset is not read
     * again.
     */
    public void loadTranslations(final Activity ctx) {
        String ctJsonString = getPrefs(ctx).getString("translations-json", "");

        // The empty-string default marks the first call. If the asset itself yields empty text,
        // this check passes again on the next call.
        if(ctJsonString.equals("")) {
            ctJsonString = FileTextUtil.readAssetText(ctx, "ct-translations.json");
            getPrefs(ctx).putString("translations-json", ctJsonString);
        }
    }

}
