/*
 * Bundles a request with its url, read once at construction, and the stream flag that ResultHolder
 * checks.
 */
package network.delegate.request;

import anetwork.channel.aidl.ParcelableRequest;

import app.network.request.TimeoutProvider;

/**
 * A request as the remote network runs it. stream: the body goes to the listener as a stream
 * (getConnection) rather than piece by piece (asyncSend).
 */
public class RequestParams implements TimeoutProvider {
    public final ParcelableRequest request;
    public final String url;
    public final boolean stream;

    public RequestParams(ParcelableRequest request, int mode, boolean stream) {
        this.request = request;
        this.url = request.getUrl();
        this.stream = stream;
    }

    /** The longest a request may take: connecting, then reading. */
    @Override
    public int getTimeout() {
        // Sum of both timeouts in ms, e.g. connect 10000 and read 20000 give 30000.
        return request.connectTimeout + request.readTimeout;
    }
}
