/*
 * Lists suggested apps with one AppInfo per row: a thumbnail, a title, a description and a button.
 * The button reads Open or Install depending on whether PackageManager finds the package, and
 * tapping it passes the package name to PackageUtils.openApp. The adapter owns its own Volley
 * RequestQueue and an ImageLoader backed by a BitmapLruCache, and both are built on first use.
 * getView obtains the loader through getInstance, which returns the adapter itself. Requests added
 * here are tagged, so cancelPendingRequests can drop them by tag.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.async.BitmapLruCache;
import br.com.peldafen.bibliasagrada.catolica.model.AppInfo;
import br.com.lanlelin.utils.PackageUtils;
import br.com.lanlelin.utils.PreferenceStore;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.List;

public class SuggestionsAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<AppInfo> apps;
	/**
	 * Holds this same adapter; it is set in the constructor and returned by getInstance.
	 */
	private SuggestionsAdapter self;
	private PreferenceStore preferences;

	ImageLoader thumbnailLoader;
	/**
	 * Null until getRequestQueue first runs, so cancelPendingRequests does nothing before any
	 * request has been added.
	 */
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	/**
	 * Default tag for requests added through this adapter. For example, a blank tag given to
	 * addRequestWithTag falls back to it.
	 */
	public static final String TAG = SuggestionsAdapter.class.getSimpleName();

	public SuggestionsAdapter(Activity activity, List<AppInfo> apps) {
		this.activity = activity;
		this.apps = apps;
		self = this;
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

	public <T> void addRequest(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public <T> void addRequestWithTag(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	/**
	 * Volley's cancelAll cancels the queued requests whose tag equals the given one.
	 */
	public void cancelPendingRequests(Object tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}

	public ImageLoader getImageLoader() {
		// Called for its side effect, so requestQueue is non-null before the ImageLoader is built
		// around it.
		getRequestQueue();
		if (imageLoader == null) {
			imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
		}
		return this.imageLoader;
	}

	/**
	 * Returns this adapter, so getInstance().getImageLoader() is the same as calling
	 * getImageLoader() directly.
	 */
	public synchronized SuggestionsAdapter getInstance() {
		return this.self;
	}

	public String getLocale() {
		return getPreferences().getString("TRANSLATION_LOCALE_CODE", "pt");
	}

	@Override
	public Object getItem(int location) {
		return apps.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.more_apps_list_row, null);

		// Built for the first row and then kept, so all rows share one loader and its bitmap
		// cache.
		if (thumbnailLoader == null)
			thumbnailLoader = getInstance().getImageLoader();
		NetworkImageView thumbNail = (NetworkImageView) convertView.findViewById(R.id.thumbnail);
		TextView appName = (TextView) convertView.findViewById(R.id.app_name);
		TextView appDescription = (TextView) convertView.findViewById(R.id.app_description);
		Button rewardButton = (Button) convertView.findViewById(R.id.rewardButton);

		// app data for the row
		final AppInfo app = apps.get(position);

		// thumbnail image
		thumbNail.setImageUrl(app.getAbbreviation(), thumbnailLoader);

		// title
		appName.setText(app.getTitle());

		// description
		appDescription.setText(app.getLanguage());

		PackageManager pm = activity.getPackageManager();
		getLocale();
		try {
			// A missing package throws NameNotFoundException, which selects the Install branch
			// below.
			pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
			rewardButton.setBackgroundResource(R.color.suggestions_installed);
			rewardButton.setText(activity.getString(R.string.open));
		} catch (PackageManager.NameNotFoundException e) {
			rewardButton.setBackgroundResource(R.color.suggestions_not_installed);
			rewardButton.setText(activity.getString(R.string.install));
		}

		// The anonymous listener captures this position's final app and replaces any listener left
		// on a recycled row.
		rewardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PackageUtils.openApp(activity, app.getPackageName());
			}
		});

		return convertView;
	}

	/**
	 * Creates the Volley queue on the first call and returns that same queue afterwards.
	 */
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(activity);
		}
		return this.requestQueue;
	}

}
