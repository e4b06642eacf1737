/*
 * Defines the binder interface of the remote network: Stub makes any implementation its own
 * binder, and subclasses supply the three request methods.
 */
package network.delegate.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;

import app.network.aidl.CallFuture;
import app.network.aidl.RemoteCall;

/**
 * The remote network (RemoteNetworkGetter.get hands it out): carries a request and hands back its
 * response whole (send), through a listener (asyncSend), or as a connection whose body is read as
 * a stream (getConnection).
 */
public interface RemoteStub extends IInterface {
    /**
     * The name attachInterface ties to the Stub; queryLocalInterface must be asked for this same
     * string to get the Stub back.
     */
    String DESCRIPTOR = "network.delegate.aidl.RemoteStub";

    abstract class Stub extends Binder implements RemoteStub {
        public Stub() {
            // Lets queryLocalInterface return this object to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so the object handed across is this one.
            return this;
        }
    }

    NetworkResponse send(ParcelableRequest request) throws RemoteException;

    CallFuture asyncSend(ParcelableRequest request, RemoteListener listener) throws RemoteException;

    RemoteCall getConnection(ParcelableRequest request) throws RemoteException;
}
