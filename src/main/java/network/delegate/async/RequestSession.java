/*
 * Holds per-request state: the params, request and url copied once from RequestParams, the
 * callback, and volatile handles to the in-flight call and scheduled future. Each cancel method
 * cancels whichever handle is present and clears it, so a repeat call finds null and does nothing.
 */
package network.delegate.async;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import anetwork.channel.aidl.ParcelableRequest;

import network.delegate.callback.RequestCallback;
import network.delegate.request.RequestParams;

public class RequestSession {

    public volatile AtomicBoolean closed = new AtomicBoolean();
    public volatile RunningCall call = null;
    public volatile Future future = null;

    public RequestCallback callback;

    public final RequestParams params;
    public final ParcelableRequest request;
    public final String url;

    public RequestSession(RequestParams params, RequestCallback callback) {
        this.params = params;
        this.url = params.url;
        this.request = params.request;
        this.callback = callback;
    }

    public void cancelFuture() {
        // Reads the field once so the null check and the cancel act on the same reference.
        Future current = future;
        if (current != null) {
            current.cancel(true);
            future = null;
        }
    }

    public void cancelCall() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
