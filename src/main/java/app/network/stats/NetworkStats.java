/*
 * Plain mutable holder for one request's byte count and elapsed time.
 */
package app.network.stats;

/**
 * Figures of one request: body bytes received and milliseconds from start to end.
 */
public class NetworkStats {
    public long receivedBytes;
    public long totalTime;
}
