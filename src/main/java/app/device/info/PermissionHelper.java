/*
 * request asks only for the permissions not yet granted; openAppSettings sends the user to grant
 * them by hand.
 */
package app.device.info;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.welnovio.trans.base.BaseActivity;

/**
 * What the permission panels open: the request for the screen's own permissions (getPermissions)
 * still missing (the answer reaches BaseActivity.onPermissionsChanged), or the app's settings page.
 */
public class PermissionHelper {

    /**
     * The code the permission result comes back with.
     */
    public static final int REQUEST_CODE = 112;

    public static void request(BaseActivity activity) {
        ActivityCompat.requestPermissions(activity, activity.getDeniedPermissions(activity.getPermissions()), REQUEST_CODE);
    }

    public static void openAppSettings(Activity activity) {
        // A package: URI names this app, so the settings page opens on its details.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
