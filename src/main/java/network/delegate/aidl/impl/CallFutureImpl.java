/*
 * Adapts a Future to the CallFuture interface that asyncSend hands back.
 */
package network.delegate.aidl.impl;

import java.util.concurrent.Future;

import app.network.aidl.CallFuture;

/**
 * The future handed back for a request: cancelling it cancels the request.
 */
public class CallFutureImpl implements CallFuture {
    private final Future future;

    public CallFutureImpl(Future future) {
        this.future = future;
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        // Returns false when the future had already finished or been cancelled.
        return future.cancel(mayInterrupt);
    }
}
