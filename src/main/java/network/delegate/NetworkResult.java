/*
 * Carries a finished request's outcome, fixed once built: an HTTP status or ErrorConstant code,
 * the status message and the request's stats.
 */
package network.delegate;

import app.network.RemoteResponse;
import app.network.stats.NetworkStats;

/**
 * The end of a request, as the listeners get it.
 */
public class NetworkResult implements RemoteResponse {
    private final int code;
    private final String desc;
    private final NetworkStats stats;

    /**
     * desc is null when RequestWrapper reports a failure or a cancel.
     */
    public NetworkResult(int code, String desc, NetworkStats stats) {
        this.code = code;
        this.desc = desc;
        this.stats = stats;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public NetworkStats getStats() {
        return stats;
    }
}
