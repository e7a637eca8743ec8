/*
 * Forwards route-guidance messages to CurRoadNameListener callbacks, taking either a road name
 * from the message's Bundle or an integer from arg1. The class is itself a CurRoadNameListener, so
 * its notify methods are also the fan-out step that handleMessage calls. register and unregister
 * add or remove it with CurRoadNameApi.dispatcher. getMessageIds lists exactly the six ids that
 * handleMessage handles.
 */
package com.baidu.navisdk.impl.routeguide.curroadname

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.api.routeguide.curroadname.CurRoadNameApi
import com.baidu.navisdk.api.routeguide.curroadname.interfaces.CurRoadNameListener
import com.baidu.navisdk.util.common.LogUtil
import java.util.concurrent.CopyOnWriteArrayList

class CurRoadNameImpl :
    CurRoadNameApi, CurRoadNameListener {

    /**
     * Each forEach walks a snapshot of this copy-on-write list, so a listener that is added or
     * removed during a callback does not break the notification in progress.
     */
    private val listeners = CopyOnWriteArrayList<CurRoadNameListener>()

    override fun addListener(listener: CurRoadNameListener) {
        // Duplicates are skipped, so a listener that is added twice still gets one callback per
        // event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun handleMessage(msg: Message) {
        when (msg.what) {
            // MSG_NAVI_SIMPLE_MAP_UPDATE
            4100 -> {
                val bundle = extractBundle(msg)
                LogUtil.out("BNCurRoadNameImpl", "handleRouteGuideMsg MSG_NAVI_SIMPLE_MAP_UPDATE objType=${msg.obj?.javaClass?.simpleName} hasCurRoadName=${bundle?.containsKey("cur_road_name") == true}")
                // Unlike 4108, this branch notifies only when the key exists. A missing key sends
                // nothing, while a key mapped to null sends an empty string.
                if (bundle?.containsKey("cur_road_name") == true) {
                    notifyRoadName(bundle.getString("cur_road_name") ?: "")
                }
            }

            4108 -> {
                val bundle = extractBundle(msg)
                // Always notifies: a missing bundle or key gives an empty road name.
                notifyRoadName(bundle?.getString("road_name") ?: "")
            }

            4431 -> notifyState(msg.arg1)
            4445 -> notifyProgress(msg.arg1, 0)
            4485 -> notifyIndex(msg.arg1)
            4498 -> {
                // For example, arg1 = 3 gives notifyProgress(100, 3), while arg1 = 1, 0 or any
                // negative value gives notifyProgress(-1, -1).
                if (msg.arg1 >= 2) {
                    notifyProgress(100, msg.arg1)
                } else {
                    notifyProgress(-1, -1)
                }
            }
        }
    }

    override fun notifyState(state: Int) {
        listeners.forEach { it.notifyState(state) }
    }

    override fun notifyIndex(index: Int) {
        listeners.forEach { it.notifyIndex(index) }
    }

    override fun notifyProgress(progress: Int, maxProgress: Int) {
        listeners.forEach { it.notifyProgress(progress, maxProgress) }
    }

    override fun notifyRoadName(roadName: String) {
        listeners.forEach { it.notifyRoadName(roadName) }
    }

    fun extractBundle(message: Message?): Bundle? {
        val value = message?.obj
        return if (value is Bundle) value else null
    }

    override fun register() {
        CurRoadNameApi.dispatcher.addHandler(this)
    }

    override fun unregister() {
        CurRoadNameApi.dispatcher.removeHandler(this)
    }

    fun getMessageIds(): IntArray {
        return intArrayOf(
            4108,
            4485,
            4100,
            4498,
            4445,
            4431
        )
    }
}
