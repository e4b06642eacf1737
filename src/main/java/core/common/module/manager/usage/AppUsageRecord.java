/*
 * Builds an install-list usage record by handing the package, app name and limit in ms to
 * FileTransferInfo's setters; it adds no state of its own.
 */
package core.common.module.manager.usage;

import app.transfer.model.FileTransferInfo;

/**
 * The install list's usage record of one app (AppUsageTimer's FileTransferInfo): its package,
 * name and the time in ms it must be used.
 */
public class AppUsageRecord extends FileTransferInfo {

    public AppUsageRecord(String packageName, String appName, long limit) {
        setPackageName(packageName);
        setAppName(appName);
        setLimit(limit);
    }
}
