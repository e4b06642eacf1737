package app.select.state;

import com.welnovio.trans.bean.FileItem;

import java.util.List;
import java.util.Set;

/**
 * Shared static state. The lists and sets stay null until assigned, while the counters start at 0.
 */
public class FileRegistry {

    // 基础列表数据
    public static List<FileItem> photoFiles;
    public static List<FileItem> videoFiles;
    public static List<FileItem> recentFiles;

    public static List<FileItem> imageFiles;
    public static List<FileItem> docFiles;
    public static List<FileItem> musicFiles;

    //选中文件列表
    public static Set<FileItem>  selectedFiles;


    //隐藏文件
    public static Set<FileItem>  hiddenFiles;

    //相似文件
    public static Set<FileItem> duplicateFiles;

    //其他状态文件
    public static Set<FileItem> failedFiles;


    // 统计字段
    public static int totalCount;
    public static long totalBytes ;

    public static long musicBytes;
    public static long recentBytes;



    public static int photoCount;
    public static long photoBytes ;

    public static int videoCount;

    public static int imageCount;

    public static int docCount;
    public static long docBytes;

    public static int appCount;

    public static int hiddenCount;

    // The transfer's selection: one field per meaning, shared by the old-phone screen, its pickers,
    // the fast-send screens and SendServer (which sends the selected set of each kind whose count
    // is not 0). Scanned lists (music: musicFiles, videos: videoFiles):
    public static List<FileItem> dcimList;
    public static List<FileItem> shotsList;
    /** Pictures of the apps' image folders. */
    public static List<FileItem> wxList;
    public static List<FileItem> softFiles;
    public static int totalImageCount;

    // Selected files of each kind
    public static Set<FileItem> selectedImages;
    public static Set<FileItem> selectedMusic;
    public static Set<FileItem> selectedVideos;
    public static Set<FileItem> selectedSoft;

    // Selected count and size: per album, per kind (videos: videoCount)
    public static int dcimCount;
    public static int shotsCount;
    public static int wxCount;
    /** Selected pictures to send. */
    public static long images;
    public static int musicCount;
    public static int softCount;
    public static long imageSize;
    public static long musicSize;
    public static long videoSize;
    public static long softSize;

    // The kinds, as the codes SendServer sends them under
    public static final String PICTURE = "1";
    public static final String MUSIC = "2";
    public static final String VIDEO = "3";
    public static final String SOFTWARE = "4";

    /**
     * Before the old-phone screen's send: clears what a single-kind send screen left, so that
     * every kind goes by the old-phone screen's selection. Its pictures are counted per album.
     */
    public static void clear() {
        images = dcimCount + shotsCount + wxCount;
    }

    // 工具方法
    public static void updateTotalCount() {
        // Only the photo, video and image counts go into the total. The doc, app and hidden counts
        // are left out.
        totalCount = photoCount + videoCount + imageCount;
    }

}
