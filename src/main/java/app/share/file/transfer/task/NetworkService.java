/*
 * Discovers peers on the local IPv4 subnets over UDP. ScanTask sends each local address as a
 * datagram to every other host 1 to 254 of its /24 on port 9998. ServerTask listens on that port,
 * records each sender's address in clientAddresses and echoes back a reply. Both run on one shared
 * pool of ten threads, reached through the singleton from getInstance. The lazily made ServerTask
 * and ScanTask are kept, so stop, reset and disconnect act on the running ones.
 */
package app.share.file.transfer.task;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.share.file.util.NetworkUtil;

public class NetworkService {

    /**
     * Double-checked locking in getInstance needs this to be volatile, so another thread never
     * sees a partly built instance.
     */
    public  static volatile NetworkService instance;
    public  static final Object LOCK=new Object();
    /**
     * Size in bytes of each receive buffer; a longer datagram is cut to this length.
     */
    public  int bufferSize=1024;
    public ServerTask serverTask;
    /** The sending side's announcer (SendServer.startSend / disconnectNetwork). */
    public ScanTask client;
    /** Added to by the UDP thread while ReceiverClientServer's search iterates it. */
    public CopyOnWriteArrayList<String> clientAddresses = new CopyOnWriteArrayList<String>();
    /**
     * Each start of ServerTask or ScanTask submits one Runnable here, so up to ten loops run at
     * once.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(10);
    public NetworkService(){

    }
    public static  NetworkService  getInstance(){
        if (instance==null){
            synchronized (LOCK){
                if (instance==null){
                    instance=new NetworkService();
                }
            }
        }
        return instance;
    }

    public CopyOnWriteArrayList<String> getClientAddresses(){
        return clientAddresses;
    }


    public ScanTask createScanTask(){
        return new ScanTask();
    }

    public ScanTask getClient(){
        if (client==null){
            client=createScanTask();
        }
        return client;
    }


    public   ServerTask getServerTask(){
        if (serverTask==null){
            serverTask=new ServerTask();
        }
        return serverTask;
    }

    public abstract class BaseTask{
        public  abstract Runnable createRunnable();
        public   void  start(){
            executor.submit(createRunnable());
        }
    }

    public class ServerTask extends BaseTask{
        /**
         * Set before the listening loop is submitted and cleared by stop; reset starts a new loop
         * only while this is false.
         */
        public volatile boolean running=false;
        public DatagramSocket socket;

        /** Forgets the peers found so far and listens, unless it already does. */
        public void reset(){
            // Clears the peers even when the listener keeps running, so later lookups see only
            // hosts heard from after this call.
            clientAddresses.clear();
            if (!running){
                running=true;
                start();
            }
        }

        public void stop(){
            // The receive loop checks no flag; closing the socket makes the blocked receive throw,
            // and the catch then ends the loop.
            running=false;
            if (socket!=null){
                socket.close();
            }
        }

        public Runnable createRunnable() {
            return   new Runnable(){
                @Override
                public void run(){
                    try {
                        DatagramSocket socket=new DatagramSocket(9998);
                        ServerTask.this.socket=socket;
                        // Covers stop arriving before the socket was stored: the socket is closed
                        // at once, so the first receive throws and the Runnable ends.
                        if (!running){
                            socket.close();
                        }
                        byte[]  buff=new byte[bufferSize];
                        System.out.println("服务器启动，等待客户端发送数据...");
                        while (true){
                            DatagramPacket packet=new DatagramPacket(buff,buff.length);
                            socket.receive(packet);
                            // The string is built from the whole buffer, not from the packet
                            // length; trim drops the zero padding at the end.
                            String data=new String(packet.getData()).trim();
                            InetAddress clientAddress=packet.getAddress();
                            int clientPort=packet.getPort();
                            // One entry per datagram, so a host that sends repeatedly appears
                            // several times.
                            clientAddresses.add(clientAddress.getHostAddress());
                            System.out.println("接收到来自客户端 "+clientAddress.getHostAddress()+":"+clientPort+" 的数据：" + data);
                            String responseData="服务器已收到你的消息："+data.toUpperCase();
                            byte[]  responseBuffer=responseData.getBytes();
                            // The reply goes to the sender's own source port, not to 9998.
                            DatagramPacket  responsePacket=new DatagramPacket(responseBuffer,responseBuffer.length,clientAddress,clientPort);
                            socket.send(responsePacket);
                            // A fresh zeroed buffer keeps a shorter datagram from carrying over
                            // bytes of a longer earlier one.
                            buff=new byte[bufferSize];
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    public class ScanTask extends BaseTask{
        public volatile boolean stopped=false;

        public void disconnect(){
            stopped=true;
        }

        @Override
        public Runnable createRunnable() {
            return new Runnable() {
                @Override
                public void run() {
                    ArrayList<String>  ipAddresses= NetworkUtil.getIpAddress();

                    // Local addresses are swept one after another on this thread; scanIp catches
                    // its own IOException, so the next address still runs.
                    for (int i = 0; i <ipAddresses.size(); i++) {
                        String  currentIp = ipAddresses.get(i);
                        scanIp(currentIp);

                    }

                }

                private void scanIp(String currentIp) {
                    try {
                        System.out.println("客户端启动，当前IP地址：" + currentIp);
                        // Only the fourth byte is changed below, so the sweep covers the /24 of an
                        // IPv4 address, rewriting this array in place for each target.
                        byte[] currentIpAddress = InetAddress.getByName(currentIp).getAddress();

                        byte lastSegmentCurrent = currentIpAddress[3];
                        // 遍历除当前IP外的所有IP地址并发送数据包 (hosts 1 to 254)
                        for (int i = 1; i <= 254; i++) {
                            // Checked before each host, so disconnect stops the sweep after at
                            // most one more send; each remaining local address then breaks at its
                            // first host.
                            if (stopped) {
                                break;
                            }
                            if (lastSegmentCurrent == (byte) i) {
                                continue;
                            }
                            currentIpAddress[3] = (byte) i;

                            // 创建UDP Socket
                            DatagramSocket socket = new DatagramSocket();

                            // 将IP地址转换为InetAddress对象
                            InetAddress ipAddress = InetAddress.getByAddress(currentIpAddress);

                            // 定义要发送的数据
                            byte[] data = currentIp.getBytes();

                            // 创建数据包
                            DatagramPacket packet = new DatagramPacket(data, data.length, ipAddress, 9998);

                            // 发送数据包
                            try {
                                socket.send(packet);
                            } finally {
                                // One socket per packet, closed right after sending (or failing).
                                socket.close();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            };
        }

        @Override
        public void start() {
            // Clears an earlier disconnect so a restarted sweep runs; BaseTask.start would leave
            // the flag set.
            stopped=false;
            executor.submit(createRunnable());
        }
    }


}
