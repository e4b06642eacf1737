package app.device.info;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.welnovio.trans.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the permission panels open: the request for every storage, camera and location permission
 * still missing (the answer reaches BaseActivity.onPermissionsChanged), or the app's settings page.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 112;

    public static void request(Activity activity) {
        List<String> all = new ArrayList<>(Arrays.asList(BaseActivity.STORAGE_PERMISSIONS));
        all.addAll(Arrays.asList(BaseActivity.CAMERA_PERMISSIONS));
        all.addAll(Arrays.asList(BaseActivity.LOCATION_PERMISSIONS));
        List<String> missing = new ArrayList<>();
        for (String permission : all) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
