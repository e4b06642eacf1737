/*
 * Downloads store APKs with OkGo/OkDownload into a folder on external storage, checks them and
 * installs them. add builds the task for a StoreSoftwareBean, stores the bean as extra1 and starts
 * it with DefaultDownloadListener. init recreates the stored tasks after a restart. When a
 * download finishes, the listener parses the archive through getFileInfo and compares its MD5 with
 * the bean's. It then either marks the task ERROR or saves the FileInfo as extra2 and launches
 * installation.
 */
package app.download.cache;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.welnovio.trans.App;
import com.welnovio.trans.bean.StoreSoftwareBean;

import java.io.File;
import java.io.Serializable;

import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import app.device.info.ApkUtils;
import app.device.info.AppLog;
import app.device.info.Md5Utils;

public class DownloadHelper {

    /**
     * Filled lazily by getCachePath; a value assigned here before the first call is the one that
     * call returns.
     */
    public static String cachePath;

    /**
     * Kept in a task's extra2, which holds Serializable values, so it can be stored with the task
     * record.
     */
    public static class FileInfo implements Serializable { // 可以序列化

        public String packageName;

        public String md5;

        public Long fileSize;

        public int versionCode;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getPkgName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setFileSize(Long fileSize) {
            this.fileSize = fileSize;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }

    // Restores the stored tasks; store downloads get the default listener again.
    public static void init() {
        for (Progress task : DownloadManager.getInstance().getAll()) {
            // Tasks without extra1 are restored with no listener; tasks whose extra1 is some other
            // type are not restored at all.
            if (task.extra1 == null) {
                OkDownload.restore(task);
            } else if (task.extra1 instanceof StoreSoftwareBean) {
                OkDownload.restore(task)
                        .register(new DefaultDownloadListener());
            }
        }
    }

    public static String getCachePath() {
        if (cachePath == null) {
            cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "ABeeTran";
        }
        return cachePath;
    }

    public static FileInfo getFileInfo(String filePath) {
        File asset = new File(filePath);
        PackageInfo packageInfo = ApkUtils.getArchiveInfo(App.getContext(), filePath);
        // A file that can't be parsed as an APK yields null before any MD5 is computed, and
        // callers treat that null as a failed download.
        if (packageInfo == null) return null;

        String md5 = Md5Utils.getMd5(asset);
        FileInfo fileInfo = new FileInfo();
        fileInfo.setPackageName(packageInfo.packageName);
        fileInfo.setMd5(md5);
        fileInfo.setFileSize(asset.length());
        fileInfo.setVersionCode(packageInfo.versionCode);
        return fileInfo;
    }

    public static class DefaultDownloadListener extends DownloadListener {

        public DefaultDownloadListener() {
            // "defDown" becomes the listener's tag, used as the prefix of its log lines.
            super("defDown");
        }

        @Override
        public void onStart(final Progress task) {
        }

        @Override
        public void onFinish(final File file, final Progress task) {
            if (task.extra1 != null && task.extra1 instanceof StoreSoftwareBean) { // bean
                // A FileInfo already in extra2 means the file was checked earlier, so this branch
                // only logs and does not install again.
                if (task.extra2 != null && task.extra2 instanceof FileInfo) { // MD5ok
                    AppLog.d(tag + " onProgressFinish---" + ((StoreSoftwareBean) task.extra1).getName() + " downMd5:" + ((FileInfo) task.extra2).md5);
                } else {
                    AppLog.d(tag + " onProgressFinish---" + ((StoreSoftwareBean) task.extra1).getName());
                    String md5 = ((StoreSoftwareBean) task.extra1).getFileMd5();

                    DownloadTask downloadTask = OkDownload.getInstance().getTask(task.tag);
                    FileInfo fileInfo = getFileInfo(task.filePath);

                    // Fails when the archive can't be parsed, or when the bean gives a non-empty
                    // MD5 that differs; an empty expected MD5 skips the comparison, so any
                    // parsable APK is installed.
                    if (null == fileInfo || (!TextUtils.isEmpty(md5) && !md5.equals(fileInfo.getMd5()))) {
                        AppLog.d(tag + ((StoreSoftwareBean) task.extra1).getName() + (null == fileInfo ? " file empty /" : md5 + " " + fileInfo.getMd5()));
                        // mark the task as failed
                        downloadTask.progress.status = Progress.ERROR;
                        downloadTask.save();
                    } else {
                        // Saved before installing, so a later finish callback for this task takes
                        // the log-only branch above.
                        downloadTask.extra2(fileInfo);
                        downloadTask.save();

                        ApkUtils.install(App.getContext(), new File(task.filePath));
                    }
                }
            }
        }

        @Override
        public void onProgress(final Progress task) {
        }

        @Override
        public void onError(Progress task) {
            Serializable data = task.extra1;
            // Only store downloads are logged; other tasks fail silently here.
            if (null != data && data instanceof StoreSoftwareBean) {
                StoreSoftwareBean bean = (StoreSoftwareBean) data;
                AppLog.e(tag.toString(), " onError---" + bean.getName() + " " + bean.getDownloadUrl(), task.exception);
            }
        }
    }

    /**
     * The download URL serves as both the request and the task tag, so adding the same URL twice
     * refers to the same task.
     */
    public static DownloadTask add(StoreSoftwareBean item) {
        GetRequest<File> downloadFile = OkGo.get(item.getDownloadUrl());
        DownloadTask task = OkDownload.request(item.getDownloadUrl(), downloadFile);
        task.extra1(item);
        task.folder(getCachePath());
        // Registered before start so the finish callback that checks and installs the file is not
        // missed.
        task.register(new DefaultDownloadListener());
        task.save();
        task.start();
        return task;
    }
}
