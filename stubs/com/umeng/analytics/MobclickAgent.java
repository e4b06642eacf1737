package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's MobclickAgent (not served): the member the app calls; sends nothing.
 */
public class MobclickAgent {

    /**
     * Does nothing here; Umeng's saves its pending statistics before the process ends.
     */
    public static void onKillProcess(Context context) {
    }
}
