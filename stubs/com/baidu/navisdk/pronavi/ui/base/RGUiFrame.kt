// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.base.RGUiFrame (not served): one UI frame of
// the guidance screen (default, truck, new-energy, dashboard). Its subclass registers its modules (module, addModule,
// sub, addSubModuleCompat); initFrame loads the frame's root view (loadUiFrameRootView) and attachFrame builds every
// module in it, children of a module group inside their group; showFrame runs the show hooks.
package com.baidu.navisdk.pronavi.ui.base

import android.content.Context
import android.content.res.Configuration
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.framework.interfaces.BoundsTarget
import com.baidu.navisdk.pronavi.state.UiStateListener
import com.baidu.navisdk.pronavi.statemachine.UiStateMachine
import com.baidu.navisdk.ui.widget.RGRootViewFrameLayout
import com.baidu.navisdk.uiframe.UiModule
import java.util.HashMap

open class RGUiFrame<C : UiContext>(
    private val frameName: String,
    @JvmField val context: C,
    @JvmField protected val parentView: View?,
    private val supportsConfig: Boolean
) : UiStateListener {

    /** The modules of a group (module or sub), and what a registration block may add to it. */
    inner class ModuleScope(val group: Any) {
        val children = ArrayList<Any>()

        fun getUiContext(): C = context

        /** The frame's UI context (as the registration block names it). */
        val context: C
            get() = this@RGUiFrame.context

        fun addModule(module: Any) {
            children.add(module)
        }

        fun addSubModule(module: Any) {
            children.add(module)
        }

        fun attachSubModule(module: Any) {
            children.add(module)
        }

        fun addModuleNoDeps(module: Any) {
            children.add(module)
        }
    }

    @JvmField
    val uiContext: C = context
    @JvmField
    val tag: String = frameName
    @JvmField
    protected var mRootView: RGRootViewFrameLayout? = null
    private val scopes = LinkedHashMap<Any, ModuleScope>()
    private var stateMachine: UiStateMachine? = null
    private var currentState: String? = null
    private var attached = false

    /** The screen's orientation (Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE). */
    val orientation: Int
        get() = context.getContext().resources.configuration.orientation

    fun getUiContext(): C = context

    open fun getFrameName(): String = frameName

    fun getRootView(): View? = mRootView

    // ---- module registration ----

    fun addModule(module: Any) {
        scopes.getOrPut(module) { ModuleScope(module) }
    }

    fun module(subModuleContainerGroup: Any, block: ModuleScope.() -> Unit = {}) {
        scopes.getOrPut(subModuleContainerGroup) { ModuleScope(subModuleContainerGroup) }.block()
    }

    fun sub(group: Any, module: Any, block: ModuleScope.() -> Unit = {}) {
        val parent = scopes.values.firstOrNull { it.group === group }
        val scope = ModuleScope(module).apply(block)
        if (parent != null) parent.children.add(module) else scopes[module] = scope
        if (parent != null && scope.children.isNotEmpty()) scopes[module] = scope
    }

    /** Adds a component to a registration block's group. */
    fun addComponent(scope: ModuleScope, component: Any) {
        scope.children.add(component)
    }

    fun addSubModuleCompat(solidModule: Any) {
        addModule(solidModule)
    }

    /** The registered module (or child of one) of that name, or null. */
    fun findModule(name: String): Any? {
        for (scope in scopes.values) {
            if (nameOf(scope.group) == name) return scope.group
            scope.children.firstOrNull { nameOf(it) == name }?.let { return it }
        }
        return null
    }

    private fun nameOf(module: Any): String = when (module) {
        is RGUiComponent<*> -> module.componentName
        is UiModule<*> -> module.name
        else -> module.javaClass.simpleName
    }

    /** Makes the named module (already registered) build its view now. */
    fun triggerModules(name: String) {
        val module = findModule(name) ?: return
        val root = mRootView ?: return
        if (module is RGUiComponent<*> && module.lifecycle.currentState == androidx.lifecycle.Lifecycle.State.INITIALIZED) {
            module.create(orientation, root)
        }
    }

    /** The modules whose views cover the map. */
    open fun getBoundsTargets(): Array<BoundsTarget>? {
        val out = ArrayList<BoundsTarget>()
        for (scope in scopes.values) {
            (scope.group as? BoundsTarget)?.let { out.add(it) }
            scope.children.forEach { c -> (c as? BoundsTarget)?.let { out.add(it) } }
        }
        return if (out.isEmpty()) null else out.toTypedArray()
    }

    // ---- frame lifecycle ----

    /** Loads the root view and builds the modules in it. */
    open fun initFrame() {
        registerListeners()
        mRootView = loadUiFrameRootView(context.getContext(), orientation) as? RGRootViewFrameLayout ?: mRootView
        attachFrame()
    }

    open fun loadUiFrameRootView(context: Context, orientation: Int): ViewGroup {
        return mRootView ?: RGRootViewFrameLayout(context)
    }

    open fun attachFrame() {
        attached = true
        val root = mRootView ?: return
        context.setRootView(root)
        (parentView as? ViewGroup)?.let { if (root.parent == null) it.addView(root) }
        for ((module, scope) in scopes) {
            if (scope.group !== module) continue
            if (module is RGUiModuleGroup<*>) {
                scope.children.forEach { (it as? RGUiComponent<*>)?.let { c -> module.addModule(c) } }
            }
            build(module, root)
            if (module !is RGUiModuleGroup<*>) scope.children.forEach { build(it, root) }
        }
    }

    private fun build(module: Any, root: View) {
        when (module) {
            is RGUiComponent<*> -> if (module.lifecycle.currentState == androidx.lifecycle.Lifecycle.State.INITIALIZED) module.create(orientation, root)
            is UiModule<*> -> { module.create(root); module.resume() }
        }
    }

    open fun detachFrame() {
        for (scope in scopes.values) {
            (scope.group as? RGUiComponent<*>)?.onDestroy()
            (scope.group as? UiModule<*>)?.destroy()
            scope.children.forEach { (it as? RGUiComponent<*>)?.onDestroy() }
        }
        attached = false
    }

    fun isAttached(): Boolean = attached

    /** Shows the frame (after from, or first when from is null). */
    fun showFrame(from: RGUiFrame<*>?) {
        onShowBefore4Switch(from)
        onShow4Switch(from)
        onShowAfter4Switch(from)
    }

    fun hideFrame(to: RGUiFrame<*>?) {
        onHideBefore4Switch(to)
        onHideAfter4Switch(to)
    }

    open fun onShowBefore4Switch(from: RGUiFrame<*>?) {}
    open fun onShow4Switch(from: RGUiFrame<*>?) {}
    open fun onShowAfter4Switch(from: RGUiFrame<*>?) {}
    open fun onHideBefore4Switch(to: RGUiFrame<*>?) {}
    open fun onHideAfter4Switch(to: RGUiFrame<*>?) {}

    open fun registerListeners() {}

    // ---- what the guidance page (RGDefaultPage) tells its current frame ----
    open fun onForeground() {}
    open fun onBackground() {}
    open fun update(subject: com.baidu.navisdk.comapi.base.BNSubject?, type: Int, arg1: Int, arg2: Any?) {}
    /** Data the page sends to its current frame. */
    open fun handleBundle(bundle: android.os.Bundle?) {}
    open fun onFrameResumed() {}

    open fun supportsBackground(): Boolean = false

    open fun handleApi(api: ApiRequest): ApiResult? = null

    open fun getExtraParams(): HashMap<String, Any> = HashMap()

    open fun getConfiguration(originConfig: Configuration): Configuration = originConfig

    open fun onConfigChanged(configuration: Configuration, newRootView: View, vararg others: Pair<String, View>) {
        for (scope in scopes.values) {
            (scope.group as? RGUiComponent<*>)?.onConfigChanged(configuration)
        }
    }

    open fun onOrientationChange(configuration: Configuration) {}

    /** Lays the root view out again. */
    fun refreshLayout() {
        mRootView?.requestLayout()
    }

    /** Tells every module of an event of the page (e.g. the lifecycle). */
    fun notifyEvent(event: String, vararg args: Any) {
        context.onEvent(event)
    }

    // ---- UI states ----

    fun setStateMachine(machine: UiStateMachine) {
        stateMachine = machine
    }

    fun getState(name: String): String = name

    fun enterState(state: String) {
        currentState = state
        stateMachine?.enter(state)
    }

    fun getCurrentState(): String? = currentState

    override fun onStateChanged(from: String?, to: String?) {}
}
