/*
 * Stops a sounding device alarm and puts the volume back when a broadcast arrives. It does this
 * only while DeviceAlarmManager reports a warning in progress. Otherwise the broadcast is ignored,
 * and exceptions are printed.
 */
package org.sytavik.wbpalmstar.platform.mdmnative.mdm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.DeviceAlarmManager;

public class MDMWarningVolumeBroadCastReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		try {
			synchronized (this) {
				DeviceAlarmManager brm = DeviceAlarmManager.getInstance(context);
				Log.i("MDMWarningVolumeBroadCastReceiver", "isWarning : " + brm.isWarning());
				if (!brm.isWarning())
					return;
				brm.stopAlarm();
				brm.resetVolume();
				brm.restoreVolume(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
