/*
 * Runs one remote request: start submits it to a shared pool, where RequestChain.start sends it
 * through OkHttp and feeds status, headers and body chunks to the callback. cancel() and the run's
 * end race on session.closed; whichever sets it first reports the end.
 */
package network.delegate.async;

import anet.channel.bytes.ByteArrayPool;
import anet.channel.util.ErrorConstant;

import anetwork.channel.aidl.ParcelableRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.network.stats.NetworkStats;
import network.delegate.NetworkResult;
import network.delegate.callback.RequestCallback;
import network.delegate.env.NetworkEnv;
import network.delegate.request.RequestParams;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request of the remote network: runs it through OkHttp on a worker thread and reports to its
 * callback, which gets the end exactly once; cancel() ends it with ERROR_REQUEST_CANCEL.
 */
public class RequestWrapper {
    /**
     * Cached pool: each running request holds a thread, and idle threads are reused for later
     * requests.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final RequestSession session;
    public final NetworkStats stats = new NetworkStats();

    public RequestWrapper(RequestParams params, RequestCallback callback) {
        this.session = new RequestSession(params, callback);
    }

    /**
     * Starts the request; the returned future cancels it.
     */
    public Future start() {
        session.future = EXECUTOR.submit(new SessionRunnable(this));
        return new PendingFuture(this);
    }

    public void cancel() {
        // A second cancel(), or one after the run has already reported its end, finds the flag set
        // and does nothing.
        if (session.closed.compareAndSet(false, true)) {
            session.cancelFuture();
            session.cancelCall();
            session.callback.onFinish(new NetworkResult(ErrorConstant.ERROR_REQUEST_CANCEL, null, stats));
        }
    }

    /**
     * One run of the request against url; SessionRunnable starts the first, index 0.
     */
    public class RequestChain {

        public RequestChain(int index, String url, RequestCallback callback) {
        }

        /**
         * Uses the given url and callback; method, body, headers and timeouts come from
         * session.request.
         */
        public void start(String url, RequestCallback callback) {
            ParcelableRequest request = session.request;
            long begin = System.currentTimeMillis();
            int code;
            String desc = null;
            try {
                // Derives a client from the shared one with this request's timeouts in ms; if
                // NetworkEnv.init never ran, this throws and the run ends as ERROR_EXCEPTION.
                OkHttpClient client = NetworkEnv.getClient().newBuilder()
                        .connectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS)
                        .readTimeout(request.readTimeout, TimeUnit.MILLISECONDS)
                        .build();
                Request.Builder builder = new Request.Builder().url(url)
                        .method(request.method, request.body == null ? null : RequestBody.create(null, request.body));
                if (request.headers != null) {
                    for (Map.Entry<String, String> header : request.headers.entrySet()) {
                        builder.addHeader(header.getKey(), header.getValue());
                    }
                }
                Call call = client.newCall(builder.build());
                session.call = new RunningCall(call);
                // cancel() may have run before the call was set
                if (session.closed.get()) {
                    // cancel() has already reported the end, so nothing is sent and nothing more
                    // is reported.
                    return;
                }
                try (Response response = call.execute()) {
                    ResponseBody body = response.body();
                    callback.onResponseCode(response.code(), response.headers().toMultimap(), (int) body.contentLength());
                    InputStream in = body.byteStream();
                    // The same 2048-byte buffer is refilled by every read, so the callback must
                    // use or copy the bytes before returning.
                    byte[] buffer = ByteArrayPool.getInstance().retrieve(2048).getBuffer();
                    int read;
                    // closed is checked after each read, so bytes read just after a cancel are
                    // dropped unreported.
                    while ((read = in.read(buffer)) != -1 && !session.closed.get()) {
                        stats.receivedBytes += read;
                        callback.onDataReceive(buffer, read);
                    }
                    code = response.code();
                    desc = response.message();
                }
            } catch (SocketTimeoutException e) {
                // Caught before IOException, which it extends; e.g. a read stalled past
                // readTimeout ends here.
                code = ErrorConstant.ERROR_REQUEST_TIME_OUT;
            } catch (ConnectException | UnknownHostException e) {
                code = ErrorConstant.ERROR_CONNECT_FAILED;
            } catch (IOException e) {
                // Once cancel() has set closed, whatever these catches record is never reported,
                // since the flag is already taken.
                code = ErrorConstant.ERROR_IO_EXCEPTION;
            } catch (Exception e) {
                code = ErrorConstant.ERROR_EXCEPTION;
            }
            // Counted from before the client was built, so setup and the whole body read are
            // included.
            stats.totalTime = System.currentTimeMillis() - begin;
            // Fails when cancel() took the flag first, leaving its result as the only one.
            if (session.closed.compareAndSet(false, true)) {
                callback.onFinish(new NetworkResult(code, desc, stats));
            }
        }
    }
}
