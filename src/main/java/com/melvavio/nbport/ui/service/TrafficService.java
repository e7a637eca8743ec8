/*
 * Runs a one-minute tick for a bound client. onCreate starts a Timer that fires after one second
 * and then every 60 seconds, and each tick calls the current TrafficListener, if one is set.
 * Clients bind, get the instance through LocalBinder.getService and set the listener; onDestroy
 * cancels the timer.
 */
package com.melvavio.nbport.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class TrafficService extends Service {

	public final LocalBinder binder = new LocalBinder();
	public TrafficListener listener;
	public Timer timer;
	public TimerTask timerTask;

	// 定义回调接口
	public interface TrafficListener {
		void onTick();
	}

	// 设置回调监听
	public void setListener(TrafficListener listener) {
		this.listener = listener;
	}

	// 内部类Binder用于客户端与Service通信
	public class LocalBinder extends Binder {
		public TrafficService getService() {
			return TrafficService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 启动Timer Task
		startTrafficTimer();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTrafficTimer();
	}

	public void startTrafficTimer() {
		// The null check keeps repeated starts from creating a second timer.
		if (timer == null) {
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// 通知外部tick
					TrafficListener current = listener;
					if (current != null) {
						current.onTick();
					}
				}
			};
			timer.schedule(timerTask, 1000, 60000); // 初始延迟1秒，然后每60秒执行
		}
	}

	public void stopTrafficTimer() {
		if (timer != null) {
			timerTask.cancel();
			timer.cancel();
			// Nulling both lets startTrafficTimer build a fresh timer later, because a cancelled
			// Timer cannot schedule again.
			timer = null;
			timerTask = null;
		}
	}
}
