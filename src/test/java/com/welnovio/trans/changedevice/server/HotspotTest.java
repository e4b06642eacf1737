/*
 * Drives HotspotManager and HotspotServer against Robolectric's WifiManager. The device's answer
 * is injected with TestSupport.deviceStartsHotspot for a started hotspot, or by reflectively
 * calling onHotspotFailed on the WifiManager's callback proxy for a failed one. The first test
 * takes a single manager through create, stop and connect, in that order, checking its callback
 * and reservation after each step. The second test starts HotspotServer as a service and reads the
 * state broadcasts it sends after a good start and after a failed one.
 */
package com.welnovio.trans.changedevice.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.welnovio.trans.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.device.info.HotspotManager;

/**
 * The local-only hotspot: the shadow never answers, so each test gives the device's answer
 * through WifiManager's callback proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotTest {

    /**
     * JUnit builds a new instance for each test, so each test reads the same application and
     * WifiManager through these fields.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Test
    public void hotspotManagerReportsTheRealHotspotStopsItAndJoinsOne() {
        // Callback outcomes are appended in call order, so index 0 is the create's answer and
        // index 1 is the connect's answer.
        final List<String> results = new ArrayList<>();
        HotspotManager manager = new HotspotManager(app);
        HotspotManager.HotspotCallback callback = new HotspotManager.HotspotCallback() {
            public void onSuccess(String ssid, String password) { results.add(ssid + "/" + password); }
            public void onFailure(String reason) { results.add("failed"); }
        };
        // the names asked for are not what a local-only hotspot gets
        manager.createHotspot(wifiManager, "TEST", "12345678", callback);
        // The callback fires only on this injected answer, so results is empty until this line and
        // then holds the system-chosen name and password.
        TestSupport.deviceStartsHotspot(wifiManager, "AndroidShare_1234", "k3y-from-system");
        assertEquals("[AndroidShare_1234/k3y-from-system]", results.toString());
        // The reservation carries the configuration the system handed out, not the "TEST" name
        // that was requested.
        assertEquals("AndroidShare_1234", manager.getReservation().getSoftApConfiguration().getSsid());

        manager.stopHotspot(wifiManager);
        // Stopping drops the held reservation, leaving null.
        assertNull(manager.getReservation());

        manager.connect(wifiManager, "AndroidShare_1234", "k3y-from-system", callback);
        assertEquals("AndroidShare_1234/k3y-from-system", results.get(1));
        // The join leaves one configured network, and its SSID is stored wrapped in quotes, as
        // WifiConfiguration stores it.
        WifiConfiguration joined = wifiManager.getConfiguredNetworks().get(0);
        assertEquals("\"AndroidShare_1234\"", joined.SSID);
    }

    @Test
    public void hotspotServerStartsTheHotspotAndBroadcastsIt() {
        // Fine location is granted before the service is built; the main looper is then idled so
        // the start command's posted work runs before the answer is injected.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Flags 0 and start id 1; the second start later in the test uses id 2.
        ServiceController<HotspotServer> service = Robolectric.buildService(HotspotServer.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.deviceStartsHotspot(wifiManager, "AndroidShare_77", "pass-77-word");

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.size() > 0);
        // The newest broadcast reflects the latest hotspot state.
        Intent state = sent.get(sent.size() - 1);
        assertEquals("hot_spot_data", state.getAction());
        assertEquals(1, state.getIntExtra("state", 0));
        assertEquals("AndroidShare_77", state.getStringExtra("ssid"));
        assertEquals("pass-77-word", state.getStringExtra("password"));

        // a start that fails (the generic reason, 2) is not told as a stopped hotspot (state 2)
        service.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // A second start with no hotspot answer, then a failure delivered to the proxy held in
        // mLOHSCallbackProxy, just as the device would report it.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(wifiManager, "mLOHSCallbackProxy"), "onHotspotFailed",
                ReflectionHelpers.ClassParameter.from(int.class, WifiManager.LocalOnlyHotspotCallback.ERROR_GENERIC));
        shadowOf(Looper.getMainLooper()).idle();
        sent = shadowOf(app).getBroadcastIntents();
        // The failure is broadcast as the negated reason, so ERROR_GENERIC gives -2, which cannot
        // be mistaken for the stopped state 2.
        assertEquals(-WifiManager.LocalOnlyHotspotCallback.ERROR_GENERIC, sent.get(sent.size() - 1).getIntExtra("state", 0));
    }
}
