/*
 * Registers two voice instructions on the shared ASR session, each of which turns a recognition
 * result into a command call and answers with a spoken, silent or null response. The "api_command"
 * instruction resolves the result into JumperData through a JumperRequest limited by
 * componentFilter, and dispatchResult then runs the call either synchronously or through an
 * AsrCallback registered in JumperListenerHub under the result's uniKey. The "engine_api_command"
 * instruction passes the engine command string to the native guidance control and reads an
 * is_async flag back from a Bundle. Both instructions mark the AsrRecord as failed and answer with
 * the fallback text when input is missing or the call fails.
 */
package com.baidu.navisdk.ui.routeguide.asr.instruction.command

import android.os.Bundle
import android.text.TextUtils
import com.baidu.navisdk.asr.AsrActions
import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.asr.AsrSession
import com.baidu.navisdk.asr.i.AsrRecord
import com.baidu.navisdk.framework.interfaces.asr.AsrResponse
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl
import com.baidu.navisdk.jumper.data.JumperComponent
import com.baidu.navisdk.jumper.data.JumperData
import com.baidu.navisdk.jumper.i.JumperCallback
import com.baidu.navisdk.jumper.i.JumperFilter
import com.baidu.navisdk.jumper.impl.JumperListenerHub
import com.baidu.navisdk.jumper.impl.JumperRequest
import com.baidu.navisdk.model.asr.AsrResult
import com.baidu.navisdk.module.asr.instructions.AsrInstructions
import com.baidu.navisdk.pageframe.ui.ModelProvider
import com.baidu.navisdk.ui.routeguide.asr.instruction.RouteInstruction
import com.baidu.navisdk.util.common.LogModule

/**
 * 执行Command.
 * 语音触发的api调用
 *
 */
object CommandApiInstruction {

    /**
     * 注册Command指令集
     */
    @JvmStatic
    fun registerInstructions(uiContext: ModelProvider) {
        object : RouteInstruction(uiContext, AsrSession.getInstance()) {
            override fun execute(voiceResult: AsrResult?): AsrResponse? {
                // A null voiceResult is still handed to the request, and the check below catches
                // it together with a null resolve result.
                val params = JumperRequest(voiceResult, componentFilter).resolve(context)
                if (params == null || voiceResult == null) {
                    if (LogModule.ASR.isErrorEnabled) {
                        LogModule.ASR.error("CommandApiInstruction", "params is null")
                    }
                    // Failure is recorded with zero delay. With a null result, the record passed
                    // is null and the response text becomes the empty string.
                    AsrActions.markFailure(voiceResult?.record, 0L)
                    return AsrInstructions.response(voiceResult?.fallbackText.orEmpty())
                }
                return dispatchResult(params, voiceResult)
            }
        }.start("api_command", 3)
        // 引擎api指令
        object : RouteInstruction(uiContext, AsrSession.getInstance()) {
            override fun execute(voiceResult: AsrResult?): AsrResponse? {
                // A null result or null command yields the empty string, and the emptiness check
                // below treats that as failure.
                val engineCommand = voiceResult?.engineCommand?.toString().orEmpty()
                if (LogModule.ASR.isDebugEnabled) {
                    LogModule.ASR.debug("CommandApiInstruction", "engine api command $engineCommand")
                }
                if (!TextUtils.isEmpty(engineCommand) && voiceResult != null) {
                    val bundle = Bundle()
                    val isSucc =
                        JNIGuidanceControl.getInstance().setVoiceAPICommon(engineCommand, bundle)
                    if (!isSucc) {
                        AsrActions.markFailure(voiceResult.record, 0L)
                        return AsrInstructions.response(voiceResult.fallbackText.orEmpty())
                    }
                    val isAsync = bundle.getBoolean("is_async")
                    if (isAsync) {
                        if (LogModule.ASR.isDebugEnabled) {
                            LogModule.ASR.debug(
                                "CommandApiInstruction",
                                "engine api command async " + engineCommand + " but support"
                            )
                        }
                        // Async engine commands return null and leave the record unmarked in this
                        // instruction, so no response text or success mark comes from here.
                        return null
                    } else {
                        AsrActions.markSuccess(voiceResult.record, 0L)
                        return AsrInstructions.response(voiceResult.ttsText)
                    }
                } else {
                    AsrActions.markFailure(voiceResult?.record, 0L)
                    return AsrInstructions.response(voiceResult?.fallbackText.orEmpty())
                }

            }
        }.start("engine_api_command", 3)
    }

    /**
     * Puts the recognition result into the api center under asr_c_result_key before running the
     * call. Async calls return null at once, and their answer arrives later through AsrCallback.
     * Sync calls read TTS text, panel visibility and delay from the returned map and mark success.
     */
    private fun dispatchResult(
        params: JumperData,
        voiceResult: AsrResult
    ): AsrResponse? {
        params.apiCenter.put("asr_c_result_key", voiceResult)
        return if (params.params.isAsync()) {
            params.apiCenter.put("uni_c_key", voiceResult.uniKey)
            // The callback is registered under uniKey before result() runs. It later dispatches
            // the response and marks success with the delay it receives.
            JumperListenerHub.instance.register(voiceResult.uniKey, AsrCallback(voiceResult.record))
            params.apiCenter.result() // 异步返回null结果
            null
        } else {
            val result = params.apiCenter.result()
            if (LogModule.ASR.isDebugEnabled) {
                LogModule.ASR.debug("CommandApiInstruction", " command params = ${params.params} action result = ${result}")
            }
            // The action may supply its own TTS text under asr_c_tts_key. If there is no result
            // map, the recognizer's ttsText is used instead.
            val customTTS = result?.get("asr_c_tts_key", voiceResult.ttsText)
            val fallback = customTTS ?: voiceResult.ttsText
            //如果没有结果，默认展示tts相应内容
            val needResult = result?.get("asr_c_show_panel_key", true) ?: true
            val isSuccess = needResult

            val delay = result?.get("asr_c_delay_time_ms_key", 0L)
            // A negative delay is clamped to zero: -500 becomes 0, 300 stays 300, and a missing
            // key gives 0.
            val finalDelay = (delay ?: 0L).coerceAtLeast(0L)
            if (LogModule.ASR.isDebugEnabled) {
                LogModule.ASR.debug("CommandApiInstruction", "action sync ${voiceResult.record}, $finalDelay")
            }
            AsrActions.markSuccess(voiceResult.record, finalDelay)
            if (isSuccess) {
                AsrInstructions.response(fallback)
            } else {
                AsrInstructions.silent(fallback)
                null
            }
        }
    }

    /**
     * 避免被其他api触发，需要屏蔽其他类型的api
     */
    val componentFilter: JumperFilter by lazy {
        // Returns true for a component whose name is outside commandComponents, for example any
        // name other than BNCommandService or BNCommandComponent. A null component or a listed
        // name returns false.
        object : JumperFilter {
            override fun accept(component: JumperComponent?): Boolean {
                if (component == null) {
                    return false
                }
                if (component.componentName !in commandComponents) {
                    if (LogModule.ASR.isErrorEnabled) {
                        LogModule.ASR.error("CommandApiInstruction", "invalid component: $component")
                    }
                    return true
                }
                return false
            }
        }
    }

    /**
     * Api 组件集合，算作Command api，不属于其他。
     * */
    val commandComponents: Set<String> by lazy {
        setOf(
            "BNCommandService",
            "BNCommandComponent"
        )
    }

    /**
     * 异步Command结果回调
     */
    class AsrCallback(private val asrRecord: AsrRecord) : JumperCallback {
        /**
         * Dispatches the response through AsrManager first, then marks the record as successful
         * with the delay the async action supplied.
         */
        override fun onResult(asrResponse: AsrResponse, delay: Long) {
            AsrManager.getInstance().dispatch(asrResponse)
            AsrActions.markSuccess(asrRecord, delay)
        }
    }

}
