/*
 * Opens the camera in resume, which onResume calls, and releases it in pause. The preview starts
 * once the camera is open and the SurfaceView's surface exists, whichever of the two comes second.
 * onPreviewFrame decodes each preview frame; the first readable code removes the frame callback,
 * so scanning again needs pause and then resume. The preview size is read when the camera opens
 * and used to read every frame.
 */
package app.core.common.scan.lib;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import app.core.common.scan.core.QrListener;

/**
 * The QR scanner: a fragment that shows the back camera's preview (android.hardware.Camera) and
 * decodes its frames (NV21) with zxing until one holds a QR code, whose text goes to the QrListener
 * once. The camera is open while the fragment is resumed; the camera callback hears each opening
 * (null) or why it failed.
 */
public class QrScannerFragment extends Fragment implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface CameraCallback {
        void onResult(Exception e);
    }

    public QrListener listener;
    public CameraCallback callback;
    public SurfaceView surfaceView;
    /**
     * Set by the surface callbacks; resume starts the preview only while this is true, otherwise
     * surfaceCreated does it.
     */
    public boolean surfaceReady = false;
    /**
     * Null while closed; resume does nothing while it is set.
     */
    public Camera camera;
    /** The open camera's preview size; whether this scan already reported an unreadable code. */
    public Camera.Size previewSize;
    public boolean failReported = false;
    /**
     * One reader is reused for every frame.
     */
    public final QRCodeReader reader = new QRCodeReader();

    public void setQrListener(QrListener listener) {
        this.listener = listener;
    }

    public void setCameraCallback(CameraCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats pause, so a camera that is still open gets released.
        destroy();
    }

    /**
     * Opens the camera once the view is there (the screens also call it from their onResume).
     */
    public void resume() {
        // Returns when the camera is already open, or when there is no view yet to show the
        // preview in.
        if (camera != null || surfaceView == null) {
            return;
        }
        try {
            // Camera.open() gives the first back-facing camera and returns null when there is
            // none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            previewSize = camera.getParameters().getPreviewSize();
            // Each opening is a new scan, so an unreadable code can be reported again.
            failReported = false;
            camera.setPreviewCallback(this);
            if (surfaceReady) {
                startPreview(surfaceView.getHolder());
            }
        } catch (Exception e) {
            // Releases a camera that opened before the failure, so the next resume can try again.
            pause();
            if (callback != null) {
                callback.onResult(e);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(null);
        }
    }

    public void startPreview(SurfaceHolder holder) throws IOException {
        // The display must be set before startPreview.
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void pause() {
        if (camera != null) {
            // Cleared before release, so no frame reaches onPreviewFrame after the camera is gone.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void destroy() {
        pause();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = previewSize;
        // Reads only the luminance plane, the first width×height bytes of an NV21 frame; the crop
        // is the whole frame and the image is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            // NotFoundException is a ReaderException, so it is caught first; otherwise frames with
            // no code would count as failures.
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // no code in this frame: the next one
            return;
        } catch (ReaderException e) {
            // once per scan, not on every frame
            if (listener != null && !failReported) {
                failReported = true;
                listener.onFailed();
            }
            return;
        }
        // one result per scan
        camera.setPreviewCallback(null);
        // zxing's thumbnail is a grey copy at half size, e.g. 640×360 for a 1280×720 preview.
        Bitmap frame = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        if (listener != null) {
            listener.onQrReady(frame, result.getText(), result);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If resume ran first, the open camera has been waiting for this surface.
        surfaceReady = true;
        if (camera != null) {
            try {
                startPreview(holder);
            } catch (IOException e) {
                if (callback != null) {
                    callback.onResult(e);
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            // The preview has nowhere to draw now; the camera stays open until pause.
            camera.stopPreview();
        }
    }
}
