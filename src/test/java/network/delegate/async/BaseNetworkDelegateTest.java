/*
 * Drives BaseNetworkDelegate through its binder API against two kinds of peer: the HTTPS
 * ApiServer, whose notes.apk is compared byte for byte with the copy read from disk, and raw
 * loopback ServerSockets that a test scripts by hand. setUp fetches a new delegate for each test
 * the way a remote caller would, by a transaction on the getter's binder. The tests cover the
 * blocking send, asyncSend's callback order, getConnection giving status and headers before the
 * body is complete, cancelling, and a refused connection.
 */
package network.delegate.async;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;

import anet.channel.util.ErrorConstant;

import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.network.aidl.RemoteStream;
import app.network.aidl.RemoteCall;
import app.network.aidl.RemoteNetworkGetter;
import network.delegate.NetworkResult;
import network.delegate.aidl.RemoteListener;
import network.delegate.aidl.RemoteStub;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BaseNetworkDelegateTest {
    private RemoteStub network;
    /**
     * JUnit makes a new instance for each test, so this is null unless the running test opened a
     * raw socket; tearDown closes it.
     */
    private ServerSocket server;
    private String standIn;
    private byte[] notesApk;

    /**
     * Runs once for the whole class, although setUp calls start before every test.
     */
    @AfterClass
    public static void stopStandIn() {
        ApiServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // after Robolectric has installed Conscrypt, as the stand-in's TLS needs
        standIn = "https://127.0.0.1:" + ApiServer.start();
        // A relative path resolves against the working directory, so the test has to run from the
        // project root.
        notesApk = Files.readAllBytes(Paths.get("stubs/server/files/notes.apk"));
        final Context context = RuntimeEnvironment.getApplication();
        // get ignores its index and builds a new delegate on each call; the empty braces make an
        // anonymous subclass.
        RemoteNetworkGetter getter = new RemoteNetworkGetter.Stub() {
            @Override
            public RemoteStub get(int index) {
                return new BaseNetworkDelegate(context) {
                };
            }
        };
        // fetched through the getter's binder, as a caller holding only its IBinder does
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Written in the order the getter's Stub reads a get call: interface token first, then the
        // int index; the code FIRST_CALL_TRANSACTION selects get.
        data.writeInterfaceToken("anetwork.channel.aidl.IRemoteNetworkGetter");
        data.writeInt(0);
        getter.asBinder().transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        // Rethrows any exception the Stub wrote into the reply, so a failed get fails setUp here.
        reply.readException();
        // queryLocalInterface gives back the local object because the binder lives in this
        // process, which is what lets the cast to RemoteStub work.
        network = (RemoteStub) reply.readStrongBinder().queryLocalInterface(RemoteStub.DESCRIPTOR);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    /**
     * Makes a single read of at most 64 bytes and decodes it as UTF-8, or returns null at end of
     * stream; it does not loop, so the tests can see how the body arrives piece by piece.
     */
    private String read(RemoteStream stream) throws Exception {
        byte[] buffer = new byte[64];
        int count = stream.read(buffer);
        return count == -1 ? null : new String(buffer, 0, count, StandardCharsets.UTF_8);
    }

    @Test
    public void sendReturnsStatusHeadersAndBody() throws Exception {
        NetworkResponse response = network.send(new ParcelableRequest(standIn + "/files/notes.apk"));
        assertEquals(200, response.getStatusCode());
        assertEquals("OK", response.getDesc());
        assertEquals("application/vnd.android.package-archive", response.getHeaders().get("Content-Type").get(0));
        assertArrayEquals(notesApk, response.getBytedata());
    }

    @Test
    public void asyncSendDeliversCodeDataAndEnd() throws Exception {
        // The anonymous listener can only write to final locals, hence the list, the stream and
        // the one-element array; onFinished opens the latch the test waits on.
        final List<String> calls = new ArrayList<>();
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final NetworkResult[] end = new NetworkResult[1];
        final CountDownLatch done = new CountDownLatch(1);
        network.asyncSend(new ParcelableRequest(standIn + "/files/notes.apk"), new RemoteListener() {
            @Override
            public void onResponseCode(int code, Map<String, List<String>> headers) {
                calls.add("code " + code);
            }

            @Override
            public void onInputStreamGet(RemoteStream stream) {
                // Nothing calls this on this path: the expected call list below has no "stream"
                // entry.
                calls.add("stream");
            }

            @Override
            public void onDataReceived(DefaultProgressEvent event) {
                calls.add("data " + event.index + " of " + event.total);
                body.write(event.bytedata, 0, event.size);
            }

            @Override
            public void onFinished(NetworkResult result) {
                end[0] = result;
                done.countDown();
            }
        });
        // A timeout makes await return false and fails here, before end[0] could be read as null.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(200, end[0].getCode());
        // the stand-in's 37 bytes come in one piece
        assertEquals("[code 200, data 0 of " + notesApk.length + "]", calls.toString());
        assertArrayEquals(notesApk, body.toByteArray());
        // receivedBytes has to equal the body's length, so it counts the body only.
        assertEquals(notesApk.length, end[0].getStats().receivedBytes);
    }

    @Test
    public void getConnectionStreamsTheBodyAsItArrives() throws Exception {
        final CountDownLatch gate = new CountDownLatch(1);
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Sends the head and the first 5 of the 10 announced bytes, then waits at the gate until
        // the test has read them. If the delegate waited for the whole body before getConnection
        // or the first read returned, the test would hang.
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Consumes the request head up to its blank line before answering.
                while (!in.readLine().isEmpty()) {
                }
                OutputStream out = socket.getOutputStream();
                // Content-Length 10 covers "hello" now and "world" after the gate opens.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 10\r\nX-Part: one\r\n\r\nhello".getBytes());
                out.flush();
                gate.await();
                out.write("world".getBytes());
            } catch (Exception ignored) {
            }
        }).start();

        RemoteCall call = network.getConnection(new ParcelableRequest("http://127.0.0.1:" + server.getLocalPort() + "/"));
        // status, headers and the first half come before the server has sent the rest
        assertEquals(200, call.getStatusCode());
        assertEquals("one", call.getHeaders().get("X-Part").get(0));
        RemoteStream stream = call.getInputStream();
        // length reports the announced Content-Length, 10, though only 5 bytes have arrived so
        // far.
        assertEquals(10, stream.length());
        assertEquals("hello", read(stream));
        gate.countDown();
        assertEquals("world", read(stream));
        // After the 10 announced bytes the stream ends, so the next read gives -1 and read returns
        // null.
        assertNull(read(stream));
        assertEquals("OK", call.getDesc());
    }

    @Test
    public void cancelledConnectionEndsWithCancelCode() throws Exception {
        // accepts the connection (backlog) but never answers
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The server never answers, so getConnection must return without waiting for a response,
        // or this line would block.
        RemoteCall call = network.getConnection(new ParcelableRequest("http://127.0.0.1:" + server.getLocalPort() + "/"));
        call.cancel();
        // After cancel, the status is ERROR_REQUEST_CANCEL (-301) and no input stream is handed
        // out.
        assertEquals(ErrorConstant.ERROR_REQUEST_CANCEL, call.getStatusCode());
        assertEquals(ErrorConstant.getErrMsg(ErrorConstant.ERROR_REQUEST_CANCEL), call.getDesc());
        assertNull(call.getInputStream());
    }

    @Test
    public void sendToClosedPortFailsWithConnectCode() throws Exception {
        // Bound and closed at once to get a loopback port with nothing listening, so the connect
        // is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        NetworkResponse response = network.send(new ParcelableRequest("http://127.0.0.1:" + closed.getLocalPort() + "/"));
        assertEquals(ErrorConstant.ERROR_CONNECT_FAILED, response.getStatusCode());
        assertNull(response.getBytedata());
        assertNull(response.getHeaders());
    }
}
