/*
 * Each call makes a new Cipher.
 */
package app.device.info;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding) with a 24-byte key.
 */
public class TripleDesCrypto {

    public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
        // With padding, the output rounds up to whole 8-byte blocks: 10 bytes give 16, and 16 give
        // 24.
        return cipher.doFinal(data);
    }
}
