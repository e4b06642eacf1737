/*
 * Holds the result of an app update check: whether an upgrade is needed, the target version's name
 * and code, whether the update is forced, a description, a size and the download URL. Every field
 * is public and also has a getter and setter, and toString joins all seven fields for logging.
 */
package com.welnovio.trans.bean;

public class VersionUpgrade {
    public boolean needUpgrade;
    
    public String  versionName;
    
    public int     versionCode;
    
    public boolean forcedUpdate;
    
    public String  description;
    
    /**
     * Stored as a long, so sizes past the int range still fit; this class sets no unit for it.
     */
    public long    size;
    
    public String  apkUrl;
    
    public String getApkUrl() {
    
        return apkUrl;
    }
    
    public String getDescription() {
    
        return description;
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
    
    public boolean isForcedUpdate() {
    
        return forcedUpdate;
    }
    
    public boolean isNeedUpgrade() {
    
        return needUpgrade;
    }
    
    public void setApkUrl(String apkUrl) {
    
        this.apkUrl = apkUrl;
    }
    
    public void setDescription(String description) {
    
        this.description = description;
    }
    
    public void setForcedUpdate(boolean forcedUpdate) {
    
        this.forcedUpdate = forcedUpdate;
    }
    
    public void setNeedUpgrade(boolean needUpgrade) {
    
        this.needUpgrade = needUpgrade;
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
        // Fields appear in declaration order, and a null string prints as "null" through
        // concatenation.
        return "VersionUpgrade [needUpgrade=" + needUpgrade + ", versionName=" + versionName + ", versionCode=" + versionCode +
               ", forcedUpdate=" + forcedUpdate + ", description=" + description + ", size=" + size + ", apkUrl=" + apkUrl +
               "]";
    }
    
}
