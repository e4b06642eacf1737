package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for OkServer's download task: fetches its URL through OkHttp into a file in its
 * folder (named after the URL's last segment), resumes a paused download with a Range request
 * when the server allows it, and reports start, progress, error and end to the listeners
 * registered under their tags, on the main thread.
 */
public class DownloadTask implements Runnable {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final Progress progress;
    private final DownloadThreadPool threadPool;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Call call;

    public DownloadTask(Progress progress, DownloadThreadPool threadPool) {
        this.progress = progress;
        this.threadPool = threadPool;
    }

    public DownloadTask register(DownloadListener listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public DownloadTask extra1(Serializable extra) {
        progress.extra1 = extra;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask extra2(Serializable extra) {
        progress.extra2 = extra;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Queues the download unless it is already waiting or running. */
    public synchronized void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        progress.status = Progress.WAITING;
        post(Progress.WAITING, null);
        threadPool.getExecutor().execute(this);
    }

    public synchronized void pause() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            threadPool.getExecutor().remove(this);
            progress.status = Progress.PAUSE;
            Call running = call;
            if (running != null) {
                running.cancel();
            }
            post(Progress.PAUSE, null);
        }
    }

    /** Starts again from the first byte. */
    public synchronized void restart() {
        pause();
        if (progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.status = Progress.NONE;
        start();
    }

    @Override
    public void run() {
        synchronized (this) {
            if (progress.status != Progress.WAITING) {
                return;
            }
            progress.status = Progress.LOADING;
        }
        post(-1, null);
        try {
            File file = target();
            long from = file.exists() ? progress.currentSize : 0;
            Request.Builder request = new Request.Builder().url(progress.url);
            if (from > 0) {
                request.header("Range", "bytes=" + from + "-");
            }
            Call current = CLIENT.newCall(request.build());
            call = current;
            try (Response response = current.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " " + progress.url);
                }
                boolean append = from > 0 && response.code() == 206;
                progress.currentSize = append ? from : 0;
                long length = body.contentLength();
                progress.totalSize = length < 0 ? -1 : progress.currentSize + length;
                long shown = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (progress.status != Progress.LOADING) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        progress.currentSize += n;
                        progress.fraction = progress.totalSize > 0 ? progress.currentSize / (float) progress.totalSize : 0;
                        if (System.currentTimeMillis() - shown >= 300) {
                            shown = System.currentTimeMillis();
                            post(Progress.LOADING, null);
                        }
                    }
                }
            }
            synchronized (this) {
                if (progress.status != Progress.LOADING) {
                    return;
                }
                progress.fraction = 1;
                progress.status = Progress.FINISH;
            }
            save();
            post(Progress.FINISH, file);
        } catch (IOException e) {
            synchronized (this) {
                if (progress.status != Progress.LOADING) {
                    return; // paused: the cancelled call ends here
                }
                progress.exception = e;
                progress.status = Progress.ERROR;
            }
            save();
            post(Progress.ERROR, null);
        }
    }

    private File target() {
        if (progress.fileName == null) {
            // The name comes only from the URL's last path segment, before any request is made;
            // OkServer's own task names the file from the response, taking its Content-Disposition
            // header when present and the URL otherwise.
            List<String> segments = HttpUrl.get(progress.url).pathSegments();
            progress.fileName = segments.get(segments.size() - 1);
        }
        File folder = new File(progress.folder);
        folder.mkdirs();
        File file = new File(folder, progress.fileName);
        progress.filePath = file.getPath();
        return file;
    }

    // what: -1 start, else the status to report (with the file when finished); a report whose
    // status has passed by the time it is delivered is dropped, so listeners see each once
    private void post(int what, File file) {
        main.post(() -> {
            if (what != -1 && progress.status != what) {
                return;
            }
            List<DownloadListener> current;
            synchronized (listeners) {
                current = new ArrayList<>(listeners.values());
            }
            for (DownloadListener listener : current) {
                if (what == -1) {
                    listener.onStart(progress);
                } else if (what == Progress.ERROR) {
                    listener.onError(progress);
                } else {
                    listener.onProgress(progress);
                    if (what == Progress.FINISH) {
                        listener.onFinish(file, progress);
                    }
                }
            }
        });
    }
}
