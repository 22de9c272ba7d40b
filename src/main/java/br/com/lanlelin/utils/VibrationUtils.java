/*
 * Vibrates the device for the given number of milliseconds.
 */
package br.com.lanlelin.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

public class VibrationUtils {
	public static void vibrate(final Context context, long milis) {
		// Does nothing below API 23, without the VIBRATE permission, or when no vibrator service
		// is returned. Any exception from the vibrator is swallowed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
				try {
					Vibrator v = (Vibrator) context
							.getSystemService(Context.VIBRATOR_SERVICE);
					if (v != null) {
						v.vibrate(milis);
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
