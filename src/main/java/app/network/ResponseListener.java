/*
 * Two-stage callback: onHeaders receives the status and headers, and onResponse the final outcome.
 * Both pass back the caller's context.
 */
package app.network;

import java.util.List;
import java.util.Map;

/**
 * Listener of a request's response: status code and headers first, then its end.
 */
public interface ResponseListener {
    boolean onHeaders(int code, Map<String, List<String>> headers, Object context);

    void onResponse(RemoteResponse response, Object context);
}
