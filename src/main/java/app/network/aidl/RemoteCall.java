/*
 * Binder interface for one connection. The getters read the response's status, description and
 * headers, getInputStream gives the body, and cancel stops the connection. RemoteCallBase is the
 * local Binder side of it.
 */
package app.network.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * A connection (RemoteStub.getConnection): status code, description and headers of the response,
 * its body as a stream, and cancel.
 */
public interface RemoteCall extends IInterface {
    /**
     * Interface token that RemoteCallBase attaches to its Binder.
     */
    String DESCRIPTOR = "app.network.aidl.RemoteCall";

    abstract class RemoteCallBase extends Binder implements RemoteCall {
        public RemoteCallBase() {
            // Registers this object as the local implementation for DESCRIPTOR, so a same-process
            // queryLocalInterface with that token returns this object.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    int getStatusCode() throws RemoteException;

    String getDesc() throws RemoteException;

    Map<String, List<String>> getHeaders() throws RemoteException;

    RemoteStream getInputStream() throws RemoteException;

    void cancel() throws RemoteException;
}
