/*
 * Builds FileItem lists of user-installed apps, videos and audio files. Each list is sorted by
 * FileItem.sortFileItems using the caller's sortType. App entries come from PackageManager. Media
 * entries come from MediaStore cursors: rows whose file is missing on disk are logged and skipped,
 * and a stored size of zero or less is replaced by the real file length through resolveSize. The
 * class holds only static methods, so it is used without creating an instance.
 */
package app.device.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.welnovio.trans.bean.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class FileScanner {

    /**
     * Walks every installed package and keeps only those without FLAG_SYSTEM. Each kept entry gets
     * its label, icon, version name and base APK path, and its size is the byte length of that APK
     * file.
     */
    public static List<FileItem> getInstalledApps(Context context, String selection, String[] selectionArgs, int sortType) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<FileItem> appList = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            // Only display the non-system app info
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String appName = packageInfo.applicationInfo.loadLabel(pm).toString();

                String packageName = packageInfo.packageName;
                Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
                String filePath = packageInfo.applicationInfo.sourceDir;
                FileItem item = new FileItem();
                item.setAppName(appName);
                item.setPackageName(packageName);
                item.setVersion(packageInfo.versionName);
                item.setIcon(icon);
                item.setPath(filePath);
                // File.length returns 0 when the file cannot be read, so an unreadable sourceDir
                // yields a size of 0 instead of an error.
                item.setSize(new File(filePath).length());
                appList.add(item);
            }
        }
        FileItem.sortFileItems(appList, sortType);
        return appList;
    }

    /**
     * 获取存储卡中的视频文件
     *
     * @param context 上下文环境
     * @return 视频文件列表
     */
    public static List<FileItem> scanVideo(Context context, int sortType) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] columns = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DISPLAY_NAME
        };
        // The four placeholders bind in order to the four MIME types, so only rows with those
        // types are returned. The sort order is null, so rows arrive in provider order and are
        // sorted afterwards.
        Cursor cursor = context.getContentResolver().query(uri,
                columns,
                "mime_type in(?, ?, ?, ?)",
                new String[]{"video/mp4", "video/3gp", "video/avi", "video/rmvb"},
                null);
        List<FileItem> fileList = new ArrayList<>();
        if (cursor != null) {
            // When the cursor has no rows, moveToFirst returns false and the method returns an
            // empty sorted list.
            if (cursor.moveToFirst()) {
                do {
                    // Columns are looked up by name through the columns array: index 1 is the file
                    // path, 2 the duration, 3 the size and 4 the modification time.
                    String path = cursor.getString(cursor.getColumnIndex(columns[1]));
                    long duration = cursor.getLong(cursor.getColumnIndex(columns[2]));
                    long size = cursor.getLong(cursor.getColumnIndex(columns[3]));
                    size = resolveSize(path, size);
                    long dateModified = cursor.getLong(cursor.getColumnIndex(columns[4]));
                    if (!fileExists(path)) {
                        Logger.log("MSU", path + " NOT EXISTS");
                    } else {
                        FileItem info = new FileItem();
                        info.setPath(path);
                        info.setSize(size);
                        info.setVideo(true);
                        info.setDuration((int) duration);
                        // MediaStore stores DATE_MODIFIED in seconds, so it is scaled to
                        // milliseconds. For example, 1000 s becomes 1,000,000 ms.
                        info.setDateModified(dateModified * 1000);
                        fileList.add(info);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        FileItem.sortFileItems(fileList, sortType);
        return fileList;
    }

    /**
     * Queries every audio row without a filter. Missing files are dropped and sizes are repaired
     * in the same way as in scanVideo.
     */
    public static List<FileItem> scanMusic(Context context, int sortType) {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] columns = new String[]{
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Images.Media.SIZE
        };
        Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
        List<FileItem> audios = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndex(columns[0]));
                    long size = cursor.getLong(cursor.getColumnIndex(columns[3]));
                    // Reads by the DATE_MODIFIED constant itself, which is the same column as
                    // columns[2].
                    long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
                    size = resolveSize(path, size);
                    if (!fileExists(path)) {
                        Logger.log("MSU", path + " NOT EXISTS");
                    } else {
                        FileItem info = new FileItem();
                        info.setPath(path);
                        info.setSize(size);
                        info.setDateModified(dateModified * 1000);
                        audios.add(info);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        FileItem.sortFileItems(audios, sortType);
        return audios;
    }

    /**
     * A positive stored size is returned unchanged. Otherwise the size is the file length on disk,
     * or 0 when the path is null or the file is absent. Example: a stored size of 0 for an
     * existing 2048-byte file gives 2048. Callers pass a primitive long, which is autoboxed.
     */
    public static Long resolveSize(String path, Long size) {
        if (size > 0) {
            return size;
        }
        if (path == null) {
            return 0L;
        }
        File file = new File(path);
        if (file.exists()) {
            size = file.length();
        } else {
            size = 0L;
        }
        return size;
    }

    /**
     * Returns false for a null path, so callers can pass a cursor value that may be null.
     */
    public static boolean fileExists(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a LIKE filter for .apk paths and passes it to getInstalledApps, which returns the
     * installed non-system apps sorted by sortType.
     */
    public static List<FileItem> scanSoftware(Context context, int sortType) {
        String selectApk = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.apk' " + ")";
        return getInstalledApps(context, selectApk, null, sortType);
    }
}
