package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu mobstat's StatService (not served): the members the app calls; sends nothing.
 */
public class StatService {

    public static void setAppKey(String appKey) {
    }

    public static void setAppChannel(Context context, String channel, boolean withPackageName) {
    }

    public static void autoTrace(Context context) {
    }

    public static void setOaid(Context context, String oaid) {
    }
}
