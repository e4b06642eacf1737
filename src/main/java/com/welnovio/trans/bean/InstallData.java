/*
 * Carries one installation report: app, user and project ids, a TerminalInfo snapshot of the
 * device, a list of InstallDetail entries, install and open counts, start and end times and an
 * install duration. Every field is public, with a matching getter and setter and no checks.
 * toString nests the terminal and each detail through their own toString.
 */
package com.welnovio.trans.bean;

import java.util.List;

/**
 * 安装记录
 */
public class InstallData {

    public String appId;
    public String uid;
    public String sid;
    public String projectId;
    public TerminalInfo terminal;
    /**
     * setInstallDetails stores the list reference as given, so later changes the caller makes to
     * that list show up here; it stays null until set.
     */
    public List<InstallDetail> installDetails;
    public int installCount;
    public int openCount;
    public long startTime;
    public long endTime;
    /**
     * installDuration is set on its own; nothing in this class derives it from startTime and
     * endTime or checks that endTime is not before startTime.
     */
    public int installDuration;

    public String getAppId() {
        return appId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getInstallCount() {
        return installCount;
    }

    public List<InstallDetail> getInstallDetails() {
        return installDetails;
    }

    public int getInstallDuration() {
        return installDuration;
    }

    public int getOpenCount() {
        return openCount;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getSid() {
        return sid;
    }

    public long getStartTime() {
        return startTime;
    }

    public TerminalInfo getTerminal() {
        return terminal;
    }

    public String getUid() {
        return uid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setInstallCount(int installCount) {
        this.installCount = installCount;
    }

    public void setInstallDetails(
            List<InstallDetail> installDetails) {
        this.installDetails = installDetails;
    }

    public void setInstallDuration(int installDuration) {
        this.installDuration = installDuration;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTerminal(TerminalInfo terminal) {
        this.terminal = terminal;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Output starts with "InstallRecord{" and puts each String field in single quotes; a null
        // list or terminal prints as null.
        return "InstallRecord{" + "terminal=" + terminal + ", installDetails="
                + installDetails + ", appId='" + appId + '\'' + ", uid='" + uid + '\''
                + ", sid='" + sid + '\'' + ", projectId='" + projectId + '\''
                + ", installCount=" + installCount + ", openCount=" + openCount + ", startTime="
                + startTime + ", endTime=" + endTime + ", installDuration=" + installDuration + '}';
    }


}
