/*
 * Base ViewModel that owns a lazily built DataCenter and forwards keyed reads, writes and LiveData
 * lookups to it, so each subclass instance has its own key space. On clearing, the store is
 * emptied only if it was ever created, and notifyDataChange lets subclasses push a value into a
 * LiveData they hold in a thread-aware way.
 */
package com.baidu.navisdk.framework.data.model

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baidu.navisdk.crash.CrashReporter
import com.baidu.navisdk.util.common.LogModule

/**
 * 基础数据模型的目的：
 * 1、管理一些基础模型、基础数据；
 * 2、提供基础数据模型的生命周期管理；
 */
abstract class BaseDataModel : ViewModel() {

    // 仅当数据中心已被创建时，才在 onCleared 中清空
    @Volatile
    private var clearOnCleared = false
    protected val dataCenter by lazy {
        // The flag is set only inside the lazy initializer, so onCleared can test it without
        // touching dataCenter and creating a store merely to clear it.
        DataCenter.createDataCenter().apply { clearOnCleared = true }
    }
    @Volatile
    var notifyEnabled = true
    @Volatile
    private var firstAccess = true
    fun isFirstAccess(): Boolean = firstAccess
    fun setFirstAccess(value: Boolean) { firstAccess = value }

    override fun onCleared() {
        super.onCleared()
        if (LogModule.F_BASE.isAvailable()) {
            LogModule.F_BASE.e(javaClass.simpleName, "BNBaseM onCleared")
        }
        if (clearOnCleared) {
            dataCenter.clear()
        }
    }

    fun <T: Any> getLiveData(key: String, default: T): MutableLiveData<T> {
        return dataCenter.getLiveData(key, default)
    }

    fun <T: Any> getValue(key: String, default: T): T {
        return dataCenter.getOrDefault(key, default)
    }
    fun put(key: String, value: Any?, notify: Boolean = true) {
        dataCenter.put(key, value, notify)
    }

    protected fun <T> notifyDataChange(liveData: MutableLiveData<T>?, value: T) {
        if (liveData == null) {
            if (LogModule.PRO_NAV.isAvailable()) {
                LogModule.PRO_NAV.e(javaClass.simpleName, "BNBaseM notifyDataChange liveData == null: $value")
            }
            return
        }
        // On the main thread the value is set at once and any Throwable thrown by observers is
        // reported instead of propagating; on other threads postValue defers delivery to the main
        // thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                liveData.value = value
            } catch (e: Throwable) {
                CrashReporter.getInstance().reportCrash(Thread.currentThread(), e)
            }
        } else {
            liveData.postValue(value)
        }
    }
}
