/*
 * Gates start-up of a navigation logic frame on one switch. Each of the three start intercept
 * hooks returns the negation of isEngineEnabled. The base method returns false, so every phase is
 * intercepted until a subclass overrides it. Listener registration goes through the context key:
 * it uses the callback service registered under "b4nav_callback_service" when present, and the
 * account session otherwise.
 */
package com.baidu.navisdk.b4nav.framework;

import com.baidu.navisdk.b4nav.B4NavCallbackService;
import com.baidu.navisdk.b4nav.framework.context.NavContext;
import com.baidu.navisdk.framework.AccountSession;
import com.baidu.navisdk.framework.interfaces.IBNLogicEngineListener;
import com.baidu.navisdk.pageframe.logic.BNLogicFrame;

/**
 * 导航引擎基类
 * <p>
 * 继承自 {@link BNLogicFrame}，
 * 重写多个启动拦截方法以支持引擎的条件启动。
 * <p>
 * 引擎通过 {@link #isEngineEnabled()} 控制启动条件。
 *
 * @param <C> 导航上下文类型
 */
public class B4NavEngine<C extends NavContext> extends BNLogicFrame<C> {

    @Override
    public void addEngineListener(IBNLogicEngineListener listener) {
        NavContext ctx = getContext();
        // 优先交给回调服务注册，没有回调服务时直接注册
        B4NavCallbackService callback = (B4NavCallbackService) ctx.getService("b4nav_callback_service");
        if (callback != null) {
            callback.registerListener(ctx.getKey(), listener);
        } else {
            AccountSession.registerListener(ctx.getKey(), listener);
        }
    }


    /**
     * 是否启用引擎（预留子类重写）
     */
    public boolean isEngineEnabled() {
        return false;
    }

    @Override
    public boolean interceptPreReallyStart() {
        // Returning true intercepts the phase, so an enabled engine passes through all three start
        // phases and a disabled one is stopped at each.
        return !isEngineEnabled();
    }

    @Override
    public boolean interceptReallyStart() {
        return !isEngineEnabled();
    }

    @Override
    public boolean interceptPostReallyStart() {
        return !isEngineEnabled();
    }


    @Override
    public void initModels() {
    }

    @Override
    public void initFuncs() {
    }

    protected B4NavEngine() {
        super(null);
    }
}
