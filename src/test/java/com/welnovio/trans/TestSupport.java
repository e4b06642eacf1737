package com.welnovio.trans;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for what other threads (HTTPS calls, transfers, scans) hand to the main thread. */
public class TestSupport {

    /** Polls for up to 20 s, running the main looper's due tasks (its clock keeps pace) in between. */
    public static void await(BooleanSupplier done, Object seen) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("not done within 20 s: " + seen, done.getAsBoolean());
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, "");
    }
}
