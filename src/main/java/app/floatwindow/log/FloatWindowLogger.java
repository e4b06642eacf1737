/*
 * Sends error and debug text to Android's log under one shared tag, for filtering in logcat.
 */
package app.floatwindow.log;

import android.util.Log;

public class FloatWindowLogger {

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    private static final String TAG = "FloatWindow";

}
