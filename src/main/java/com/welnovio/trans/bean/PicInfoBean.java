/*
 * Groups a list of FileItem under a date string, with one checked flag for the whole group.
 */
package com.welnovio.trans.bean;

import java.util.ArrayList;
import java.util.List;

public class PicInfoBean {
    public String date;
    public boolean checked = false;
    /**
     * The no-arg constructor keeps this empty list; the two-argument constructor and
     * setImageAllList replace it with the given reference, which may be null.
     */
    public List<FileItem> imageAllList = new ArrayList<>();

    public PicInfoBean() {
    }

    public PicInfoBean(String date, List<FileItem> imageAllList) {
        this.date = date;
        this.imageAllList = imageAllList;
    }


    public String getDate() {
        return date;
    }

    public List<FileItem> getImageAllList() {
        return imageAllList;
    }

    public Boolean isChecked() {
        return checked;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setChecked(Boolean value) {
        this.checked = value;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImageAllList(List<FileItem> imageAllList) {
        this.imageAllList = imageAllList;
    }
}
