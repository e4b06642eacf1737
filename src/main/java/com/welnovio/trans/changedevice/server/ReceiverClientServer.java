/*
 * Runs an Android bound service on the receiving device that finds a sending host, opens a TCP
 * socket to it and hands that socket to a transfer thread that saves the incoming files. A client
 * binds through LocalBinder, sets a ReceiverListener and the hotspot, then calls startSearch,
 * which starts a HostSearchThread. Each pass of that thread tries candidate addresses until one
 * connects: the host IPs from NetworkUtil, then IPs looked up over HTTP by hotspot, then the
 * client addresses gathered by NetworkService. Worker threads report status as message codes 1 to
 * 5 to a main-looper Handler, which turns them into listener callbacks. The shared running flag
 * ends the search loop, and onUnbind clears it through stopSearch.
 */
package com.welnovio.trans.changedevice.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welnovio.trans.bean.HotspotInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import rxhttp.wrapper.param.RxHttp;

import app.device.info.Logger;
import app.share.file.util.NetworkUtil;
import app.share.file.transfer.task.NetworkService;
import app.share.file.transfer.task.SearchTask;
import app.share.file.transfer.task.SocketTransferThread;

public class ReceiverClientServer extends Service {
    public ReceiverListener listener;
    public String hotspot;
    public boolean running=false;
    public HostSearchThread hostSearchThread;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread even though the
     * messages come from the search and transfer threads. Codes are 1 waiting, 2 connected, 3
     * success, 4 failure and 5 progress. A message that arrives while no listener is set is only
     * logged and dropped.
     */
    public Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(listener != null){
                Logger.debug("msg.what:"+msg.what+"msg.obj:"+msg.obj);
                switch (msg.what){
                        case 1:
                            Logger.debug("等待设备链接："+msg.obj);
                            break;
                        case 2:
                            Logger.debug("有设备链接："+msg.obj);
                            listener.onDeviceConnected();
                            break;
                        case 3:
                            Logger.debug("接收成功");
                            listener.onReceiveSuccess();
                            break;
                        case 4:
                            Logger.debug("接收失败");
                            listener.onReceiveFailed();
                            break;
                        // The percent travels in arg1, so a message with what=5 and arg1=42
                        // becomes onProgress(42).
                        case 5:
                            Logger.debug("收到消息,进度："+msg.arg1+"%");
                            listener.onProgress(msg.arg1);
                    }
            }else{
                Logger.debug("receiverListener is null");
            }
        }
    };
    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("ssss:bind   "+this+"   "+Thread.currentThread().getName());
        // Each bind returns a new LocalBinder, but every binder hands back this same service
        // instance.
        return new LocalBinder();
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.debug("ssss:onRebind   "+this+"   "+Thread.currentThread().getName());
        super.onRebind(intent);
    }

    public class LocalBinder extends Binder {
        public ReceiverClientServer getService(){
            return ReceiverClientServer.this;
        }
    }
    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug("ssss:unbind   "+this+"   "+Thread.currentThread().getName());
        // The search thread is null if startSearch was never called.
        if(hostSearchThread!=null){
            hostSearchThread.stopSearch();
        }
        return super.onUnbind(intent);
    }
    public void startSearch(String hotspot){
        // running must be true before the thread starts, or its loop exits at once. The hotspot
        // argument is stored on the thread, but the HTTP lookup reads the service field, so
        // setHotspot has to be called first.
        running=true;
        hostSearchThread=new HostSearchThread(hotspot);
        hostSearchThread.start();
        final NetworkService service = NetworkService.getInstance();
        // UDP peer discovery: the old phones that announce themselves become getClientAddresses
        service.getServerTask().reset();
    }
    public void setReceiverListener(ReceiverListener receiverClientListener){
        this.listener=receiverClientListener;
    }
    public void setHotspot(String hotspot){
        this.hotspot=hotspot;
    }

    public interface ReceiverListener{
        void onDeviceConnected();
        void onReceiveSuccess();
        void onReceiveFailed();
        void onProgress(int progress);
    }

    /**
     * 客户端搜寻服务器的线程
     */
    public class HostSearchThread extends Thread{
        /**
         * Stays true until a tryConnect call succeeds. run checks it at the top of each pass.
         */
        public boolean searching=true;
        /** 搜索到的socket */
        public Socket socket=null;
        public HostCallback callback=new HostCallback() {
            @Override
            public void onNotFound() {
                Logger.info("ReceiverClientServer","寻找主机中...未获取到"+Thread.currentThread().getName());
            }

            @Override
            public boolean tryConnect(final String ip, int mode) {
                Logger.info("ReceiverClientServer","检测ip "+ip +"  F:"+mode);
                try {
                    socket=new Socket();
                    socket.connect(new InetSocketAddress(ip, 12346), 5000);
                    searching = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.info("ReceiverClientServer","连接失败"+e.getMessage());
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        };
        /** ip地址 */
        public ArrayList<String> ipList=null;
        /** 请求 */
        public boolean requesting=false;
        public String hotspot;
        /** 客户端连接线程 */
        public ReceiverClientConnectThread connectThread;
        public HostSearchThread(String hotspot){
            super();
            this.hotspot=hotspot;
        }
        @Override
        public void run() {
            while (running){
                // After a connection, discovery is stopped and the thread ends with return. A kept
                // socket is reported as code 2 and handed to a transfer thread. Without one, code
                // 4 is sent instead.
                if (!searching) {
                    SearchTask.getInstance().stop();
                    if(socket!=null){
                        handler.obtainMessage(2).sendToTarget();
                        connectThread=new ReceiverClientConnectThread(socket);
                        connectThread.start();
                    }else{
                        handler.obtainMessage(4).sendToTarget();
                       Toast.makeText(ReceiverClientServer.this.getApplicationContext(),"通信连接失败",Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                try {
                    // The one-second pause sets the rhythm between passes. Each pass can still
                    // take much longer, since every unreachable address may block for up to five
                    // seconds.
                    sleep(1000);
                    Logger.info("ReceiverClientServer","寻找主机中..等待主机链接Ap."+Thread.currentThread().getName());
                    handler.obtainMessage(1).sendToTarget();
                    searchHosts(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only when stopSearch has cleared running.
            SearchTask.getInstance().stop();
        }
        @SuppressLint("CheckResult")
        public final ArrayList<String> getIpFromServer() {
            // The request is asynchronous, so the first call starts it and returns null, and later
            // passes get the list once it arrives. requesting blocks duplicate requests and is
            // reset on error so a later pass retries. Once ipList is set, it is never fetched
            // again. A reply IP of "a,b" becomes ["a","b"].
            if (!this.requesting && ipList == null) {
                this.requesting=true;
                RxHttp.PostShareHelperApiForm("/queryHotspotInfo").add("hotspot", ReceiverClientServer.this.hotspot).asResponse(HotspotInfo.class).subscribe(hotspotInfo -> {
                    this.requesting=false;
                    if (hotspotInfo != null) {
                        this.ipList = new ArrayList();
                        String hostips = hotspotInfo.getIp();
                        String[] ips = hostips.split(",");
                        this.ipList.addAll(Arrays.asList(ips));
                    }
                }, throwable -> {
                    Logger.info("getIpFormServer", "failed: " + throwable.toString());
                    this.requesting=false;
                });
            }
            return this.ipList;
        }
        public void stopSearch(){
            // Clears the service-wide flag, so the search loop stops after its current pass. Any
            // running transfer thread is closed as well.
            running=false;
            if(connectThread!=null){
                connectThread.close();
            }
        }
        /**
         * Sources are tried in a fixed order, and the first successful connect returns at once
         * without trying the rest.
         */
        public void searchHosts(HostCallback callback) {
            Iterator<String> iterator = NetworkUtil.getHostIps().iterator();

            String ip;

            while (iterator.hasNext()) {
                ip = iterator.next();
                if (callback.tryConnect(ip, 1)) {
                    return;
                }
            }

            ArrayList<String> ips = this.getIpFromServer();

            if (ips != null) {
                iterator = ips.iterator();

                while (iterator.hasNext()) {
                    ip = iterator.next();
                    if (callback.tryConnect(ip, 2)) {
                        return;
                    }
                }
            }

            // These addresses come from the peer discovery that startSearch resets.
            iterator = NetworkService.getInstance().getClientAddresses().iterator();

            while (iterator.hasNext()) {
                ip = iterator.next();
                if (callback.tryConnect(ip, 3)) {
                    return;
                }
            }

            // Reached only when no address from any of the three sources connected.
            callback.onNotFound();
        }
    }

    public interface HostCallback {

        void onNotFound();

        boolean tryConnect(String ip, int mode);
    }


    /**
     * 传输完成的线程
     * run:
     * 1.获取输入流，输出流
     * 2.保存文件
     */
    public class ReceiverClientConnectThread extends SocketTransferThread {

        public ReceiverClientConnectThread(Socket socket){
            super(socket);
            setName("ReceiverClientConnectThread");
            Log.i("ReceiverClientServer","ReceiverClientConnectThread:"+Thread.currentThread().getName());

            // Also stores the socket in the inherited field that run and the transfer code read.
            this.socket=socket;
        }
        @Override
        public void run() {
            if(socket==null){
                handler.obtainMessage(4).sendToTarget();
                return;
            }
            Logger.info("ReceiverClientServer","ReceiverClientConnectThread连接"+ socket.getRemoteSocketAddress() + "  " + socket.getLocalSocketAddress());
            // All three iterations run even after the streams are obtained. Only a failed attempt
            // waits one second before the next try.
            for(int i=0;i<3;i++){
                try {
                    inputStream=socket.getInputStream();
                    outputStream=socket.getOutputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.info("ReceiverClientServer","ReceiverClientConnectThread获取数据流失败"+i);

                    try {
                        sleep(1000);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
            }
            if (inputStream!=null&&outputStream!=null){
                // Files are saved under a Zhuanji folder on external storage. This runs only when
                // both streams were obtained, and otherwise code 4 reports failure.
                receiveFiles(Environment.getExternalStorageDirectory()+"/Zhuanji");
            }else{
                Logger.info("ReceiverClientServer","ReceiverClientConnectThread获取数据流失败");
               handler.obtainMessage(4).sendToTarget();
            }
        }

        @Override
        public void postMessage(Message message) {
            handler.sendMessage(message);
        }
    }
}
