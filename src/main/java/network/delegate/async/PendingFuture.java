/*
 * Adapts a RequestWrapper to the Future interface so a caller can cancel a running request. Only
 * cancellation works; isDone, get and the timed get all throw a RuntimeException.
 */
package network.delegate.async;

import network.delegate.NetworkResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PendingFuture implements Future {

    /**
     * Set by the first cancel call, so later calls that see it set skip wrapper.cancel.
     */
    public boolean cancelled;
    public RequestWrapper wrapper;

    public PendingFuture(RequestWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * The interrupt flag mayInterruptIfRunning is ignored.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (!cancelled) {
            wrapper.cancel();
            cancelled = true;
        }
        // Returns true on every call, including repeats, because it does not check whether the
        // request already finished.
        return true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        throw new RuntimeException("NOT SUPPORT!");
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        // Delegates to getResult, so this also throws.
        return this.getResult();
    }

    // Blocking retrieval is not supported.
    public NetworkResult getResult() throws InterruptedException, ExecutionException {
        throw new RuntimeException("NOT SUPPORT!");
    }

    public NetworkResult getResultTimeout() throws InterruptedException, ExecutionException, TimeoutException {
        throw new RuntimeException("NOT SUPPORT!");
    }

    @Override
    public Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // Delegates to getResultTimeout, so this also throws.
        return this.getResultTimeout();
    }
}
