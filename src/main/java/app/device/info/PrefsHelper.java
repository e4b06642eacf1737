/*
 * Reads and writes string and boolean values in one private SharedPreferences file named
 * "ShareHelper". It also keeps a static countdown string in memory.
 */
package app.device.info;

import android.content.Context;

import com.welnovio.trans.App;

public class PrefsHelper {

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("ShareHelper", Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failure.
        context.getSharedPreferences("ShareHelper", Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }

    // The forms without a context use the running App's, same file.

    public static final PrefsHelper instance = new PrefsHelper();

    /**
     * The last countdown read at start (App.onCreate); null when none was stored.
     */
    public static String countdown;

    /**
     * The boolean accessors are instance methods, so callers reach them through this shared
     * instance.
     */
    public static PrefsHelper getInstance() {
        return instance;
    }

    public static void put(String key, String value) {
        putString(App.getContext(), key, value);
    }

    public static String get(String key, String defaultValue) {
        return getString(App.getContext(), key, defaultValue);
    }

    /**
     * Returns null when the key has never been stored.
     */
    public static String get(String key) {
        return get(key, null);
    }

    /**
     * Only sets the static field; nothing is written to preferences.
     */
    public static void setCountdown(String value) {
        countdown = value;
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a non-boolean value, for
     * example one stored through put.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return App.getContext().getSharedPreferences("ShareHelper", Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        App.getContext().getSharedPreferences("ShareHelper", Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }
}
