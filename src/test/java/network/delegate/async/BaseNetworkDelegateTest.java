package network.delegate.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Parcel;

import anet.channel.util.ErrorConstant;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import app.network.aidl.FinderCallback;
import app.network.aidl.RemoteCall;
import app.network.aidl.RemoteNetworkGetter;
import network.delegate.aidl.RemoteStub;

@RunWith(RobolectricTestRunner.class)
public class BaseNetworkDelegateTest {
    private RemoteStub network;
    private ServerSocket server;

    @Before
    public void setUp() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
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
        data.writeInterfaceToken("anetwork.channel.aidl.IRemoteNetworkGetter");
        data.writeInt(0);
        getter.asBinder().transact(1, data, reply, 0);
        reply.readException();
        network = (RemoteStub) reply.readStrongBinder().queryLocalInterface(RemoteStub.DESCRIPTOR);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    private String read(FinderCallback stream) throws Exception {
        byte[] buffer = new byte[64];
        int count = stream.read(buffer);
        return count == -1 ? null : new String(buffer, 0, count, StandardCharsets.UTF_8);
    }

    @Test
    public void getConnectionStreamsTheBodyAsItArrives() throws Exception {
        final CountDownLatch gate = new CountDownLatch(1);
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                while (!in.readLine().isEmpty()) {
                }
                OutputStream out = socket.getOutputStream();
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
        FinderCallback stream = call.getFinderCallback();
        assertEquals(10, stream.length());
        assertEquals("hello", read(stream));
        gate.countDown();
        assertEquals("world", read(stream));
        assertNull(read(stream));
        assertEquals("OK", call.getErrorMessage());
    }

    @Test
    public void cancelledConnectionEndsWithCancelCode() throws Exception {
        // accepts the connection (backlog) but never answers
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        RemoteCall call = network.getConnection(new ParcelableRequest("http://127.0.0.1:" + server.getLocalPort() + "/"));
        call.cancel();
        assertEquals(ErrorConstant.ERROR_REQUEST_CANCEL, call.getStatusCode());
        assertEquals(ErrorConstant.getErrMsg(ErrorConstant.ERROR_REQUEST_CANCEL), call.getErrorMessage());
        assertNull(call.getFinderCallback());
    }

    @Test
    public void sendToClosedPortFailsWithConnectCode() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        NetworkResponse response = network.send(new ParcelableRequest("http://127.0.0.1:" + closed.getLocalPort() + "/"));
        assertEquals(ErrorConstant.ERROR_CONNECT_FAILED, response.getStatusCode());
        assertNull(response.getBytedata());
        assertNull(response.getHeaders());
    }
}
