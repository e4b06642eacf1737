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

    // 工具方法
    public static void updateTotalCount() {
        // Only the photo, video and image counts go into the total. The doc, app and hidden counts
        // are left out.
        totalCount = photoCount + videoCount + imageCount;
    }

}
