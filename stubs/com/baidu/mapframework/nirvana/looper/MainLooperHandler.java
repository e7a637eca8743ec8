// Stand-in for the Baidu map framework's main-thread handler (com.baidu.mapframework.nirvana.looper.
// MainLooperHandler): an android.os.Handler on the main looper that passes each message to onMessage.
package com.baidu.mapframework.nirvana.looper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

public abstract class MainLooperHandler extends Handler {
    private final Module module;

    public MainLooperHandler(Module module, ScheduleConfig config) {
        super(Looper.getMainLooper());
        this.module = module;
    }

    public Module getModule() {
        return module;
    }

    @Override
    public final void handleMessage(Message msg) {
        onMessage(msg);
    }

    public abstract void onMessage(Message message);
}
