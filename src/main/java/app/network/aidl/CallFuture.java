/*
 * Cancel handle for a request that was started asynchronously.
 */
package app.network.aidl;

/**
 * The handle of a running request (RemoteStub.asyncSend): cancelling it ends the request with
 * ErrorConstant.ERROR_REQUEST_CANCEL.
 */
public interface CallFuture {
    boolean cancel(boolean mayInterrupt);
}
