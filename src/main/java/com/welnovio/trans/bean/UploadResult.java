/*
 * Upload answer. code starts at -1 so that a missing field reads as not stored.
 */
package com.welnovio.trans.bean;

/**
 * Answer to an upload; code 0 means stored.
 */
public class UploadResult {
    public int code = -1;

    public int getCode() {
        return code;
    }
}
