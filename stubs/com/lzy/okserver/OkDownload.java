package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.download.DownloadThreadPool;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for OkServer's OkDownload (not served by a registry): the download tasks by tag, run
 * on its thread pool. One task per tag: asking again for a tag gives the task it already has.
 */
public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public static DownloadTask request(String tag, GetRequest<File> request) {
        Progress progress = new Progress();
        progress.tag = tag;
        progress.url = request.url;
        return restore(progress);
    }

    public static DownloadTask restore(Progress progress) {
        return INSTANCE.tasks.computeIfAbsent(progress.tag, tag -> new DownloadTask(progress, INSTANCE.threadPool));
    }

    public DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }

    public boolean hasTask(String tag) {
        return tasks.containsKey(tag);
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.getExecutor().addOnAllTaskEndListener(listener);
    }
}
