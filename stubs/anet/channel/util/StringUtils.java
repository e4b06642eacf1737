package anet.channel.util;

/**
 * Stand-in for Alibaba ANet's string helper (not served by any registry).
 */
public class StringUtils {
    /** Joins the parts, leaving out null ones. */
    public static String concatString(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
