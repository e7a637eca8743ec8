/*
 * A device-admin receiver that logs each administration callback and passes enable and disable
 * events on to MDMService. Every broadcast passes through onReceive, which writes the action to
 * LogWriter. It then lets the base class call the matching callback below. onEnabled and
 * onDisabled each start MDMService with the action "mdmDeviceManagerStatusChanged" and an int
 * "type" that tells the two events apart.
 */
package org.sytavik.wbpalmstar.platform.mdmnative.mdm;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.CertificateSettings;
import unnamed.LogWriter;

public class AdminReceiver extends DeviceAdminReceiver {
    /**
     * Set only by onPasswordChanged and never cleared here. It lives on this receiver instance
     * alone.
     */
    public boolean passwordChanged = false;

    @Override
    public DevicePolicyManager getManager(Context context) {
        Log.d("device", "----getManager----");
        return super.getManager(context);
    }

    @Override
    public ComponentName getWho(Context context) {
        Log.d("device", "----getWho----");
        return super.getWho(context);
    }

    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
        Log.d("device", "----onDisableRequested----");
        return CertificateSettings.getString("plugin_mdm_device_cancel");
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        Log.d("device", "----onDisabled----");
        super.onDisabled(context, intent);
        Intent serviceIntent = new Intent(context, MDMService.class);
        serviceIntent.setAction("mdmDeviceManagerStatusChanged");
        // Type 1 tells MDMService that administration was disabled. onEnabled sends 0 for the same
        // action.
        serviceIntent.putExtra("type", 1);
        context.startService(serviceIntent);
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        Log.d("device", "----onEnabled----");
        super.onEnabled(context, intent);
        Intent serviceIntent = new Intent(context, MDMService.class);
        serviceIntent.setAction("mdmDeviceManagerStatusChanged");
        serviceIntent.putExtra("type", 0);
        context.startService(serviceIntent);
    }

    @Override
    public void onPasswordChanged(Context context, Intent intent) {
        Log.d("device", "----onPasswordChanged----");
        passwordChanged = true;
        super.onPasswordChanged(context, intent);
    }

    @Override
    public void onPasswordExpiring(Context context, Intent intent) {
        Log.d("device", "----onPasswordExpiring----");
        super.onPasswordExpiring(context, intent);
    }

    @Override
    public void onPasswordFailed(Context context, Intent intent) {
        Log.d("device", "----onPasswordFailed----");
        super.onPasswordFailed(context, intent);
    }

    @Override
    public void onPasswordSucceeded(Context context, Intent intent) {
        Log.d("device", "----onPasswordSucceeded----");
        super.onPasswordSucceeded(context, intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base onReceive sends the intent to the callbacks above. Catching here means an
        // exception from any of them is printed rather than thrown out of the receiver.
        try {
            LogWriter.write("AdminReceiver: " + intent.getAction());
            super.onReceive(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
