/*
 * Base for page logic frames. The constructor runs initFuncs and then initModels; both are empty
 * hooks for subclasses. getLogicModel looks up a data model by its class through the PageLogic
 * context.
 */
package com.baidu.navisdk.pageframe.logic;

import androidx.annotation.NonNull;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.framework.ActivityBizFramework;
import com.baidu.navisdk.logicframe.LogicFrame;

public abstract class BNLogicFrame<C extends PageLogic> extends LogicFrame<C> {

    public BNLogicFrame(@NonNull C context) {
        super(context);
        // 初始化功能子类
        initFuncs();
        // 初始化模型子类
        initModels();
    }

    // 初始化功能子类
    public void initFuncs() {
    }
    
    // 初始化模型子类
    public void initModels() {
    }

    /**
     * 获取逻辑层数据模型
     */
    public final <T extends BaseModel<? extends ActivityBizFramework>> T getLogicModel(
            @NonNull Class<T> logicModelClz) {
        return getContext().getModel(logicModelClz);
    }
}
