/*
 * Runs a whole transfer between two services inside one Robolectric process and checks the
 * received bytes against the source files. Selection comes from FileRegistry's static counts and
 * sets, which setUp clears because they outlive each test. Listeners on both services append
 * labelled events to one shared list, and the test polls that list with awaitEvents. The failure
 * tests replace one side with a hand-written socket peer on port 12346, and the last test takes
 * away the gateway so the receiver can only find the sender through UDP port 9998.
 */
package com.welnovio.trans.changedevice.server;

import static com.welnovio.trans.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;


import com.welnovio.trans.TestSupport;
import com.welnovio.trans.bean.FileItem;
import com.welnovio.trans.changedevice.activity.OldDeviceActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.device.info.FileScanner;
import app.select.state.FileRegistry;

/**
 * Old phone to new phone on loopback: SendServer and ReceiverClientServer started as services,
 * called as their screens call them. The new phone finds the old one as the host of its WiFi
 * (DhcpInfo gateway 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /**
     * Both services' listeners append here; awaitEvents polls it, and clear() separates one round
     * from the next.
     */
    final List<String> events = new ArrayList<>();
    /**
     * The controllers are kept so tearDown can destroy whatever a test left running.
     */
    ServiceController<SendServer> sender;
    ServiceController<ReceiverClientServer> receiver;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo stores the address low byte first, so 0x0100007f reads as 127, 0, 0, 1.
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // FileRegistry is static, so counts are zeroed and sets nulled to keep one test's
        // selection from leaking into the next.
        FileRegistry.images = FileRegistry.musicCount = FileRegistry.videoCount = FileRegistry.softCount = 0;
        FileRegistry.selectedImages = FileRegistry.selectedMusic = FileRegistry.selectedVideos = FileRegistry.selectedSoft = null;
    }

    @After
    public void tearDown() {
        // The receiver was bound, so it is unbound before it is destroyed; the sender was only
        // created.
        if (receiver != null) receiver.unbind().destroy();
        if (sender != null) sender.destroy();
    }

    File received(String kind, String name) {
        // The receiver stores files under Zhuanji/<kind>/<name> on external storage, and the
        // assertions read them from there.
        return new File(Environment.getExternalStorageDirectory(), "Zhuanji/" + kind + "/" + name);
    }

    void startSender(final String name) {
        // The service is only created, with no start command; startSend is called directly, the
        // way the screens call it.
        sender = Robolectric.buildService(SendServer.class).create();
        // The listener is set before startSend so that no early event is missed.
        sender.get().setSendListener(new SendServer.SendListener() {
            public void onConnected() { events.add(name + " connected"); }
            public void onProgress(int progress) { events.add(name + " " + progress); }
            public void onSuccess() { events.add(name + " ok"); }
            public void onFailure() { events.add(name + " failed"); }
        });
        sender.get().startSend();
    }

    void startReceiver() {
        receiver = Robolectric.buildService(ReceiverClientServer.class).create().bind();
        receiver.get().setHotspot("md5-of-qr");
        receiver.get().setReceiverListener(new ReceiverClientServer.ReceiverListener() {
            public void onDeviceConnected() { events.add("receive connected"); }
            public void onReceiveSuccess() { events.add("receive ok"); }
            public void onReceiveFailed() { events.add("receive failed"); }
            public void onProgress(int progress) { events.add("receive " + progress); }
        });
        receiver.get().startSearch("");
    }

    void awaitEvents(String... wanted) throws Exception {
        // containsAll ignores order and extra events such as progress below 100, so the wait ends
        // once every wanted label has appeared.
        await(() -> events.containsAll(Arrays.asList(wanted)), events);
    }

    @Test
    public void selectedFilesArriveUnderTheirKindTwiceInOneProcess() throws Exception {
        File pic1 = TestSupport.file("a.jpg", 20000), pic2 = TestSupport.file("b.png", 3000), song = TestSupport.file("c.mp3", 70000);
        File video = TestSupport.file("d.mp4", 500);
        // what is ticked: two pictures and a song; the video kind is not (count 0)
        FileRegistry.selectedImages = TestSupport.items(pic1, pic2);
        // The count, not the set, decides what is sent: videos have a set but a count of 0, so
        // d.mp4 must not arrive.
        FileRegistry.images = 2;
        FileRegistry.selectedMusic = TestSupport.items(song);
        FileRegistry.musicCount = 1;
        FileRegistry.selectedVideos = TestSupport.items(video);

        startSender("send");
        startReceiver();
        awaitEvents("send connected", "receive connected", "send 100", "receive 100", "send ok", "receive ok");
        assertArrayEquals(Files.readAllBytes(pic1.toPath()), Files.readAllBytes(received("image", "a.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(pic2.toPath()), Files.readAllBytes(received("image", "b.png").toPath()));
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(received("music", "c.mp3").toPath()));
        assertFalse(received("video", "d.mp4").exists());

        // a second send in the same process, as the screens do it: both services go, new ones come
        receiver.unbind().destroy();
        sender.destroy();
        events.clear();
        // Only the video kind (whose set is kept from the first round) and the app kind are
        // counted now.
        FileRegistry.images = FileRegistry.musicCount = 0;
        FileRegistry.videoCount = 1;
        // and an installed app as the old phone's scan lists it, named by its package and version
        File apk = new File(OldDeviceActivityTest.installApp("com.example.notes", 3000));
        FileRegistry.selectedSoft = new HashSet<>();
        // Only the scanned entry for the installed package is kept, so the app is sent as the scan
        // describes it.
        for (FileItem item : FileScanner.getInstalledApps(RuntimeEnvironment.getApplication(), null, null, 0)) {
            if (item.getPackageName().equals("com.example.notes")) FileRegistry.selectedSoft.add(item);
        }
        FileRegistry.softCount = 1;
        startSender("send again");
        startReceiver();
        awaitEvents("send again 100", "receive 100", "send again ok", "receive ok");
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(received("video", "d.mp4").toPath()));
        // The received name joins the package and its version with no separator.
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(received("soft", "com.example.notes1.0.apk").toPath()));
    }

    @Test
    public void aConnectionCutMidFileIsAFailureOnBothSides() throws Exception {
        // the receiver's side: an old phone that hangs up within the list of files
        try (ServerSocket oldPhone = new ServerSocket(12346, 1, InetAddress.getByName("127.0.0.1"))) {
            startReceiver();
            try (Socket s = oldPhone.accept()) {
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                // Only the file count and one name are written before the socket closes, so the
                // list ends early.
                out.writeInt(1);
                out.writeUTF("cut.jpg");
                out.flush();
            }
            awaitEvents("receive connected", "receive failed");
        }
        // The first receiver is destroyed and the events cleared, otherwise its "receive failed"
        // would satisfy the next wait.
        receiver.unbind().destroy();
        events.clear();
        // and one that announces 100000 bytes and sends 1000
        try (ServerSocket oldPhone = new ServerSocket(12346, 1, InetAddress.getByName("127.0.0.1"))) {
            startReceiver();
            try (Socket s = oldPhone.accept()) {
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                out.writeInt(1);
                out.writeUTF("cut.jpg");
                // These header fields come before the content; only 1000 of the announced 100000
                // bytes follow before the close.
                out.writeInt(1);
                out.writeUTF("path:/cut.jpg");
                out.writeLong(100000);
                out.writeLong(100000);
                out.write(new byte[1000]);
                out.flush();
            }
            awaitEvents("receive connected", "receive failed");
            assertFalse(events.contains("receive ok"));
        }

        // the sender's side: a new phone that reads the start of a large file and hangs up
        FileRegistry.selectedMusic = TestSupport.items(TestSupport.file("big.mp3", 32 << 20));
        FileRegistry.musicCount = 1;
        startSender("send");
        try (Socket newPhone = new Socket("127.0.0.1", 12346)) {
            InputStream in = newPhone.getInputStream();
            // One read of up to 4096 bytes lets the transfer begin.
            in.read(new byte[4096]);
            // A linger of zero makes close send a reset instead of a normal close, so the sender's
            // next writes fail.
            newPhone.setSoLinger(true, 0);
        }
        awaitEvents("send connected", "send failed");
        assertFalse(events.contains("send ok"));
    }

    @Test
    public void receiverFindsTheSenderThroughItsUdpAnnouncement() throws Exception {
        // no gateway and no server answer (SendReceiveScreensTest finds it through the server):
        // the old phone's UDP announcement to NetworkService's port 9998
        Context app = RuntimeEnvironment.getApplication();
        // An empty DhcpInfo gives gateway 0, so the receiver cannot reach the sender through the
        // gateway.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        try (ServerSocket oldPhone = new ServerSocket(12346, 1, InetAddress.getByName("127.0.0.1"));
             DatagramSocket announce = new DatagramSocket()) {
            // Accept waits only 300 ms, so the loop keeps sending announcements until the receiver
            // connects.
            oldPhone.setSoTimeout(300);
            startReceiver();
            // The datagram carries the sender's address as text, encoded in the platform charset.
            byte[] ip = "127.0.0.1".getBytes();
            // The loop gives up after 20 seconds; the await below then reports the failure.
            long end = System.currentTimeMillis() + 20000;
            while (!events.contains("receive connected") && System.currentTimeMillis() < end) {
                announce.send(new DatagramPacket(ip, ip.length, InetAddress.getByName("127.0.0.1"), 9998));
                try {
                    // Only the arrival of the receiver's connection matters here, so it is
                    // accepted and closed at once.
                    oldPhone.accept().close();
                } catch (java.net.SocketTimeoutException e) {
                    // not yet
                }
                // Work posted to the main looper runs here, so main-thread listener events can
                // land in the list.
                shadowOf(Looper.getMainLooper()).idle();
            }
            awaitEvents("receive connected");
        }
    }
}
