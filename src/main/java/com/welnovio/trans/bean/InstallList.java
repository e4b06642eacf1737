/*
 * Wraps a result code and a list of InstallItem; code starts at -1, so an instance whose code was
 * never set reads -1, not 0.
 */
package com.welnovio.trans.bean;

import java.util.List;

public class InstallList {

    public int code = -1;
    public List<InstallItem> installList;

    public int getCode() {
        return code;
    }

    public List<InstallItem> getInstallList() {
        return installList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInstallList(List<InstallItem> installList) {
        this.installList = installList;
    }

}
