package host;

import android.graphics.Bitmap;

import java.io.FileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in (Robolectric shadow, registered in src/test/resources/robolectric.properties) for
 * android-gif-drawable's native GIF decoder, pl.droidsonroids.gif.GifInfoHandle, which the JVM
 * cannot load: a GIF opened from a resource is one still frame of a fixed small size, not
 * decoded. Enough for GifImageView and GifDrawable to be made, shown, started and stopped.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class GifInfoHandleShadow {

    public static final int SIZE = 16;

    /** No native library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** The handle of an opened GIF (a resource's file descriptor). */
    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) {
        // The same handle for any descriptor, which is never read; the native open parses the GIF
        // there.
        return 1;
    }

    @Implementation
    protected static int getWidth(long gifInfoPtr) {
        return SIZE;
    }

    @Implementation
    protected static int getHeight(long gifInfoPtr) {
        return SIZE;
    }

    /** The frame stays as it is; negative: no next frame to wait for. */
    @Implementation
    protected static long renderFrame(long gifInfoPtr, Bitmap frameBuffer) {
        return -1;
    }
}
