// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.base.service.BNModuleBaseService (not in the first
// commit): a page service built as a module: it is set up on create (onInit, onCreateModule), listens to the
// stand-in engine while started (registerListeners, and the guidance messages it lists in getMessageTypes) and lets
// go on stop and destroy (unregisterListeners, onRelease, onDestroyModule).
package com.baidu.navisdk.base.service;

import android.os.Message;

import com.baidu.navisdk.api.routeguide.RouteGuideApi;
import com.baidu.navisdk.pageframe.logic.BNLogicService;
import com.baidu.navisdk.pageframe.logic.PageLogic;

public abstract class BNModuleBaseService<C extends PageLogic> extends BNLogicService<C> {
    protected final String serviceTag;
    protected final String moduleTag;
    private final RouteGuideApi.MessageHandler messageHandler = new RouteGuideApi.MessageHandler() {
        @Override
        public int[] getMessageTypes() {
            return BNModuleBaseService.this.getMessageTypes();
        }

        @Override
        public void handleMessage(Message msg) {
            BNModuleBaseService.this.handleMessage(msg);
        }
    };

    public BNModuleBaseService(C context) {
        super(context);
        serviceTag = getLogTag();
        moduleTag = serviceTag;
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public String getModuleName() {
        return getLogTag();
    }

    @Override
    public String getFuncName() {
        return getModuleName();
    }

    public void onInit() {
    }

    public void onCreateModule() {
    }

    public void onDestroyModule() {
    }

    public void onRelease() {
    }

    public void registerListeners() {
    }

    public void unregisterListeners() {
    }

    public int[] getMessageTypes() {
        return new int[0];
    }

    public void handleMessage(Message msg) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onInit();
        onCreateModule();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerListeners();
        RouteGuideApi.holder.get().register(messageHandler);
    }

    @Override
    public void onStop() {
        super.onStop();
        RouteGuideApi.holder.get().unregister(messageHandler);
        unregisterListeners();
    }

    @Override
    public void onDestroy() {
        onRelease();
        onDestroyModule();
        super.onDestroy();
    }
}
