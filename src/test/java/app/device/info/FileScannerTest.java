/*
 * Checks that scanSoftware lists only non-system apps, largest first, taking each app's name from
 * its label and its size from its APK file; install fakes each app with a real file in the cache
 * directory.
 */
package app.device.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.welnovio.trans.bean.FileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileScannerTest {

    /**
     * Writes apkBytes zero bytes so the scanned size equals apkBytes; the label is set as both
     * name and nonLocalizedLabel, and FLAG_SYSTEM marks a system app.
     */
    private PackageInfo install(Context context, String pkg, String label, int apkBytes, boolean system) throws Exception {
        File apk = new File(context.getCacheDir(), pkg + ".apk");
        Files.write(apk.toPath(), new byte[apkBytes]);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context.getPackageManager()).installPackage(info);
        return info;
    }

    @Test
    public void installedAppsLeaveSystemAppsOutAndSortBySize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.small", "Small", 100, false);
        install(context, "com.example.big", "Big", 3000, false);
        install(context, "com.example.system", "System", 5000, true);

        List<FileItem> apps = FileScanner.scanSoftware(context, 4);

        // the app itself is a user app too; it is not one of this test's packages
        apps.removeIf(app -> app.getPackageName().equals(context.getPackageName()));
        // Only the two user apps remain: the system app is dropped even though its 5000 bytes are
        // the largest.
        assertEquals(2, apps.size());
        // 3000 before 100: sorted by APK size, largest first.
        assertEquals("com.example.big", apps.get(0).getPackageName());
        assertEquals("Big", apps.get(0).getAppName());
        assertEquals(3000, apps.get(0).getSize());
        assertEquals("com.example.small", apps.get(1).getPackageName());
        assertEquals(100, apps.get(1).getSize());
    }
}
