/*
 * Uses binary units, 1024 per step, with two decimals above plain bytes.
 */
package app.core.common.util;

import java.util.Locale;

/**
 * Sizes for display (B, KB, MB, GB), and the kinds of files the current send carries.
 */
public class FileSizeFormatter {

    /**
     * The kinds being sent, FileRegistry's codes joined ("1" pictures ... "4" apps).
     */
    public static String type;

    public static void setType(String sendType) {
        type = sendType;
    }

    /**
     * Example: 1023 gives 1023B, 1536 gives 1.50KB and 5242880 gives 5.00MB; every size from 1 GB
     * up is shown in GB.
     */
    public static String format(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
