/*
 * Synthesises text to a cached audio file with Android TextToSpeech and offers it through a share
 * chooser. A fresh engine is made each call and kept in the static field; its init callback sets
 * voice, rate and output file, then starts synthesis. The utterance listener shuts the engine down
 * and either launches the share intent or shows an error banner.
 */
package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.core.content.FileProvider;

import androidx.annotation.UiThread;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class TextToSpeechSharer {
    /**
     * Replaced on every call, so a second share started before the first finishes overwrites this
     * reference.
     */
    private static TextToSpeech textToSpeech;
	/**
	 * Texts of 4000 characters or more are refused with a banner; shorter ones start asynchronous
	 * synthesis, and the method returns before the audio exists.
	 */
	@UiThread
	public static void shareTextAsAudio(Activity activity, Locale voiceLocale, String text, float pitch) {
		if (text.length() < 4000) {
			FlashBarMessages.showTopMessage(activity, activity.getString(ResourceIds.Strings.generating_audio_for_sharing));
			boolean mExternalStorageAvailable = false;
			boolean mExternalStorageWriteable = false;
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// We can read and write the media
				mExternalStorageAvailable = mExternalStorageWriteable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				// We can only read the media
				mExternalStorageAvailable = true;
				mExternalStorageWriteable = false;
			}
			// Construction only begins engine binding; all work happens in onInit once the engine
			// reports its status.
			textToSpeech = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status != TextToSpeech.ERROR) {
						// Callbacks shut down this captured engine, not whatever the static field
						// holds by then.
						final TextToSpeech engine = textToSpeech;
						textToSpeech.setLanguage(voiceLocale);
						// The pitch argument is applied as the speech rate; pitch itself stays at
						// the engine default.
						textToSpeech.setSpeechRate(pitch);

						File f = new File(activity.getCacheDir() + File.separator + "/downloads");
						if (!f.exists()) {
							f.mkdir();
						}
						// Any earlier shared.mp3 is deleted so the new synthesis writes a fresh
						// file at the same fixed path.
						final File f1 = new File(activity.getCacheDir() + File.separator + "/downloads/shared.mp3");
						if (f1.exists()) {
							f1.delete();
						}

						// The File overload exists from API 21; older releases need the HashMap
						// form with the utterance id as a parameter.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							textToSpeech.synthesizeToFile(text, null, f1, "utteranceId");
						} else {
							@SuppressWarnings("deprecation")
							HashMap<String, String> ttsParams = new HashMap<>();
							ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utteranceId");
							textToSpeech.synthesizeToFile(text, ttsParams, f1.getPath());
						}

						 textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
							@Override
							public void onStart(String utteranceId) {
								// Nothing to do
							}

							@Override
							public void onDone(String utteranceId) {
								engine.shutdown();
								Uri mUri;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
									// The authority packageName + ".provider" must match a
									// FileProvider declared in the manifest, or getUriForFile
									// throws.
									mUri = FileProvider.getUriForFile(
											activity,
											activity.getPackageName() + ".provider",
											f1);
								} else {
									mUri = Uri.fromFile(f1);
								}
								boolean exists = f1.exists();
								Intent share = new Intent(Intent.ACTION_SEND);
								share.setType("audio/wav");
								share.putExtra(Intent.EXTRA_STREAM, mUri);
								try {
									share.putExtra(Intent.EXTRA_TEXT, activity.getString(ResourceIds.Strings.download_now) + "\n" + AppStoreUtils.buildPlayStoreUrl(activity.getPackageName()));
								} catch (Exception e) {
									// Do Nothing
								}
								activity.startActivity(Intent.createChooser(share, activity.getString(ResourceIds.Strings.share_audio_file)));
							}

							@Override
							public void onError(String utteranceId, int errorCode) {
								// The engine is released on failure too, so no path leaves it
								// bound.
								engine.shutdown();
								FlashBarMessages.showShortTopMessage(activity, activity.getString(ResourceIds.Strings.not_possible_to_share_audio));
							}

							@Override
							public void onError(String utteranceId) {
								engine.shutdown();
								FlashBarMessages.showShortTopMessage(activity, activity.getString(ResourceIds.Strings.not_possible_to_share_audio));
							}
						});
					}
				}
			});
		} else {
			FlashBarMessages.showShortTopMessage(activity, activity.getString(ResourceIds.Strings.maximum_limit_of_4k_characters_reached));
		}
	}
}
