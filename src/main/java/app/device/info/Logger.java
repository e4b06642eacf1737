/*
 * Writes to logcat only; unlike AppLog, nothing reaches a file. log and debug are the same call at
 * the debug level, while info and warn use their own levels.
 */
package app.device.info;

import android.util.Log;

/**
 * The app's one logger: every message goes to logcat, under the given tag or the shared one.
 */
public class Logger {

    /**
     * The tag used when the caller gives none.
     */
    private static final String TAG = "ShareHelper";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
