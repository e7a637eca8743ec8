/*
 * Binder plumbing for the IObjectWrapper descriptor. A stub registers itself under that
 * descriptor, and asInterface turns an IBinder back into this interface: null stays null, a
 * same-process stub is returned as is and any other binder is wrapped in ObjectWrapperProxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ObjectWrapperInterface extends IInterface {

    public static abstract class ObjectWrapperStub extends Binder implements ObjectWrapperInterface {
        /**
         * The proxy only holds and returns the binder and defines no transactions of its own.
         */
        public static class ObjectWrapperProxy implements ObjectWrapperInterface {
            public IBinder remote;

            public ObjectWrapperProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }

        public ObjectWrapperStub() {
            attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
        }

        // 把IBinder转为ObjectWrapperInterface
        public static ObjectWrapperInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // queryLocalInterface finds an object only when the binder's owner attached one under
            // this descriptor, as the stub constructor does, so a binder from another process gets
            // a proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ObjectWrapperInterface)) ? new ObjectWrapperProxy(iBinder) : (ObjectWrapperInterface) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the interface-descriptor query is answered here; every other code is handled by
            // Binder.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.google.android.gms.dynamic.IObjectWrapper");
            return true;
        }
    }
}
