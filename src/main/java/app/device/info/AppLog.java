/*
 * All methods are static and share one file and one parameter map. write does the work for every
 * level: it prints to logcat first, then, if a file is set, appends a timestamped line with the
 * current params. Call init(Context) early so lines reach the file, and init() at each session
 * start.
 */
package app.device.info;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's log: each line goes to logcat and, once init(Context) has run, is appended to the log
 * file (getLogFile) that the staff screen uploads. Values set with setParam lead every line.
 */
public class AppLog {

    public static final String TAG = "AppLog";

    /**
     * Null until init(Context); while it is null, lines go to logcat only.
     */
    public static File logFile;

    /**
     * Insertion-ordered, so params print in the order they were first set; setting a key again
     * replaces its value in place.
     */
    public static final Map<String, String> params = new LinkedHashMap<>();

    public static void init(Context context) {
        logFile = getLogFile(context);
    }

    /**
     * Starts a new session: the params are cleared and a marker line is written.
     */
    public static void init() {
        params.clear();
        // Written after the clear, so the marker line carries no params.
        write(Log.INFO, TAG, "---- session", null);
    }

    public static void setParam(String key, String value) {
        params.put(key, value);
    }

    public static File getLogFile(Context context) {
        // Points into the app's internal files folder; every call gives the same path.
        return new File(context.getFilesDir(), "app.log");
    }

    public static void d(String msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void i(String msg) {
        write(Log.INFO, TAG, msg, null);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, Throwable e) {
        // Logs only the stack trace, with an empty message.
        write(Log.WARN, tag, "", e);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable e) {
        write(Log.ERROR, tag, msg, e);
    }

    public static void error(String msg, Throwable e) {
        write(Log.ERROR, TAG, msg, e);
    }

    /**
     * Synchronized so that lines from different threads are not interleaved in the file.
     */
    public static synchronized void write(int level, String tag, String msg, Throwable e) {
        Log.println(level, tag, e == null ? msg : msg + '\n' + Log.getStackTraceString(e));
        if (logFile == null) {
            return;
        }
        // The file is opened in append mode and closed again for every line.
        try (PrintWriter out = new PrintWriter(new FileWriter(logFile, true))) {
            out.print(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
            for (Map.Entry<String, String> param : params.entrySet()) {
                out.print(" " + param.getKey() + "=" + param.getValue());
            }
            // The level letter is picked by its offset from VERBOSE: WARN minus VERBOSE is 3,
            // which gives 'W'. A line reads as the timestamp, the params as key=value, then W/tag:
            // msg.
            out.println(" " + "VDIWE".charAt(level - Log.VERBOSE) + "/" + tag + ": " + msg);
            if (e != null) {
                e.printStackTrace(out);
            }
        } catch (IOException ignored) {
            // logcat still has the line
        }
    }
}
