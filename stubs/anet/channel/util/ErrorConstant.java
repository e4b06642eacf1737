package anet.channel.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alibaba ANet's error table (not served by any registry): the negative status codes a
 * request ends with when it gets no HTTP answer, and their messages. -103 and -201 are the codes
 * that network.delegate.async.BaseNetworkDelegate sets itself.
 */
public class ErrorConstant {
    public static final int ERROR_REMOTE_CALL_FAIL = -103;
    public static final int ERROR_EXCEPTION = -201;
    public static final int ERROR_REQUEST_CANCEL = -301;
    public static final int ERROR_REQUEST_TIME_OUT = -302;
    public static final int ERROR_CONNECT_FAILED = -303;
    public static final int ERROR_IO_EXCEPTION = -304;

    private static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(200, "SUCCESS");
        MESSAGES.put(ERROR_REMOTE_CALL_FAIL, "remote call failed");
        MESSAGES.put(ERROR_EXCEPTION, "exception");
        MESSAGES.put(ERROR_REQUEST_CANCEL, "request cancelled");
        MESSAGES.put(ERROR_REQUEST_TIME_OUT, "request timed out");
        MESSAGES.put(ERROR_CONNECT_FAILED, "connect failed");
        MESSAGES.put(ERROR_IO_EXCEPTION, "io exception");
    }

    /** The message for a code; an empty string for codes not in the table. */
    public static String getErrMsg(int code) {
        String msg = MESSAGES.get(code);
        return msg != null ? msg : "";
    }
}
