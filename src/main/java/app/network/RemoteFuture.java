package app.network;

import app.network.aidl.FinderCallback;

/**
 * Listener that takes a response's body as a stream, once its headers have come.
 */
public interface RemoteFuture {
    void onFinished(FinderCallback stream, Object context);
}
