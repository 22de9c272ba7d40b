/*
 * Each time the service is created it checks whether a stored last-run time is older than six
 * hours and, if so, calls a notification step that only logs. onCreate then sets an alarm that
 * restarts this same service after six hours and stops itself.
 */
package br.com.peldafen.bibliasagrada.catolica.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.FlashBarMessages;

public class CheckRecentRunService extends Service
{

	private static final String TAG = "CheckRecentPlay";
	
	/**
	 * Six hours in milliseconds (6*60*60*1000 = 21,600,000), used both as the staleness threshold
	 * and as the alarm delay.
	 */
	private static Long recentWindow = 6 * 60 * 60 * 1000L;
	
	private Activity activity;
	
	private void showNotification()
	{
		Log.v(TAG, "Notification sent");
	}
	
	private void scheduleAlarm()
	{
		PendingIntent pendingIntent = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				// The shared request code and FLAG_CANCEL_CURRENT make each call replace the
				// earlier pending intent, so only one alarm stays pending.
				pendingIntent = PendingIntent.getService(this, 131313, new Intent(this, CheckRecentRunService.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			} catch (Exception e) {
				pendingIntent = PendingIntent.getService(this, 131313, new Intent(this, CheckRecentRunService.class), PendingIntent.FLAG_CANCEL_CURRENT);
			}
		}else {
			pendingIntent = PendingIntent.getService(this, 131313, new Intent(this, CheckRecentRunService.class), PendingIntent.FLAG_CANCEL_CURRENT);
		}
		
		AlarmManager alarmMgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		
		//Set an alarm for six hours from now, so the check runs again then
		alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + recentWindow, pendingIntent);
		Log.v(TAG, "Alarm set");
	}
	
	@Override
	public void onCreate() 
	{
		
		super.onCreate();
		Log.v(TAG, "Service started");
		if (activity != null) {
			FlashBarMessages.showTopMessage(activity, "Service Started");
		}
		
		PreferenceStore ps = new PreferenceStore(this);
		if (ps.getBoolean("enabled", true))
		{
			// The Long.MAX_VALUE default means a missing timestamp never counts as stale.
			Long lastRun = ps.getLong("lastRun", Long.MAX_VALUE);
			// Example: if now is 30,000,000, the threshold is 8,400,000, so a lastRun of 8,000,000
			// triggers the notification.
			if (lastRun < (System.currentTimeMillis() - recentWindow)) 
			{
				//show notification
				showNotification();
			}
		} else 
		{
			Log.i(TAG, "Notifications are disabled"); 
		}
		
		//Re-register alarm                                                
		scheduleAlarm();
		
		Log.v(TAG, "Service stopped");
		// The alarm set above is what brings the service back.
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}

}
