/*
 * Base for page logic functions; it only binds LogicFunc to a PageLogic context.
 */
package com.baidu.navisdk.pageframe.logic;

import androidx.annotation.NonNull;

import com.baidu.navisdk.logicframe.LogicFunc;

public abstract class BNLogicFunc<C extends PageLogic> extends LogicFunc<C> {

    public BNLogicFunc(@NonNull C context) {
        super(context);
    }
}
