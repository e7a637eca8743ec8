/*
 * View-scoped business context that shares the FrameworkManager obtained from its host activity
 * and clears its DataCenter after the base context is destroyed.
 */
package com.baidu.navisdk.framework

import android.app.Activity
import com.baidu.navisdk.context.BNContext
import com.baidu.navisdk.framework.data.model.DataCenter

open class ViewBizFramework(activity: Activity, bizName: String, private val dataCenter:DataCenter, context: BNContext?): BizContext(activity, bizName, context) {
    val manager by lazy { FrameworkManager.obtain(activity) }

    override fun destroy() {
        super.destroy()
        dataCenter.clear()
    }
}
