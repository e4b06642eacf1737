/*
 * Source of the timeout, in milliseconds, that a connection should use.
 */
package app.network.request;

/**
 * What a connection needs of its request: how long it may take, in milliseconds.
 */
public interface TimeoutProvider {
    int getTimeout();
}
