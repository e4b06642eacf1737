/*
 * Binds one app's package name and name to a FileTransferInfo that AppUsageTimer fills with its
 * limit and used time; subclasses decide what finishing means.
 */
package app.transfer.model;

public abstract class UsageTask {
    public FileTransferInfo info;

    public UsageTask(String packageName,String appName) {
        info = new FileTransferInfo();
        info.setPackageName(packageName);
        info.setAppName(appName);
    }

    public String getPackageName(){
        return info.packageName;
    }
    public String getAppName(){
        return info.appName;
    }
    public void setUsedTime(Long time){
        info.usedTime = time;
    }

    public void setLimit(Long limit){
        info.setLimit(limit);
    }
    public Long getLimit(){
        return info.limit;
    }

    /**
     * Called by finishUsage with whether the used time reached the limit.
     */
    public abstract void finish(boolean allArrived);
}
