/*
 * Plays internet radio stations on a screen with a station spinner, a play/pause button, a seek
 * bar and elapsed and total time labels. onCreate picks a station list JSON by language, reads it
 * from a downloaded copy under the app data directory or from the bundled assets, and fills the
 * spinner. Choosing a station releases any earlier player and prepares a new one for that stream.
 * The play button goes through a data-use warning and then setPlaying, which drives the shared
 * static ExoPlayer, while a main-thread Handler refreshes the seek bar and time labels once a
 * second as long as isPlaying holds. Playback outlives onDestroy only when the keep-on checkbox is
 * ticked.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.ads.AdRotationManager;
import br.com.peldafen.bibliasagrada.catolica.async.AudioDownloadTask;
import br.com.peldafen.bibliasagrada.catolica.model.DictionaryEntry;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.peldafen.bibliasagrada.catolica.util.FileTextUtil;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.DialogUtils;
import br.com.lanlelin.utils.NetworkUtils;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.widget.CustomDialog;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioActivity extends BaseActivity
{

	/**
	 * Static, so one player is shared by every instance of this screen and stays alive after the
	 * activity is destroyed if onDestroy leaves it running; it is null until a station has been
	 * prepared and again after release.
	 */
	public static ExoPlayer exoPlayer;
	private SeekBar progressBar;
	private TextView currentTimeText;
	private TextView endTimeText;
	private ImageButton playButton;
	private Handler progressHandler;

	private CheckBox keepOnCheckBox;

	/**
	 * Requested play state; it gates the once-a-second progress loop and is flipped by the play
	 * button.
	 */
	private boolean isPlaying = false;
	private int themeColor;
	private boolean pendingFlag;

	private String stationUrl;
	private String stationName;

	private Spinner stationSpinner;
	/**
	 * Stations parsed from the JSON list, in file order; a spinner position indexes straight into
	 * this list.
	 */
	public List<DictionaryEntry> stations;

	private static final String LOG_TAG = "MainActivity";

	/**
	 * Binds the play button, seek bar and time labels; called from onCreate and again after each
	 * player is built, so the seek bar max comes from the new player.
	 */
	private void initViews()
	{
		setupPlayButton();
		setupSeekBar();
		findTimeViews();
	}

	private void setupPlayButton()
	{
		this.playButton = (ImageButton) findViewById(R.id.btnPlay);
		this.playButton.requestFocus();
		this.playButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The key defaults to true, so the warning dialog is shown until the user confirms
				// it with the do-not-show-again box ticked; after that a tap toggles playback
				// directly.
				if (getOrCreatePrefs().getBoolean("SHOW_INTERNET_DATA_CONSUMING_RADIO", true))
				{
					showDataConsumingWarning(RadioActivity.this, "SHOW_INTERNET_DATA_CONSUMING_RADIO", getString(R.string.warning),
							getString(R.string.data_consuming_msg), getString(R.string.data_consuming_checkbox_msg),
							getString(R.string.ok), getString(R.string.cancel));

				}
				else
				{
					setPlaying(!isPlaying);
				}

			}
		});
	}

	private void setupSeekBar()
	{
		this.progressBar = (SeekBar) findViewById(R.id.mediacontroller_progress);
		this.progressBar.requestFocus();

		this.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Programmatic updates from the progress loop also fire this callback, so only
				// drags by the user are turned into seeks.
				if (!fromUser)
				{
					return;
				}
				// The bar counts whole seconds and the player takes milliseconds, e.g. progress 42
				// seeks to 42000 ms.
				exoPlayer.seekTo(progress * 1000);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});

		// Reset first so the bar has no range when no player exists yet.
		this.progressBar.setMax(0);

		if (exoPlayer != null)
		{
			// The cast binds before the division: the millisecond duration is narrowed to int and
			// then divided, e.g. 125000 ms gives a max of 125 seconds.
			this.progressBar.setMax((int) exoPlayer.getDuration() / 1000);
		}
	}

	private void findTimeViews()
	{
		this.currentTimeText = (TextView) this.findViewById(R.id.time_current);
		this.endTimeText = (TextView) this.findViewById(R.id.player_end_time);
	}

	/**
	 * Builds a fresh player for one stream URI, attaches the shared listener and starts
	 * preparation; playback itself waits until setPlaying sets play-when-ready. The caller must
	 * release any earlier player first, since the static field is simply overwritten here.
	 */
	private void preparePlayer(Uri uri)
	{

		DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

		DefaultLoadControl loadControl = new DefaultLoadControl();

		exoPlayer = new SimpleExoPlayer.Builder(this).build();

		DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "exoplayer2example"), null);

		DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
		// A progressive source reads the stream as one continuous resource through the data source
		// factory, which carries the user agent string.
		ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));

		//Listener exoPlayer
		exoPlayer.addListener(playerListener);

		//Prepare
		exoPlayer.prepare(mediaSource);

		// Re-binds the controls now that exoPlayer is non-null, so setupSeekBar can read its
		// duration.
		initViews();
	}

	/**
	 * Only the playback state callback drives the screen; the other overrides are empty or just
	 * log.
	 */
	private Player.Listener playerListener = new Player.Listener()
	{
		@Override
		public void onTimelineChanged(Timeline timeline, int reason)
		{
		}

		@Override
		public void onPlaybackParametersChanged(PlaybackParameters playbackParameters)
		{
		}

		@Override
		public void onTracksChanged(Tracks tracks)
		{
			Log.i(LOG_TAG, "onTracksChanged");
		}

		@Override
		public void onPositionDiscontinuity(int reason)
		{
		}

		@Override
		public void onLoadingChanged(boolean isLoading)
		{
			Log.i(LOG_TAG, "onLoadingChanged");
		}

		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
		{
			Log.i(LOG_TAG, "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady)
					+ " playbackState = " + playbackState);

			switch (playbackState)
			{
				// When a stream ends, the button flips back to play and the position rewinds so
				// the next press starts from zero.
				case ExoPlayer.STATE_ENDED:
					Log.i(LOG_TAG, "Playback ended!");
					//Stop playback and return to start position
					setPlaying(false);
					exoPlayer.seekTo(0);
					break;
				// Readiness starts the progress loop; the loop then keeps itself going only while
				// isPlaying is true.
				case ExoPlayer.STATE_READY:
					Log.i(LOG_TAG, "ExoPlayer ready! pos: " + exoPlayer.getCurrentPosition()
							+ " max: " + formatTime((int) exoPlayer.getDuration()));
					startProgressUpdates();
					break;
				case ExoPlayer.STATE_BUFFERING:
					Log.i(LOG_TAG, "Playback buffering!");
					break;
				case ExoPlayer.STATE_IDLE:
					Log.i(LOG_TAG, "ExoPlayer idle!");
					break;
			}
		}

		@Override
		public void onRepeatModeChanged(int repeatMode)
		{
		}

		@Override
		public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled)
		{
		}

		public void logPositionDiscontinuity()
		{
			Log.i(LOG_TAG, "onPositionDiscontinuity");
		}

		@Override
		public void onPlayerError(PlaybackException error)
		{

		}

		public void logTimelineChanged(Timeline timeline, Object manifest)
		{
			Log.i(LOG_TAG, "onTimelineChanged");
		}

		@Override
		public void onAudioAttributesChanged(AudioAttributes audioAttributes)
		{
		}

		@Override
		public void onAudioSessionIdChanged(int audioSessionId)
		{
		}

		@Override
		public void onAvailableCommandsChanged(Player.Commands availableCommands)
		{

		}

		@Override
		public void onCues(CueGroup cueGroup)
		{

		}

		@Override
		public void onCues(List<Cue> cues)
		{

		}

		@Override
		public void onDeviceInfoChanged(DeviceInfo deviceInfo)
		{

		}

		@Override
		public void onDeviceVolumeChanged(int volume, boolean muted)
		{

		}

		@Override
		public void onEvents(Player player, Player.Events events)
		{

		}

		@Override
		public void onIsLoadingChanged(boolean isLoading)
		{

		}

		@Override
		public void onIsPlayingChanged(boolean isPlaying)
		{

		}

		@Override
		public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs)
		{

		}

		@Override
		public void onMediaItemTransition(MediaItem mediaItem, int reason)
		{

		}

		@Override
		public void onMediaMetadataChanged(MediaMetadata mediaMetadata)
		{

		}

		@Override
		public void onMetadata(Metadata metadata)
		{

		}

		@Override
		public void onPlayWhenReadyChanged(boolean playWhenReady, int reason)
		{

		}

		@Override
		public void onPlaybackStateChanged(int state)
		{

		}

		@Override
		public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason)
		{

		}

		@Override
		public void onPlayerErrorChanged(PlaybackException error)
		{

		}

		@Override
		public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata)
		{

		}

		@Override
		public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason)
		{

		}

		@Override
		public void onRenderedFirstFrame()
		{

		}

		@Override
		public void onSeekBackIncrementChanged(long seekBackIncrementMs)
		{

		}

		@Override
		public void onSeekForwardIncrementChanged(long seekForwardIncrementMs)
		{

		}

		public void onSeekProcessed()
		{

		}

		@Override
		public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled)
		{

		}

		@Override
		public void onSurfaceSizeChanged(int width, int height)
		{

		}

		@Override
		public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters)
		{

		}

		@Override
		public void onVideoSizeChanged(VideoSize videoSize)
		{

		}

		@Override
		public void onVolumeChanged(float volume)
		{

		}
	};

	/**
	 * Fills the bar and labels once right away, then posts a runnable to the main looper that
	 * refreshes them and reposts itself every 1000 ms. The loop ends the first time it runs with
	 * isPlaying false or no player, so it has to be started again when playback resumes, which
	 * setPlaying does.
	 */
	private void startProgressUpdates()
	{
		this.progressBar.setProgress(0);

		if (exoPlayer != null)
		{
			this.progressBar.setMax((int) exoPlayer.getDuration() / 1000);
			currentTimeText.setText(formatTime((int) exoPlayer.getCurrentPosition()));
			endTimeText.setText(formatTime((int) exoPlayer.getDuration()));

			// The handler is created lazily and reused, so onDestroy can cancel every pending
			// refresh through it.
			if (progressHandler == null) this.progressHandler = new Handler(Looper.getMainLooper());
			progressHandler.post(new Runnable()
			{
				public void run()
				{
					if (exoPlayer != null)
					{
						if (isPlaying)
						{
							RadioActivity.this.progressBar.setMax((int) exoPlayer.getDuration() / 1000);
							int pos = (int) exoPlayer.getCurrentPosition() / 1000;

							RadioActivity.this.progressBar.setProgress(pos);
							currentTimeText.setText(formatTime((int) exoPlayer.getCurrentPosition()));
							endTimeText.setText(formatTime((int) exoPlayer.getDuration()));

							progressHandler.postDelayed(this, 1000);
						}
					}
				}
			});
		}
	}

	private boolean shouldShowAds()
	{
		// Ads default to on when the SHOW_ADS preference has never been set.
		return getOrCreatePrefs().getBoolean("SHOW_ADS", true);
	}

	/**
	 * Builds H:MM:SS when there is at least one hour and MM:SS otherwise, dropping sub-second
	 * remainders; e.g. 3725000 ms is 3725 s, giving 1:02:05, and 125000 ms gives 02:05.
	 */
	private String formatTime(int millis)
	{
		StringBuilder formatBuilder = new StringBuilder();
		Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
		int seconds = millis / 1000;
		int sec = seconds % 60;
		int min = (seconds / 60) % 60;
		int hour = seconds / 3600;
		formatBuilder.setLength(0);

		return hour > 0 ? formatter.format("%d:%02d:%02d", hour, min, sec).toString()
				: formatter.format("%02d:%02d", min, sec).toString();
	}

	/**
	 * Stores the wanted state and passes it to the player as play-when-ready, swapping the button
	 * icon; starting also restarts the progress loop, which ended when playback last stopped. With
	 * no player yet, the flag is still updated but only an alert dialog is shown.
	 */
	public void setPlaying(boolean isPlaying)
	{
		this.isPlaying = isPlaying;

		if (exoPlayer != null)
		{
			exoPlayer.setPlayWhenReady(isPlaying);
			if (!this.isPlaying)
			{
				this.playButton.setImageResource(android.R.drawable.ic_media_play);
			}
			else
			{
				startProgressUpdates();
				this.playButton.setImageResource(android.R.drawable.ic_media_pause);
			}
		}
		else
		{
			String title = getString(R.string.attention);
			DialogUtils.showAlertDialog(RadioActivity.this, getThemeColor(), title, true);
		}
	}

	/**
	 * Shows the warning only while the preference under prefsKey is true. Cancel just closes the
	 * dialog; confirm toggles playback and, if the box was ticked, stores false under the key so
	 * later taps skip the dialog.
	 */
	public void showDataConsumingWarning(Activity ctx, final String prefsKey, String title, String message, String checkboxMSG, String confirmBtnMsg, String cancelBtnMsg)
	{
		final PreferenceStore prefs = new PreferenceStore(ctx);
		if (prefs.getBoolean(prefsKey, true))
		{
			final CustomDialog dialog = new CustomDialog(ctx, 5, false);
			final CheckBox box = dialog.getDontShowAgain();
			box.setText(checkboxMSG);
			dialog.setTitle(title);
			dialog.setMessage(message);

			TextView btnCancel = dialog.setCancelText(cancelBtnMsg);
			btnCancel.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if (dialog.isShowing()) dialog.dismiss();
				}
			});

			TextView btnConfirm = dialog.setOkText(confirmBtnMsg);
			btnConfirm.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if (box.isChecked())
					{
						// Runs only when the box is checked, so the value written is always false.
						prefs.putBoolean(prefsKey, !box.isChecked());
					}
					//Play
					setPlaying(!isPlaying);
					if (dialog.isShowing()) dialog.dismiss();
				}
			});

			dialog.show();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radio);

		initViews();
		setupPlayButton();
		setupSeekBar();
		findTimeViews();

		keepOnCheckBox = (CheckBox) this.findViewById(R.id.keep_radio_on);
		((TextView) this.findViewById(R.id.keep_radio_on_label)).setText(this.getString(R.string.keep_radio_on));

		themeColor = getThemeColor();

		stationSpinner = (Spinner) findViewById(R.id.spRadioStations);
		stations = null;
		stations = new ArrayList<>();

		//Traduções de acordo com o idioma do usuário
		String language = Resources.getSystem().getConfiguration().locale.getLanguage();
		String userLang = "en";
		switch (language)
		{
			case "pt":
				userLang = "pt";
				break;
			case "en":
				userLang = "en";
				break;
			case "es":
				userLang = "es";
				break;
		}
		userLang = getOrCreatePrefs().getString("userlanguage", userLang);

		try
		{
			//possible values => "en"; "es"; "pt"
			String jsonFileName = "radios-catolicos-en.json";
			// Any language outside the three known codes keeps the English file.
			switch (userLang)
			{
				case "pt":
					jsonFileName = "radios-catolicos-pt.json";
					break;
				case "en":
					jsonFileName = "radios-catolicos-en.json";
					break;
				case "es":
					jsonFileName = "radios-catolicos-es.json";
					break;
			}

			// A downloaded list sits in an mp3 folder under the app data directory and takes
			// priority over the bundled asset of the same name.
			String MP3_PATH = getApplicationInfo().dataDir + "/mp3/";
			String targetFullPath = MP3_PATH + jsonFileName;
			String url = getOrCreatePrefs().getString("server_base_url", this.getString(R.string.base_url_server));
			// The remote address is the configurable server base (resource default), then the
			// company folder, then remote-config, then the file name.
			url = url.concat(getString(R.string.company_url_folder)).concat("/remote-config/").concat(jsonFileName);

			String stationsJson;
			net.sjava.advancedasynctask.c_2.b(new AudioDownloadTask(RadioActivity.this, url, null, jsonFileName), new String[]{""});
			if ((new File(targetFullPath)).exists())
			{
				stationsJson = FileTextUtil.readMp3Data(this, jsonFileName);
				String jsonData = getOrCreatePrefs().getString(jsonFileName, "");
				// The update notice needs a previously stored copy that differs from the file just
				// read; when nothing is stored yet, no notice appears and nothing is saved here.
				if (!stationsJson.equals(jsonData) && !jsonData.equals(""))
				{
					DialogHelper.showMessageDialog(RadioActivity.this, getString(R.string.attention), getString(R.string.radios_stations_updateds_available));
					getOrCreatePrefs().putString(jsonFileName, stationsJson);
				}

			}
			else
			{
				stationsJson = FileTextUtil.readAssetText(this, jsonFileName);
			}
			//popula a lista de nomes de Rádios
			JSONArray array = new JSONArray(stationsJson);
			// Each element needs string fields radio and url; elements missing either, or with an
			// empty one, are skipped without stopping the rest.
			for (int i = 0; i < array.length(); i++)
			{
				try
				{
					JSONObject dataObj = array.getJSONObject(i);
					String stationTitle = dataObj.getString("radio");
					String streamUrl = dataObj.getString("url");
					if ("".equals(stationTitle) || stationTitle == null || "".equals(streamUrl) || streamUrl == null)
					{
						continue;
					}
					DictionaryEntry gEntry = new DictionaryEntry(stationTitle, streamUrl);
					stations.add(gEntry);
				}
				catch (JSONException ignored)
				{
				}
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
		}

		if (stations != null)
		{
			// The spinner gets an adapter only when at least one station parsed; otherwise it
			// stays empty and no station can be chosen.
			if (stations.size() > 0)
			{
				// Both dropdown rows and the collapsed item are centered; only the collapsed item
				// is enlarged to 17, which setTextSize with a float reads as scaled pixels.
				ArrayAdapter<DictionaryEntry> adapter = new ArrayAdapter<DictionaryEntry>(RadioActivity.this, R.layout.support_simple_spinner_dropdown_item, stations)
				{
					public View getDropDownView(int position, View convertView, ViewGroup parent)
					{
						View view = super.getDropDownView(position, convertView, parent);
						TextView tv = (TextView) view;
						tv.setGravity(Gravity.CENTER);
						return view;
					}

					public View getView(int position, View convertView, ViewGroup parent)
					{
						// Cast the spinner collapsed item (non-popup item) as text view
						View view = super.getView(position, convertView, parent);
						TextView tv = (TextView) view;

						// Set the alignment of text within the spinner collapsed item
						tv.setGravity(Gravity.CENTER);

						// Set the text size of spinner collapsed item
						tv.setTextSize(17f);
						// Finally, return the modified view object
						return view;
					}
				};
				stationSpinner.setAdapter(adapter);
			}
		}

		stationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				if (stations != null)
				{
					if (exoPlayer != null)
					{
						// The previous player is stopped and released before a new one is built,
						// so the old stream does not keep playing alongside the new one.
						exoPlayer.stop();
						exoPlayer.release();
						exoPlayer = null;
					}
					stationUrl = stations.get(pos).getName();
					stationName = stations.get(pos).getName();
					// The index is saved so the next visit reopens this station.
					getOrCreatePrefs().putInt("RADIO_LAST_STATION_INDEX", pos);
					// Offline, the old player is already gone and nothing new is prepared, so
					// setPlaying shows its alert until a station is chosen with a connection.
					if (NetworkUtils.isNetworkAvailable(RadioActivity.this))
					{
						startProgressUpdates();
						setupPlayButton();
						// A new station starts paused; the user presses play to begin.
						playButton.setImageResource(android.R.drawable.ic_media_play);
						isPlaying = false;
						preparePlayer(Uri.parse(stationUrl));
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});

		int resumeRadioIndex = getOrCreatePrefs().getInt("RADIO_LAST_STATION_INDEX", 0);
		try
		{
			// A saved index out of range, for instance after the list shrank, falls back to the
			// first station.
			if (resumeRadioIndex > -1 && stations != null && resumeRadioIndex < stations.size())
			{
				stationSpinner.setSelection(resumeRadioIndex);
			}
			else
			{
				stationSpinner.setSelection(0);
			}
		}
		catch (Exception e)
		{
		}

		//SHOW ADs
		AdRotationManager adRotationManager = new AdRotationManager(this);
		adRotationManager.showBanner(getThemeColor());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			// Cleanup happens only when the keep-on box is unchecked; when it is ticked, the
			// static player keeps playing after the activity is gone.
			if (keepOnCheckBox != null && !keepOnCheckBox.isChecked())
			{
				this.progressBar.setMax(0);
				if (exoPlayer != null)
				{
					exoPlayer.stop();
				}
				this.isPlaying = !this.isPlaying;

				if (exoPlayer != null)
				{
					exoPlayer.setPlayWhenReady(this.isPlaying);
				}
				if (!this.isPlaying)
				{
					this.playButton.setImageResource(android.R.drawable.ic_media_play);
				}
				else
				{
					startProgressUpdates();
					this.playButton.setImageResource(android.R.drawable.ic_media_pause);
				}

				// Releases and clears the shared player so a later instance builds a fresh one.
				if (exoPlayer != null) exoPlayer.release();
				exoPlayer = null;

				// Cancels pending progress refreshes so the loop no longer touches views of the
				// destroyed activity.
				if (progressHandler != null) this.progressHandler.removeCallbacksAndMessages(null);

				if (progressBar != null)
				{
					progressBar = null;
				}
				this.finish();
			}
			if (stations != null)
			{
				stations = null;
			}
		}
		catch (Exception e)
		{

		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		//back color title
		LinearLayout radioTitleLayout = (LinearLayout) findViewById(R.id.radioTitleLayout);
		int clor = getThemeColor();
		// A theme color of zero leaves the layout's own title background.
		if (clor != 0)
		{
			radioTitleLayout.setBackgroundColor(clor);
		}
		//SET MODE
		int themeNumber = ThemeUtil.getScreenMode(getOrCreatePrefs());
		// The screen-mode background is applied to the root of the view hierarchy holding the
		// spinner.
		View x = stationSpinner.getRootView();
		ThemeUtil.applyViewBackground(themeNumber, x);
	}
}
