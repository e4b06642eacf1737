package app.wifi.util;

import android.text.TextUtils;

public class QuoteUtils {

    /**
     * Wraps text in double quotes; null or empty text gives "".
     */
    public static String quote(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        int last = string.length() - 1;
        // A string already starting and ending with a quote, including a lone quote, is returned
        // unchanged. For example, abc becomes "abc".
        if (last < 0 || (string.charAt(0) == '"' && string.charAt(last) == '"')) {
            return string;
        }
        return '"' + string + '"';
    }


}
