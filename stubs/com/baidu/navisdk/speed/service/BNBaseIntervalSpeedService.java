// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.speed.service.BNBaseIntervalSpeedService (not in the
// first commit): the interval-speed (区间测速) service of a page; it takes the guidance messages listed in
// getHandledMessages from the stand-in engine while started.
package com.baidu.navisdk.speed.service;

import android.os.Message;

import com.baidu.navisdk.base.service.BNModuleBaseService;
import com.baidu.navisdk.pageframe.logic.PageLogic;

public class BNBaseIntervalSpeedService<C extends PageLogic> extends BNModuleBaseService<C> {
    protected final String logTag = getLogTag();

    /** For a subclass that is given its page later (it has no constructor of its own). */
    protected BNBaseIntervalSpeedService() {
        this(null);
    }

    public BNBaseIntervalSpeedService(C context) {
        super(context);
    }

    public int[] getHandledMessages() {
        return new int[0];
    }

    public void handleRouteGuideMsg(Message msg) {
    }

    @Override
    public int[] getMessageTypes() {
        return getHandledMessages();
    }

    @Override
    public void handleMessage(Message msg) {
        handleRouteGuideMsg(msg);
    }
}
