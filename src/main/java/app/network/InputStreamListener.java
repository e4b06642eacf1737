/*
 * Callback that receives a response body as a RemoteStream, along with the caller's context
 * object.
 */
package app.network;

import app.network.aidl.RemoteStream;

/**
 * Listener that takes a response's body as a stream, once its headers have come.
 */
public interface InputStreamListener {
    void onInputStreamGet(RemoteStream stream, Object context);
}
