package app.core.common.scan.core;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * Hears the QR scanner (app.core.common.scan.lib.QrScannerFragment), on the main thread.
 */
public interface QrListener {

    /**
     * A QR code was in view but could not be read.
     */
    void onFailed();

    /**
     * A QR code was read: the frame (a small grey copy), its text and zxing's result.
     */
    void onQrReady(Bitmap bm, String text, Result result);
}
