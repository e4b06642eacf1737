/*
 * Runs the sending side of a phone-to-phone transfer as an Android service. Creating the service
 * starts a thread that listens on a TCP port. Each phone that connects gets its own ConnectThread,
 * which gathers the selected files from FileRegistry and sends them. Progress and results come
 * back as Message codes to a main-looper Handler, which passes them to the SendListener, while the
 * listening thread reports its states to the StatusListener. A client binds through LocalBinder,
 * sets its listeners, then calls startSend; onDestroy closes the socket, waits for the thread and
 * disconnects the NetworkService client.
 */
package com.welnovio.trans.changedevice.server;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.welnovio.trans.bean.FileItem;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import app.device.info.Logger;
import app.select.state.FileRegistry;
import app.share.file.transfer.task.NetworkService;
import app.share.file.transfer.task.SocketTransferThread;
import app.share.file.transfer.task.TransferInfo;

public class SendServer extends Service {

    /**
     * Opened by ListenThread and cleared under the service's lock in onDestroy; ListenThread takes
     * null as the signal to stop.
     */
    public ServerSocket serverSocket = null;
    public ListenThread listenThread;
    /** Set by onDestroy under the service's lock; a socket ListenThread opens after it is closed. */
    public boolean destroyed = false;
    /**
     * Fixed TCP port; if binding it fails, ListenThread reports status 0 and ends.
     */
    public int port = 12346;
    /**
     * Holds only the most recently accepted connection; each connection is also handed to its own
     * ConnectThread.
     */
    public Socket clientSocket;
    /**
     * Codes stored by ListenThread: 0 stopped, 1 listening, 2 a phone connected, 3 accept failed.
     */
    public int state = 0;
    public SendListener sendListener = null;
    public StatusListener statusListener = null;

    public class LocalBinder extends Binder {

        public SendServer getService() {
            return SendServer.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Listening starts as soon as the service exists, before any listener is set, so the first
        // status callbacks may find statusListener null and be dropped.
        startListening();
    }

    /**
     * Closes the listening socket, so that the next send can listen on the port, and stops the
     * announcement. Safe to call twice (the send screen calls it before unbinding).
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ServerSocket socket;
        synchronized (this) {
            destroyed = true;
            socket = serverSocket;
            // ListenThread ends once accept fails and it finds no socket.
            serverSocket = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The port is free only once the listening thread has left accept().
        try {
            // Waits at most two seconds; if accept has not returned by then, onDestroy goes on
            // without it.
            listenThread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        disconnectNetwork();
    }

    /**
     * Called by the send screen once its listener is set. The service already listens (onCreate);
     * this announces this phone's address to the new phone over UDP (NetworkService), which then
     * connects.
     */
    public void startSend() {
        NetworkService.getInstance().getClient().start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void startListening() {
        listenThread = new ListenThread();
        listenThread.start();
    }

    public class ListenThread extends Thread {
        @Override
        public void run() {

            try {
                if (statusListener != null) {
                    statusListener.onStatusChanged(1);
                }
                // If this throws, for example because the port is taken, serverSocket stays null
                // and the loop below reports 0 and ends at once.
                serverSocket = new ServerSocket(port);
                synchronized (SendServer.this) {
                    // the service ended before the socket was there: free the port at once
                    if (destroyed && serverSocket != null) {
                        serverSocket.close();
                        serverSocket = null;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Repeats until serverSocket is null. An accept that fails because onDestroy closed
            // the socket lands in the catch as state 3, and the next pass then sees null and stops
            // with state 0.
            while (true) {
                try {
                    Log.i("SendServer", "ListennerThread阻塞");
                    if (serverSocket != null) {
                        state = 1;
                        if (statusListener != null) {
                            statusListener.onStatusChanged(state);
                        }
                        clientSocket = serverSocket.accept();
                        state = 2;
                        if (statusListener != null) {
                            statusListener.onStatusChanged(state);
                        }
                        // Each connection is served on its own thread, so the loop can go straight
                        // back to accept.
                        new ConnectThread(clientSocket).start();
                    } else {
                        state = 0;
                        if (statusListener != null) {
                            statusListener.onStatusChanged(state);
                        }
                        Log.i("SendServer", "ListennerThreadserverSocket is null");
                        break;
                    }
                } catch (IOException e) {
                    Log.i("SendServer", "ListennerThreaderror:" + e.getMessage());
                    e.printStackTrace();
                    state = 3;
                    if (statusListener != null) {
                        statusListener.onError(e);
                    }
                }
            }

        }
    }

    /**
     * Built on the main looper, so SendListener callbacks always run on the main thread, whichever
     * thread posted the message. Codes other than 1, 3, 4 and 6 are dropped, and so is any message
     * handled while sendListener is null.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("--SendServer handle---" + msg.what + " " + sendListener);
            if (sendListener != null) {
                switch (msg.what) {
                    case 1:
                        Logger.info("有设备链接：" + msg.obj);
                        sendListener.onConnected();
                        break;
                    case 3:
                        Logger.info("发送成功");
                        sendListener.onSuccess();
                        break;
                    case 4:
                        Logger.info("发送失败");
                        sendListener.onFailure();
                        break;
                    case 6:
                        Logger.info("发送消息,进度：" + msg.arg1 + "%");
                        sendListener.onProgress(msg.arg1);
                        break;
                }
            }
        }
    };

    public class ConnectThread extends SocketTransferThread {


        public ConnectThread(Socket socket) {
            super(socket);
            setName("ConnectThread");
            Log.i("SendServer", "ConnectThread");
            this.socket = socket;
        }

        @Override
        public void postMessage(Message msg) {
            System.out.println("--SocketConnectThread msg>---" + msg.what);
            // Routes every message the transfer code posts through the main-thread handler above.
            handler.sendMessage(msg);
        }

        @Override
        public void run() {
            if (socket == null) return;
            if (statusListener != null) {
                // Status 20 marks a connection being served; it goes to the listener but is not
                // stored in state.
                statusListener.onStatusChanged(20);
            }
            // Code 1 becomes onConnected on the main thread.
            handler.obtainMessage(1).sendToTarget();
            Logger.warn("SendServer", "ConnectThread连接" + socket.getRemoteSocketAddress() + "  " + socket.getLocalSocketAddress());

            try {
                // A one-second pause after the connected notice; an interrupt only cuts it short.
                sleep(1000);
            } catch (Exception e) {
            }

            try {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                buildFileList();
            } catch (IOException e) {
                e.printStackTrace();
                // A failure to open either stream is reported as code 4, the same code as a failed
                // send.
                handler.obtainMessage(4).sendToTarget();
            }
        }

        // Collects the selected files of the four groups, tagged with type codes 1 to 4, and sends them
        // (a group whose count a single-kind send screen set to 0 is left out)
        public void buildFileList() {
            ArrayList<TransferInfo> flist = new ArrayList<>();

            if (FileRegistry.images > 0 && FileRegistry.selectedImages != null) {
                // Copies the shared selection before walking it, so the loop reads a fixed list.
                ArrayList<FileItem> temp = new ArrayList<FileItem>(FileRegistry.selectedImages);
                if (temp.size() > 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        TransferInfo item = SocketTransferThread.create(temp.get(i), 1);
                        flist.add(item);
                    }
                }
            }
            if (FileRegistry.musicCount > 0 && FileRegistry.selectedMusic != null) {
                ArrayList<FileItem> temp = new ArrayList<FileItem>(FileRegistry.selectedMusic);
                if (temp.size() > 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        TransferInfo item = SocketTransferThread.create(temp.get(i), 2);
                        flist.add(item);
                    }
                }
            }
            if (FileRegistry.videoCount > 0 && FileRegistry.selectedVideos != null) {
                ArrayList<FileItem> temp = new ArrayList<FileItem>(FileRegistry.selectedVideos);
                if (temp.size() > 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        TransferInfo item = SocketTransferThread.create(temp.get(i), 3);
                        flist.add(item);
                    }
                }
            }
            if (FileRegistry.softCount > 0 && FileRegistry.selectedSoft != null) {
                ArrayList<FileItem> temp = new ArrayList<FileItem>(FileRegistry.selectedSoft);
                if (temp.size() > 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        TransferInfo item = SocketTransferThread.create(temp.get(i), 4);
                        flist.add(item);
                    }
                }
            }

            // With two images and one video selected, flist holds image, image, video with codes
            // 1, 1, 3, in that order.
            sendFiles(flist);
        }
    }

    public void setSendListener(SendListener sendListener) {
        // Each handled message goes to whichever listener is set at that moment.
        this.sendListener = sendListener;
    }

    public interface SendListener {

        void onConnected();

        void onProgress(int progress);

        void onSuccess();

        void onFailure();
    }

    public interface StatusListener {

        void onStatusChanged(int status);

        void onError(Exception ex);
    }

    public void disconnectNetwork() {
        NetworkService ns = NetworkService.getInstance();
        ns.getClient().disconnect();
    }

}
