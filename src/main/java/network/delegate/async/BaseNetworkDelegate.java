/*
 * Serves network requests through the remote stub interface, with every path funnelling into
 * doAsyncSend. asyncSend wraps the request in RequestParams and passes the caller's listener to a
 * RequestWrapper. getConnection does the same but supplies a ConnectionListener that feeds a
 * RemoteNetworkCall, which it returns to the caller to read. send and sendSync build on
 * getConnection: they drain its stream into a NetworkResponse and turn failures into error status
 * codes.
 */
package network.delegate.async;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.bytes.ByteArrayPool;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;
import anet.channel.util.StringUtils;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;

import app.network.aidl.RemoteCall;
import app.network.aidl.CallFuture;
import network.delegate.aidl.RemoteListener;
import app.network.aidl.RemoteStream;
import network.delegate.aidl.RemoteStub;
import network.delegate.aidl.impl.CallFutureImpl;
import network.delegate.aidl.impl.ConnectionListener;
import app.network.aidl.impl.RemoteNetworkCall;
import network.delegate.env.NetworkEnv;
import network.delegate.request.RequestParams;
import network.delegate.request.ResultHolder;

import java.io.ByteArrayOutputStream;

public abstract class BaseNetworkDelegate extends RemoteStub.Stub {
    /**
     * Copied into every RequestParams built by asyncSend and getConnection; defaults to 1.
     */
    public int mode = 1;


    public BaseNetworkDelegate(Context context) {
        // Sets up the shared network environment with the context before any request can be sent
        // through this delegate.
        NetworkEnv.init(context);
    }

    public final CallFuture doAsyncSend(RequestParams param, RemoteListener listener) throws RemoteException {
        // The ResultHolder routes results to the listener with the params; the value returned by
        // start() is wrapped in a CallFutureImpl for the caller.
        RequestWrapper wrapper = new RequestWrapper(param, new ResultHolder(listener, param));
        return new CallFutureImpl(wrapper.start());
    }

    public final NetworkResponse sendSync(ParcelableRequest request) {
        NetworkResponse networkResponse = new NetworkResponse();
        try {
            // The cast holds because getConnection returns a RemoteNetworkCall.
            RemoteNetworkCall remoteNetworkCall = (RemoteNetworkCall) getConnection(request);
            RemoteStream inputStream = remoteNetworkCall.getInputStream();
            if (inputStream != null) {
                // Sizes the output buffer to the reported length when positive, else 1024; a
                // length of 0 starts at 1024 and grows as needed.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(inputStream.length() > 0 ? inputStream.length() : 1024);
                ByteArray buffer = ByteArrayPool.getInstance().retrieve(2048);
                while (true) {
                    // Reads in chunks of up to 2048 bytes from the pooled buffer until the stream
                    // returns -1.
                    int read = inputStream.read(buffer.getBuffer());
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer.getBuffer(), 0, read);
                }
                networkResponse.setBytedata(byteArrayOutputStream.toByteArray());
            }
            int statusCode = remoteNetworkCall.getStatusCode();

            // A negative status marks a failed call, so any body read is discarded and headers are
            // skipped; a status of 0 or more keeps the body and copies the headers.
            if (statusCode < 0) {
                networkResponse.setBytedata(null);
            } else {
                networkResponse.setHeaders(remoteNetworkCall.getHeaders());
            }
            networkResponse.setStatusCode(statusCode);
            networkResponse.setDesc(remoteNetworkCall.getDesc());
        } catch (RemoteException e) {
            // Remote failures become ERROR_REMOTE_CALL_FAIL, with the message appended after "|" to
            // any existing description.
            networkResponse.setStatusCode(ErrorConstant.ERROR_REMOTE_CALL_FAIL);
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                networkResponse.setDesc(StringUtils.concatString(networkResponse.getDesc(), "|", message));
            }
        } catch (Exception e) {
            // Any other failure becomes ERROR_EXCEPTION and adds no description.
            networkResponse.setStatusCode(ErrorConstant.ERROR_EXCEPTION);
        }

        return networkResponse;
    }

    @Override
    public CallFuture asyncSend(ParcelableRequest request, RemoteListener listener) throws RemoteException {
        try {
            // Passes false where getConnection passes true, so the two entry points build their
            // RequestParams differently.
            return this.doAsyncSend(new RequestParams(request, this.mode, false), listener);
        } catch (Exception e) {
            ALog.e("anet.UnifiedNetworkDelegate", "asyncSend failed", request.seqNo, e);
            // Any failure while starting is logged with the request's sequence number, then
            // rethrown as a RemoteException carrying the original message.
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public RemoteCall getConnection(ParcelableRequest request) throws RemoteException {
        try {
            RequestParams param = new RequestParams(request, this.mode, true);
            RemoteNetworkCall remoteNetworkCall = new RemoteNetworkCall(param);
            // The ConnectionListener delivers results into the returned call, and the future from
            // doAsyncSend is attached so the call keeps the running request's handle.
            remoteNetworkCall.setFuture(this.doAsyncSend(param, new ConnectionListener(remoteNetworkCall, null, null)));
            return remoteNetworkCall;
        } catch (Exception e) {
            ALog.e("anet.UnifiedNetworkDelegate", "asyncSend failed", request.seqNo, e);
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public NetworkResponse send(ParcelableRequest parcelableRequest) throws RemoteException {
        // Never throws despite its signature, because sendSync catches every exception and reports
        // it as a status code.
        return sendSync(parcelableRequest);
    }
}
