/*
 * Feeds a list view with promotional app rows built from a list of AppInfo items, one row per
 * item. Each row gets a thumbnail loaded through a Volley ImageLoader, a title, a description and
 * a button that opens the item's link. The button colour comes from a stored theme colour, read
 * through a PreferenceStore that is created lazily. After each row is bound, the screen mode from
 * the same store is applied to the list's parent container.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.async.ImageRequestManager;
import br.com.peldafen.bibliasagrada.catolica.model.AppInfo;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PackageUtils;
import br.com.lanlelin.utils.PreferenceStore;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class AdvertisementAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Obtained in the constructor from ImageRequestManager and shared by every row's
	 * NetworkImageView.
	 */
	com.android.volley.toolbox.ImageLoader imageLoader;
	private List<AppInfo> items;
	private PreferenceStore settings;
	
	public AdvertisementAdapter(Activity activity, List<AppInfo> items) {
		this.activity = activity;
		this.items = items;
		
		imageLoader = ImageRequestManager.getInstance(activity).getImageLoader(activity);
	}

	/**
	 * Creates the PreferenceStore on first use and caches it, so every getter below reads from the
	 * same instance.
	 */
	private PreferenceStore getSettings() {
		if (settings == null) {
			settings = new PreferenceStore(activity);
		}

		return settings;
	}

	public String getTranslationLocaleCode() {
		return this.getSettings().getString("TRANSLATION_LOCALE_CODE", "pt");
	}

	/**
	 * A stored value of 0 means no colour was chosen, so the resource colour R.color.theme is used
	 * instead; as a result, a stored 0 can never be kept as the theme colour.
	 */
	public int getThemeColor(Activity activity) {
		int color = this.getSettings().getInt("THEME_COLOR", 0);
		if (color == 0) {
			color = androidx.core.content.ContextCompat.getColor(activity ,R.color.theme);
		}
		return color;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order is
		// unchanged.
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched on the first getView call and kept for later rows.
		if (inflater == null) inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (convertView == null) {
			// A row is inflated only when the list offers no recycled view, and it is inflated
			// without a parent.
			convertView = inflater.inflate(R.layout.hotmart_list_row, null);
		}
		
		// If the loader field is null at bind time, it is fetched again from ImageRequestManager
		// before use.
		if (imageLoader == null) {
			imageLoader = ImageRequestManager.getInstance(activity).getImageLoader(activity);
		}

		TextView advertisement = convertView.findViewById(R.id.advertisement);
		advertisement.setText(activity.getString(R.string.advertisement));
		
		// Because the thumbnail is a NetworkImageView, passing the item's getAbbreviation() value
		// to setImageUrl lets the Volley loader fetch and show the image; a recycled row just
		// receives the new URL.
		NetworkImageView thumbnail = convertView.findViewById(R.id.thumbnail);
		TextView appName = (TextView) convertView.findViewById(R.id.app_name);
		TextView appDescription = (TextView) convertView.findViewById(R.id.app_description);
		Button button = (Button) convertView.findViewById(R.id.rewardButton);
		
		// getting app data for the row
		final AppInfo info = items.get(position);
		
		// thumbnail image
		thumbnail.setImageUrl(info.getAbbreviation(), imageLoader);
		
		// app name
		appName.setText(info.getTitle());

		// app description
		appDescription.setText(info.getLanguage());
		
		String translationCode = getTranslationLocaleCode();
		// open button
		try {
			// Any exception while colouring the button or setting its label is swallowed, so the
			// row is still returned.
			button.setBackgroundColor(getThemeColor(activity));
			button.setText(activity.getString(R.string.ok));
		} catch (Exception e) {
			
		}

		// SET LINK FEATURE
		button.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				
				// A new listener is set on every bind and replaces the one from the row's previous
				// item, so a click always opens the getCopyright() value of the item currently
				// shown.
				String url = info.getCopyright();
				
				IntentUtils.openUrl(activity, url);
			}
			
		});
		
		// SET BACKGROUND COLOR
		int screenMode = ThemeUtil.getScreenMode(getSettings());
		// The cast requires parent.getParent() to be a ViewGroup, or it throws ClassCastException;
		// the screen mode is applied to that whole container on every row bind, not just to this
		// row.
		ThemeUtil.applyThemeToViews(screenMode, (ViewGroup) parent.getParent());
		
		return convertView;
	}
	
	/**
	 * On click, opens the given item's getCopyright() value as a URL through PackageUtils.
	 */
	private static class LinkClickListener implements View.OnClickListener {
		private Activity activity;
		private AppInfo item;

		protected LinkClickListener(Activity activity, AppInfo appInfo) {
			this.activity = activity;
			this.item = appInfo;
		}

		@Override
		public void onClick(View v) {
			PackageUtils.openUrl(activity, item.getCopyright());
		}
	}

	
	
}
