/*
 * Describes one file or app entry: a path with a file name derived from it, size, modification
 * time, duration, package name, app name, version and icon, plus checked and video flags. Within
 * this class only setPath fills fileName, so assigning the public path field directly leaves
 * fileName unchanged. The static sortFileItems reorders a list of these in place by date, size,
 * file name or path, ascending or descending, chosen by an integer code.
 */
package com.welnovio.trans.bean;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import androidx.documentfile.provider.DocumentFile;

import app.device.info.Logger;

public class FileItem implements Serializable {
    /**
     * Fixed stream version number that Java serialization uses to match saved forms of this class.
     */
    public static final long serialVersionUID = 1L;

    public String path;
    public String fileName;
    public DocumentFile documentFile;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long size;
    /**
     * New items start with checked true, while video starts false.
     */
    public boolean checked = true;
    public String packageName;
    public long dateModified;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int duration;
    public String version;
    public String appName;
    public Drawable icon;
    public boolean video = false;

    public long getDateModified() {
        return dateModified;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public DocumentFile getDocumentFile() {
        return documentFile;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPath(String path) {
        this.path = path;
        // Keeps the text after the last '/', so "/sdcard/DCIM/a.jpg" gives "a.jpg". With no '/',
        // lastIndexOf returns -1 and the whole path is kept, and a trailing '/' gives an empty
        // name. A null or empty path leaves fileName at its previous value.
        if (!TextUtils.isEmpty(path)) {

            this.fileName = path.substring(path.lastIndexOf('/') + 1);
        }
    }


    public void setDocumentFile(DocumentFile documentFile) {
        this.documentFile = documentFile;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /**
     * Sorts with Collections.sort, which is stable, so items with equal keys keep their relative
     * order. Codes 1 to 8 pick the key and direction; any other code only logs a warning and
     * leaves the list unchanged.
     */
    public static void sortFileItems(List<FileItem> items, int sortType) {
        switch (sortType) {
            case 1:
                // 按修改日期升序：最早 -> 最晚
                Collections.sort(items, (a, b) -> Long.compare(a.getDateModified(), b.getDateModified()));
                break;

            case 2:
                // 按修改日期降序：最晚 -> 最早
                Collections.sort(items, (a, b) -> Long.compare(b.getDateModified(), a.getDateModified()));
                break;

            case 3:
                // 按大小升序：从小到大
                Collections.sort(items, (a, b) -> Long.compare(a.getSize(), b.getSize()));
                break;

            case 4:
                // 按大小降序：从大到小
                Collections.sort(items, (a, b) -> Long.compare(b.getSize(), a.getSize()));
                break;

            // String.compareTo orders by char value, so it is case-sensitive and "Zoo.png" comes
            // before "apple.png". A null fileName, or a null path in cases 7 and 8, throws
            // NullPointerException.
            case 5:
                // 按文件名升序：A -> Z
                Collections.sort(items, (a, b) -> a.getFileName().compareTo(b.getFileName()));
                break;

            case 6:
                // 按文件名降序：Z -> A
                Collections.sort(items, (a, b) -> b.getFileName().compareTo(a.getFileName()));
                break;

            case 7:
                // 按路径升序：/a/ -> /z/
                Collections.sort(items, (a, b) -> a.getPath().compareTo(b.getPath()));
                break;

            case 8:
                // 按路径降序：/z/ -> /a/
                Collections.sort(items, (a, b) -> b.getPath().compareTo(a.getPath()));
                break;

            default:
                Logger.warn("sort", "Unknown sort type: " + sortType);
                break;
        }
    }
}
