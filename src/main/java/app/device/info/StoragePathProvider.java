package app.device.info;

import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.welnovio.trans.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The root folder of each mounted shared storage volume, the primary one first.
 */
public class StoragePathProvider {

    /**
     * The list is built fresh on each call.
     */
    public static List<String> getPaths() {
        List<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getPath());
        // A secondary volume's app folder is <root>/Android/data/<package>/files
        File[] appDirs = ContextCompat.getExternalFilesDirs(App.getContext(), null);
        // Index 0 is the primary volume, already added; an entry can be null for a volume that is
        // not available.
        for (int i = 1; i < appDirs.length; i++) {
            if (appDirs[i] != null) {
                String path = appDirs[i].getPath();
                int end = path.indexOf("/Android/data/");
                // Example: "/storage/1234-5678/Android/data/<package>/files" gives
                // "/storage/1234-5678"; a path without that segment is skipped.
                if (end > 0) {
                    paths.add(path.substring(0, end));
                }
            }
        }
        return paths;
    }
}
