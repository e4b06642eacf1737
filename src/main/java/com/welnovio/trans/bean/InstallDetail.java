/*
 * Describes one installed package: package name, app name, version name and code, size, an md5sum
 * string and a launch duration, with plain getters, setters and a toString.
 */
package com.welnovio.trans.bean;

public class InstallDetail {

    public String packageName;
    public String appName;
    public String versionName;
    public int versionCode;
    public long size;
    /**
     * Stored as given; no format or length is checked here.
     */
    public String md5sum;
    /**
     * No unit is fixed in this class; as an int, it reads 0 when never set.
     */
    public int launchDuration;

    public String getAppName() {
        return appName;
    }

    public int getLaunchDuration() {
        return launchDuration;
    }

    public String getMd5sum() {
        return md5sum;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLaunchDuration(int launchDuration) {
        this.launchDuration = launchDuration;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // String fields appear in single quotes and numbers appear bare; a null String prints as
        // 'null' inside the quotes.
        return "InstallDetail{" + "packageName='" + packageName + '\'' + ", appName='"
                + appName + '\'' + ", versionName='" + versionName + '\'' + ", versionCode="
                + versionCode + ", size=" + size + ", md5sum='" + md5sum + '\''
                + ", launchDuration=" + launchDuration + '}';
    }


}
