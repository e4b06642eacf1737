/*
 * Turns a running byte count into a percentage and reports it through onProgress on the first
 * call, once interval milliseconds have passed, or on completion.
 */
package app.share.file.transfer.task;

public  abstract class ProgressTracker {
    public long total;
    public long done=0;
    public long interval=1000;
    public long lastUpdate=0;
    public int percent=0;

    public ProgressTracker(long total) {
        this.total = total;
    }

    public void advance(long bytes){
        done+=bytes;
        if (lastUpdate==0||System.currentTimeMillis()-lastUpdate>=interval||done==total){
            lastUpdate=System.currentTimeMillis();
            // For example, total 2000 and done 500 give 25.
            percent=(int)(done*100/total);
            onProgress(percent);
        }
    }

    public abstract void onProgress(int percent);
}
