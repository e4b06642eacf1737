/*
 * Tracks how long each selected app has been in use and reports when every app has been used up to
 * its limit. setSelectList fills the map of limits, addTask records the current task and opens its
 * app, and resumeUsage or startTimer runs a loop on the executor's single thread that adds one
 * second of elapsed time per tick to usageTimes and updates the float window text. finishUsage
 * stops that loop, compares the used time with the limit and tells the listener about one finished
 * app and, if every app is done, about all of them.
 */
package app.transfer.model;

import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import app.core.floatwindow.ui.FloatManager;
import app.device.info.AppLog;

public class AppUsageTimer {

    /**
     * Created lazily by getInstance.
     */
    public static AppUsageTimer instance;
    /** Written by the ticking thread while the UI thread reads it. */
    public Map<String, Long> usageTimes = Collections.synchronizedMap(new HashMap<String, Long>());
    /**
     * Limits keyed by package name and filled by setSelectList; a package missing from it counts
     * as finished.
     */
    public Map<String, FileTransferInfo> infos = new HashMap<>();
    /**
     * Set by addTask and cleared by finishUsage, so resumeUsage restarts the timer only between
     * the two.
     */
    public UsageTask usageTask = null;
    public FutureTask<String> futureTask;
    public Executor executor;
    public Listener listener;

    public AppUsageTimer(){
        // A single thread runs the ticking loops one at a time, so a loop that is not cancelled
        // blocks any later one.
        this.executor = Executors.newSingleThreadExecutor();
    }
    public static AppUsageTimer getInstance(){
        if(instance == null){
            synchronized (AppUsageTimer.class){
                if(instance == null){
                    instance = new AppUsageTimer();
                }
            }
        }
        return instance;
    }

    /**
     * Truncates to whole seconds: 2500 stored gives 2.
     */
    public int getLaunchDuration(String pkg){
        if(usageTimes != null && usageTimes.containsKey(pkg)){
            return (int)(usageTimes.get(pkg)/1000);
        }
        return 0;
    }
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Stops the ticking loop before reading the used time, so the stored time no longer grows
     * while the result is decided.
     */
    public void finishUsage(){
        if(futureTask != null){
            futureTask.cancel(true);
        }
        if(usageTask == null){
            return;
        }
        boolean allArrived = false;
        if(getUsedTime(usageTask.getPackageName()) >= usageTask.getLimit()){
            allArrived = true;
        }
        usageTask.finish(allArrived);
        if(allArrived) {
            FloatManager.getInstance().sendText("");
            AppLog.d("opener", usageTask.getPackageName() + " finish");
            if (listener != null) {
                listener.onFinish(usageTask.info);
                // onAllFinish fires only after onFinish and only when a listener is set.
                if (isAllFinished()) {
                    AppLog.d("opener", "------onAllFinish------");
                    AppLog.d("opener",dumpState());
                    listener.onAllFinish();
                }
            }
        }else {
            FloatManager.getInstance().sendText(usageTask.getAppName()+"未完成，继续使用");
        }
        // Cleared so a later resumeUsage does nothing until addTask sets a new task.
        usageTask = null;
    }

    public void resumeUsage(){
        FloatManager.getInstance().sendText("");
        if(usageTask != null){
            startTimer(usageTask);
        }
    }

    /**
     * A repeated package name keeps its last entry; an empty list makes isAllFinished true at
     * once, so onAllFinish fires here.
     */
    public void setSelectList(ArrayList<? extends FileTransferInfo> infos){
        this.infos.clear();
        for (FileTransferInfo info : infos){
            this.infos.put(info.packageName, info);
        }
        if(listener != null && isAllFinished()){
            listener.onAllFinish();
        }
    }
    public long getUsedTime(String pkg){
        if(usageTimes != null && usageTimes.containsKey(pkg)){
            return usageTimes.get(pkg);
        }
        return 0;
    }

    /**
     * One digit per entry in the given order, 1 for finished: three apps with only the second
     * unfinished give "101".
     */
    public String formatSummary(ArrayList<FileTransferInfo> infos){
        StringBuilder builder = new StringBuilder();
        for (FileTransferInfo info : infos){
            if(isFinished(info.packageName)){
                builder.append("1");
            }else{
                builder.append("0");
            }
        }
        return builder.toString();
    }
    /**
     * Packages without an entry, or with a limit below 1, count as finished; the others once their
     * used time reaches the limit (as finishUsage decides).
     */
    public boolean isFinished(String pkg){
        if(!infos.containsKey(pkg)){
            return true;
        }
        FileTransferInfo fileTransferInfo = infos.get(pkg);
        if(fileTransferInfo.limit < 1){
            return true;
        }
        return usageTimes.containsKey(pkg) && usageTimes.get(pkg) >= fileTransferInfo.limit;
    }

    /**
     * An empty map has nothing unfinished and returns true.
     */
    public boolean isAllFinished(){
        if(infos == null ){
            AppLog.d("opener","info empty");
            return false;
        }
        for (String key : infos.keySet()){
            if(!isFinished(key)){
                AppLog.d("opener",key+" unF");
                return false;
            }
        }
        return true;
    }

    /**
     * The previous loop is cancelled first because its loop ends only on cancellation and would
     * otherwise hold the executor's only thread.
     */
    public final void startTimer(final UsageTask task){
        if(futureTask != null){
            futureTask.cancel(true);
        }
        futureTask = new FutureTask<String>(new Callable<String>() {
            public String tag = "opener_call";

            @Override
            public String call() throws Exception {
                AppLog.d(tag,"begin");
                Long startTime = 0L;
                if(usageTimes.containsKey(task.getPackageName())){
                    startTime = usageTimes.get(task.getPackageName());
                }
                AppLog.d(tag,task.getPackageName()+" "+startTime);
                // Remaining time to the limit: a limit of 2500 with nothing used gives 2500, shown
                // as ceil(2.5) = 3 seconds.
                Long limit = task.getLimit() - startTime;
                int count = 0;
                boolean justStart = true;
                if(limit > 0){
                    count = (int)(Math.ceil(limit/1000.0d));
                    FloatManager.getInstance().sendText("还需要使用 "+count+" 秒");
                }
                else{
                    AppLog.d(tag,task.getPackageName()+" finish");
                    FloatManager.getInstance().sendText("已完成");
                }
                Long currentTime = System.currentTimeMillis();
                // tick once per second, adding the elapsed time to the stored usage until cancelled
                while (!futureTask.isCancelled()){
                    Thread.sleep(1000);
                    Long cTime = System.currentTimeMillis();
                    // Elapsed wall-clock time is added to the usage stored at start, so a resumed
                    // app keeps its earlier total.
                    Long time = startTime + (cTime -currentTime);
                    task.setUsedTime(time);
                    usageTimes.put(task.getPackageName(),time );
                    // The shown countdown drops by one per tick regardless of the real elapsed
                    // time; the stored time alone decides isFinished.
                    if(count > 0)count--;
                    if(count > 0){
                        FloatManager.getInstance().sendText("还需要使用 "+count+" 秒");
                    }else{
                        FloatManager.getInstance().sendText("已完成");
                        if(justStart) {
                            justStart = false;
                            AppLog.d(tag,task.getPackageName()+" finish");
                        }
                    }
                }
                AppLog.d(tag,"cancel");
                return "";
            }
        });
        executor.execute(futureTask);
    }

    /**
     * One line per app as package:limit:used; with -- when nothing is stored yet.
     */
    public String dumpState(){
        StringBuilder builder = new StringBuilder("Open State");
        for (FileTransferInfo info : infos.values()){
            builder.append("\n");
            builder.append(info.packageName).append(":").append(info.limit).append(":");
            if(usageTimes.containsKey(info.packageName)){
                builder.append(usageTimes.get(info.packageName));
                builder.append(";");
            }else {
                builder.append("--");
                builder.append(";");
            }
        }
        return builder.toString();
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launcher entry; the failing
     * start is then logged rather than thrown.
     */
    public void openApp(Context context, String pkg) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            AppLog.d("opener","open " + launchIntent);
            context.startActivity(launchIntent);
        }catch (Exception e){
            AppLog.e("opener","open " + pkg,e);
        }
    }
    /**
     * Only opens the app; timing starts when resumeUsage or startTimer is called.
     */
    public void addTask(Context context, UsageTask task){
        this.usageTask = task;
        if(infos.containsKey(task.getPackageName())) {
            // The limit from the selection replaces the task's own, and stored usage is restored
            // so the count resumes.
            task.setLimit(infos.get(task.getPackageName()).limit);
        }
        if(usageTimes.containsKey(task.getPackageName())) {
            task.setUsedTime(usageTimes.get(task.getPackageName()));
        }
        openApp(context,task.getPackageName());
    }



    /**
     * onFinish runs for each app that reaches its limit in finishUsage; onAllFinish runs once
     * every selected app has.
     */
    public interface Listener{
        void onFinish(FileTransferInfo info);
        void onAllFinish();
    }

    public String formatTime(long ms){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(ms);
        return formatter.format(date);
    }

    /**
     * Leaves usageTask and any running loop alone; a loop still ticking writes its package's time
     * back into usageTimes.
     */
    public void clear() {
        infos.clear();
        usageTimes.clear();
    }
}
