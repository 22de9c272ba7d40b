/*
 * Holds one localized campaign entry and moves its fields between a PreferenceStore and memory.
 * saveToPreferences copies the recognised keys from a string map into the store and raises the
 * SHOW_CAMPAIGN flag. createForLanguage later reads the store back, picking the icon, name and
 * description keys for one language code plus the shared url. The key constants are the only link
 * between the two static methods, so renaming one changes where values are both stored and read.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

import br.com.lanlelin.utils.PreferenceStore;

import java.util.Map;

public class CampaignConfig {

	private String appName;
	private String description;
	private String icon;
	private String url;
	private String campaignId;

	public static final String SHOW_CAMPAIGN_KEY = "SHOW_CAMPAIGN";
	public static final String ID_KEY = "id";
	public static final String ICON_EN_KEY = "icon_en";
	public static final String ICON_ES_KEY = "icon_es";
	public static final String ICON_PT_KEY = "icon_pt";
	public static final String APP_NAME_EN_KEY = "app_name_en";
	public static final String APP_NAME_ES_KEY = "app_name_es";
	public static final String APP_NAME_PT_KEY = "app_name_pt";
	public static final String URL_KEY = "url";
	public static final String DESC_EN_KEY = "desc_en";
	public static final String DESC_ES_KEY = "desc_es";
	public static final String DESC_PT_KEY = "desc_pt";

	/**
	 * Builds a config from stored values, and keys that were never saved come back as null.
	 * Matching is exact and case-sensitive: "pt" selects the _pt keys, while "PT" or "fr" match no
	 * case and leave icon, name and description null. A null language throws NullPointerException
	 * from the string switch. The url is read for every language, and campaignId is left unset
	 * here.
	 */
	public static CampaignConfig createForLanguage(PreferenceStore pref, String language) {
		String icon = null;
		String appName = null;
		String description = null;
		switch( language ) {
			case "en":
				icon = pref.getString(ICON_EN_KEY, null);
				appName = pref.getString(APP_NAME_EN_KEY, null);
				description = pref.getString(DESC_EN_KEY, null);
				break;
			case "es":
				icon = pref.getString(ICON_ES_KEY, null);
				appName = pref.getString(APP_NAME_ES_KEY, null);
				description = pref.getString(DESC_ES_KEY, null);
				break;
			case "pt":
				icon = pref.getString(ICON_PT_KEY, null);
				appName = pref.getString(APP_NAME_PT_KEY, null);
				description = pref.getString(DESC_PT_KEY, null);
				break;
		}
		String url = pref.getString(URL_KEY, null);
		CampaignConfig config = new CampaignConfig();
		config.setIcon(icon);
		config.setAppName(appName);
		config.setDescription(description);
		config.setUrl(url);
		return config;
	}

	/**
	 * Writes only the keys present in params, so one call can update a subset and absent keys keep
	 * whatever an earlier save stored. For example, {url, desc_pt} gives valCount 2 and sets the
	 * flag, while {url} alone gives 1 and leaves the flag as it was. Nothing here sets the flag to
	 * false.
	 */
	public static void saveToPreferences(PreferenceStore pref, Map<String, String> params) {
		int valCount = 0;
		if (params.containsKey(ID_KEY)) {
			pref.putString(ID_KEY, params.get(ID_KEY));
			valCount++;
		}
		if (params.containsKey(ICON_EN_KEY)) {
			pref.putString(ICON_EN_KEY, params.get(ICON_EN_KEY));
			valCount++;
		}
		if (params.containsKey(ICON_ES_KEY)) {
			pref.putString(ICON_ES_KEY, params.get(ICON_ES_KEY));
			valCount++;
		}
		if (params.containsKey(ICON_PT_KEY)) {
			pref.putString(ICON_PT_KEY, params.get(ICON_PT_KEY));
			valCount++;
		}
		if (params.containsKey(APP_NAME_EN_KEY)) {
			pref.putString(APP_NAME_EN_KEY, params.get(APP_NAME_EN_KEY));
			valCount++;
		}
		if (params.containsKey(APP_NAME_ES_KEY)) {
			pref.putString(APP_NAME_ES_KEY, params.get(APP_NAME_ES_KEY));
			valCount++;
		}
		if (params.containsKey(APP_NAME_PT_KEY)) {
			pref.putString(APP_NAME_PT_KEY, params.get(APP_NAME_PT_KEY));
			valCount++;
		}
		if (params.containsKey(URL_KEY)) {
			pref.putString(URL_KEY, params.get(URL_KEY));
			valCount++;
		}
		if (params.containsKey(DESC_EN_KEY)) {
			pref.putString(DESC_EN_KEY, params.get(DESC_EN_KEY));
			valCount++;
		}
		if (params.containsKey(DESC_ES_KEY)) {
			pref.putString(DESC_ES_KEY, params.get(DESC_ES_KEY));
			valCount++;
		}
		if (params.containsKey(DESC_PT_KEY)) {
			pref.putString(DESC_PT_KEY, params.get(DESC_PT_KEY));
			valCount++;
		}
		// The campaign is flagged once more than one value has been stored.
		if (valCount > 1) pref.putBoolean(SHOW_CAMPAIGN_KEY, true);
	}

	public String getCampaignId() {
		return this.campaignId;
	}

	public String getAppName() {
		return appName;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getUrl() {
		return url;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
