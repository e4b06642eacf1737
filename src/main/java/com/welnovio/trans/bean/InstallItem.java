/*
 * Describes one installable package entry: apk md5, download URL, icon URL, package name, app
 * name, size, a rate, a content text and a launch duration. All fields are public, with getters,
 * setters and a toString.
 */
package com.welnovio.trans.bean;

public class InstallItem {

    public String apkMd5;
    public String apkUrl;
    public long size;
    /**
     * rate is a boxed Integer, unlike the primitive size and launchDuration, so it can hold null
     * when no value was given.
     */
    public Integer rate;
    public String appName;
    public String iconUrl;
    public String apkPgName;
    public String content;
    public int launchDuration;

    public String getApkMd5() {
        return apkMd5;
    }

    public String getApkPgName() {
        return apkPgName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getLaunchDuration() {
        return launchDuration;
    }

    /**
     * Returns the boxed value; assigning a null result to an int unboxes it and throws
     * NullPointerException.
     */
    public Integer getRate() {
        return rate;
    }

    public long getSize() {
        return size;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setApkPgName(String apkPgName) {
        this.apkPgName = apkPgName;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLaunchDuration(int launchDuration) {
        this.launchDuration = launchDuration;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Fields print in declaration order with Strings in single quotes; a null rate prints as
        // null.
        return "InstallItem{" + "apkMd5='" + apkMd5 + '\'' + ", apkUrl='" + apkUrl + '\'' + ", size="
                + size + ", rate=" + rate + ", appName='" + appName + '\'' + ", iconUrl='" + iconUrl
                + '\'' + ", apkPgName='" + apkPgName + '\'' + ", content='" + content + '\''
                + ", launchDuration=" + launchDuration + '}';
    }


}
