/*
 * Receives a request's reports and forwards each to the wrapped listener only when that listener
 * implements the matching interface; a listener implementing neither hears nothing, and every
 * forward goes through dispatch.
 */
package network.delegate.aidl.impl;

import android.os.Handler;

import anetwork.channel.aidl.DefaultProgressEvent;

import java.util.List;
import java.util.Map;

import app.network.ResponseListener;
import app.network.InputStreamListener;
import app.network.aidl.RemoteStream;
import network.delegate.NetworkResult;
import network.delegate.aidl.RemoteListener;

/**
 * Passes a request's reports on to a listener, as far as it implements ResponseListener (status
 * code, headers, end) and InputStreamListener (body stream), with the given context; on the
 * handler's thread when there is a handler.
 */
public class ConnectionListener implements RemoteListener {
    private final Object listener;
    private final Handler handler;
    /**
     * Handed back unchanged as the last argument of every forwarded call.
     */
    private final Object context;

    public ConnectionListener(Object listener, Handler handler, Object context) {
        this.listener = listener;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponseCode(final int code, final Map<String, List<String>> headers) {
        if (listener instanceof ResponseListener) {
            dispatch(() -> ((ResponseListener) listener).onHeaders(code, headers, context));
        }
    }

    @Override
    public void onInputStreamGet(final RemoteStream stream) {
        if (listener instanceof InputStreamListener) {
            dispatch(() -> ((InputStreamListener) listener).onInputStreamGet(stream, context));
        }
    }

    @Override
    public void onDataReceived(DefaultProgressEvent event) {
        // No listener here takes the body piece by piece: it comes as a stream.
    }

    @Override
    public void onFinished(final NetworkResult result) {
        if (listener instanceof ResponseListener) {
            // Goes through the same dispatch, so with a handler the end arrives after the headers
            // and stream calls posted before it.
            dispatch(() -> ((ResponseListener) listener).onResponse(result, context));
        }
    }

    /**
     * With a handler the task is queued to its looper's thread and this returns before the
     * listener runs; without one the listener runs at once on the reporting thread.
     */
    private void dispatch(Runnable task) {
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }
}
