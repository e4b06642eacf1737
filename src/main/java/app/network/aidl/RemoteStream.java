/*
 * Blocking pull interface over a response body, together with the length the response declared.
 */
package app.network.aidl;

import android.os.RemoteException;

/**
 * A response body as a stream: read blocks until there are bytes, and gives -1 once the response
 * has ended and all is read.
 */
public interface RemoteStream {
    /** The body's length from the response, -1 if it gave none. */
    int length() throws RemoteException;

    int read(byte[] buffer) throws RemoteException;
}
