/*
 * Runs as its own thread. run receives everything through the superclass's receiveFiles, whose
 * progress and result messages pass through postMessage to the handler, so they arrive on the
 * handler's thread.
 */
package app.device.info;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.net.Socket;

import app.share.file.transfer.task.SocketTransferThread;

/**
 * Receives on a connected socket what the other phone's SocketTransferThread sends, into
 * <external storage>/Zhuanji/<kind>/, and tells handler: 3 received, 4 failed, 5 progress (percent
 * in arg1). With closeWhenDone the socket is closed at the end, else by cancel().
 */
public class ReceiveTask extends SocketTransferThread {

    public Handler handler;
    public boolean closeWhenDone;

    public ReceiveTask(Socket socket, Handler handler, boolean closeWhenDone) {
        super(socket);
        // Names the thread in thread dumps and logs.
        setName("ReceiveTask");
        this.handler = handler;
        this.closeWhenDone = closeWhenDone;
    }

    @Override
    public void run() {
        receiveFiles(Environment.getExternalStorageDirectory() + "/Zhuanji");
        if (closeWhenDone) {
            // Otherwise the socket stays open until cancel.
            close();
        }
    }

    @Override
    public void postMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void cancel() {
        close();
    }
}
