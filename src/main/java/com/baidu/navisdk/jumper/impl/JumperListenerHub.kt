/*
 * Holds one shared, thread-safe map from a key to a JumperListener, reached through the lazily
 * built instance; registering an existing key replaces its listener.
 */
package com.baidu.navisdk.jumper.impl

import com.baidu.navisdk.jumper.listener.JumperListener
import java.util.concurrent.ConcurrentHashMap

class JumperListenerHub {

    private val listeners by lazy {
        ConcurrentHashMap<String, JumperListener>()
    }

    fun register(uniKey: String, listener: JumperListener) {
        listeners[uniKey] = listener
    }

    fun unregister(uniKey: String?): JumperListener? {
        // Null or empty keys return null and leave the map untouched.
        if (uniKey.isNullOrEmpty()) {
            return null
        }
        return listeners.remove(uniKey)
    }

    companion object {
        val instance by lazy { JumperListenerHub() }
    }
}
