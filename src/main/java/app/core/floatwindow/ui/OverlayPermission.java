/*
 * Reports whether the app may draw overlay windows, using Settings.canDrawOverlays from API 23 (M)
 * and a reflective AppOpsManager check on older versions, where any exception counts as not
 * allowed.
 */
package app.core.floatwindow.ui;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class OverlayPermission {
    public static boolean check(Context context) {

        // Both branches overwrite this value, so the initial true is never returned.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            result = Settings.canDrawOverlays(context);
        else
            result = canDrawCompat(context); // use standard check for <M

        return result;
    }

    public static boolean canDrawCompat(Context context) {

        boolean result = false;

        try {

            final AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

            Class clazz = AppOpsManager.class;
            // checkOp(int, int, String) is looked up and invoked by reflection; op code 24 is
            // passed as given and the returned mode is compared with MODE_ALLOWED.
            Method dispatchMethod = clazz.getMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call, getCallingUid returns this process's own uid.
            int mode = (Integer) dispatchMethod.invoke(manager, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());

            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception ignored) {
        }
        // Reached only when the lookup or the call throws, which gives false.
        return result;
    }
}
