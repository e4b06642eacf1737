/*
 * Holds public fields for a file transfer entry (name, path, size and bytes transferred) and also
 * for an app usage record; the setters only assign values and nothing is validated.
 */
package app.transfer.model;

public class FileTransferInfo {
    public String name;
    public String path;
    /**
     * Stays -1 after the no-argument constructor. The three-argument constructor can set null,
     * because the field is a boxed Long.
     */
    public Long size = -1L;


    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public FileTransferInfo(String name, String path, Long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public FileTransferInfo() {

    }

    public Long transferred = 0L;

    // as a usage record (AppUsageTimer, UsageTask): the app, and its limit and used time in ms
    public String packageName;
    public String appName;
    public Long limit = 0L;
    public Long usedTime = 0L;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLimit(Long limit) {
        this.limit = limit;
    }
}
