/*
 * collectFiles resolves each folder and walks it depth-first through collect, appending matches to
 * the caller's list, which is never cleared.
 */
package app.device.info;

import android.os.Environment;

import com.welnovio.trans.bean.FileItem;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Collects the files under the given folders and their sub-folders whose names end in one of the
 * given extensions and that the callback accepts. A folder is either absolute or relative to the
 * shared storage root (e.g. Environment.DIRECTORY_DCIM); hidden files and folders are left out.
 */
public class FileFilter {

    public interface FilterCallback {
        boolean accept(String filePath);
    }

    public final FilterCallback callback;

    public FileFilter(FilterCallback callback) {
        this.callback = callback;
    }

    /**
     * Overlapping folders, such as "DCIM" and "DCIM/Camera", put the same files in the list twice.
     */
    public void collectFiles(List<FileItem> items, List<String> dirs, List<String> extensions) {
        for (String dir : dirs) {
            // Example: "DCIM" becomes the DCIM folder on shared storage, while "/sdcard/x" is used
            // as it is.
            File folder = dir.startsWith(File.separator) ? new File(dir) : new File(Environment.getExternalStorageDirectory(), dir);
            collect(items, folder, extensions);
        }
    }

    private void collect(List<FileItem> items, File folder, List<String> extensions) {
        File[] files = folder.listFiles();
        // listFiles gives null for a missing or unreadable folder, which is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-cased, so extensions must be given in lower case; "IMG.JPG" then matches
            // ".jpg".
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(items, file, extensions);
                continue;
            }
            for (String extension : extensions) {
                // The callback is asked only once the extension matches; break stops a file being
                // added twice when several extensions match.
                if (name.endsWith(extension) && callback.accept(file.getPath())) {
                    FileItem item = new FileItem();
                    item.setPath(file.getPath());
                    item.setSize(file.length());
                    item.setDateModified(file.lastModified());
                    items.add(item);
                    break;
                }
            }
        }
    }
}
