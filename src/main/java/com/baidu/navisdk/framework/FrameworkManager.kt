/*
 * Holds one lazily created, app-wide framework context that tracks screen orientation and the
 * day/night style, and hands out shared global models. obtain creates and initializes the instance
 * under a lock before publishing it, then registers the UI adapter service. Every call that passes
 * an Activity also overwrites orientation with that activity's configuration. init binds the
 * application context and subscribes to DayModeEvent through MessageCenter2. Incoming events reach
 * applyStyle, which updates the inflater factory, UiUtils and the UI adapter, then notifies style
 * listeners on the main thread.
 */
package com.baidu.navisdk.framework

import android.content.Context
import android.app.Activity
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import com.baidu.navisdk.context.BNContext
import com.baidu.navisdk.context.BaseContext
import com.baidu.navisdk.context.ContextFactory
import com.baidu.navisdk.context.support.service.ServiceManager.ServiceFactory
import com.baidu.navisdk.framework.data.ModelCenter
import com.baidu.navisdk.framework.data.model.BaseNavModel
import com.baidu.navisdk.framework.message.MessageCenter2
import com.baidu.navisdk.framework.message.bean.DayModeEvent
import com.baidu.navisdk.framework.message.bean.OrientationEvent
import com.baidu.navisdk.module.cloudconfig.CloudConfig
import com.baidu.navisdk.ui.UiAdapterService
import com.baidu.navisdk.ui.adapter.base.UiAdapterParams
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.jar.style.BNInflaterFactory
import androidx.lifecycle.ViewModelStore

class FrameworkManager private constructor() : BaseContext() {

    /**
     * Starts as portrait. init reads it from the application configuration, and obtain overwrites
     * it from any Activity passed in. Only this class can set it.
     */
    var orientation: Int = Configuration.ORIENTATION_PORTRAIT
        private set

    /**
     * Callbacks are posted to the main looper from applyStyle, after the inflater, UiUtils and UI
     * adapter have already been updated.
     */
    interface StyleChangeListener {
        fun onStyleChanged(style: String) // style value: DAY or NIGHT
    }

    companion object {
        /**
         * Volatile so that the unlocked first null check in obtain sees a fully initialized
         * instance written inside the lock.
         */
        @Volatile
        private var instance: FrameworkManager? = null
        private val lock = Object()

        /**
         * ctx only supplies the application context on first creation; later calls reuse the
         * existing instance whatever context is passed. A non-Activity ctx leaves orientation
         * unchanged.
         */
        fun obtain(ctx: Context): FrameworkManager {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        // 初始化完成后再发布单例
                        val manager = FrameworkManager()
                        // The application context is used here, so the singleton holds no
                        // reference to the passed Activity.
                        manager.init(ContextFactory.create(ctx.applicationContext))
                        // The factory keeps this manager and reads its orientation at the moment
                        // the service is created.
                        manager.registerService("ui_adapter_service", UiAdapterService::class.java, UiAdapterFactory(manager))
                        instance = manager
                    }
                }
            }
            when (ctx) {
                is Activity -> {
                    val conf = ctx.resources?.configuration
                    if (conf != null) {
                        instance?.orientation = conf.orientation
                    }
                }
            }
            // Non-null here because the instance is assigned inside the lock above and is not
            // reset anywhere in this class.
            return instance!!
        }

        class UiAdapterFactory(private val f: FrameworkManager) : ServiceFactory<UiAdapterService> {
            override fun create(context: BNContext): UiAdapterService? {
                // Both the layout map and the enable flag come from the cloud config's default
                // entry; the manager's current orientation goes to both the service and its
                // params.
                val uiLayoutConfig = CloudConfig.getInstance().uiLayout.getLayoutMap("default")
                val layoutParam = CloudConfig.getInstance().uiLayout.isLayoutEnabled("default")
                return UiAdapterService.create(f, f.orientation, UiAdapterParams(f.getContext(), f.orientation, true, Pair(1f, 1f)),
                        uiLayoutConfig, layoutParam)
            }
        }
    }


    private val pendingObjects = ArrayList<Any>()

    fun init(base: BNContext) {
        setBaseContext(base)
        // Falls back to portrait if resources or configuration is null.
        orientation = getContext().resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        // destroy unregisters this same listener object.
        MessageCenter2.getInstance().register(messageListener, DayModeEvent::class.java)
        // Seeds the cached style flag from UiUtils before any event arrives.
        isDayStyle = UiUtils.isDayStyle()
        UiUtils.getStyleType()
    }

    private val messageListener = object : MessageCenter2.MessageListener {
        override fun onEvent(messageBean: Any?) {
            if (messageBean is DayModeEvent) {
                // Only type 1 events change the style: isDay true gives DAY, and isDay false gives
                // NIGHT.
                if (messageBean.getType() == 1) {
                    setDayMode(messageBean.isDay())
                }
            } else if (messageBean is OrientationEvent) {
                if (messageBean.getType() == 1) {
                    // Here the event's style string is passed through unchanged.
                    applyStyle(messageBean.getStyle())
                }
            }
        }
    }

    private val styleListeners = ArrayList<StyleChangeListener>()
    private var isDayStyle = true

    /**
     * Created on the first dispatch that has listeners, so callbacks run on the UI thread whatever
     * thread delivered the event.
     */
    private val mainHandler: Handler by lazy() {
        Handler(Looper.getMainLooper())
    }

    /**
     * Models live in a private store and are built by ContextModelFactory, which holds this
     * manager only weakly.
     */
    private val modelCenter: ModelCenter<BaseNavModel> by lazy() {
        ModelCenter(ViewModelStore(), ModelCenter.ContextModelFactory(this))
    }

    /**
     * Returns the same instance per class until the store is cleared, keyed by canonical class
     * name.
     */
    fun <T : BaseNavModel> getGlobalModel(globalModelClz: Class<T>): T {
        return modelCenter.get(globalModelClz)
    }

    /**
     * Unregistering first stops new events from reaching applyStyle while the adapter and lists
     * are torn down.
     */
    override fun destroy() {
        MessageCenter2.getInstance().unregister(messageListener)
        getUiAdapter()?.onDestroy()
        synchronized(pendingObjects) {
            pendingObjects.clear()
        }
        synchronized(styleListeners) {
            styleListeners.clear()
        }
        super.destroy()
    }

    private fun setDayMode(isDayMode: Boolean) {
        applyStyle(if (isDayMode) "DAY" else "NIGHT")
    }

    private fun applyStyle(style: String) {
        // Any value other than DAY sets night in the inflater factory. The adapter's day mode
        // changes only for exactly DAY or NIGHT, while updateStyle receives every value.
        isDayStyle = style == "DAY"
        BNInflaterFactory.getInstance().updateStyle(isDayStyle)
        UiUtils.setStyleType(style)
        if (style == "DAY") {
            getUiAdapter()?.updateDayMode(true)
        } else if (style == "NIGHT") {
            getUiAdapter()?.updateDayMode(false)
        }
        getUiAdapter()?.updateStyle(style)
        // Listeners are copied under the lock and then posted without holding it, so additions or
        // removals meanwhile don't affect this dispatch. Null means there are no listeners, so the
        // method returns early.
        val cacheListeners = snapshotStyleListeners() ?: return
        if (cacheListeners.isNotEmpty()) {
            mainHandler.post {
                for (l in cacheListeners) {
                    // The snapshot is typed Array<Any>, so each element is checked before the
                    // call.
                    if (l is StyleChangeListener) {
                        l.onStyleChanged(style)
                    }
                }
            }
        }
    }

    /**
     * Returns null rather than an empty array when no listeners are registered.
     */
    private fun snapshotStyleListeners(): Array<Any>? {
        var localListeners: Array<Any>? = null
        synchronized(styleListeners) {
            if (!styleListeners.isEmpty()) {
                localListeners = styleListeners.toTypedArray<Any>()
            }
        }
        return localListeners
    }

}
