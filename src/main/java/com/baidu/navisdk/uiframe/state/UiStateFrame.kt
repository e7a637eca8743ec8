/*
 * Drives a modular UI frame from a state machine that is created with the main looper. States
 * registered with addState or addSubState are indexed by name and by class for lookup. attachFrame
 * starts the machine and exposes it as "StateMachineApi", and detachFrame tears both down and
 * empties the indexes. Enter and exit callbacks, and the animators for them, fan out from the
 * frame to its container group and to each module group that is a UiStateModuleGroup.
 */
package com.baidu.navisdk.uiframe.state

import android.animation.Animator
import android.os.Looper
import android.util.Pair
import android.view.View
import com.baidu.navisdk.apicenter.ApiHandler
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.statemachine.BaseState
import com.baidu.navisdk.statemachine.State
import com.baidu.navisdk.statemachine.StateMachine
import com.baidu.navisdk.statemachine.TransitionInfo
import com.baidu.navisdk.uiframe.ModularUiFrame
import androidx.collection.ArrayMap as CollectionBackedMap

/**
 * UI页面形态基类
 *
 * UI页面形态是指特定业务场景下的用户界面。页面形态可通过状态来定义。
 *
 */
abstract class UiStateFrame(
    name: String,
    context: UiFrameContext,
    containerView: View?,
    excludeGroups: Array<Pair<String, View>>?
) : ModularUiFrame(name, context, containerView, excludeGroups) {

    val stateMachine: StateMachine = StateMachine(name, Looper.getMainLooper())
    /**
     * Both indexes keep one state per key, so registering a second state with the same name or
     * class replaces the earlier entry.
     */
    val statesByName: CollectionBackedMap<String, BaseState> = CollectionBackedMap()
    val statesByClass: CollectionBackedMap<Class<out BaseState>, BaseState> = CollectionBackedMap()

    @Suppress("UNCHECKED_CAST")
    fun <S : BaseState> findState(stateTag: String): S? {
        return statesByName[stateTag] as S?
    }

    /**
     * init runs with the new state as receiver after it is indexed and added, so it can call
     * addSubState to build that state's children.
     */
    fun addState(state: BaseState, init: BaseState.() -> Unit = {}) {
        statesByName[state.name] = state
        statesByClass[state.javaClass] = state
        stateMachine.addState(state)
        state.init()
    }

    /**
     * The receiver becomes the parent of the added state in the machine, which lets init blocks
     * nest states level by level.
     */
    fun BaseState.addSubState(state: BaseState, init: BaseState.() -> Unit = {}) {
        statesByName[state.name] = state
        statesByClass[state.javaClass] = state
        stateMachine.addState(state, this)
        state.init()
    }

    fun removeState(state: BaseState?) {
        // Index entries are dropped only when the state is not the current one and the entry still
        // holds this exact object, so a newer state registered under the same key survives.
        if (state != null && state !== stateMachine.getCurrentState()) {
            if (statesByName[state.name] === state) statesByName.remove(state.name)
            if (statesByClass[state.javaClass] === state) statesByClass.remove(state.javaClass)
        }
        // Reached for every argument, including null and the current state, whose index entries
        // stay in place.
        stateMachine.removeState(state)
    }

    fun setInitialState(state: BaseState?) {
        stateMachine.setInitialState(state as State?)
    }

    override fun attachFrame() {
        super.attachFrame()
        // The machine is started before the API is registered, so API requests arriving after
        // attach reach a running machine.
        stateMachine.start()
        uiFrameContext.registerApi("StateMachineApi", apiHandler)
    }

    override fun detachFrame() {
        super.detachFrame()
        uiFrameContext.unregisterApi("StateMachineApi")
        // The API is unregistered before the machine quits, so no request can reach a machine that
        // is shutting down.
        stateMachine.quit()
        statesByName.clear()
        statesByClass.clear()
    }

    private val apiHandler = ApiHandler { handleStateApi(it) }

    // 1: 获取当前状态；2: 切换到参数A指定的状态；3: 向状态机发送消息
    private fun handleStateApi(api: ApiRequest): ApiResult? {
        // Action 1 returns the current state, action 2 returns the transitionTo result for the
        // state in paramA, and action 3 only sends a message; every other action gets null.
        return when (api.getAction()) {
            1 -> {
                ApiResult.create().setResult(stateMachine.getCurrentState())
            }

            2 -> {
                val state = api.get<BaseState>("paramA")
                ApiResult.create().setResult(stateMachine.transitionTo(state))
            }

            3 -> {
                // Missing integer parameters default to -1 and paramD defaults to null before they
                // are passed to sendMessage; the caller receives no result.
                val srcStateClass = api.getInt("paramA", -1)
                val destStateClass = api.get<Int>("paramB", -1)
                val paramC = api.get<Int>("paramC", -1)
                val paramD = api.get<Any?>("paramD", null)
                stateMachine.sendMessage(srcStateClass, destStateClass, paramC, paramD)
                null
            }

            else -> null
        }
    }

    fun onStateEnter(
        prev: BaseState?,
        dest: BaseState,
        cur: BaseState,
        transition: TransitionInfo?
    ) {
    }

    fun createEnterAnimators(
        prev: BaseState?,
        dest: BaseState,
        cur: BaseState,
        duration: Long,
        transition: TransitionInfo?
    ): MutableList<Animator>? {
        return null
    }

    open fun dispatchStateEnterAnimations(
        prev: BaseState?,
        dest: BaseState,
        cur: BaseState,
        duration: Long,
        transition: TransitionInfo?
    ): List<Animator>? {
        // createEnterAnimators returns null here, so the merged list is created only when a group
        // supplies animators. The list is ordered as the frame's own animators, then the container
        // group's, then each module group's in map order; null means no group produced any.
        var animators = createEnterAnimators(prev, dest, cur, duration, transition)
        var containerAnimators: List<Animator>? = null
        val groupContainer = getContainerGroup()
        if (groupContainer is UiStateModuleGroup) {
            containerAnimators =
                groupContainer.dispatchStateEnterAnimations(prev, dest, cur, duration, transition)
        }
        var groupsAnimations: MutableList<Animator>? = null
        // Only values that are UiStateModuleGroup take part; other module groups get neither
        // callbacks nor animation requests.
        modules.entries.forEach {
            val group = it.value
            if (group is UiStateModuleGroup) {
                val groupAnim = group.dispatchStateEnterAnimations(prev, dest, cur, duration, transition)
                if (groupAnim != null) {
                    if (groupsAnimations == null) groupsAnimations = mutableListOf()
                    groupsAnimations!!.addAll(groupAnim)
                }
            }
        }

        if (containerAnimators != null) {
            if (animators == null) animators = mutableListOf()
            animators.addAll(containerAnimators)
        }

        if (groupsAnimations != null) {
            if (animators == null) animators = mutableListOf()
            animators.addAll(groupsAnimations!!)
        }

        return animators
    }

    open fun dispatchStateEnter(
        prev: BaseState?,
        dest: BaseState,
        cur: BaseState,
        transition: TransitionInfo?
    ) {
        // The frame's own hook runs first, then the container group, then each module group, so
        // groups see the state after the frame has reacted.
        onStateEnter(prev, dest, cur, transition)
        val groupContainer = getContainerGroup()
        if (groupContainer is UiStateModuleGroup) {
            groupContainer.dispatchStateEnter(prev, dest, cur, transition)
        }

        modules.entries.forEach {
            val group = it.value
            if (group is UiStateModuleGroup) {
                group.dispatchStateEnter(prev, dest, cur, transition)
            }
        }
    }

    fun onStateExit(
        prev: BaseState?,
        dest: BaseState,
        cur: BaseState,
        transition: TransitionInfo?
    ) {
    }

    fun createExitAnimators(
        prev: BaseState?,
        dest: BaseState,
        cur: BaseState,
        duration: Long,
        transition: TransitionInfo?
    ): MutableList<Animator>? {
        return null
    }

    open fun dispatchStateExitAnimations(
        prev: BaseState?,
        dest: BaseState,
        cur: BaseState,
        duration: Long,
        transition: TransitionInfo?
    ): List<Animator>? {
        // Built the same way as the enter animators: own animators first, then the container
        // group's, then the module groups', and null when none exist.
        var animators = createExitAnimators(prev, dest, cur, duration, transition)

        var containerAnimators: List<Animator>? = null
        val groupContainer = getContainerGroup()
        if (groupContainer is UiStateModuleGroup) {
            containerAnimators =
                groupContainer.dispatchStateExitAnimations(prev, dest, cur, duration, transition)
        }
        var groupsAnimations: MutableList<Animator>? = null
        modules.entries.forEach {
            val group = it.value
            if (group is UiStateModuleGroup) {
                val groupAnim = group.dispatchStateExitAnimations(prev, dest, cur, duration, transition)
                if (groupAnim != null) {
                    if (groupsAnimations == null) groupsAnimations = mutableListOf()
                    groupsAnimations!!.addAll(groupAnim)
                }
            }
        }

        if (containerAnimators != null) {
            if (animators == null) animators = mutableListOf()
            animators.addAll(containerAnimators)
        }

        if (groupsAnimations != null) {
            if (animators == null) animators = mutableListOf()
            animators.addAll(groupsAnimations!!)
        }

        return animators
    }

    open fun dispatchStateExit(
        prev: BaseState?,
        dest: BaseState,
        cur: BaseState,
        transition: TransitionInfo?
    ) {
        // Follows the same order as dispatchStateEnter: the frame's hook, then the container
        // group, then the module groups.
        onStateExit(prev, dest, cur, transition)
        val groupContainer = getContainerGroup()
        if (groupContainer is UiStateModuleGroup) {
            groupContainer.dispatchStateExit(prev, dest, cur, transition)
        }

        modules.entries.forEach {
            val group = it.value
            if (group is UiStateModuleGroup) {
                group.dispatchStateExit(prev, dest, cur, transition)
            }
        }
    }
}
