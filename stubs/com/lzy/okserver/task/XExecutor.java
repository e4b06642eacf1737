package com.lzy.okserver.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for OkServer's executor: a fixed pool that tells its listeners, on the main thread,
 * when a task has ended and when no task is left running or waiting.
 */
public class XExecutor extends ThreadPoolExecutor {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnTaskEndListener> taskEndListeners = new CopyOnWriteArrayList<>();
    private final List<OnAllTaskEndListener> allTaskEndListeners = new CopyOnWriteArrayList<>();

    public XExecutor(int threads) {
        super(threads, threads, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        allowCoreThreadTimeOut(true);
    }

    public void addOnTaskEndListener(OnTaskEndListener listener) {
        taskEndListeners.add(listener);
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.add(listener);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        final boolean last = getActiveCount() <= 1 && getQueue().isEmpty();
        main.post(() -> {
            for (OnTaskEndListener listener : taskEndListeners) {
                listener.onTaskEnd(r);
            }
            if (last) {
                for (OnAllTaskEndListener listener : allTaskEndListeners) {
                    listener.onAllTaskEnd();
                }
            }
        });
    }

    public interface OnTaskEndListener {
        void onTaskEnd(Runnable r);
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
