/*
 * Fills a list with one row per AppInfo: a thumbnail loaded through a Volley ImageLoader, a title,
 * a description, a fixed advertisement label and a button. The button reads Open on a gray
 * background when PackageManager knows the row's package, and Install on the theme color when it
 * does not. A click hands the package name to PackageUtils.openApp. The loader is fetched from
 * ImageRequestManager at construction, while the inflater and the PreferenceStore are created on
 * first use and then reused.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.async.ImageRequestManager;
import br.com.peldafen.bibliasagrada.catolica.model.AppInfo;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.PackageUtils;
import br.com.lanlelin.utils.PreferenceStore;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class AppsListAdapter extends BaseAdapter {
	
	private Activity activity;
	private LayoutInflater inflater;
	private List<AppInfo> apps;
	/**
	 * Package-private; getView fetches it again from ImageRequestManager if it is null.
	 */
	ImageLoader imageLoader;
	/**
	 * Stays null until getPreferences first needs it.
	 */
	private PreferenceStore preferences;

	
	public AppsListAdapter(Activity activity, List<AppInfo> apps) {
		this.activity = activity;
		this.apps = apps;
		imageLoader = ImageRequestManager.getInstance(activity).getImageLoader(activity);
	}

	@Override
	public int getCount() {
		return apps.size();
	}
	
	private PreferenceStore getPreferences() {
		if (preferences == null) {
			preferences = new PreferenceStore(activity);
		}
		return preferences;
	}
	
	/**
	 * Reads TRANSLATION_LOCALE_CODE from preferences and falls back to "pt" when the key is
	 * absent.
	 */
	public String getLocale() {
		return getPreferences().getString("TRANSLATION_LOCALE_CODE", "pt");
	}

	@Override
	public Object getItem(int location) {
		return apps.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row is reused as it is, so every view below is rewritten on each call.
		// Inflating with a null parent means the root's layout params from XML are not applied.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.more_apps_list_row, null);

		if (imageLoader == null)
			imageLoader = ImageRequestManager.getInstance(activity).getImageLoader(activity);
		TextView advertisementText = (TextView) convertView.findViewById(R.id.advertisement);
		advertisementText.setText(activity.getString(R.string.advertisement));
		NetworkImageView thumbNail = (NetworkImageView) convertView
				.findViewById(R.id.thumbnail);
		
		TextView appName = (TextView) convertView.findViewById(R.id.app_name);
		TextView appDescription = (TextView) convertView
				.findViewById(R.id.app_description);
		Button rewardButton = (Button) convertView.findViewById(R.id.rewardButton);

		// app data for the row
		AppInfo app = apps.get(position);

		// thumbnail image
		thumbNail.setImageUrl(app.getAbbreviation(), imageLoader);
		
		// title
		appName.setText(app.getTitle());
		
		// description
		appDescription.setText(app.getLanguage());
		
		PackageManager pm = activity.getPackageManager();
		getLocale();
		try {
		    // getPackageInfo throws NameNotFoundException when the package is not installed, so
		    // reaching the next line means it is.
		    pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
		    rewardButton.setBackgroundColor(Color.GRAY);
		    rewardButton.setText(activity.getString(R.string.open));
		} catch (PackageManager.NameNotFoundException e) {
		    rewardButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.theme));
		    rewardButton.setText(activity.getString(R.string.install));
		}
		
		// A fresh listener is attached on every call, so a recycled row never keeps the previous
		// app's package.
		rewardButton.setOnClickListener(new OpenAppListener(activity, app));
		
		// apply theme
		int mode = ThemeUtil.getScreenMode(getPreferences());
		// The list's own parent must be a ViewGroup or this cast fails. The theme is reapplied to
		// that whole container each time a row is built.
		ThemeUtil.applyThemeToViews(mode, (ViewGroup) parent.getParent());

		return convertView;
	}
	
	private static class OpenAppListener implements Button.OnClickListener {
		 private Activity activity;
		 private AppInfo app;
		 
		 protected OpenAppListener(Activity activity, AppInfo app){
		  this.activity = activity;
		  this.app = app;
		 }
		 @Override
		 public void onClick(View view) {
		  PackageUtils.openApp(activity, app.getPackageName()); 
		 }
		}

}
