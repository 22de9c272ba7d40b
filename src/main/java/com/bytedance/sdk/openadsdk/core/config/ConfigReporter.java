/*
 * Sends device and app details to a configuration endpoint and hands the reply to a callback. One
 * shared instance, made by the first getInstance(), runs requests on its own single-thread
 * executor. requestConfig() throttles and queues run(), which builds the body, posts it (encrypted
 * when encryptEnabled is set), decrypts and parses the reply, applies the header status through
 * SdkSwitch, then calls onSuccess or onError. In multi-process mode the static lastReportTime is
 * kept in step by broadcast: a sender publishes its request time, and each ConfigChangeReceiver
 * copies it so the throttle covers all processes.
 */
package com.bytedance.sdk.openadsdk.core.config;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import annotations.NonNullable;
import multiprocess.ProcessConfig;
import netcallback.NetCallback;

import com.bytedance.sdk.component.http.HttpResponse;
import com.bytedance.sdk.component.http.request.BaseRequest;
import com.bytedance.sdk.component.http.request.PostRequest;
import com.bytedance.sdk.component.net.core.CoreStrings;
import com.bytedance.sdk.component.net.io.IoStrings;
import com.bytedance.sdk.component.net.io.codec.CodecStrings;
import com.bytedance.sdk.component.utils.CryptoUtils;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdManager;
import com.bytedance.sdk.openadsdk.core.EnvInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicButton;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.openadsdk.core.model.CoreUtils;
import com.bytedance.sdk.openadsdk.net.NetClient;
import com.bytedance.sdk.openadsdk.security.SignUtils;
import com.bytedance.sdk.openadsdk.util.DeviceInfo2;
import com.bytedance.sdk.openadsdk.util.DeviceUtils;
import com.bytedance.sdk.openadsdk.util.RuntimeInfo;
import com.external.sdk.core.api.service.ExternalProvider;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigReporter implements Runnable {
	
	/**
	 * Millisecond time of the last accepted request; 0 lets the first unforced request through.
	 * ConfigChangeReceiver also sets it from other processes.
	 */
	private static final AtomicLong lastReportTime = new AtomicLong(0L);
	/**
	 * Set only after onSuccess returns without throwing.
	 */
	private static volatile boolean reportedOnce = false;
	@SuppressLint("StaticFieldLeak")
	private static volatile ConfigReporter instance;
	private static boolean encryptEnabled = true;
	private final Executor executor;
	private final ConfigCallback callback;
	private final Context context;

	private ConfigReporter(ConfigCallback callback) {
		// Falls back to the settings object from SdkContext when no callback is given.
		this.callback = callback != null ? callback : SdkContext.getSettings();
		this.context = SdkContext.getContext();
		// A single thread means queued runs never overlap.
		this.executor = Executors.newSingleThreadExecutor();
		// Only multi-process setups register ConfigChangeReceiver. A failed registration is
		// swallowed; requests still work, but without the shared throttle.
		if (ProcessConfig.isMultiProcess()) {
			try {
				IntentFilter filter = new IntentFilter(IoStrings.decode(""));
				context.registerReceiver(new ConfigChangeReceiver(), filter);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Returns -2 for a null context or no stored config. Otherwise it returns the stored int, or
	 * -1 when this key is missing but the other one checked by hasStoredConfig is present.
	 */
	public static int getStoredVersion(Context context) {
		if (context == null || !hasStoredConfig(context)) {
			return -2;
		}
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getInt(CoreUtils.decode(""), -1);
	}

	/**
	 * Double-checked locking on the volatile field. The callback matters only on the first call;
	 * later arguments are ignored.
	 */
	public static ConfigReporter getInstance(ConfigCallback callback) {
		if (instance == null) {
			synchronized (ConfigReporter.class) {
				if (instance == null) {
					instance = new ConfigReporter(callback);
				}
			}
		}
		return instance;
	}

	private JSONObject encrypt(JSONObject body) {
		return encryptEnabled ? CryptoUtils.encrypt(body) : body;
	}

	/**
	 * A small state loop: state -49 does the work once, then moves to 49 or 99, and both of those
	 * return. Every path, including the catch, therefore ends after a single pass.
	 */
	public static void clearLegacyPrefs() {
		int abVal = -49;
		while (true) {
			switch (abVal) {
				case -49:
					try {
						Context context = SdkContext.getContext();
						int apiLevel = Build.VERSION.SDK_INT;
						File dbParent;
						// getDataDir() exists only from API 24. Older versions reach the same app
						// data folder as the grandparent of a database file's path, since that
						// file sits in the databases folder under it.
						if (apiLevel >= 24) {
							dbParent = new File(context.getDataDir(), DynamicButton.decode(""));
						} else {
							File dbDir = context.getDatabasePath(DynamicButton.decode(""));
							dbParent = new File(dbDir.getParentFile().getParentFile(), DynamicButton.decode(""));
						}
						File prefsDir = new File(dbParent, DynamicButton.decode(""));
						if (!prefsDir.exists()) {
							abVal = 99;
							break;
						}
						// Only a regular file is removed; a directory at that path is left alone.
						// The preference name is the file name with a decoded substring stripped
						// out.
						if (prefsDir.isFile()) {
							String prefName = prefsDir.getName().replace(DynamicButton.decode(""), "");
							// deleteSharedPreferences needs API 24. Before that, the entries are
							// cleared and the file is deleted by hand.
							if (apiLevel >= 24) {
								context.deleteSharedPreferences(prefName);
							} else {
								context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().clear().apply();
								FileUtils.delete(prefsDir);
							}
						}
						abVal = 49;
					} catch (Throwable ignored) {
						abVal = 49;
					}
					break;
				case 49:
				case 99:
					return;
			}
		}
	}

	public static void sendTimestampBroadcast(long timestamp) {
		// Non-positive times are dropped, and the receiver ignores them as well.
		if (timestamp <= 0L) {
			return;
		}
		if (SdkContext.getContext() != null) {
			try {
				Intent intent = new Intent();
				intent.setAction(DynamicRootView.decode(""));
				// The value 1 tells receivers that this intent carries a timestamp.
				intent.putExtra(DynamicRootView.decode(""), 1);
				intent.putExtra(DynamicRootView.decode(""), timestamp);
				SdkContext.getContext().sendBroadcast(intent);
			} catch (Throwable ignored) {
			}
		}
	}

	/**
	 * Takes status, device id and signature from the response headers and compares the signature
	 * with the digest of rawBody, status and deviceId joined as text; for example, body B, status
	 * 2 and id 7 hash "B27". An empty or null body or null headers skip this and leave 1, which
	 * SdkSwitch treats as enabled.
	 */
	private void applySwitch(String rawBody, Map<String, String> responseHeaders) {
		int statusCode = 1;
		try {
			if (!TextUtils.isEmpty(rawBody) && responseHeaders != null) {
				String statusStr = responseHeaders.get(CoreStrings.decode(""));
				// Integer.valueOf throws on a null or non-numeric header, landing in the catch
				// with statusCode still 1.
				int status = Integer.valueOf(statusStr);
				String deviceIdStr = responseHeaders.get(CoreStrings.decode(""));
				long deviceId = Long.valueOf(deviceIdStr);
				String signature = responseHeaders.get(CoreStrings.decode(""));
				// The status from the headers is only taken when its signature matches.
				String expectedSig = SignUtils.Digest.compute(rawBody + status + deviceId);
				if (expectedSig != null && expectedSig.equalsIgnoreCase(signature)) {
					statusCode = status;
				} else {
					statusCode = 1;
				}
			}
		} catch (Throwable ignored) {
		}
		// Reached on every path, so a parse failure above pushes the switch back to 1.
		SdkSwitch.applyStatus(statusCode);
	}

	/**
	 * Returns "" when there is no context or nothing stored.
	 */
	public static String getStoredString(Context context) {
		if (context != null) {
			return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(AdSettings.storedValueKey, "");
		}
		return "";
	}

	public static void sendRefreshBroadcast() {
		if (SdkContext.getContext() != null) {
			try {
				Intent intent = new Intent();
				intent.setAction(DynamicRootView.decode(""));
				// The value 2 marks a refresh; receivers answer it by calling onError() on their
				// callback.
				intent.putExtra(DynamicRootView.decode(""), 2);
				SdkContext.getContext().sendBroadcast(intent);
			} catch (Throwable ignored) {
			}
		}
	}

	/**
	 * Integer.MIN_VALUE marks a missing key, so the config counts as absent only when both keys
	 * are missing; a stored MIN_VALUE also reads as missing. A null context returns true.
	 */
	private static boolean hasStoredConfig(Context context) {
		if (context != null) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			int version = prefs.getInt(CoreUtils.decode(""), Integer.MIN_VALUE);
			int majorVersion = prefs.getInt(CoreUtils.decode(""), Integer.MIN_VALUE);
			if (version == Integer.MIN_VALUE && majorVersion == Integer.MIN_VALUE) {
				return false;
			}
		}
		return true;
	}

	/**
	 * requestConfig and run both stop early when this is true, so no request is made without a
	 * user id.
	 */
	private boolean hasNoUserId() {
		return TextUtils.isEmpty(AdManager.getInstance().getUserId());
	}

	/**
	 * Fills the body field by field. The single catch means a failure part-way returns the fields
	 * put so far, so the result is never null. Two fields are added only when the settings allow
	 * their keys.
	 */
	@NonNullable
	private JSONObject buildReportBody() {
		JSONObject body = new JSONObject();
		DeviceInfo2.appendCommonParams(body, true);
		try {
			int bridgeVersion = AdManager.getInstance().getBridgeVersion();
			Logger.debug(CodecStrings.decode(""),
				CodecStrings.decode("") + SdkContext.getSettings().getDebugInfo());
			body.put(CodecStrings.decode(""), DeviceUtils.getDeviceId(true));
			body.put(CodecStrings.decode(""), Build.MODEL);
			body.put(CodecStrings.decode(""), DeviceInfo2.getDeviceType());
			AdSettings settings = SdkContext.getSettings();
			if (settings.isFieldAllowed(CodecStrings.decode(""))) {
				body.put(DynamicButton.decode(""), ExternalProvider.getInstance().getValue());
			}
			body.put(CodecStrings.decode(""), bridgeVersion);
			body.put(CodecStrings.decode(""), AdManager.getInstance().getPrivacyLevel());
			body.put(CodecStrings.decode(""), AdManager.getInstance().getConsentState());
			Logger.info(CodecStrings.decode(""),
				CodecStrings.decode("") + AdManager.getInstance().getPrivacyLevel());
			if (settings.isFieldAllowed(CodecStrings.decode(""))) {
				body.put(DynamicButton.decode(""), RuntimeInfo.getValue());
			}
			body.put(CodecStrings.decode(""), NetworkUtils.getNetworkType(context));
			body.put(CodecStrings.decode(""), 1);
			body.put(CodecStrings.decode(""), 1);
			body.put(CodecStrings.decode(""), String.valueOf(Build.VERSION.RELEASE));
			body.put(CodecStrings.decode(""), CodecStrings.decode(""));
			body.put(CodecStrings.decode(""), EnvInfo.getVersion());
			body.put(CodecStrings.decode(""), DeviceInfo2.getTimeZoneInfo());
			body.put(CodecStrings.decode(""), DeviceInfo2.getAppPackage());
			boolean adTrackingLimited = DeviceInfo2.checkPackage(context, DeviceInfo2.getAppPackage());
			Logger.info(CodecStrings.decode(""),
				CodecStrings.decode("") + adTrackingLimited);
			// Stores 2 when the package check is false and 1 when it is true.
			body.put(CodecStrings.decode(""), !adTrackingLimited ? 2 : 1);
			body.put(CodecStrings.decode(""), DeviceInfo2.getScreenInfo());
			body.put(DynamicButton.decode(""), Build.MANUFACTURER);
			body.put(DynamicButton.decode(""), EnvInfo.getAppInfo(context));
			if (AdManager.getInstance() != null && AdManager.getInstance().getUserId() != null) {
				body.put(DynamicButton.decode(""), AdManager.getInstance().getUserId());
			}
			// Seconds, not milliseconds; the same value goes into both this field and the hashed
			// payload.
			long timestamp = System.currentTimeMillis() / 1000L;
			body.put(DynamicButton.decode(""), timestamp);
			// Without a user id the payload stays empty, and that empty payload is what gets
			// hashed.
			String signaturePayload = "";
			if (AdManager.getInstance() != null && AdManager.getInstance().getUserId() != null) {
				signaturePayload = AdManager.getInstance().getUserId()
					.concat(String.valueOf(timestamp))
					.concat(DynamicButton.decode(""));
			}
			body.put(DynamicButton.decode(""), HashUtils.hash(signaturePayload));
			body.put(DynamicButton.decode(""), getStoredString(context));
			body.put(DynamicButton.decode(""), getStoredVersion(context));
			body.put(DynamicButton.decode(""), DeviceUtils.getLanguage());
			body.put(DynamicButton.decode(""), DeviceUtils.getRegion());
			body.put(DynamicButton.decode(""), DynamicButton.decode(""));
		} catch (Exception ignored) {
		}
		return body;
	}

	/**
	 * Example of the window: with the last request at 0, a call at 300000 ms is skipped and a call
	 * at 600000 ms passes. Any throwable is logged, not rethrown.
	 */
	public void requestConfig(boolean force) {
		try {
			if (hasNoUserId()) {
				return;
			}
			long now = System.currentTimeMillis();
			// At most one request every ten minutes unless forced.
			if (force || now - lastReportTime.get() >= 600000L) {
				// Recorded before the task runs, so a request that later fails still blocks the
				// next ten minutes.
				lastReportTime.set(now);
				if (ProcessConfig.isMultiProcess()) {
					// Lets other processes take this time as their own last request.
					sendTimestampBroadcast(now);
				}
				executor.execute(this);
			}
		} catch (Throwable t) {
			Logger.error(DynamicRootView.decode(""),
				DynamicRootView.decode(""), t);
		}
	}

	@Override
	public void run() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			try {
				callback.onError();
			} catch (Throwable ignored) {
			}
			return;
		}
		if (hasNoUserId()) {
			return;
		}
		Logger.info(CoreStrings.decode(""),
			CoreStrings.decode(""));
		JSONObject reportBody = buildReportBody();
		PostRequest request = NetClient.getInstance().getHttpClient().newPostRequest();
		request.setUrl(DeviceInfo2.buildUrl(CoreStrings.decode("")));
		request.addHeader(CoreStrings.decode(""),
			DeviceInfo2.getUserAgent());
		// The plain JSON is sent as is when encryptEnabled is off.
		request.setBody(encrypt(reportBody).toString());
		request.enqueue(new NetCallback() {

			@Override
			public void onFailure(BaseRequest call, IOException e) {
				try {
					callback.onError();
				} catch (Throwable ignored) {
				}
			}

			@Override
			public void onResponse(BaseRequest call, HttpResponse response) {
				// A failed status, an empty body or unparseable JSON falls through to the onError
				// call at the end.
				if (response != null && response.isSuccessful() && !TextUtils.isEmpty(response.getBody())) {
					JSONObject result = null;
					try {
						result = new JSONObject(response.getBody());
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
					if (result != null) {
						String decrypted = null;
						// A decoded field equal to 3 marks an encrypted reply: another field is
						// decrypted and, if it parses, replaces result. If it doesn't parse, the
						// outer wrapper is what reaches onSuccess.
						if (result.optInt(DynamicRootView.decode(""), -1) == 3) {
							decrypted = CryptoUtils.decrypt(result.optString(DynamicRootView.decode("")));
							if (!TextUtils.isEmpty(decrypted)) {
								try {
									result = new JSONObject(decrypted);
								} catch (Throwable ex) {
									Logger.error(DynamicRootView.decode(""),
										DynamicRootView.decode(""), ex);
								}
							}
						}
						try {
							Map<String, String> headers = response.getHeaders();
							// decrypted is null for unencrypted replies, which makes applySwitch
							// fall back to status 1.
							applySwitch(decrypted, headers);
						} catch (Throwable ignored) {
						}
						try {
							callback.onSuccess(result);
							reportedOnce = true;
						} catch (Throwable ignored) {
						}
						// Sent after any parsed reply, even if onSuccess threw.
						if (ProcessConfig.isMultiProcess()) {
							sendRefreshBroadcast();
						}
						return;
					}
				}
				try {
					callback.onError();
				} catch (Throwable ignored) {
				}
			}
		});
	}

	/**
	 * Action 1 copies a peer's positive request time into lastReportTime. Action 2 calls onError()
	 * on this instance's callback. A missing extra (-1) or any other value does nothing.
	 */
	private class ConfigChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			int action = intent.getIntExtra(DynamicButton.decode(""), -1);
			if (action == 1) {
				long timestamp = intent.getLongExtra(DynamicButton.decode(""), -1L);
				if (timestamp > 0L) {
					lastReportTime.set(timestamp);
				}
			} else {
				try {
					if (action == 2 && callback != null) {
						callback.onError();
					}
				} catch (Throwable ignored) {
				}
			}
		}
	}
}
