package org.xutils;

import android.app.Application;

/**
 * Stand-in for xUtils' entry class x (not served): the members the app calls; nothing of xUtils
 * is used beyond its set-up.
 */
public class x {

    public static class Ext {

        public static void init(Application app) {
        }

        public static void setDebug(boolean debug) {
        }
    }
}
