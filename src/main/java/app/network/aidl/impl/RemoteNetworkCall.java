package app.network.aidl.impl;

import android.os.Build;
import android.os.RemoteException;

import anet.channel.util.ErrorConstant;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.network.NetworkResponse2;
import app.network.RemoteFuture;
import app.network.RemoteResponse;
import app.network.StatsProvider;
import app.network.aidl.CallFuture;
import app.network.aidl.FinderCallback;
import app.network.aidl.RemoteCall;
import app.network.request.ConsumerCallback;
import app.network.stats.NetworkStats;

public class RemoteNetworkCall extends RemoteCall.RemoteCallBase implements NetworkResponse2, StatsProvider, RemoteFuture {

    public int statusCode;

    public String errorMessage;

    public Map<String, List<String>> headers;

    public ViewFinder viewFinder;

    public NetworkStats stats;

    public CallFuture future;

    /**
     * Released by onFinished or onResponse, whichever comes first.
     */
    public CountDownLatch finishLatch = new CountDownLatch(1);

    /**
     * Released by onHeaders or onResponse, so header getters can return before the body finishes.
     */
    public CountDownLatch responseLatch = new CountDownLatch(1);

    public ConsumerCallback callback;

    public RemoteNetworkCall(ConsumerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() throws RemoteException {
        if (future != null) {
            future.cancel(true);
        }
    }

    @Override
    public String getErrorMessage() throws RemoteException {
        this.awaitLatch(this.responseLatch);
        return this.errorMessage;
    }

    @Override
    public int getStatusCode() throws RemoteException {
        this.awaitLatch(this.responseLatch);
        return this.statusCode;
    }

    @Override
    public void onResponse(RemoteResponse resp, Object obj) {
        this.statusCode = resp.getCode();
        String httpDesc = null;
        // Falls back to the message table for the status code when the response has no
        // description.
        if (resp.getDesc() != null) {
            httpDesc = resp.getDesc();
        } else {
            httpDesc = ErrorConstant.getErrMsg(this.statusCode);
        }

        this.errorMessage = httpDesc;
        this.stats = resp.getStats();
        ViewFinder viewFinder = this.viewFinder;
        if (viewFinder != null) {
            viewFinder.notifyFinished();
        }

        // Releasing both latches here stops waiters from blocking until timeout when headers or
        // finish callbacks never arrive; extra countDown calls on a released latch do nothing.
        finishLatch.countDown();
        responseLatch.countDown();
    }

    @Override
    public FinderCallback getFinderCallback() throws RemoteException {
        this.awaitLatch(this.finishLatch);
        return this.viewFinder;
    }

    @Override
    public boolean onHeaders(int i, Map<String, List<String>> map, Object obj) {
        this.statusCode = i;
        this.errorMessage = ErrorConstant.getErrMsg(i);
        this.headers = map;
        this.responseLatch.countDown();
        return false;
    }


    public void setFuture(CallFuture future) {
        this.future = future;
    }

    // Waits one second longer than the request timeout, cancelling the call if that passes.
    public final void awaitLatch(CountDownLatch latch) throws RemoteException {
        try {
            // For example, a 10000 ms timeout gives an 11000 ms wait; the call is cancelled before
            // the exception is thrown.
            if(!latch.await(this.callback.getTimeout() + 1000, TimeUnit.MILLISECONDS)) {
                if(this.future != null) {
                    this.future.cancel(true);
                }

                throw this.createException("wait time out");
            }
        }
        catch(InterruptedException e) {
            throw this.createException("thread interrupt");
        }
    }

    public final RemoteException createException(String s) {
        // The message-taking RemoteException constructor exists only from API 15; older devices
        // get one without a message.
        if(Build.VERSION.SDK_INT >= 15) {
            return new RemoteException(s);
        }

        return new RemoteException();
    }

    @Override
    public void onFinished(FinderCallback finderCallback, Object obj) {
        // Throws ClassCastException if the callback is any other FinderCallback implementation.
        this.viewFinder = ((ViewFinder)finderCallback);
        this.finishLatch.countDown();
    }

    @Override
    public NetworkStats getStats() {
        return this.stats;
    }

    @Override
    public Map<String, List<String>> getHeaders() throws RemoteException {
        this.awaitLatch(this.responseLatch);
        return this.headers;
    }
}
