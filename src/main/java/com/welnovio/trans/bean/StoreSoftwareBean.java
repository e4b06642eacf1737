/*
 * Describes one app offered for download and install. It carries display data such as name, size
 * text, icon and screenshot URLs and company, and install data such as package name, md5 values,
 * size and version. A state code and a progress number track its status. Four constructors fill
 * different subsets of fields, and the rest stay at Java defaults until their setters are called.
 */
package com.welnovio.trans.bean;

import java.io.Serializable;

public class StoreSoftwareBean implements Serializable {
    /**
     * State codes fall in three groups that are not contiguous: 0 to 4 for download progress, 10
     * and 11 for installed and update, and 20 and 21 for errors. A range test such as state < 5
     * therefore covers only the download group.
     */
    public static final int STATE_UN_DOWNLOAD = 0;
    public static final int STATE_DOWNLOADED = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_WAITING = 4;
    public static final int STATE_ERROR = 20;
    public static final int STATE_ERROR_LOW_VERSION = 21;
    public static final int STATE_INSTALLED = 10;
    public static final int STATE_UPDATE = 11;
    public String name;
    /**
     * size is text; the numeric constructor turns a long into its decimal digits, so 1048576
     * becomes "1048576" with no unit added.
     */
    public String size;
    public String iconUrl;
    public String downloadUrl;
    public int state;
    /**
     * progress is an int with no bounds check in any setter or constructor.
     */
    public int progress;
    public String company;
    public String[] imageUrls;
    public String pkgName;
    public String installMd5;
    /**
     * installSize is a boxed Long and stays null until setInstallSize is called.
     */
    public Long installSize;
    public String fileMd5;
    public int installVersionCode;
    public String installVersionName;
    public String tips1;
    public String tips2;

    /**
     * Starts un-downloaded with progress 0, stating explicitly the same values the int fields
     * default to.
     */
    public StoreSoftwareBean(){
        this.state=STATE_UN_DOWNLOAD;
        this.progress=0;
    }
    /**
     * Takes state and progress as passed, without checking them against the constants.
     */
    public StoreSoftwareBean(String name, String size, String iconUrl, String downloadUrl,int state,int progress) {
        this.name = name;
        this.size = size;
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
        this.state=state;
        this.progress=progress;
    }
    /**
     * Stores the imageurls array reference itself, not a copy.
     */
    public StoreSoftwareBean(String name, String size, String iconUrl, String downloadUrl,String company, String[] imageurls,int state,int progress) {
        this.name = name;
        this.size = size;
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
        this.company=company;
        this.imageUrls=imageurls;
        this.state=state;
        this.progress=progress;
    }

    /**
     * md5 goes into fileMd5 and versionName into installVersionName. installMd5, installSize,
     * installVersionCode, company, imageUrls and both tips stay null or 0.
     */
    public StoreSoftwareBean(final String name,
                             final String versionName,
                             final String pkgName,
                             final String downloadUrl,
                             final String iconUrl,
                             final long size,
                             final String md5) {
        this.name = name;
        this.size = size + "";
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
        this.installVersionName = versionName;
        this.pkgName = pkgName;
        this.fileMd5 = md5;
        this.state=STATE_UN_DOWNLOAD;
        this.progress=0;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getInstallMd5() {
        return installMd5;
    }

    public Long getInstallSize() {
        return installSize;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public int getInstallVersionCode() {
        return installVersionCode;
    }

    public String getInstallVersionName() {
        return installVersionName;
    }

    public String getTips1() {
        return tips1;
    }

    public String getTips2() {
        return tips2;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setInstallMd5(String installMd5) {
        this.installMd5 = installMd5;
    }

    public void setInstallSize(Long installSize) {
        this.installSize = installSize;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setInstallVersionCode(int installVersionCode) {
        this.installVersionCode = installVersionCode;
    }

    public void setInstallVersionName(String installVersionName) {
        this.installVersionName = installVersionName;
    }

    public void setTips1(String tips1) {
        this.tips1 = tips1;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }
}
