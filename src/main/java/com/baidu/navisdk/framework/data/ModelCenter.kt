/*
 * Wraps an AndroidX ViewModelStore and provider to hand out one model per key, guarding lookup and
 * the first-access flag with a single lock. The class-only get derives a default key from the
 * canonical name. The keyed get fetches or creates the model, then calls onFirstAccess outside the
 * lock when the model is a LifecycleModel. ContextModelFactory creates only ContextModel
 * subclasses and injects the weakly held context.
 */
package com.baidu.navisdk.framework.data

import com.baidu.navisdk.context.BNContext
import com.baidu.navisdk.framework.data.model.BaseDataModel
import com.baidu.navisdk.framework.data.model.ContextModel
import com.baidu.navisdk.framework.data.model.LifecycleModel
import com.baidu.navisdk.util.common.LogModule
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.lang.ref.WeakReference

class ModelCenter<T : BaseDataModel> constructor(private val store: ViewModelStore, factory: ViewModelProvider.Factory) {
    private val lock = Object()

    private val viewModelProvider: ViewModelProvider = ViewModelProvider(store, factory)

    fun <VM : T> get(modelClass: Class<VM>): VM {
        // Local and anonymous classes have no canonical name, so they are rejected. For example,
        // class com.a.M gets the key BNModelCenter.DefaultKey:com.a.M.
        val canonicalName = modelClass.canonicalName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return get("BNModelCenter.DefaultKey:$canonicalName", modelClass)
    }

    /**
     * 获取 [key] 对应的 [VM] 类型的 Model 实例.
     *
     * @param key               Model 的存储键
     * @param modelClass        Model 类型
     */
    fun <VM : T> get(key: String, modelClass: Class<VM>): VM {
        val model: VM
        // The flag is read and reset inside the same lock, so only one caller sees true even when
        // threads race on a new model.
        var isFirstCall = false
        synchronized(lock) {
            model = viewModelProvider.get(key, modelClass)
            isFirstCall = model.isFirstAccess()
            model.setFirstAccess(false)
        }
        if (isFirstCall && model is LifecycleModel) {
            // 模型第一次被访问回调，在非锁块内
            model.onFirstAccess()
        }
        return model
    }

    fun clear(){
        // Clearing calls onCleared on the stored models and empties the store, so the next get
        // creates new instances.
        synchronized(lock) {
            store.clear()
        }
    }

    // 创建 Model 时注入弱引用持有的 context
    class ContextModelFactory<C: BNContext>(context: C):  ViewModelProvider.Factory {
        private val contextRef: WeakReference<C> = WeakReference(context)
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!ContextModel::class.java.isAssignableFrom(modelClass)) {
                throw IllegalArgumentException(modelClass.canonicalName + " must BNContextM subclass")
            }
            try {
                // Needs an accessible no-argument constructor. If the context was collected,
                // setContext receives null. Any failure here, including the cast, is logged when
                // the module is enabled and rethrown as a RuntimeException.
                val t = modelClass.newInstance()
                (t as ContextModel<BNContext>).setContext(contextRef.get())
                return t
            } catch (e: Exception) {
                val log = LogModule.PRO_NAV
                if (log.isEnabled()) {
                    log.error("Cannot create an instance of $modelClass", e)
                }
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }
    }
}
