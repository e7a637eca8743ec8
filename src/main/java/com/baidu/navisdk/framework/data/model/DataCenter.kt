/*
 * Keeps a map of values and a cache of one MutableLiveData per key, both guarded by a single lock.
 * A write goes to the map first; if notifying and a LiveData already exists for the key, it then
 * goes to that LiveData, set directly on the main thread and posted from other threads. A LiveData
 * is made on first request and seeded from the map, so values put earlier are not lost. After
 * clear, LiveData objects handed out earlier no longer receive updates from put.
 */
package com.baidu.navisdk.framework.data.model

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.baidu.navisdk.util.common.LogModule

/**
 * 线程安全的键值数据中心，可为每个键提供对应的 MutableLiveData
 */
class DataCenter private constructor() {

    companion object Factory {
        fun createDataCenter(): DataCenter {
            return DataCenter()
        }
        fun create(): DataCenter = createDataCenter()
    }

    private val values = hashMapOf<String, Any?>()
    private val liveDataMap = hashMapOf<String, MutableLiveData<*>>()
    private val lock = Any()
    private var mainThread: Thread? = null

    fun containsKey(key: String): Boolean {
        return synchronized(lock) {
            values.containsKey(key)
        }
    }

    @JvmOverloads
    fun put(key: String, value: Any?, notify: Boolean = true) {
        if (LogModule.F_BASE.isAvailable()) {
            LogModule.F_BASE.e("BNDataCenter", "DataCenter:$this put ($key, $value), notify: $notify")
        }
        val liveData: MutableLiveData<Any?>? = synchronized(lock) {
            values[key] = value
            if (!notify) {
                // This is a non-local return from the inline synchronized block, so the value is
                // stored but no LiveData is looked up or updated.
                return
            }
            liveDataMap[key] as? MutableLiveData<Any?>
        }
        if (LogModule.F_BASE.isAvailable()) {
            LogModule.F_BASE.e("BNDataCenter", "DataCenter:$this notify ($key, $value), liveData: $liveData, isSubThread: ${isSubThread()}")
        }
        if (isSubThread()) {
            liveData?.postValue(value)
        } else {
            liveData?.value = value
        }
    }
    fun <T> get(key: String): T? {
        synchronized(lock) {
            return values[key] as? T
        }
    }

    /**
     * 获取实时数据，null可重写
     */
    fun <T> getLiveData(key: String): MutableLiveData<T> {
        val liveData = synchronized(lock) {
            var liveData: MutableLiveData<T>? = liveDataMap[key] as MutableLiveData<T>?
            if (liveData != null) {
                return@synchronized liveData
            }
            if (values.containsKey(key)) {
                // An existing entry, even a null one, is copied into the new LiveData; an absent
                // key gives a LiveData with no value set.
                liveData = MutableLiveData(values[key] as T)
            } else {
                liveData = MutableLiveData()
            }
            liveDataMap[key] = liveData
            liveData
        }
        if (LogModule.F_BASE.isAvailable()) {
            LogModule.F_BASE.e("BNDataCenter", "DataCenter:$this getLiveData key: $key, liveData: $liveData")
        }
        return liveData
    }

    /**
     * 获取实时数据，null不可重写，如果values中已有非null值则以values中为主，否则以传入的default为主
     */
    fun <T: Any> getLiveData(key: String, defaultValue: T): MutableLiveData<T> {
        val liveData = synchronized(lock) {
            var liveData: MutableLiveData<T>? = liveDataMap[key] as MutableLiveData<T>?
            if (liveData != null) {
                return@synchronized liveData
            }
            if (values.containsKey(key)) {
                // A stored null yields a LiveData holding defaultValue while the map keeps its
                // null; a missing key also gets defaultValue written into the map.
                liveData = MutableLiveData(values[key] as? T ?: defaultValue)
            } else {
                values[key] = defaultValue
                liveData = MutableLiveData(defaultValue)
            }
            liveDataMap[key] = liveData
            liveData
        }
        if (LogModule.F_BASE.isAvailable()) {
            LogModule.F_BASE.e("BNDataCenter", "DataCenter getLiveData key: $key, default: $defaultValue, liveData: $liveData")
        }
        return liveData
    }

    /**
     * 获取值，可设置默认值，value重写默认值
     */
    fun <T: Any> getOrDefault(key: String, defaultValue: T): T {
        if (!containsKey(key)) {
            return defaultValue
        } else {
            // A key that is present but mapped to null is rewritten to defaultValue without
            // notifying, so put(k, null) followed by getOrDefault(k, 5) returns 5 and leaves 5
            // stored.
            val value = get<Any>(key) ?: put(key, defaultValue, false).run { return defaultValue }
            return value as T
        }
    }


    fun clear() {
        synchronized(lock) {
            values.clear()
            liveDataMap.clear()
        }
    }

    private fun isSubThread(): Boolean {
        // The main thread is looked up once and cached; LiveData.setValue must run on the main
        // thread, which is why put splits on this check.
        if (mainThread == null) {
            mainThread = Looper.getMainLooper().thread
        }
        return Thread.currentThread() != mainThread
    }
}
