/*
 * Keeps a single EnlargeMapData instance and rewrites it from nine route-guidance ids, split into
 * raster, common-window and destination street-view groups, each with a show, update and hide id.
 * handleMessage logs the payload when ROUTE_GUIDE logging is enabled, updates mapData, and then
 * hands that same instance to every EnlargeListener. Show ids clear mapData first, while update
 * ids build on what is already there. register and unregister attach or detach the handler with
 * EnlargeApi.dispatcher.
 */
package com.baidu.navisdk.impl.routeguide.enlarge

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.api.routeguide.enlarge.EnlargeApi
import com.baidu.navisdk.api.routeguide.enlarge.data.EnlargeMapData
import com.baidu.navisdk.api.routeguide.enlarge.interfaces.EnlargeListener
import com.baidu.navisdk.impl.base.rgmsg.RgMessageHandler
import com.baidu.navisdk.util.common.LogModule
import java.util.concurrent.CopyOnWriteArrayList

class EnlargeImpl :
    RgMessageHandler(),
    EnlargeApi {

    /**
     * Every notification passes this same object rather than a copy, so a listener that keeps the
     * reference will see it change on later messages.
     */
    private val mapData: EnlargeMapData = EnlargeMapData()
    /**
     * Duplicates are allowed here (see addListener). Copy-on-write iteration lets a listener be
     * removed during a callback without disturbing the current notification.
     */
    private val listeners = CopyOnWriteArrayList<EnlargeListener>()

    /**
     * Lists the nine ids that have branches in handleMessage; any id outside this set reaches no
     * branch.
     */
    fun getMessageIds(): IntArray {
        return intArrayOf(
            4101,
            4102,
            4103,
            4617,
            4618,
            4619,
            4179,
            4180,
            4181
        )
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // MSG_NAVI_RASTER_EXP_MAP_SHOW
            4101 -> {
                // The log reads msg.obj only when ROUTE_GUIDE is enabled. A non-Bundle obj is
                // printed as null.
                val logModule = LogModule.ROUTE_GUIDE
                if (logModule.isEnabled()) {
                    if (msg.obj != null) {
                        logModule.e("MSG_NAVI_RASTER_EXP_MAP_SHOW bundle: " + (msg.obj as? Bundle))
                    } else {
                        logModule.e("MSG_NAVI_RASTER_EXP_MAP_SHOW bundle is null")
                    }
                }
                val bundle = msg.obj as? Bundle
                // A null, non-Bundle or empty payload is ignored entirely: mapData is left
                // untouched and no listener is called.
                if (bundle != null && !bundle.isEmpty()) {
                    // Clearing first means a show starts from a blank state instead of keeping
                    // fields from whatever message any group sent last.
                    mapData.removeAll()
                    mapData.setMessageType(msg.what)
                    mapData.updateData(
                        false,
                        msg.arg1,
                        msg.arg2,
                        msg.obj as? Bundle
                    )
                    // Listeners are called only if mapData holds a bundle after updateData.
                    mapData.bundle?.let { notifyListeners(mapData) }
                }
            }

            // MSG_NAVI_RASTER_EXP_MAP_UPDATE
            4102 -> {
                val bundle = msg.obj as? Bundle
                val logModule = LogModule.ROUTE_GUIDE
                if (logModule.isEnabled()) {
                    if (msg.obj != null) {
                        logModule.e("MSG_NAVI_RASTER_EXP_MAP_UPDATE bundle: " + (msg.obj as? Bundle))
                    } else {
                        logModule.e("MSG_NAVI_RASTER_EXP_MAP_UPDATE bundle is null")
                    }
                }
                // An update skips removeAll, so fields set by the preceding show stay unless this
                // bundle overwrites them. An update that arrives before any show builds on
                // whatever mapData last held.
                if (bundle != null && !bundle.isEmpty()) {
                    mapData.setMessageType(msg.what)
                    mapData.updateData(
                        false,
                        msg.arg1,
                        msg.arg2,
                        msg.obj as Bundle
                    )

                    mapData.bundle?.let { notifyListeners(mapData) }
                }
            }

            // MSG_NAVI_RASTER_EXP_MAP_HIDE
            4103 -> {
                val bundle = msg.obj as? Bundle
                val logModule = LogModule.ROUTE_GUIDE
                if (logModule.isEnabled()) {
                    if (bundle != null) {
                        logModule.e("MSG_NAVI_RASTER_EXP_MAP_HIDE bundle: " + bundle)
                    } else {
                        logModule.e("MSG_NAVI_RASTER_EXP_MAP_HIDE bundle is null")
                    }
                }
                // Hide runs even with a null or empty bundle: the message type is recorded and
                // setHideData receives whatever bundle arrived. Listeners are notified only if
                // mapData still holds a bundle afterwards.
                mapData.setMessageType(msg.what)
                mapData.setHideData(bundle)
                mapData.bundle?.let { notifyListeners(mapData) }
            }

            // MSG_NAVI_TYPE_COMMON_WINDOW_SHOW
            4617 -> {
                val logModule = LogModule.ROUTE_GUIDE
                if (logModule.isEnabled()) {
                    if (msg.obj != null) {
                        logModule.e("MSG_NAVI_TYPE_COMMON_WINDOW_SHOW bundle: " + (msg.obj as? Bundle))
                    } else {
                        logModule.e("MSG_NAVI_TYPE_COMMON_WINDOW_SHOW bundle is null")
                    }
                }
                val bundle = msg.obj as? Bundle
                if (bundle != null && !bundle.isEmpty()) {
                    mapData.removeAll()
                    mapData.setMessageType(msg.what)
                    // This updateData overload takes no arg1 or arg2, unlike the raster branches,
                    // so those message arguments are not passed on.
                    mapData.updateData(false, msg.obj as Bundle)
                    mapData.bundle?.let { notifyListeners(mapData) }
                }
            }

            // MSG_NAVI_TYPE_COMMON_WINDOW_UPDATE
            4618 -> {
                val logModule = LogModule.ROUTE_GUIDE
                if (logModule.isEnabled()) {
                    if (msg.obj != null) {
                        logModule.e("MSG_NAVI_TYPE_COMMON_WINDOW_UPDATE bundle: " + (msg.obj as? Bundle))
                    } else {
                        logModule.e("MSG_NAVI_TYPE_COMMON_WINDOW_UPDATE bundle is null")
                    }
                }
                val bundle = msg.obj as? Bundle
                if (bundle != null && !bundle.isEmpty()) {
                    mapData.setMessageType(msg.what)
                    mapData.updateData(
                        false,
                        msg.obj as Bundle
                    )
                    mapData.bundle?.let { notifyListeners(mapData) }
                }
            }

            // MSG_NAVI_TYPE_COMMON_WINDOW_HIDE
            4619 -> {
                val bundle = msg.obj as? Bundle
                val logModule = LogModule.ROUTE_GUIDE
                if (logModule.isEnabled()) {
                    if (bundle != null) {
                        logModule.e("MSG_NAVI_TYPE_COMMON_WINDOW_HIDE bundle: " + bundle)
                    } else {
                        logModule.e("MSG_NAVI_TYPE_COMMON_WINDOW_HIDE bundle is null")
                    }
                }
                mapData.setMessageType(msg.what)
                mapData.setHideData(bundle)
                mapData.bundle?.let { notifyListeners(mapData) }
            }

            // MSG_NAVI_DEST_STREET_VIEW_SHOW
            4179 -> {
                val bundle = msg.obj as? Bundle
                val logModule = LogModule.ROUTE_GUIDE
                if (logModule.isEnabled()) {
                    if (bundle != null) {
                        logModule.e("MSG_NAVI_DEST_STREET_VIEW_SHOW bundle: " + bundle)
                    } else {
                        logModule.e("MSG_NAVI_DEST_STREET_VIEW_SHOW bundle is null")
                    }
                }
                if (bundle != null && !bundle.isEmpty()) {
                    mapData.removeAll()
                    mapData.setMessageType(msg.what)
                    // Street-view data goes through updateStreetData instead of updateData, after
                    // removeAll has cleared the earlier state.
                    mapData.updateStreetData(false, bundle)
                    mapData.bundle?.let { notifyListeners(mapData) }
                }
            }

            // MSG_NAVI_DEST_STREET_VIEW_UPDATE
            4180 -> {
                val bundle = msg.obj as? Bundle
                val logModule = LogModule.ROUTE_GUIDE
                if (logModule.isEnabled()) {
                    if (bundle != null) {
                        logModule.e("MSG_NAVI_DEST_STREET_VIEW_UPDATE bundle: " + bundle)
                    } else {
                        logModule.e("MSG_NAVI_DEST_STREET_VIEW_UPDATE bundle is null")
                    }
                }
                if (bundle != null && !bundle.isEmpty()) {
                    // An update keeps the earlier state, and the bundle is given to setHideData
                    // before updateStreetData.
                    mapData.setMessageType(msg.what)
                    mapData.setHideData(bundle)
                    mapData.updateStreetData(false, bundle)
                    mapData.bundle?.let { notifyListeners(mapData) }
                }
            }

            // MSG_NAVI_DEST_STREET_VIEW_HIDE
            4181 -> {
                val logModule = LogModule.ROUTE_GUIDE
                if (logModule.isEnabled()) {
                    if (msg.obj != null) {
                        logModule.e("MSG_NAVI_DEST_STREET_VIEW_HIDE bundle: " + (msg.obj as Bundle))
                    } else {
                        logModule.e("MSG_NAVI_DEST_STREET_VIEW_HIDE bundle is null")
                    }
                }
                // Unlike the other hide ids, this one does not pass the bundle to mapData and does
                // not check mapData.bundle. Listeners are always notified, with the new type and
                // the rest of mapData as it was.
                mapData.setMessageType(msg.what)
                notifyListeners(mapData)
            }
        }
    }

    /**
     * Each listener receives the shared mapData instance, in list order.
     */
    private fun notifyListeners(data: EnlargeMapData) {
        listeners.forEach { it.onEnlargeMapUpdate(data) }
    }

    override fun register() {
        EnlargeApi.dispatcher.addHandler(this)
    }

    override fun unregister() {
        EnlargeApi.dispatcher.removeHandler(this)
    }

    override fun addListener(listener: EnlargeListener) {
        // There is no duplicate check: adding the same listener twice makes it receive every
        // update twice, and one removeListener call removes only one of the entries.
        listeners.add(listener)
    }

    override fun removeListener(listener: EnlargeListener) {
        listeners.remove(listener)
    }

    /**
     * Drops all listeners without touching mapData or the dispatcher registration.
     */
    fun clearListeners() {
        listeners.clear()
    }

}
