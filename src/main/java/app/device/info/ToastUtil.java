package app.device.info;

import android.widget.Toast;

import com.welnovio.trans.App;

/**
 * A short toast from anywhere in the app.
 */
public class ToastUtil {

    /**
     * Uses the application context. Call it on the main thread, since a toast needs a Looper.
     */
    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
