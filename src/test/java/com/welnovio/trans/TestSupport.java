/*
 * Helpers for tests whose results come from other threads: await polls a condition while advancing
 * the main looper, deviceStartsHotspot plays the device's hotspot answer, and file and items make
 * test files and their FileItem selection.
 */
package com.welnovio.trans;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.welnovio.trans.bean.FileItem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** Waits for what other threads (HTTPS calls, transfers, scans) hand to the main thread. */
public class TestSupport {

    /** Polls for up to 20 s, running the main looper's due tasks (its clock keeps pace) in between. */
    public static void await(BooleanSupplier done, Object seen) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Up to about 1000 rounds of 20 ms; the condition is checked before each, so one already
        // true returns at once without idling.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more, so a condition met during the last round still passes; the message
        // carries seen for a failure.
        assertTrue("not done within 20 s: " + seen, done.getAsBoolean());
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, "");
    }

    /** The device's answer to startLocalOnlyHotspot (the host's WifiManager never answers). */
    public static void deviceStartsHotspot(WifiManager wifiManager, String ssid, String passphrase) {
        SoftApConfiguration config = new SoftApConfiguration.Builder()
                .setSsid(ssid)
                .setPassphrase(passphrase, SoftApConfiguration.SECURITY_TYPE_WPA2_PSK)
                .build();
        // Reflection on a private framework field: the proxy's onHotspotStarted is called with
        // config as the platform would call it.
        Object proxy = ReflectionHelpers.getField(wifiManager, "mLOHSCallbackProxy");
        ReflectionHelpers.callInstanceMethod(proxy, "onHotspotStarted",
                ReflectionHelpers.ClassParameter.from(SoftApConfiguration.class, config));
        // Idled so whatever the callback posts to the main thread has run before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A file of the given size (bytes seeded by its size) in the app's cache. */
    public static File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeded by size, so files of equal size hold equal bytes, the same on every run.
        new Random(size).nextBytes(bytes);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** The files as the selection FileRegistry holds. */
    public static HashSet<FileItem> items(File... files) {
        HashSet<FileItem> set = new HashSet<>();
        for (File f : files) {
            FileItem item = new FileItem();
            item.setPath(f.getPath());
            item.setSize(f.length());
            set.add(item);
        }
        return set;
    }
}
