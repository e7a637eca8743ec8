/*
 * Receives the Knox license status broadcast and forwards its status, error code, result type and
 * permission group to MDMService as a status-changed request. It also logs the status. When the
 * status is "fail", it maps the error code to a readable message and logs both. Broadcasts with
 * any other action are ignored.
 */
package org.sytavik.wbpalmstar.platform.mdmnative.samsung.knox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.sytavik.wbpalmstar.platform.mdmnative.mdm.MDMService;

import unnamed.LogWriter;

public class LicenseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		try {

			// Only the license status action is handled; any other action falls through without
			// starting the service.
			if (intent.getAction().equals(
					"edm.intent.action.license.status")) {
				String knoxStatus = intent
						.getStringExtra("edm.intent.extra.license.status");
				// Missing extras take defaults: 801 for the result type and -1 for the error code,
				// so the service always receives ints.
				int resultType = intent.getIntExtra("edm.intent.extra.license.result_type",
						801);
				int errorCode = intent.getIntExtra("edm.intent.extra.license.errorcode", -1);
				String permGroup = intent.getStringExtra("edm.intent.extra.license.perm_group");
				LogWriter.writeTagged("KNOX receive", "knoxResult " + knoxStatus);
				// The service is started for every status, success or failure, before the failure
				// logging below.
				Intent intentMDMService = new Intent(context, MDMService.class);
				intentMDMService.setAction("mdmKNOXDeviceManagerStatusChanged");
				intentMDMService.putExtra("mdmKnoxStatus", knoxStatus);
				intentMDMService.putExtra("mdmKnoxErrorCode", errorCode);
				intentMDMService.putExtra("mdmKnoxTypeCode", resultType);
				intentMDMService.putExtra("mdmKnoxPremGroup", permGroup);
				context.startService(intentMDMService);

				// Comparing from the literal side keeps a null status from throwing; a null status
				// just skips the logging.
				if ("fail".equals(knoxStatus)) {
					String errorMessage = "";
					// Codes not listed keep the empty message, so -1 logs "errorCode : -1
					// errorMessage: ".
					switch (errorCode) {
					case 0:
						errorMessage = "Success";
							break;
					case 101:
						errorMessage = "Null parameter.";
							break;
					case 102:
						errorMessage = "Unknown error.";
							break;
					case 201:
						errorMessage = "Invalid license.";
							break;
					case 202:
						errorMessage = "No more registration with this license.";
							break;
					case 203:
						errorMessage = "License terminated.";
							break;
					case 204:
						errorMessage = "Invalid package name.";
							break;
						case 205:
							errorMessage = "Not current date";
							break;
					case 301:
						errorMessage = "Internal error.";
							break;
					case 401:
						errorMessage = "Internal server error.";
							break;
					case 501:
						errorMessage = "Network disconnected.";
							break;
					case 502:
						errorMessage = "General network error.";
							break;
					case 601:
						errorMessage = "User disagrees License agreement.";
							break;
					}
					LogWriter.write("KONX ERROR : errorCode : " + errorCode
							+ "  errorMessage: " + errorMessage);
				}
			}
		} catch (Exception e) {

		}
	}
}
