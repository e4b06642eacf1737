package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * Stand-in for OkGo's Progress: the state of one download task (keyed by its tag, the URL here),
 * with the fields the app reads. status: 0 none, 1 waiting, 2 loading, 3 paused, 4 error,
 * 5 finished. extra1 and extra2 carry what the app attaches (its item, the checked file's info).
 */
public class Progress implements Serializable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public volatile int status = NONE;
    public transient Throwable exception;
    public Serializable extra1;
    public Serializable extra2;
}
