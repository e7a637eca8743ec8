/*
 * Declares a service that does nothing and rejects binding by returning null from onBind.
 */
package com.melvavio.nbport.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyTestService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
