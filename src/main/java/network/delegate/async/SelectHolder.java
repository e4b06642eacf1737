package network.delegate.async;

import okhttp3.Call;

/**
 * The OkHttp call a request is running, so that cancelling the request stops it.
 */
public class SelectHolder {
    private final Call call;

    public SelectHolder(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
