/*
 * Declares the calls through which a remote request's progress reaches the caller; ResultHolder
 * makes them and ConnectionListener receives them.
 */
package network.delegate.aidl;

import anetwork.channel.aidl.DefaultProgressEvent;

import java.util.List;
import java.util.Map;

import app.network.aidl.RemoteStream;
import network.delegate.NetworkResult;

/**
 * What a request reports, in this order: status code and headers; the body, as a stream when it was
 * asked for one (getConnection), else piece by piece; then its end, once.
 */
public interface RemoteListener {
    void onResponseCode(int code, Map<String, List<String>> headers);

    void onInputStreamGet(RemoteStream stream);

    /**
     * Each event holds a copy of one read's bytes, numbered from 0.
     */
    void onDataReceived(DefaultProgressEvent event);

    void onFinished(NetworkResult result);
}
