/*
 * Watches Wi-Fi network-state broadcasts. When a Wi-Fi connection comes up, it checks the
 * connected SSID against WifiConfigManager. If that SSID is restricted, it disconnects and
 * disables the network. Disconnects are only logged. Other network types and other actions do
 * nothing.
 */
package org.sytavik.wbpalmstar.platform.mdmnative.mdm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import unnamed.LogWriter;
import unnamed.WifiConfigManager;

public class MDMWifiBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;

		LogWriter.write("MDMWifiBroadCastReceiver", "Action: "
				+ intent.getAction() + " PackageName: "
				+ context.getPackageName());

		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			NetworkInfo mNetWorkInfo = (NetworkInfo) intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// Only ConnectivityManager.TYPE_WIFI has a case here. Other network types fall out of
			// the switch with nothing done.
			switch (mNetWorkInfo.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				if (mNetWorkInfo.getState().equals(
						NetworkInfo.State.DISCONNECTED)) {
					LogWriter.write("WIFI disconnected!");
				} else if (mNetWorkInfo.getState().equals(
						NetworkInfo.State.CONNECTED)) {

					try {
						// Waits one second before reading the connection info. A failed sleep is
						// printed, and the code goes on.
						Thread.sleep(1 * 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}

					LogWriter.write("WIFI connected!");

					WifiManager wifiMgr = (WifiManager) context
							.getSystemService(Context.WIFI_SERVICE);
					WifiInfo info = wifiMgr.getConnectionInfo();
					if (info != null) {
						// Android usually returns the SSID wrapped in double quotes, so
						// isSsidRestricted gets it in that form.
						String ssid = info.getSSID();
						LogWriter.write("WIFI connected with " + ssid);
						WifiConfigManager wifiConfigManager = WifiConfigManager.getInstance(context);
						boolean isRestricted = wifiConfigManager.isSsidRestricted(ssid);
						if (isRestricted) {
							wifiMgr.disconnect();
							// Disabling the network by its id, on top of disconnecting, keeps the
							// device from joining it again on its own.
							wifiMgr.disableNetwork(info.getNetworkId());
							LogWriter.write("WIFI " + ssid+"is Restricted!");
						}
					}
				}
			}
		}
	}

}
