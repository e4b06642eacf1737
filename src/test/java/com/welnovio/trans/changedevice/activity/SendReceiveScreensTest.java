/*
 * Robolectric tests that run the receiving and sending screens in one process over loopback. The
 * receiving screen shows a hotspot and a QR code. frameOf draws that bitmap into an NV21 camera
 * frame, which the sending screen's scanner decodes. Services bound through the shadow application
 * carry the files, and the results are compared byte for byte under the storage root's Zhuanji
 * folder. setUp starts ApiServer and resets FileRegistry's statics, tearDown destroys every screen
 * and service a test made, and runUntil drives the main looper one task at a time so each screen's
 * passing states are recorded in order. Other tests cover a foreign code, the older pairing
 * through the gateway, a refused location permission, and results that arrive after the receiving
 * screen is gone.
 */
package com.welnovio.trans.changedevice.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovio.trans.TestSupport;
import com.welnovio.trans.R;
import com.welnovio.trans.changedevice.fragment.SendFilesFragment;
import com.welnovio.trans.changedevice.server.ReceiverClientServer;
import com.welnovio.trans.changedevice.server.SendServer;
import com.welnovio.trans.fastsend.activity.QrcodeActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.common.scan.lib.QrScannerFragment;
import app.device.info.Md5Utils;
import app.select.state.FileRegistry;
import app.share.common.qrcode.QrCodeEncoder;
import app.share.file.transfer.task.SocketTransferThread;
import app.share.file.util.NetworkUtil;
import server.ApiServer;

/**
 * The send and receive screens of two phones in one process, on loopback: the new phone's hotspot
 * and QR code, the old phone's camera frame of it, the join, the address posted, the files.
 */
@RunWith(RobolectricTestRunner.class)
public class SendReceiveScreensTest {

    final Application app = RuntimeEnvironment.getApplication();
    final WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    /**
     * Every screen opened through open, in order. tearDown destroys each one, so a test that
     * destroys a screen itself removes it from here first.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Set only by tests that bind services; tearDown skips a null one.
     */
    ServiceController<SendServer> sendService;
    ServiceController<ReceiverClientServer> receiveService;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Registers camera 0 so the scanners have a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // An empty DhcpInfo; only the gateway test sets a gateway.
        shadowOf(wifiManager).setDhcpInfo(new DhcpInfo());
        NetworkUtil.saveReservation(null);
        // FileRegistry's fields are static and outlive a test, so counts go back to zero and
        // selections to null before each one.
        FileRegistry.images = FileRegistry.musicCount = FileRegistry.videoCount = FileRegistry.softCount = 0;
        FileRegistry.dcimCount = FileRegistry.shotsCount = FileRegistry.wxCount = 0;
        FileRegistry.selectedImages = FileRegistry.selectedMusic = FileRegistry.selectedVideos = FileRegistry.selectedSoft = null;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        if (receiveService != null) receiveService.unbind().destroy();
        if (sendService != null) sendService.destroy();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    <T extends android.app.Activity> T open(Class<T> type, String whereIntent) {
        // whereIntent goes in as an extra, null where the test gives none. setup() runs create,
        // start and resume, and the idle that follows runs what those steps posted.
        ActivityController<T> screen = Robolectric.buildActivity(type,
                new Intent(app, type).putExtra("whereIntent", whereIntent)).setup();
        screens.add(screen);
        looper.idle();
        return screen.get();
    }

    /** The host makes no service for bindService: each is made here and handed to the screen. */
    void servicesForBinding() {
        // The services are created but not bound through the host. onBind is called directly and
        // its binder is handed to any bindService for that intent.
        sendService = Robolectric.buildService(SendServer.class).create();
        receiveService = Robolectric.buildService(ReceiverClientServer.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SendServer.class),
                new ComponentName(app, SendServer.class), sendService.get().onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ReceiverClientServer.class),
                new ComponentName(app, ReceiverClientServer.class), receiveService.get().onBind(null));
    }

    /** The bitmap an ImageView shows (the QR code on the new phone's screen). */
    static Bitmap shownBitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** A 640x480 NV21 camera frame (the host's preview size) with the code in its middle. */
    static byte[] frameOf(Bitmap code) {
        // For a 200x200 code, the top-left pixel lands at row (480-200)/2 = 140 and column
        // (640-200)/2 = 220. The code must fit inside 640x480, or the index leaves the array.
        int w = 640, h = 480, cw = code.getWidth(), ch = code.getHeight();
        // NV21 is a full luma plane followed by interleaved chroma at quarter resolution:
        // 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // Luma 255 makes the background white.
        Arrays.fill(frame, 0, w * h, (byte) 255);
        // Chroma 128 is neutral, so the frame carries no color.
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        int[] pixels = new int[cw * ch];
        code.getPixels(pixels, 0, cw, 0, 0, cw, ch);
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                // The cast keeps the ARGB pixel's low byte, its blue channel, as luma. A black
                // pixel gives 0 and a white one gives 255.
                frame[(y + (h - ch) / 2) * w + x + (w - cw) / 2] = (byte) pixels[y * cw + x];
            }
        }
        return frame;
    }

    /** This phone's own WiFi address (0: none). */
    void ownAddress(String ip) throws Exception {
        // A null ip leaves the WifiInfo with no address set.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ip != null) shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    static String state(TextView state, TextView progress) {
        // The two texts are joined by a space, so an empty progress text leaves a trailing space,
        // as in the expected states below. A missing state view gives an empty string.
        return state == null ? "" : state.getText() + " " + progress.getText();
    }

    /** Runs the main thread's tasks one by one, noting what each screen shows after each. */
    void runUntil(BooleanSupplier done, List<String> sent, List<String> received,
                  OldDeviceSendActivity sender, NewDeviceReceiveActivity receiver) throws Exception {
        // The loop gives up after 30 seconds of wall time. The final assert then prints both
        // recorded histories.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // With nothing queued, the loop sleeps briefly so background threads can post more
            // work.
            if (looper.isIdle()) {
                Thread.sleep(20);
                continue;
            }
            looper.runOneTask();
            SendFilesFragment s = sender.sendFilesFragment;
            String now = state(s.tvSending, s.tvSendProgress);
            // A state is noted only when it differs from the last one, so each list is the
            // sequence of distinct states.
            if (!now.equals(sent.isEmpty() ? "" : sent.get(sent.size() - 1))) sent.add(now);
            now = receiver.receiveFragment == null ? ""
                    : state(receiver.receiveFragment.tvSending, receiver.receiveFragment.tvSendProgress);
            // The receiver's empty state, before its fragment exists, is never recorded.
            if (!now.isEmpty() && !now.equals(received.isEmpty() ? "" : received.get(received.size() - 1))) received.add(now);
        }
        assertTrue(sent + " / " + received, done.getAsBoolean());
    }

    static void assertArrived(File sent, String kind) throws Exception {
        // Received files are expected under Zhuanji/<kind>/ of the storage root, with the sent
        // file's name.
        File got = new File(Environment.getExternalStorageDirectory(), "Zhuanji/" + kind + "/" + sent.getName());
        assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(got.toPath()));
    }

    @Test
    public void theOldPhoneScansTheNewPhonesCodeJoinsItsHotspotAndSendsTheSelection() throws Exception {
        File picture = TestSupport.file("p1.jpg", 150000), song = TestSupport.file("s1.mp3", 90000);
        // The selection the send screen reads: one picture counted under DCIM and one song.
        FileRegistry.selectedImages = TestSupport.items(picture);
        FileRegistry.dcimCount = 1;
        FileRegistry.selectedMusic = TestSupport.items(song);
        FileRegistry.musicCount = 1;
        // Must run before the screens open, so their bindService calls find the services.
        servicesForBinding();

        // the new phone: its hotspot and a QR code of it
        NewDeviceReceiveActivity receiver = open(NewDeviceReceiveActivity.class, null);
        TestSupport.deviceStartsHotspot(wifiManager, "AndroidShare_5301", "pw-5301-xyz");
        assertEquals("WiFI名称：AndroidShare_5301\nWiFI密码：pw-5301-xyz", receiver.tvTip2.getText().toString());
        assertEquals(View.GONE, receiver.tvStartHost.getVisibility());
        Bitmap code = shownBitmap(receiver.ivQrcode);

        // the old phone scans it; it is on the new phone's WiFi while it posts its address, and
        // has none again before the send service announces it over UDP (so no packet leaves 127.0.0.1)
        OldDeviceSendActivity sender = open(OldDeviceSendActivity.class, "OldDeviceActivity");
        assertEquals(View.GONE, sender.layoutRequestPremissions.getVisibility());
        Camera camera = sender.scanner.camera;
        assertNotNull(camera);
        // Loopback is this phone's address while the scanned frame is handled.
        ownAddress("127.0.0.1");
        shadowOf(camera).invokePreviewCallback(frameOf(code));
        assertNull(sender.localBinder); // the service's startSend has not run yet
        ownAddress(null);
        // The joined network's SSID and key are stored quoted.
        assertEquals("\"AndroidShare_5301\"", wifiManager.getConfiguredNetworks().get(0).SSID);
        assertEquals("\"pw-5301-xyz\"", wifiManager.getConfiguredNetworks().get(0).preSharedKey);

        List<String> sent = new ArrayList<>(), received = new ArrayList<>();
        // Both success states have empty progress, hence the trailing space.
        runUntil(() -> sent.contains("发送成功 ") && received.contains("接收成功 "), sent, received, sender, receiver);
        // ApiServer is expected to hold loopback as the address for this hotspot, keyed by the MD5
        // of its SSID and password.
        assertEquals("127.0.0.1", ApiServer.hotspots.get(Md5Utils.md5("ssidAndroidShare_5301passwordpw-5301-xyz")));
        // Waiting is the first state recorded on the sender, before any progress.
        assertEquals("等待设备 ", sent.get(0));
        assertTrue(sent.toString(), sent.contains("正在发送 100%"));
        assertTrue(received.toString(), received.contains("正在接收文件 100%"));
        assertTrue(((ImageView) sender.findViewById(R.id.iv_loading)).getDrawable() instanceof pl.droidsonroids.gif.GifDrawable);
        assertArrived(picture, "image");
        assertArrived(song, "music");
    }

    /** A device's WifiManager: a network without a name is refused (-1); the host's takes it. */
    @Implements(WifiManager.class)
    public static class NamedNetworksOnly extends ShadowWifiManager {
        @Implementation
        protected int addNetwork(WifiConfiguration config) {
            // A null or empty SSID gets -1; any other is passed to the shadow. This lets the test
            // check that a foreign code adds no network.
            return config.SSID == null || config.SSID.isEmpty() ? -1 : super.addNetwork(config);
        }
    }

    @Test
    @Config(shadows = NamedNetworksOnly.class)
    public void aCodeThatIsNotTheAppsIsRefusedAndTheScannerComesBack() throws Exception {
        OldDeviceSendActivity sender = open(OldDeviceSendActivity.class, "SendMusicActivity");
        // A valid QR code holding a URL instead of hotspot data.
        shadowOf(sender.scanner.camera).invokePreviewCallback(frameOf(QrCodeEncoder.encode("https://127.0.0.1/").build()));
        looper.idle();

        assertEquals("连接热点失败", ShadowToast.getTextOfLatestToast());
        assertTrue(wifiManager.getConfiguredNetworks().isEmpty());
        assertNull(sender.localBinder);
        // The scanner fragment is back in the send layout, with a camera open again.
        assertTrue(sender.getSupportFragmentManager().findFragmentById(R.id.layout_send) instanceof QrScannerFragment);
        assertNotNull(sender.scanner.camera);
    }

    @Test
    public void olderPairTheNewPhoneScansTheSendersCodeAndReceivesFromItsGateway() throws Exception {
        // With GPS on and location granted, the QR screen is expected to start without a
        // permission prompt.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        QrcodeActivity qrScreen = open(QrcodeActivity.class, "SendMusicActivity");
        TestSupport.deviceStartsHotspot(wifiManager, "AndroidShare_88", "pw-88-pass");
        SendFilesFragment waiting = (SendFilesFragment) qrScreen.getSupportFragmentManager().findFragmentById(R.id.container_send);
        assertEquals("等待设备", waiting.tvSending.getText().toString());

        // the new phone joins; the host of its WiFi (the gateway) sends with the app's own code
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        File video = TestSupport.file("v1.mp4", 70000);
        // Plays the old phone: it listens on loopback port 12345, where the new phone is expected
        // to connect to its gateway.
        try (ServerSocket oldPhone = new ServerSocket(12345, 1, InetAddress.getByName("127.0.0.1"))) {
            NewDeviceActivity newPhone = open(NewDeviceActivity.class, null);
            shadowOf(newPhone.scanner.camera).invokePreviewCallback(frameOf(shownBitmap(qrScreen.ivQrcode)));
            looper.idle();
            assertEquals("\"AndroidShare_88\"", wifiManager.getConfiguredNetworks().get(0).SSID);
            try (Socket socket = oldPhone.accept()) {
                // postMessage is overridden to drop progress messages, since nothing in this test
                // shows them.
                new SocketTransferThread(socket) {
                    @Override
                    public void postMessage(Message msg) {
                    }
                }.sendFiles(Arrays.asList(SocketTransferThread.create(TestSupport.items(video).iterator().next(), 3)));
                long end = System.currentTimeMillis() + 30000;
                // Waits up to 30 seconds, idling the main looper each turn so the receiving screen
                // can finish.
                while (!newPhone.isFinishing() && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                    looper.idle();
                }
            }
            assertTrue(newPhone.isFinishing());
            assertEquals("接收成功", ShadowToast.getTextOfLatestToast());
            // a result that comes once the screen is gone is dropped
            screens.remove(screens.size() - 1).pause().stop().destroy();
            // Message 4 is posted straight to the destroyed screen's fragment handler; the toast
            // must stay the earlier one.
            newPhone.receiveFilesFragment.handler.obtainMessage(4).sendToTarget();
            looper.idle();
            assertEquals("接收成功", ShadowToast.getTextOfLatestToast());
        }
        assertArrived(video, "video");
    }

    @Test
    public void theOlderSendScreenAsksForLocationOnceAndNotAgainAfterARefusal() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Fine location is denied, so opening the screen starts the system permission request.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        QrcodeActivity qrScreen = open(QrcodeActivity.class, "SendMusicActivity");
        Intent prompt = shadowOf(qrScreen).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.getAction());
        // the prompt is refused: it answers, closes and the screen resumes
        screens.get(0).pause();
        shadowOf(qrScreen).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        screens.get(0).resume();
        assertEquals("请先开启定位权限", ShadowToast.getTextOfLatestToast());
        // No second request follows the refusal.
        assertNull(shadowOf(qrScreen).getNextStartedActivity());
    }

    @Test
    public void theNewPhoneTakesTheSenderInTheBackgroundAndDropsAResultAfterItsScreenIsGone() throws Exception {
        // Only the receiving service is bound here; no send screen takes part.
        receiveService = Robolectric.buildService(ReceiverClientServer.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ReceiverClientServer.class),
                new ComponentName(app, ReceiverClientServer.class), receiveService.get().onBind(null));
        NewDeviceReceiveActivity receiver = open(NewDeviceReceiveActivity.class, null);
        TestSupport.deviceStartsHotspot(wifiManager, "AndroidShare_61", "pw-61-abc");
        looper.idle();

        // the screen is in the background, its state saved, when the sender connects
        ActivityController<?> screen = screens.remove(0);
        // Saving state before stop matches a screen sent to the background. The fragment must
        // still be added after message 2.
        screen.pause().saveInstanceState(new Bundle()).stop();
        // Message 2 goes to the service's handler directly.
        receiveService.get().handler.obtainMessage(2).sendToTarget();
        looper.idle();
        assertTrue(receiver.receiveFragment.isAdded());

        // the screen is gone when the transfer's end is told
        screen.destroy();
        receiveService.get().handler.obtainMessage(4).sendToTarget();
        looper.idle();
        // A fragment whose screen was destroyed has no context, which shows that the late message
        // 4 did not attach it again.
        assertNull(receiver.receiveFragment.getContext());
    }
}
