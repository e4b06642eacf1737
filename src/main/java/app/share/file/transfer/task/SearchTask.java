/*
 * Lazily created singleton whose stop ends the search by stopping NetworkService's server task.
 */
package app.share.file.transfer.task;

/**
 * The receiving side's search for a sender: NetworkService's UDP listener (its ServerTask) runs
 * from ReceiverClientServer.startSearch until the search ends, and stop() ends it.
 */
public class SearchTask {

    public static volatile SearchTask instance;

    /**
     * Double-checked locking. The volatile field makes the new object visible to other threads
     * once it is assigned.
     */
    public static SearchTask getInstance() {
        if (instance == null) {
            synchronized (SearchTask.class) {
                if (instance == null) {
                    instance = new SearchTask();
                }
            }
        }
        return instance;
    }

    public void stop() {
        NetworkService.getInstance().getServerTask().stop();
    }
}
