/*
 * Declares what RequestWrapper reports during a request; ResultHolder turns each report into
 * RemoteListener calls.
 */
package network.delegate.callback;

import java.util.List;
import java.util.Map;

import network.delegate.NetworkResult;

/**
 * What a running request reports: status code, headers and body length (-1 if unknown), the body
 * piece by piece, then its end.
 */
public interface RequestCallback {
    void onResponseCode(int code, Map<String, List<String>> headers, int length);

    /**
     * Only the first size bytes of data are valid.
     */
    void onDataReceive(byte[] data, int size);

    void onFinish(NetworkResult result);
}
