/*
 * The outcome of a finished request: a status or error code, an optional description, and
 * NetworkStats.
 */
package app.network;

import app.network.stats.NetworkStats;

/**
 * How a request ended: the HTTP status or a negative ErrorConstant code, its description (null
 * when there is none) and the request's figures.
 */
public interface RemoteResponse {
    int getCode();

    String getDesc();

    NetworkStats getStats();
}
