package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

/**
 * 우선순위와 시간 간격에 따라 위치를 걸러 내는 필터.
 */
public abstract class LocationFilter {
	public LooperHandler handler;
	public boolean waiting;
	public int priority = 0;
	public long lastTime = 0;
	public long interval = 0;

	/**
	 * Clears priority and lastTime so the next location of any priority is accepted.
	 */
	public Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			priority = 0;
			lastTime = 0;
			waiting = false;
			onTimeout();
		}
	};

	/**
	 * 생성자
	 *
	 * @param interval 필터링 간격
	 * @param scheduler 작업 처리기
	 */
	public LocationFilter(long interval, ListenerConfig scheduler) {
		this.interval = interval;
		this.handler = HttpManager.getInstance().createHandler(scheduler, new LocationEventListener() {
			@Override
			public void onEvent(int eventType, int arg1, int arg2, Object msgObj) {
				if (eventType == 1 && msgObj != null) {
					handleLocation((AmapLocation) msgObj);
				} else if (eventType == 2 && msgObj != null) {
					// Clearing waiting first lets the held location pass the wait check on its
					// second try.
					waiting = false;

					Logger4.info("prilocfilter", "delay loc report");
					handleLocation((AmapLocation) msgObj);
				}
			}
		});
	}

	/**
	 * 필터를 통과한 위치로 호출됩니다.
	 *
	 * @param location 위치
	 */
	public abstract void onAccepted(AmapLocation location);

	/**
	 * @param location 위치
	 */
	public abstract void onRejected(AmapLocation location);

	/**
	 * 간격 동안 새 위치가 받아들여지지 않으면 호출됩니다.
	 */
	public abstract void onTimeout();

	/**
	 * 다음의 낮은 우선순위 위치를 잠시 보류하도록 표시합니다.
	 */
	public void markWaiting() {
		waiting = true;
	}

	/**
	 * 위치를 게시합니다.
	 */
	public void postLocation(AmapLocation location) {
		// On the main looper the location is handled at once; otherwise it is posted.
		if (HttpManager.getInstance().getMainLooper() == handler.getLooper()) {
			handleLocation(location);
		} else {
			handler.sendMessage(1, location);
		}
	}

	/**
	 * 위치 결과를 처리합니다.
	 */
	public final void handleLocation(AmapLocation location) {
		long currentTime = HttpManager.getClock().now();
		// A location passes if its priority is not lower than the last accepted one or the
		// interval has passed. Other locations are dropped here without any callback.
		if (location.getPriority() >= priority || currentTime - lastTime >= interval) {
			// A newer location replaces any location held for a delayed report.
			handler.removeMessages(2);

			// Holds a lower-priority location for 2 s, but only while under 4x the interval. For
			// example, with interval 1000 it holds only if under 4000 ms have passed since the
			// last accept.
			if (waiting && location.getPriority() < priority && currentTime - lastTime < interval * 4) {
				Logger4.info("prilocfilter", location.getPriority() + " loc wait 1sec");

				handler.sendMessageDelayed(2, 0, 0, location, 2000L);
				return;
			}

			this.priority = location.getPriority();
			this.lastTime = currentTime;
			this.waiting = false;

			// The timeout restarts on every accepted location.
			handler.removeCallbacks(timeoutTask);
			handler.postDelayed(timeoutTask, interval);

			onAccepted(location);
		}
	}

	/**
	  * Gets the current priority.
	  */
	public int getPriority() {
		return priority;
	}
}
