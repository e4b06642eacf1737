/*
 * Collects the outcome of one network request for a remote caller. The callbacks onHeaders,
 * onInputStreamGet and onResponse store the status, description, headers, stream and stats. The
 * getters block on two latches until the matching callback has run. responseLatch opens on headers
 * or on the final response. inputStreamLatch opens on the stream or on the final response, so a
 * request that never delivers a stream still releases getInputStream, which then returns null.
 * Each wait is bounded by the request timeout plus one second.
 */
package app.network.aidl.impl;

import android.os.Build;
import android.os.RemoteException;

import anet.channel.util.ErrorConstant;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.network.ResponseListener;
import app.network.InputStreamListener;
import app.network.RemoteResponse;
import app.network.StatsProvider;
import app.network.aidl.CallFuture;
import app.network.aidl.RemoteStream;
import app.network.aidl.RemoteCall;
import app.network.request.TimeoutProvider;
import app.network.stats.NetworkStats;

public class RemoteNetworkCall extends RemoteCall.RemoteCallBase implements ResponseListener, StatsProvider, InputStreamListener {

    public int statusCode;

    public String desc;

    public Map<String, List<String>> headers;

    public RemoteStreamImpl inputStream;

    public NetworkStats stats;

    /**
     * Only set through setFuture; cancel and awaitLatch cancel it only after it has been set.
     */
    public CallFuture future;

    /**
     * Released by onInputStreamGet or onResponse, whichever comes first.
     */
    public CountDownLatch inputStreamLatch = new CountDownLatch(1);

    public CountDownLatch responseLatch = new CountDownLatch(1);

    public TimeoutProvider timeoutProvider;

    public RemoteNetworkCall(TimeoutProvider timeoutProvider) {
        this.timeoutProvider = timeoutProvider;
    }

    @Override
    public void cancel() throws RemoteException {
        if (future != null) {
            future.cancel(true);
        }
    }

    @Override
    public String getDesc() throws RemoteException {
        this.awaitLatch(this.responseLatch);
        return this.desc;
    }

    @Override
    public int getStatusCode() throws RemoteException {
        this.awaitLatch(this.responseLatch);
        return this.statusCode;
    }

    @Override
    public void onResponse(RemoteResponse resp, Object context) {
        this.statusCode = resp.getCode();
        String httpDesc = null;
        if (resp.getDesc() != null) {
            httpDesc = resp.getDesc();
        } else {
            // When the response has no description, a message is derived from the status code.
            httpDesc = ErrorConstant.getErrMsg(this.statusCode);
        }

        this.desc = httpDesc;
        this.stats = resp.getStats();
        // The field is copied to a local once, so the null check and the call use the same
        // reference.
        RemoteStreamImpl inputStream = this.inputStream;
        if (inputStream != null) {
            inputStream.notifyFinished();
        }

        // Opening both latches here unblocks any getter still waiting, even if onHeaders or
        // onInputStreamGet never ran. countDown on a latch that is already open has no effect.
        inputStreamLatch.countDown();
        responseLatch.countDown();
    }

    @Override
    public RemoteStream getInputStream() throws RemoteException {
        this.awaitLatch(this.inputStreamLatch);
        return this.inputStream;
    }

    @Override
    public boolean onHeaders(int code, Map<String, List<String>> headers, Object context) {
        this.statusCode = code;
        // This description comes from the code alone; onResponse later overwrites both the status
        // and the description.
        this.desc = ErrorConstant.getErrMsg(code);
        this.headers = headers;
        this.responseLatch.countDown();
        return false;
    }


    public void setFuture(CallFuture future) {
        this.future = future;
    }

    // Waits one second longer than the request timeout, cancelling the call if that passes.
    public final void awaitLatch(CountDownLatch latch) throws RemoteException {
        try {
            // With a 10000 ms timeout the wait is 11000 ms. await returns false if that time
            // passes without a countDown, which leads to the cancel and the exception.
            if(!latch.await(this.timeoutProvider.getTimeout() + 1000, TimeUnit.MILLISECONDS)) {
                if(this.future != null) {
                    this.future.cancel(true);
                }

                throw this.createException("wait time out");
            }
        }
        catch(InterruptedException e) {
            // Interruption is reported as a RemoteException so that callers across the Binder see
            // one failure type.
            throw this.createException("thread interrupt");
        }
    }

    public final RemoteException createException(String message) {
        // The message constructor is used only from API level 15 onward; older levels get an
        // exception without a message.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return new RemoteException(message);
        }

        return new RemoteException();
    }

    @Override
    public void onInputStreamGet(RemoteStream stream, Object context) {
        // Throws ClassCastException if the stream is any other RemoteStream implementation.
        this.inputStream = ((RemoteStreamImpl)stream);
        // Headers are not required before this point; getInputStream can return before
        // getStatusCode would.
        this.inputStreamLatch.countDown();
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
