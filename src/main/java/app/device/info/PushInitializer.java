/*
 * needsRegister stays true until register has stored an id under the "push_id" preference.
 */
package app.device.info;

import android.content.Context;
import android.provider.Settings;

/**
 * Push registration. No push service is served here: registering stores the device's own id as
 * the registration id, sending nothing anywhere.
 */
public class PushInitializer {

    public static void init(Context context) {
        // Only writes a log line.
        Logger.info("PushInitializer", "init");
    }

    public static boolean needsRegister(Context context) {
        return PrefsHelper.getString(context, "push_id", null) == null;
    }

    public static void register(Context context) {
        // Registering again overwrites the stored id.
        PrefsHelper.putString(context, "push_id",
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
