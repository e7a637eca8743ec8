/*
 * Routes incoming API requests to commands. dispatchApi asks one shared GuidanceCommandHelper,
 * created lazily through CommandFactory, to find the command matching the request in this
 * service's context, then runs it and returns its result.
 */
package com.baidu.navisdk.pronavi.logic.service.command

import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.jumper.command.CommandHelper
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule

class BNCommandService<C : LogicContext>(context: C): RGBaseLogicService<C>(context) {


    // 提供默认命令
    private val commandProvider = lazy(CommandFactory)

    /**
     * Returns null when findCommand finds no command, so an unmatched request gives no result
     * rather than an error.
     */
    override fun dispatchApi(api: ApiRequest): ApiResult? {
        val helper = commandHelper
        val command = helper.findCommand(context, api)
        if (LogModule.ASR.isEnabled){
            LogModule.ASR.print(tag, "api : $api, command: $command")
        }
        return command?.execute(api)
    }



    /**
     * Built by CommandFactory on first access. Every later dispatch reuses that same
     * GuidanceCommandHelper instance.
     */
    private val commandHelper : CommandHelper<LogicContext>
        get() {
            return commandProvider.value
        }

    override fun getServiceName(): String = "BNCommandService"

    /**
     * A stateless singleton used as the lazy initializer. Kotlin's lazy(initializer) is
     * synchronized, so concurrent first accesses still build only one helper.
     */
    private object CommandFactory : (() -> GuidanceCommandHelper) {
        override fun invoke(): GuidanceCommandHelper {
            return GuidanceCommandHelper()
        }
    }

}
