/*
 * Singleton holding a list of Futures that cancelAll cancels together.
 */
package app.share.file.transfer.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskManager {

    public static volatile TaskManager instance ;

    public  final static Object LOCK=new Object();
    public List<Future<?>>  futures =new ArrayList<>();

    public TaskManager(){
        new ArrayList<>();
        Executors.newFixedThreadPool(10);
    }
    public static  TaskManager getInstance(){
        if (instance==null){
            synchronized (LOCK){
                if (instance==null){
                    instance=new TaskManager();
                }
            }
        }
        return instance;
    }

    public void cancelAll(){
        for (Future<?> f: futures){
            if (!f.isDone()&&!f.isCancelled()){
                // cancel(true) interrupts the running thread, so a task stops only if it reacts to
                // interruption.
                f.cancel(true);
            }
        }
        // Finished entries are cleared too, so a later cancelAll starts from an empty list.
        futures.clear();
    }

}
