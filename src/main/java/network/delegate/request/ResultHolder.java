/*
 * Adapts RequestWrapper's reports to a RemoteListener: headers pass straight on, and the body goes
 * either into a stream made at the first report or out as numbered, copied data events.
 */
package network.delegate.request;

import anetwork.channel.aidl.DefaultProgressEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.network.aidl.impl.RemoteStreamImpl;
import network.delegate.NetworkResult;
import network.delegate.aidl.RemoteListener;
import network.delegate.callback.RequestCallback;

/**
 * Hands what a request reports to the caller's listener: the body as a stream when the params ask
 * for one, else as numbered data events.
 */
public class ResultHolder implements RequestCallback {
    private final RemoteListener listener;
    private final RequestParams params;
    private RemoteStreamImpl stream;
    private int index;
    private int total;

    public ResultHolder(RemoteListener listener, RequestParams params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void onResponseCode(int code, Map<String, List<String>> headers, int length) {
        // Kept so every later data event carries the full length, -1 when unknown.
        total = length;
        listener.onResponseCode(code, headers);
        if (params.stream) {
            stream = new RemoteStreamImpl(length);
            listener.onInputStreamGet(stream);
        }
    }

    @Override
    public void onDataReceive(byte[] data, int size) {
        if (stream != null) {
            stream.write(data, size);
        } else {
            // Copied because the sender refills the same buffer; e.g. reads of 2048, 2048 and 904
            // bytes from a 5000-byte body give events 0, 1 and 2, each with total 5000.
            listener.onDataReceived(new DefaultProgressEvent(index++, size, total, Arrays.copyOf(data, size)));
        }
    }

    @Override
    public void onFinish(NetworkResult result) {
        listener.onFinished(result);
    }
}
