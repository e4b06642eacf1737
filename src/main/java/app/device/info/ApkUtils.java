/*
 * Reads package metadata from APK files and from installed packages through PackageManager, and
 * opens the system installer for an APK file. install builds a content Uri through FileProvider on
 * API 24 and above and a plain file Uri below that. The lookups return null or false when the
 * archive cannot be parsed or the package is not found.
 */
package app.device.info;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkUtils {

    /**
     * Returns null when PackageManager cannot parse the file at the given path as a package
     * archive.
     */
    public static PackageInfo getArchiveInfo(Context context, String archiveFilePath) {
        PackageManager pm = context.getPackageManager();
        return pm.getPackageArchiveInfo(archiveFilePath,
                PackageManager.GET_ACTIVITIES);
    }

    /**
     * 打开系统安装界面安装 APK，N 及以上通过 FileProvider 提供 Uri
     */
    public static void install(Context context, File file) {
        Uri uri;
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
        // exact authority is declared and its configured paths cover the file.
        String authority = context.getPackageName() + ".fileProvider";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authority, file);
            // Prints the file path and the generated Uri to standard output as a debug trace.
            System.out.println(">=n;" + file.getAbsolutePath() + " >" + uri.toString());
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start from a non-Activity context. setFlags clears any
        // earlier flags, so the read grant must be added after it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without the read grant, the installer could not open the content Uri made by
        // FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static String getPkgName(Context context, String apkFilePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
        // A null result means the archive could not be parsed, so the method returns null instead
        // of a package name.
        if (info != null) {
            return info.applicationInfo.packageName; //得到安装包名称
        }
        return null;
    }

    /**
     * 根据包名，检查应用程序是否已经安装在设备上
     *
     * @param context     the phone context object
     * @param packageName the package name of the target application
     * @return true if the target application's package name is in the list of
     * installed packages, false otherwise.
     */

    public static boolean isInstalled(Context context, String packageName) {

        PackageManager pm = context.getPackageManager();
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data. An unknown name throws NameNotFoundException, which is logged here and makes
            // the method return false.
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the package is unknown, because the caught NameNotFoundException leaves
     * info unset.
     */
    public static PackageInfo getInstalledPackageInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }
}
