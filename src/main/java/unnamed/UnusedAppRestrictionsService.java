/*
 * Binder interface with one call, registerCallback; Stub turns incoming transactions into that
 * call on the local object.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UnusedAppRestrictionsService extends IInterface {
    void registerCallback(RestrictionsCallback restrictionsCallback) throws RemoteException;


    abstract class Stub extends Binder implements UnusedAppRestrictionsService {

        public Stub() {
            // Registering the descriptor lets a local lookup by that name return this object
            // itself.
            attachInterface(this, "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 must carry the interface token. Code 1598968902 only
            // replies with the descriptor, and code 1 reads a binder, wraps it as a callback and
            // registers it. All other codes go to Binder's default handling.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
            }
            if (code == 1598968902) {
                reply.writeString("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                registerCallback(RestrictionsCallback.Stub.asInterface(data.readStrongBinder()));
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
