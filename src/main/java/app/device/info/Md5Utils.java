/*
 * newDigest and hex are shared by both entry points.
 */
package app.device.info;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits: md5 of a text (its UTF-8 bytes), getMd5 of a file.
 */
public class Md5Utils {

    /**
     * Uses a fresh MessageDigest on each call, because a digest holds state between updates.
     */
    public static String md5(String text) {
        MessageDigest digest = newDigest();
        return hex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Null when the file cannot be read.
     */
    public static String getMd5(File file) {
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            // Read in 8 KB chunks, so a large file is never held in memory whole.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
        } catch (IOException e) {
            Logger.warn("Md5Utils", "getMd5 " + file + ": " + e);
            return null;
        }
        return hex(digest.digest());
    }

    public static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two digits, e.g. 10 gives "0a" and -1 gives "ff", so 16 bytes make
            // 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
