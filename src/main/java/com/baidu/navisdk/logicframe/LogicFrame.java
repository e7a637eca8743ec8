/*
 * Drives a page's logic lifecycle and passes it on to two child registries, services first and
 * then plain funcs. start() announces the page, listens for other pages' announcements and then
 * waits for the navigation engine. If the engine is already initialized, a worker task is
 * submitted; otherwise an init listener is added. Either path runs the chain preReallyStart,
 * reallyStart, postReallyStart. Each step runs the frame's own hook, dispatches to every service
 * and func, and re-checks isStarted, earlyStopped and an intercept hook before moving on. A page
 * switch from another frame, or stop(), triggers one early stop, which cancels the pending task
 * and halts the chain.
 */
package com.baidu.navisdk.logicframe;

import androidx.lifecycle.Lifecycle;

import com.baidu.navisdk.framework.AccountSession;
import com.baidu.navisdk.framework.ActivityBizFramework;
import com.baidu.navisdk.framework.func.Func;
import com.baidu.navisdk.framework.interfaces.EarlyStopListener;
import com.baidu.navisdk.framework.interfaces.PostReallyStartListener;
import com.baidu.navisdk.framework.interfaces.IBNLogicEngineListener;
import com.baidu.navisdk.framework.message.MessageCenter2;
import com.baidu.navisdk.framework.message.MessageCenter2.MessageListener;
import com.baidu.navisdk.framework.message.bean.SwitchToOtherPageBean;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.worker.lite.LiteWorkerTask;
import com.baidu.navisdk.util.worker.lite.TaskScheduler;

import java.util.ArrayList;
import java.util.Map;

/**
 * 用来管理页面逻辑相关的Func
 */
public class LogicFrame<C extends ActivityBizFramework> extends Func<C> {

     /** 管理所有功能模块的容器 */
     private final FuncContainer<C> funcs = new FuncContainer<C>();

     /** 管理所有Service的容器 */
     private final FuncContainer<C> services = new FuncContainer<C>();

     /** postReallyStart完成后通知的监听列表 */
     private final ArrayList<PostReallyStartListener> startListeners = new ArrayList<PostReallyStartListener>();

     /** earlyStop时通知的监听列表 */
     private final ArrayList<EarlyStopListener> stopListeners = new ArrayList<EarlyStopListener>();

     /**
      * Cleared by start() and set by earlyStopOnce. Every step of the really-start chain reads it,
      * so an early stop taken between steps ends the chain. It is volatile so the unlocked first
      * read in earlyStopOnce sees writes made under the lock.
      */
     private volatile boolean earlyStopped;

     /**
      * Added only when the engine is not yet initialized at start. On success it continues into
      * the really-start chain; on failure it only shows a retry tip.
      */
     private final IBNLogicEngineListener initListener;

     /**
      * Submitted when the engine is already initialized. performEarlyStop hands it to
      * TaskScheduler.cancel, so a stop that comes before the task runs keeps the chain from
      * beginning.
      */
     private final LiteWorkerTask reallyStartTask;

     /**
      * Held as a single instance so that unregister in stop() removes the same object that start()
      * registered.
      */
     private final MessageListener messageListener;

     public LogicFrame(final C context) {
          super(context);
          initListener = new IBNLogicEngineListener() {

               // Nothing here retries initialization or continues the chain, so reallyStart does
               // not run from this path.
               @Override
               public void initFailed(int errorCode) {
                    LogModule logModule = LogModule.COMMON;
                    if (logModule.isDebugEnabled()) {
                         logModule.debug(LogicFrame.this.tag, "engineInitFail!");
                    }
                    C c = context;
                    c.showTip("导航正在初始化，请稍后重试！");
               }

               // Gives debug-only feedback and changes no state.
               @Override
               public void initStart() {
                    LogModule logModule = LogModule.COMMON;
                    if (logModule.isDebugEnabled()) {
                         logModule.debug(LogicFrame.this.tag, "engineInitStart!");
                         C c = context;
                         c.showDebugTip("导航开始初始化！");
                    }
               }

               @Override
               public void initSuccess(boolean beDuplicate) {
                    LogModule logModule = LogModule.COMMON;
                    if (logModule.isDebugEnabled()) {
                         logModule.debug(LogicFrame.this.tag, "engineInitSuccess!");
                         C c = context;
                         c.showDebugTip("导航初始化成功！");
                    }
                    // The frame may have been stopped or early-stopped while it waited for the
                    // engine, so the same guard as the worker task decides whether the chain
                    // begins. A subclass can veto it through interceptPreReallyStart.
                    if (isStarted && !earlyStopped && !checkInterceptPreReallyStart()) {
                         notifyPreReallyStart();
                    }
               }
          };

          reallyStartTask =
                  new LiteWorkerTask("BNWorkerCenter-onReallyStart") {
                       @Override
                       public void run() {
                            // The task may run after stop() or after a page switch has already
                            // early-stopped the frame; in that case this guard skips the whole
                            // chain.
                            if (isStarted && !earlyStopped && !checkInterceptPreReallyStart()) {
                                 notifyPreReallyStart();
                            }
                       }
                  };

          messageListener = new MessageListener() {
               @Override
               public void onEvent(Object event) {
                    handleEvent(event);
               }
          };
     }

     @Override
     public String getFuncName() {
          return "LogicFrame";
     }

     public final FuncContainer<C> getFuncs() {
          return funcs;
     }

     public final FuncContainer<C> getServices() {
          return services;
     }

     @Override
     public void create() {
          LogModule logModule = LogModule.COMMON;
          if (logModule.isDebugEnabled()) {
               logModule.logLifecycle(tag + "::Lifecycle::onCreate");
          }
          super.create();
     }

     /**
      * Both listener lists are cleared. Every service and func is then detached from this frame's
      * lifecycle before the containers are emptied, while the entries are still reachable, which
      * undoes the observers added in onCreate. The page context is destroyed last.
      */
     @Override
     public void onDestroy() {
          synchronized (startListeners) {
               startListeners.clear();
          }
          synchronized (stopListeners) {
               stopListeners.clear();
          }
          for (Map.Entry<String, Func<C>> entry : services.getAll().entrySet()) {
               getLifecycle().removeObserver(entry.getValue());
          }
          for (Map.Entry<String, Func<C>> entry : funcs.getAll().entrySet()) {
               getLifecycle().removeObserver(entry.getValue());
          }
          funcs.clear();
          services.clear();
          getContext().destroy();
     }

     @Override
     public void pause() {
          LogModule logModule = LogModule.COMMON;
          if (logModule.isDebugEnabled()) {
               logModule.logLifecycle(tag + "::Lifecycle::onPause");
          }
          super.pause();
     }

     @Override
     public void resume() {
          LogModule logModule = LogModule.COMMON;
          if (logModule.isDebugEnabled()) {
               logModule.logLifecycle(tag + "::Lifecycle::onResume");
          }
          super.resume();
     }

     /**
      * Repeat calls while started only re-post the page-switch message. Registration, the ON_START
      * dispatch and engine scheduling run only when isStarted is false.
      */
     @Override
     public void start() {
          LogModule logModule = LogModule.COMMON;
          if (logModule.isDebugEnabled()) {
               logModule.logLifecycle(tag + "::Lifecycle::onStart");
          }
          // Creating on demand lets start() be called without a prior create().
          if (!isCreated) {
               create();
          }
          // Any other frame that is started and registered receives this and early-stops with
          // isSwitchPage true. This frame ignores its own message through the identity check in
          // handleEvent.
          MessageCenter2.getInstance().post(new SwitchToOtherPageBean(this));
          if (logModule.isInfoEnabled()) {
               logModule.info(tag, tag + "::Lifecycle: start --> isStart = " + isStarted);
          }
          if (!isStarted) {
               if (logModule.isTraceEnabled()) {
                    traceBegin("Lifecycle", "onStart");
               }
               // Reset so that a frame stopped earlier can early-stop and run the really-start
               // chain again. Otherwise every chain guard and earlyStopOnce would keep seeing the
               // old true value.
               earlyStopped = false;
               registerMessageListener();
               onStart();
               dispatchLifecycleEvent(Lifecycle.Event.ON_START);
               // Set after ON_START has reached the children and before scheduling, so the guards
               // in the task and the init callback see true.
               isStarted = true;
               if (logModule.isTraceEnabled()) {
                    traceEnd("Lifecycle", "onStart");
               }
               scheduleEngineInit();
          }
     }

     /**
      * Final so teardown order is fixed: pause if resumed, early stop, ON_STOP to the children,
      * onStop, unregister, and finally clear isStarted.
      */
     @Override
     public final void stop() {
          LogModule logModule = LogModule.COMMON;
          if (logModule.isTraceEnabled()) {
               logModule.logLifecycle(tag + "::Lifecycle::onStop");
          }
          if (isResumed) {
               pause();
          }
          if (isStarted) {
               // Runs before ON_STOP so that children receive earlyStop(false) from the frame
               // before their own stop(), which would otherwise call it. If a page switch already
               // early-stopped the frame, this is a no-op.
               earlyStopOnce(false);
               if (logModule.isInfoEnabled()) {
                    logModule.info(tag, tag + "::Lifecycle: stopFunc!");
               }
               if (logModule.isTraceEnabled()) {
                    traceBegin("Lifecycle", "onStop");
               }
               dispatchLifecycleEvent(Lifecycle.Event.ON_STOP);
               onStop();
               unregisterMessageListener();
               isStarted = false;
               if (logModule.isTraceEnabled()) {
                    getContext().recordTraceEnd(tag, "Lifecycle", "onStop");
               }
          }
     }

     /**
      * Only page-switch messages matter here. One from another frame early-stops this one; one
      * carrying this frame is ignored.
      */
     private void handleEvent(Object event) {
          if (event instanceof SwitchToOtherPageBean) {
               LogModule logModule = LogModule.COMMON;
               if (logModule.isDebugEnabled()) {
                    logModule.debug(tag, "handleEvent::SwitchToOtherPageBean --> page = "
                            + ((SwitchToOtherPageBean) event).getPage() + "}");
               }
               if (((SwitchToOtherPageBean) event).getPage() != this) {
                    earlyStopOnce(true);
               }
          }
     }

     /**
      * Attaches services, then funcs, as observers of this frame's lifecycle so its events reach
      * their annotated methods. Only entries present when this runs are attached. The really-start
      * and early-stop dispatches, by contrast, read the containers at call time.
      */
     @Override
     public void onCreate() {
          for (Map.Entry<String, Func<C>> entry : services.getAll().entrySet()) {
               getLifecycle().addObserver(entry.getValue());
          }
          for (Map.Entry<String, Func<C>> entry : funcs.getAll().entrySet()) {
               getLifecycle().addObserver(entry.getValue());
          }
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

     /**
      * 加入一个功能模块
      *
      * @param func 功能模块
      */
     public final void addFunc(LogicFunc<C> func) {
          // Null is ignored. The func is keyed by getFuncName(), and getFunc must be called with
          // that same name.
          if (func == null) {
               return;
          }
          funcs.put(func.getFuncName(), func);
     }

     /**
      * 添加一个Service
      *
      * @param service Service
      */
     public final void addService(LogicService<C> service) {
          if (service == null) {
               return;
          }
          // The service gets the frame's own container reference, so its getFunc also sees funcs
          // added after this call.
          service.setFuncs(funcs);
          services.put(service.getFuncName(), service);
     }

     public void onPreReallyStart() {

     }

     /**
      * Logs the subclass's veto decision before returning it. The three check methods differ only
      * in which intercept hook they call.
      */
     private boolean checkInterceptPreReallyStart() {
          boolean isInterceptPreReallyStart = interceptPreReallyStart();
          LogModule logModule = LogModule.COMMON;
          if (logModule.isInfoEnabled()) {
               logModule.info(
                       LogicFrame.this.tag, "interceptPreReallyStart --> isInterceptPreReallyStart = "
                               + isInterceptPreReallyStart
                       );
          }
          return isInterceptPreReallyStart;
     }

     private boolean checkInterceptReallyStart() {
          boolean isInterceptReallyStart = interceptReallyStart();
          LogModule logModule = LogModule.COMMON;
          if (logModule.isInfoEnabled()) {
               logModule.info(
                       LogicFrame.this.tag, "interceptReallyStart --> isInterceptReallyStart = "
                               + isInterceptReallyStart
                       );
          }
          return isInterceptReallyStart;
     }

     private boolean checkInterceptPostReallyStart() {
          boolean isInterceptPostReallyStart = interceptPostReallyStart();
          LogModule logModule = LogModule.COMMON;
          if (logModule.isInfoEnabled()) {
               logModule.info(
                       LogicFrame.this.tag, "interceptPostReallyStart --> isInterceptPostReallyStart = "
                               + isInterceptPostReallyStart
                       );
          }
          return isInterceptPostReallyStart;
     }

     /**
      * Subclass hooks: returning true ends the chain just before the matching step, and nothing in
      * this class tries that step again while the frame stays started.
      */
     public boolean interceptPreReallyStart() {
          return false;
     }

     public boolean interceptReallyStart() {
          return false;
     }

     public boolean interceptPostReallyStart() {
          return false;
     }

     public void onReallyStart() {

     }

     public void onPostReallyStart() {

     }

     /**
      * The frame's hook runs before the children's, and services run before funcs. The guard that
      * follows lets an early stop or an intercept end the chain before reallyStart.
      */
     private void notifyPreReallyStart() {
          LogModule logModule = LogModule.COMMON;
          if (logModule.isDebugEnabled()) {
               logModule.logLifecycle(tag + "::Lifecycle::onPreReallyStart");
          }
          if (logModule.isInfoEnabled()) {
               logModule.info(tag, tag + "::Lifecycle: preReallyStart!");
          }
          if (logModule.isTraceEnabled()) {
               traceBegin("Lifecycle", "onPreReallyStart");
          }
          onPreReallyStart();
          dispatchPreReallyStart();
          if (logModule.isTraceEnabled()) {
               getContext().recordTraceEnd(tag, "Lifecycle", "onPreReallyStart");
          }
          // 回調preReallyStart過程中調用stop表示終止執行reallyStart
          if (isStarted && !earlyStopped && !checkInterceptReallyStart()) {
               notifyReallyStart();
          }
     }

     /**
      * Same order as the previous step: frame hook, then services, then funcs, then the guard
      * before the final step.
      */
     private void notifyReallyStart() {
          LogModule logModule = LogModule.COMMON;
          if (logModule.isDebugEnabled()) {
               logModule.logLifecycle(tag + "::Lifecycle::onReallyStart");
          }
          if (logModule.isInfoEnabled()) {
               logModule.info(tag, tag + "::Lifecycle: reallyStart!");
          }
          if (logModule.isTraceEnabled()) {
               traceBegin("Lifecycle", "onReallyStart");
          }
          onReallyStart();
          dispatchReallyStart();
          if (logModule.isTraceEnabled()) {
               getContext().recordTraceEnd(tag, "Lifecycle", "onReallyStart");
          }
          // 回調reallyStart過程中調用stop表示終止執行postReallyStart
          if (isStarted && !earlyStopped && !checkInterceptPostReallyStart()) {
               notifyPostReallyStart();
          }
     }

     public void onEarlyStop(boolean isSwitchPage) {

     }

     /**
      * This is the final step, so no guard follows. Start listeners hear of completion only after
      * the frame hook and every child's postReallyStart have run.
      */
     private void notifyPostReallyStart() {
          LogModule logModule = LogModule.COMMON;
          if (logModule.isDebugEnabled()) {
               logModule.logLifecycle(tag + "::Lifecycle::onPostReallyStart");
          }
          if (logModule.isInfoEnabled()) {
               logModule.info(tag, tag + "::Lifecycle: postReallyStart!");
          }
          if (logModule.isTraceEnabled()) {
               traceBegin("Lifecycle", "onPostReallyStart");
          }
          onPostReallyStart();
          dispatchPostReallyStart();
          notifyStartListeners();
          if (logModule.isTraceEnabled()) {
               getContext().recordTraceEnd(tag, "Lifecycle", "onPostReallyStart");
          }
     }

     /**
      * Subscribes to SwitchToOtherPageBean only; the empty array adds no further event types.
      */
     private void registerMessageListener() {
          MessageCenter2.getInstance().register(messageListener, SwitchToOtherPageBean.class, new Class[0]);
     }

     private void unregisterMessageListener() {
          MessageCenter2.getInstance().unregister(messageListener);
     }

     /**
      * Public, so callers can also observe engine initialization; scheduleEngineInit uses it for
      * initListener.
      */
     public void addEngineListener(IBNLogicEngineListener l) {
          AccountSession.addInitListener(getContext().getAppContext(), l);
     }

     /**
      * The path depends on the engine state at the moment of start: if initialized, the worker
      * task continues the chain; otherwise initListener's initSuccess does.
      */
     private void scheduleEngineInit() {
          if (com.baidu.navisdk.module.init.EngineInitState.isInitialized()) {
               // 引擎已初始化，投递任务
               TaskScheduler.submit(reallyStartTask, 10002);
          } else {
               // 添加初始化回调监听器
               addEngineListener(initListener);
          }
     }

     /**
      * The cast is unchecked. T is inferred from the caller's assignment, so a func of another
      * type fails with ClassCastException at the caller, not here.
      */
     public final <T extends LogicFunc<C>> T getFunc(String funcName) {
          return (T) funcs.get(funcName);
     }

     public final <T extends LogicService<C>> T getService(String funcName) {
          return (T) services.get(funcName);
     }

     /**
      * Copies the list under its lock and calls the listeners outside it. A listener can then
      * change the list, or onDestroy can clear it, without a ConcurrentModificationException and
      * without the lock being held during the callbacks.
      */
     private void notifyStartListeners() {
          ArrayList<PostReallyStartListener> startListeners;
          synchronized (this.startListeners) {
               startListeners = new ArrayList<PostReallyStartListener>(this.startListeners);
          }

          for (PostReallyStartListener listener : startListeners) {
               listener.onPostReallyStart();
          }
     }

     /**
      * @param isSwitchPage true -- 由LogicFrame内部主动切换页面产生更优先触发的stop
      */
     private void earlyStopOnce(boolean isSwitchPage) {
          // Double-checked on the volatile flag under the frame's monitor, so two threads, for
          // example stop() and a page-switch message, do not both run performEarlyStop. The flag
          // is set after performEarlyStop returns, and the winning caller's isSwitchPage is the
          // value passed on.
          if (!earlyStopped) {
               synchronized (this) {
                    if (!earlyStopped) {
                         performEarlyStop(isSwitchPage);
                         earlyStopped = true;
                    }
               }
          }
     }

     /**
      * The pending task is cancelled first so the chain cannot begin after this point. Children
      * are then told before the frame's own onEarlyStop, which is the reverse of the start steps,
      * where the frame hook runs first.
      */
     private void performEarlyStop(boolean isSwitchPage) {
          LogModule logModule = LogModule.COMMON;
          if (logModule.isDebugEnabled()) {
               logModule.logLifecycle(tag + "::Lifecycle::onEarlyStop");
          }
          if (logModule.isInfoEnabled()) {
               logModule.info(tag, tag + "::Lifecycle: earlyStop!");
          }
          if (logModule.isTraceEnabled()) {
               traceBegin("Lifecycle", "onEarlyStop");
          }
          TaskScheduler.cancel(reallyStartTask);
          dispatchEarlyStop(isSwitchPage);
          onEarlyStop(isSwitchPage);
          notifyStopListeners(isSwitchPage);
          if (logModule.isTraceEnabled()) {
               getContext().recordTraceEnd(tag, "Lifecycle", "onEarlyStop");
          }
     }

     /**
      * Services go before funcs, so a func's hook runs after every service has finished the same
      * step. The instanceof checks skip any entry of another Func type.
      */
     private void dispatchPreReallyStart() {
          for (Map.Entry<String, Func<C>> entry : services.getAll().entrySet()) {
               if (entry.getValue() instanceof LogicService) {
                    ((LogicService<C>) entry.getValue()).preReallyStart();
               }
          }
          for (Map.Entry<String, Func<C>> entry : funcs.getAll().entrySet()) {
               if (entry.getValue() instanceof LogicFunc) {
                    ((LogicFunc<C>) entry.getValue()).preReallyStart();
               }
          }
     }

     /**
      * Same order and type filter as dispatchPreReallyStart.
      */
     private void dispatchReallyStart() {
          for (Map.Entry<String, Func<C>> entry : services.getAll().entrySet()) {
               if (entry.getValue() instanceof LogicService) {
                    ((LogicService<C>) entry.getValue()).reallyStart();
               }
          }
          for (Map.Entry<String, Func<C>> entry : funcs.getAll().entrySet()) {
               if (entry.getValue() instanceof LogicFunc) {
                    ((LogicFunc<C>) entry.getValue()).reallyStart();
               }
          }
     }

     /**
      * Same order and type filter as the other dispatch methods.
      */
     private void dispatchPostReallyStart() {
          for (Map.Entry<String, Func<C>> entry : services.getAll().entrySet()) {
               if (entry.getValue() instanceof LogicService) {
                    ((LogicService<C>) entry.getValue()).postReallyStart();
               }
          }
          for (Map.Entry<String, Func<C>> entry : funcs.getAll().entrySet()) {
               if (entry.getValue() instanceof LogicFunc) {
                    ((LogicFunc<C>) entry.getValue()).postReallyStart();
               }
          }
     }

     /**
      * Passes isSwitchPage on so children can tell a page switch (true) from stop() (false).
      */
     private void dispatchEarlyStop(boolean isSwitchPage) {
          for (Map.Entry<String, Func<C>> entry : services.getAll().entrySet()) {
               if (entry.getValue() instanceof LogicService) {
                    ((LogicService<C>) entry.getValue()).earlyStop(isSwitchPage);
               }
          }
          for (Map.Entry<String, Func<C>> entry : funcs.getAll().entrySet()) {
               if (entry.getValue() instanceof LogicFunc) {
                    ((LogicFunc<C>) entry.getValue()).earlyStop(isSwitchPage);
               }
          }
     }

     /**
      * Uses the same copy-then-call pattern as notifyStartListeners. These listeners are called
      * without isSwitchPage.
      */
     private void notifyStopListeners(boolean isSwitchPage) {
          ArrayList<EarlyStopListener> stopListeners;
          synchronized (this.stopListeners) {
               stopListeners = new ArrayList<EarlyStopListener>(this.stopListeners);
          }
          for (EarlyStopListener listener : stopListeners) {
               listener.onEarlyStop();
          }
     }

}
