/*
 * Wraps the IBinder passed to the constructor so it can serve as a RemotePushService, and asBinder
 * returns that same binder.
 */
package unnamed;

import android.os.IBinder;

/**
 * 持有 IBinder 的代理类
 */
public final class BinderProxy implements RemotePushService {

    public static RemotePushService instance;
    public IBinder binder;

    public BinderProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {

        return binder;
    }
}
