package anet.channel.util;

import android.util.Log;

/**
 * Stand-in for Alibaba ANet's logger (not served by any registry): writes to android.util.Log.
 */
public class ALog {
    public static void e(String tag, String msg, String seqNo, Throwable e, Object... args) {
        Log.e(tag, "[seq:" + seqNo + "] " + msg, e);
    }
}
