/*
 * Replaces MobclickAgent.onKillProcess under Robolectric so the exit path is recorded and cut
 * short on its own thread.
 */
package com.welnovio.trans;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix: MainActivity's second back press tells MobclickAgent and then calls System.exit(0) on
 * a timer thread, which would end the test JVM. This notes the call and ends that thread there
 * (a ThreadDeath ends a thread silently). Registered in robolectric.properties.
 */
@Implements(MobclickAgent.class)
public class KeepProcessShadow {
    /**
     * volatile because the timer thread writes it and the test thread reads it.
     */
    public static volatile boolean killAsked;

    @Implementation
    protected static void onKillProcess(Context context) {
        killAsked = true;
        throw new ThreadDeath();
    }
}
