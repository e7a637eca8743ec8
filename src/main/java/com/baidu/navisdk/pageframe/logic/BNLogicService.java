/*
 * Base for page logic services that logs each lifecycle callback (create, start, resume, pause,
 * stop, destroy) under the F_BASE module, using the inherited tag. None of these overrides calls
 * the superclass version.
 */
package com.baidu.navisdk.pageframe.logic;

import androidx.annotation.NonNull;

import com.baidu.navisdk.logicframe.LogicService;
import com.baidu.navisdk.util.common.LogModule;

public abstract class BNLogicService<C extends PageLogic> extends LogicService<C> {

    public BNLogicService(@NonNull C context) {
        super(context);
    }

    @Override
    public void onCreate() {
        // The isEnabled check skips the log call entirely when the module is off; the other five
        // callbacks follow the same pattern.
        if (LogModule.F_BASE.isEnabled()) {
            LogModule.F_BASE.log(tag, "onCreate");
        }
    }

    @Override
    public void onDestroy() {
        if (LogModule.F_BASE.isEnabled()) {
            LogModule.F_BASE.log(tag, "onDestroy");
        }
    }

    @Override
    public void onPause() {
        if (LogModule.F_BASE.isEnabled()) {
            LogModule.F_BASE.log(tag, "onPause");
        }
    }

    @Override
    public void onResume() {
        if (LogModule.F_BASE.isEnabled()) {
            LogModule.F_BASE.log(tag, "onResume");
        }
    }

    @Override
    public void onStart() {
        if (LogModule.F_BASE.isEnabled()) {
            LogModule.F_BASE.log(tag, "onStart");
        }
    }

    @Override
    public void onStop() {
        if (LogModule.F_BASE.isEnabled()) {
            LogModule.F_BASE.log(tag, "onStop");
        }
    }
}
