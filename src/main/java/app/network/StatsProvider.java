/*
 * Anything that can report a request's NetworkStats.
 */
package app.network;

import app.network.stats.NetworkStats;

public interface StatsProvider {
    NetworkStats getStats();
}
