/*
 * Adapts ServiceClient to a delegate by forwarding setServiceInterface, the descriptor,
 * binder-to-interface conversion and the start action to connectionHelper. The protected
 * constructor passes nulls and 0 to ServiceClient, and connectionHelper must be assigned before
 * any override runs, or each call throws a NullPointerException.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class ClientImpl<T extends IInterface> extends ServiceClient<T> {

    public com.google.android.gms.common.api.a.h_2<T> connectionHelper;

    @Override
    public void setServiceInterface(int state, T service) {
        this.connectionHelper.c(state, service);
    }

    public com.google.android.gms.common.api.a.h_2<T> getConnectionHelper() {
        return connectionHelper;
    }

    @Override
    public String getServiceDescriptor() {
        return connectionHelper.d();
    }

    @Override
    public T createInterface(IBinder binder) {
        return connectionHelper.f(binder);
    }

    @Override
    public String getStartServiceAction() {
        return connectionHelper.g();
    }

    protected ClientImpl() {
        super(null, null, 0, null, null, null);
    }
}
