/*
 * Shows the app's modal prompts (battery-optimisation warning, rate-app, update notices, EULA and
 * one-time welcome) with CustomDialog, deciding whether each appears from network availability and
 * flags kept in PreferenceStore. Most methods build a new PreferenceStore on the activity, read a
 * flag or counter, and only when it allows build the dialog, bind two buttons and show it. Button
 * handlers persist "don't show again" choices, open URLs through IntentUtils or leave the
 * activity. The helper and package-utility collaborators exist only after the public constructor,
 * so the methods that delegate to them need an instance built that way.
 */
package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lanlelin.utils.widget.CustomDialog;
import update.UpdateInfo;

public class AppDialogs {
	/**
	 * Created only by the public constructor; showHelperDialog calls it without a null check.
	 */
	private DialogHelper helper = null;
	private PreferenceStore preferences;
	private String packageName;
	/**
	 * Receives the rate-dialog request from showRateAppIfAllowed; like helper, it is set only in
	 * the public constructor.
	 */
	private PackageUtils dialogBuilder;

	/**
	 * Leaves helper, dialogBuilder, preferences and packageName all null, so an instance made this
	 * way cannot serve showHelperDialog or showRateAppIfAllowed.
	 */
	private AppDialogs() {
	}
	
	/**
	 * Static, so it needs no instance; the iconId argument is not read, and the dialog always uses
	 * the info drawable.
	 */
	public static void showBatteryWarning(final Activity activity, int iconId){
		final CustomDialog dialog = new CustomDialog(activity, 2, false);
		dialog.setIcon(ResourceIds.Drawable.ic_info);
		dialog.setTitle(activity.getString(ResourceIds.Strings.warning));
		// Android 11 (R) and later get one message text; older releases get the variant meant for
		// API 28 to 30.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
			dialog.setMessage(activity.getString(ResourceIds.Strings.notification_battery_warning));
		} else {
			dialog.setMessage(activity.getString(ResourceIds.Strings.notification_battery_warning_api28To30));
		}
		dialog.setCancelText(activity.getString(ResourceIds.Strings.update_later)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.setOkText(activity.getString(ResourceIds.Strings.update_now)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// isIgnoringBatteryOptimizations exists only from API 23 (M), so on older
					// devices tapping OK just closes the dialog.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						String packageName = activity.getPackageName();
						PowerManager pm = (PowerManager) activity
								.getSystemService(Context.POWER_SERVICE);
						// The settings screen opens only when the app is not yet exempt; if it
						// already is, OK simply dismisses.
						if (!pm.isIgnoringBatteryOptimizations(packageName)) {
							Intent intent = new Intent(
									Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.setData(Uri.parse("package:" + activity.getPackageName()));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
						}
					}
				} catch (Exception e) {
				}
				// Runs after the try block, so the dialog closes even if starting the settings
				// activity threw and the exception was swallowed.
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Shown while SHOW_RATE_APP is true (its default when unset); the OK button opens the
	 * packageName argument as a URL, not as a bare package id.
	 */
	private void showRateAppPrompt(final Activity activity, int iconId, final String title, final String message, final String packageName, final String fullVersionText, final String yesText) {
        final PreferenceStore store = new PreferenceStore(activity);
        boolean show = store.getBoolean("SHOW_RATE_APP", true);
        if (show) {
			final CustomDialog dialog = new CustomDialog(activity, 5, false);
            dialog.setIcon(iconId);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelText(yesText).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox dontShowAgain = dialog.getDontShowAgain();
                    // The flag is written only when the box is ticked, and then always as false;
                    // leaving it unticked keeps the prompt coming back.
                    if (dontShowAgain.isChecked()) {
                        store.putBoolean("SHOW_RATE_APP", !dontShowAgain.isChecked());
                    }
                    dialog.dismiss();
                }
            });
            dialog.setOkText(fullVersionText).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox dontShowAgain = dialog.getDontShowAgain();
                    if (dontShowAgain.isChecked()) {
                        store.putBoolean("SHOW_RATE_APP", !dontShowAgain.isChecked());
                    }
                    // trackRateAppDays passes a Play Store URL built from the package name in this
                    // slot, so this opens the store listing.
                    IntentUtils.openUrl(activity, packageName);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
	
	/**
	 * Hands off to dialogBuilder only when a network is available; nothing is shown offline.
	 */
	public void showRateAppIfAllowed(final Activity activity, int iconId, final String title, final String message, final String fullVersionText, final String yesText, final String noText){
    	if (NetworkUtils.isNetworkAvailable(activity)) {
    		String packageName = activity.getPackageName();
    		dialogBuilder.showRateDialog(activity, iconId, title, message, fullVersionText, yesText, noText, packageName);
    	}
    }
	
	public String getPackageName() {
		return packageName;
	}

	public PreferenceStore getPreferences() {
		return preferences;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPreferences(PreferenceStore preferences) {
		this.preferences = preferences;
	}
	
	public void showHelperDialog(final Activity activity, final String title, final String message, final String help) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			helper.show(activity, title, message, help);
		}
	}
	
	/**
	 * Shows an update notice at most once per update timestamp, and only while online.
	 */
	public void showUpdateAvailable(final Activity activity, UpdateInfo updateInfo, final String yes, final String no) {
		PreferenceStore store = new PreferenceStore(activity);
		if (NetworkUtils.isNetworkAvailable(activity)) {
			long lastUpdated = store.getLong("LAST_UPDATED", 0);
			long updateTime =  updateInfo.getDate().getTime();
			// Strictly greater: with LAST_UPDATED at its default 0, any positive date shows; once
			// stored, the same date never shows again.
			if (updateTime > lastUpdated) {
				final CustomDialog dialog = new CustomDialog(activity, 2, false);
				final String message = String.format(updateInfo.getMessageFormat(), updateInfo.getTitle());
				dialog.setIcon(updateInfo.getIcon());
				dialog.setTitle(updateInfo.getTitle());
				dialog.setMessage(message);
				// Stored before the dialog appears, so dismissing or ignoring it still marks this
				// update as seen.
				store.putLong("LAST_UPDATED", updateTime);
				dialog.setCancelText(no).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});

				dialog.setOkText(yes).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String url = updateInfo.getUrl();
						IntentUtils.openUrl(activity, url);
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	}

	public void showUpdatesAvailableDialog(final Activity activity, int theme_color) {
		final PreferenceStore store = new PreferenceStore(activity);
		// Defaults to true when the key is absent; it shares the SHOW_APP_UPDATED key with
		// showAppUpdatedDialog.
		boolean isAppUpdated = store.getBoolean("SHOW_APP_UPDATED", true);
		if (NetworkUtils.isNetworkAvailable(activity) && isAppUpdated) {
			final CustomDialog dialog = new CustomDialog(activity, 2, false);
			final View dialogTitle = LayoutInflater.from(activity).inflate(
					ResourceIds.Layout2.custom_dialog_title, null);
			LinearLayout titleView = (LinearLayout) dialogTitle
					.findViewById(ResourceIds.Id.dialogTitleBackground);
			titleView.setBackgroundColor(theme_color);

			TextView titleTextView = (TextView) dialogTitle.findViewById(ResourceIds.Id.dialogTitle);
			titleTextView.setText(activity.getString(ResourceIds.Strings.updates_available));
			dialog.setCustomTitle(dialogTitle);
			dialog.setMessage(activity.getString(ResourceIds.Strings.updates_available_message));
			// setCancelText returns the cancel button, so this variable holds the "later" button
			// that just dismisses.
			Button okButton = dialog.setCancelText(activity.getString(ResourceIds.Strings.update_later));
			okButton.setTextColor(Color.BLACK);
			okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});

			Button btnUpdate = dialog.setOkText(activity.getString(ResourceIds.Strings.update_now));
			btnUpdate.setTextColor(Color.BLACK);
			btnUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The store link is built from the running app's package name, not from the
					// packageName field.
					String url = AppStoreUtils.buildPlayStoreUrl(activity.getPackageName());
					IntentUtils.openUrl(activity, url);
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	public void showAppUpdatedDialog(Activity activity, int iconId, final String title, final String message, final String yesText, final String fullVersionText, final String noText) {
		final PreferenceStore store = new PreferenceStore(activity);
		boolean isAppUpdated = store.getBoolean("SHOW_APP_UPDATED", true);
		if (NetworkUtils.isNetworkAvailable(activity) && isAppUpdated) {
			final CustomDialog dialog = new CustomDialog(activity, 2, false);
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setCancelText(noText).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});

			dialog.setOkText(fullVersionText).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The yesText argument is what gets opened here, so callers must pass a URL in
					// that position.
					IntentUtils.openUrl(activity, yesText);
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * While SHOW_EULA stays true, the dialog returns on every call; ticking the box on either
	 * button stores false.
	 */
	public void showEulaDialog(final Activity activity, int iconId, String title, String message, String acceptText, String cancelText) {
		PreferenceStore store = new PreferenceStore(activity);
		boolean showEula = store.getBoolean("SHOW_EULA", true);
		if (showEula) {
			final CustomDialog dialog = new CustomDialog(activity, 5, false);
			dialog.setIcon(iconId);
			dialog.setTitle(title);
			dialog.setMessage(message);

			dialog.setCancelText(cancelText).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CheckBox dontShowAgain = dialog.getDontShowAgain();
					if (dontShowAgain.isChecked()) {
						store.putBoolean("SHOW_EULA", !dontShowAgain.isChecked());
					}
					dialog.dismiss();
					// Declining closes the calling activity after the dialog, so the app cannot be
					// used without accepting.
					activity.finish();
				}
			});

			dialog.setOkText(acceptText).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CheckBox dontShowAgain = dialog.getDontShowAgain();
					if (dontShowAgain.isChecked()) {
						store.putBoolean("SHOW_EULA", !dontShowAgain.isChecked());
					}
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Counts distinct access days and shows the rate prompt when the counter equals days. With
	 * days = 3: first call stores 1; later calls on a date DateUtils.isDateInPast reports past
	 * move it to 2, then 3; the next such call sees 3, shows the prompt, resets to 0, and stores
	 * 1.
	 */
	public void trackRateAppDays(final Activity activity, int iconId, final String title, final String message, final String fullVersionText, final String yesText, final String noText, int days) {
		final PreferenceStore store = new PreferenceStore(activity);
		int counter = store.getInt("RATE_APP_DAYS_COUNTER", 0);
		String lastAccess = store.getString("LAST_DATE_ACCESS", null);
		// Same-day repeat calls fail isDateInPast and change nothing, so each day counts once.
		if (lastAccess != null) {
			if (DateUtils.isDateInPast(lastAccess)) {
				if (counter == days) {
					// Arguments shift here: the Play Store URL fills packageName, yesText becomes
					// the OK label, and noText the cancel label.
					showRateAppPrompt(activity, iconId, title, message, AppStoreUtils.buildPlayStoreUrl(activity.getPackageName()), yesText, noText);
					counter = 0;
				}
				counter++;
				store.putString("LAST_DATE_ACCESS", DateUtils.getCurrentDate());
				store.putInt("RATE_APP_DAYS_COUNTER", counter);
			}
		} else { 
			counter++;
			store.putInt("RATE_APP_DAYS_COUNTER", counter);
			store.putString("LAST_DATE_ACCESS", DateUtils.getCurrentDate());
		}
	}

	/**
	 * The key lets each caller keep its own one-time flag; the custom title view gets the welcome
	 * string, and title is also passed to setTitle.
	 */
	public void showWelcomeDialog(final String key, final Activity activity, int iconId, String title, String welcomeMessage, String okText, int theme_color) {
		final PreferenceStore store = new PreferenceStore(activity);
		boolean showMessage = store.getBoolean(key, true);
		if (showMessage) {
			final CustomDialog dialog = new CustomDialog(activity, 1, false);
			final View dialogTitle = LayoutInflater.from(activity).inflate(
					ResourceIds.Layout2.custom_dialog_title, null);
			LinearLayout titleView = (LinearLayout) dialogTitle
					.findViewById(ResourceIds.Id.dialogTitleBackground);
			titleView.setBackgroundColor(theme_color);

			TextView titleTextView = (TextView) dialogTitle
					.findViewById(ResourceIds.Id.dialogTitle);
			titleTextView.setText(activity.getString(ResourceIds.Strings.welcome_title));
			dialog.setCustomTitle(dialogTitle);
			dialog.setIcon(iconId);
			dialog.setTitle(title);
			dialog.setMessage(welcomeMessage);
			Button okButton = dialog.setOkText(okText);
			okButton.setTextColor(theme_color);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only this button clears the key, so the welcome shows again until OK is
					// tapped.
					store.putBoolean(key, false);
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	/**
	 * The helper and package utility receive this instance, and preferences is bound to the given
	 * activity.
	 */
	public AppDialogs(Activity activity, String package_name) {
		helper = new DialogHelper(this);
		dialogBuilder = new PackageUtils(activity, this);
		this.packageName = package_name;
		this.preferences = new PreferenceStore(activity);
	}
}
