/*
 * Provides server-side Binder dispatch for a getter that returns a stub by integer index.
 * onTransact answers the descriptor query. For the first call transaction it checks the
 * descriptor, reads the index, calls get and writes back the result's binder. Subclasses supply
 * get.
 */
package app.network.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteNetworkGetter extends IInterface {
    abstract class Stub extends Binder implements RemoteNetworkGetter {
        @Override
        public IBinder asBinder() {
            return this;
        }
        public Stub() {
            super();
            // attachInterface registers the descriptor so that queryLocalInterface in the same
            // process returns this object directly.
            this.attachInterface(this, "anetwork.channel.aidl.IRemoteNetworkGetter");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IInterface iInterface;
            IBinder binder;
            if(code != IBinder.FIRST_CALL_TRANSACTION) {
                if(code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }

                reply.writeString("anetwork.channel.aidl.IRemoteNetworkGetter");
                return true;
            }

            // enforceInterface throws SecurityException if the caller's parcel carries a different
            // descriptor, before the index is read.
            data.enforceInterface("anetwork.channel.aidl.IRemoteNetworkGetter");
            iInterface = get(data.readInt());
            reply.writeNoException();
            // A null result is sent as a null binder, so the caller receives null instead of an
            // error.
            if(iInterface != null) {
                binder = iInterface.asBinder();
            }
            else {
                binder = null;
            }

            reply.writeStrongBinder(binder);
            return true;
        }
    }

    network.delegate.aidl.RemoteStub get(int index) throws RemoteException;
}
