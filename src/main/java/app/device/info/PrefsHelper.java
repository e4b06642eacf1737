package app.device.info;

import android.content.Context;

public class PrefsHelper {

    /**
     * Reads and writes go to the same private preferences file, so keys are shared between them.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("ShareHelper", Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("ShareHelper", Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }
}
