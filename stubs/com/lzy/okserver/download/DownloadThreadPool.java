package com.lzy.okserver.download;

import com.lzy.okserver.task.XExecutor;

/**
 * Stand-in for OkServer's download thread pool: three downloads at a time, the rest wait.
 */
public class DownloadThreadPool {
    private final XExecutor executor = new XExecutor(3);

    public XExecutor getExecutor() {
        return executor;
    }
}
