/*
 * Activity-scoped business context that shares the FrameworkManager singleton and empties its
 * DataCenter after the base context is destroyed.
 */
package com.baidu.navisdk.framework

import android.app.Activity
import com.baidu.navisdk.context.BNContext
import com.baidu.navisdk.framework.data.model.DataCenter

open class ActivityBizFramework(activity: Activity, bizName:String, private val dataCenter: DataCenter, ctx:BNContext? = null): BizContext(activity, bizName, ctx) {
    /**
     * The first access also updates the manager's orientation from this activity.
     */
    val manager : FrameworkManager by lazy { FrameworkManager.obtain(activity) }

    override fun destroy() {
        super.destroy()
        dataCenter.clear()
    }
}
