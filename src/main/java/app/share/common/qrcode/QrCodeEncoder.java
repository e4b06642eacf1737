/*
 * Renders text as a QR code bitmap. zxing produces a SIZE by SIZE bit matrix, and build copies it
 * pixel by pixel into an ARGB bitmap. Encoding waits until build, and every call encodes afresh.
 */
package app.share.common.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import app.device.info.Logger;

/**
 * Makes a QR code bitmap of a text with zxing: QrCodeEncoder.encode(text).build().
 */
public class QrCodeEncoder {

    private static final int SIZE = 400;

    private final String content;

    private QrCodeEncoder(String content) {
        this.content = content;
    }

    public static QrCodeEncoder encode(String content) {
        return new QrCodeEncoder(content);
    }

    /**
     * Black modules on white, SIZE pixels square; null when the text cannot be encoded.
     */
    public Bitmap build() {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text survive. MARGIN 1 keeps the quiet zone to a single module.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Row-major layout, with index y * width + x. This is the layout setPixels reads with
            // stride width.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            Logger.info("QrCodeEncoder", "encode failed: " + e);
            return null;
        }
    }
}
