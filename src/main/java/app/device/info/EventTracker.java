/*
 * Writes through Logger, so events reach logcat only; the context is never used.
 */
package app.device.info;

import android.content.Context;

/**
 * Records the user's actions (event and tab ids) in the log; nothing is sent anywhere.
 */
public class EventTracker {

    public static final String TAG = "EventTracker";

    public static void trackEvent(Context context, String eventId) {
        Logger.info(TAG, "event " + eventId);
    }

    public static void trackTab(Context context, String tabId) {
        // Same as trackEvent, with a tab prefix.
        Logger.info(TAG, "tab " + tabId);
    }
}
