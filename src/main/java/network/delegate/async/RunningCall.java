/*
 * Holds the OkHttp call a request is running; cancel passes straight to Call.cancel, which OkHttp
 * allows from any thread.
 */
package network.delegate.async;

import okhttp3.Call;

/**
 * The OkHttp call a request is running, so that cancelling the request stops it.
 */
public class RunningCall {
    private final Call call;

    public RunningCall(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
