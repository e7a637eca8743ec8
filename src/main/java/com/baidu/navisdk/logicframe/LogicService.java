/*
 * A child service with the same lifecycle shape as a func module: final, annotated lifecycle
 * methods, really-start hooks that run only while started, and an earlyStop that stop() calls
 * unless it already ran since the last start. It also looks up func modules by name in a container
 * that the frame supplies.
 */
package com.baidu.navisdk.logicframe;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.navisdk.framework.ActivityBizFramework;
import com.baidu.navisdk.framework.func.Func;
import com.baidu.navisdk.util.common.LogModule;

/**
 * 可按名称获取功能模块的Service
 */
public abstract class LogicService<C extends ActivityBizFramework> extends Func<C> {

	/**
	 * Starts as a separate empty container. LogicFrame.addService replaces it with the frame's
	 * own, so getFunc searches only this empty one before that call.
	 */
	private FuncContainer<C> funcs = new FuncContainer<C>();

	/**
	 * Cleared in start() and set after onEarlyStop returns. stop() checks it to avoid a second
	 * early stop after the frame's dispatch.
	 */
	private volatile boolean earlyStopped;

	public LogicService(C context) {
		super(context);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	@Override
	public final void create() {
		super.create();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	@Override
	public final void destroy() {
		super.destroy();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	@Override
	public final void pause() {
		super.pause();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	@Override
	public final void resume() {
		super.resume();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	@Override
	public final void start() {
		super.start();
		// Reset after super.start() so the previous start's early stop does not suppress the next
		// one.
		earlyStopped = false;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	@Override
	public final void stop() {
		// Ensures onEarlyStop runs before the stop hooks even when the frame never dispatched an
		// early stop.
		if (!earlyStopped) {
			earlyStop(false);
		}
		super.stop();
	}
	
	public void onPostReallyStart() {

	}
	
	public final void postReallyStart() {
		LogModule logModule = LogModule.COMMON;
		if (logModule.isInfoEnabled()) {
			logModule.info(tag, tag + "::Lifecycle: postReallyStartFunc --> isStart = "
					+ isStarted);
		}
		// Double-checked: the read under lock decides, and the hook runs while holding lock, so
		// other code synchronized on lock waits for it.
		if (isStarted) {
			synchronized (lock) {
				if (isStarted) {
					if (logModule.isDebugEnabled()) {
						traceFuncBegin("onPostReallyStart");
					}
					onPostReallyStart();
					if (logModule.isDebugEnabled()) {
						traceFuncEnd("onPostReallyStart");
					}
				}
			}
		}
	}

	public void onPreReallyStart() {

	}
	
	public final void preReallyStart() {
		LogModule logModule = LogModule.COMMON;
		if (logModule.isInfoEnabled()) {
			logModule.info(tag, tag + "::Lifecycle: preReallyStartFunc --> isStart = "
					+ isStarted);
		}
		if (isStarted) {
			synchronized (lock) {
				if (isStarted) {
					if (logModule.isDebugEnabled()) {
						traceFuncBegin("onPreReallyStart");
					}
					onPreReallyStart();
					if (logModule.isDebugEnabled()) {
						traceFuncEnd("onPreReallyStart");
					}
				}
			}
		}
	}

	public void onReallyStart() {

	}
	
	public final void reallyStart() {
		LogModule logModule = LogModule.COMMON;
		if (logModule.isInfoEnabled()) {
			logModule.info(tag, tag + "::Lifecycle: reallyStartFunc --> isStart = "
					+ isStarted);
		}
		if (isStarted) {
			synchronized (lock) {
				if (isStarted) {
					if (logModule.isDebugEnabled()) {
						traceFuncBegin("onReallyStart");
					}
					onReallyStart();
					if (logModule.isDebugEnabled()) {
						traceFuncEnd("onReallyStart");
					}
				}
			}
		}
	}

	public void onEarlyStop(boolean isSwitchPage) {
		
	}

	public final void earlyStop(boolean isSwitchPage) {
		LogModule logModule = LogModule.COMMON;
		if (logModule.isInfoEnabled()) {
			logModule.info(tag, tag + "::Lifecycle: earlyStopFunc --> isEarlyStop = "
					+ earlyStopped);
		}
		// The flag is set after the hook and under lock, so concurrent callers do not both run
		// onEarlyStop; the first caller's isSwitchPage is used.
		if (!earlyStopped) {
			synchronized (lock) {
				if (!earlyStopped) {
					if (logModule.isDebugEnabled()) {
						traceFuncBegin("onEarlyStop");
					}
					onEarlyStop(isSwitchPage);
					earlyStopped = true;
					if (logModule.isDebugEnabled()) {
						traceFuncEnd("onEarlyStop");
					}
				}
			}
		}
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	public final void setFuncs(FuncContainer<C> funcs) {
		// Stores the reference rather than a copy, so funcs added to the frame later are visible
		// here.
		this.funcs = funcs;
	}

	public final <T extends LogicFunc<C>> T getFunc(String funcName) {
		// The cast is unchecked, so a func of another type fails with ClassCastException at the
		// caller's assignment.
		return (T) funcs.get(funcName);
	}
}
