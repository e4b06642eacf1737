/*
 * Builds a selector intent for the app-files category, so the system picks whichever app handles
 * it.
 */
package app.device.info;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the device's file manager (to install APKs from a folder).
 */
public class FileManagerLauncher {

    public static void launch(Context context) {
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_FILES);
        // Needed when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("未找到文件管理器");
        }
    }
}
