package com.umeng.commonsdk;

import android.content.Context;
import android.provider.Settings;

import com.umeng.commonsdk.listener.OnGetOaidListener;

/**
 * Stand-in for Umeng's UMConfigure (not served): the members the app calls. Sends nothing; the
 * OAID answered is the device's own id (ANDROID_ID), at once.
 */
public class UMConfigure {

    /**
     * Ignored here; Umeng's switches its SDK log output.
     */
    public static void setLogEnabled(boolean enabled) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
