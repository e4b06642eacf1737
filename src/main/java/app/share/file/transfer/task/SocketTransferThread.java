/*
 * Sends a batch of files over one socket and receives such a batch into a folder, reporting
 * progress and outcome through postMessage, which a subclass supplies. The sender writes a header
 * first: the file count, then a name, type, path string and length for each file, then the total
 * length. After the header it writes every file's content back to back with nothing between them,
 * and the receiver splits that stream using the announced lengths. Both directions post what 3 on
 * success and what 4 on failure, and progress goes out as what 6 when sending and what 5 when
 * receiving, with the percent in arg1.
 */
package app.share.file.transfer.task;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.welnovio.trans.bean.FileItem;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;

import app.device.info.Logger;

/**
 * 通过Socket发送和接收文件
 */
public abstract class SocketTransferThread extends Thread {
    /**
     * Set by the constructor; both transfer methods read or write through it, and close() closes
     * it.
     */
    public Socket socket;

    /**
     * Nothing in this class assigns these two streams, so close() closes them only when a subclass
     * has set them.
     */
    public InputStream inputStream;
    public OutputStream outputStream;


    /**
     * Type 4 builds the name from package name plus version plus .apk, so package a.b with version
     * 2 gives a.b2.apk. Any other type takes the last path segment, so /sdcard/x/pic.jpg gives
     * pic.jpg, and a null path gives an empty name.
     */
    public static TransferInfo create(FileItem fileItem, int type) {
        TransferInfo transferInfo = new TransferInfo();
        transferInfo.setType(type);
        // The header written by sendFiles reports File.length() at send time, not this size.
        transferInfo.setSize(fileItem.getSize());
        String path = fileItem.getPath();
        //类型4为安装包，以包名和版本命名
        if (type == 4) {
            String name = fileItem.getPackageName() + fileItem.getVersion() + ".apk";
            transferInfo.setName(name);
        } else {
            String name = path != null ? path.substring(path.lastIndexOf('/') + 1) : "";
            transferInfo.setName(name);
        }
        transferInfo.setPath(fileItem.getPath());
        return transferInfo;
    }

    public SocketTransferThread(Socket socket) {
        this.socket = socket;
    }

    public void close() {
        try {
            // Null fields are skipped, so this can run before the streams have been set.
            if (socket != null) {
                socket.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把从下标start开始的len个元素移动到数组头部
     */
    public final void moveBytes(byte[] bytes, int start, int len) {
        // The copy runs forward one byte at a time and the destination index never passes the
        // source index, so overlapping ranges move correctly: start 5 with len 3 moves bytes 5 to
        // 7 into 0 to 2. The caller must keep start + len within the array.
        for (int i = 0; i < len; i++) {
            bytes[i] = bytes[start + i];
        }

    }

    public abstract void postMessage(Message msg);


    /**
     * The whole header is written before any content, so the receiver knows every file boundary in
     * advance. Content is then read to end of stream, so a file must keep the length it had when
     * the header was written, or the receiver will split the stream in the wrong places.
     */
    public void sendFiles(List<TransferInfo> fileList) {
        byte[] buf = new byte[8192];
        BufferedInputStream bis = null;

        try {
            // Returns without posting any message when the output side is already shut down.
            if (socket.isOutputShutdown()) {
                return;
            }

            // DataOutputStream writes ints and longs big-endian and strings in modified UTF-8 with
            // a two-byte length, matching the reads in receiveFiles. A name longer than 65535
            // encoded bytes throws, and that ends in the what 4 path.
            DataOutputStream dos = new DataOutputStream(socket.getOutputStream());

            //先写文件个数
            dos.writeInt(fileList.size());
            long totalSize = 0L;

            for (int i = 0; i < fileList.size(); i++) {
                TransferInfo transferInfo = fileList.get(i);
                File file = new File(transferInfo.getPath());

                //write name
                dos.writeUTF(transferInfo.getName());
                dos.flush();

                //write type
                dos.writeInt(transferInfo.getType());
                dos.flush();

                //write path
                String remotePath = "path:" + file.getPath();
                dos.writeUTF(remotePath);
                dos.flush();

                //write size
                dos.writeLong(file.length());
                dos.flush();

                // For example, files of 100 and 250 bytes give a total of 350.
                totalSize += file.length();//文件总大小
            }

            //写文件总大小
            dos.writeLong(totalSize);

            //开始写文件内容
            ProgressTracker progress = new ProgressTracker(totalSize) {
                // The tracker is built with the total and fed byte counts through advance, and
                // each percent it reports becomes a what 6 message.
                @Override
                public void onProgress(int percent) {
                    Log.d("SocketConnectThread", "已发送 " + percent);
                    Message msg = Message.obtain();
                    msg.what = 6;
                    msg.arg1 = percent;
                    postMessage(msg);
                }
            };


            for (int i = 0; i < fileList.size(); i++) {
                TransferInfo transferInfo = fileList.get(i);
                String path = transferInfo.getPath();
                // Each file is opened again by path and copied in 8 KB chunks. bis always holds
                // the latest stream, so the catch block can close it if a failure comes mid-file.
                bis = new BufferedInputStream(new FileInputStream(path));
                int len;
                while ((len = bis.read(buf)) != -1) {
                    dos.write(buf, 0, len);
                    progress.advance(len);
                }
                bis.close();
            }

            System.out.println("文件传输完毕");
            Message msg = Message.obtain();
            msg.what = 3;
            postMessage(msg);


        } catch (Exception e) {
            // A missing file or a dropped connection ends the whole batch with what 4, and bytes
            // already sent are left as they are.
            e.printStackTrace();
            Log.d("SocketConnectThread", "send file exception");
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ignored) {
                }
            }
            Message msg = Message.obtain();
            msg.what = 4;
            postMessage(msg);
        }

    }

    /**
     * 文件接收函数
     *
     * @param folderPath 保存路径
     */
    public void receiveFiles(String folderPath) {
        DataInputStream dis;
        TransferInfo[] fileInfos;
        long totalSize;

        File targetPath = new File(folderPath);
        if (!targetPath.exists()) {
            targetPath.mkdirs();
        }

        //接收文件基本信息
        try {
            // The buffer may pull content bytes in past the header, so every later read must go
            // through dis.
            dis = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            //接收文件个数
            int fileNum = dis.readInt();
            fileInfos = new TransferInfo[fileNum];

            // The fields are read in exactly the order sendFiles writes them.
            for (int i = 0; i < fileNum; i++) {
                fileInfos[i] = new TransferInfo();
                fileInfos[i].name = dis.readUTF();
                fileInfos[i].type = dis.readInt();
                fileInfos[i].remotePath = dis.readUTF();
                fileInfos[i].size = dis.readLong();
            }

            //读取文件总大小
            totalSize = dis.readLong();

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("SocketConnectThread", "read Exception");
            Message msg = Message.obtain();
            msg.what = 4;
            Bundle bundle = new Bundle();
            bundle.putString("MSG", "read Exception");
            msg.setData(bundle);
            postMessage(msg);
            return;
        }

        //check
        System.out.println(fileInfos.length);
        System.out.println(totalSize);

        // Only prints what was read; the header is not checked against anything here.
        for (int i = 0; i < fileInfos.length; i++) {
            TransferInfo fileInfo = fileInfos[i];
            System.out.println(fileInfo.name);
            System.out.println(fileInfo.type);
            System.out.println(fileInfo.remotePath);
            System.out.println(fileInfo.size);
        }


        // Receive progress goes out as what 5 with the percent in arg1.
        ProgressTracker progress = new ProgressTracker(totalSize) {
            @Override
            public void onProgress(int percent) {
                Message msg = Message.obtain();
                msg.what = 5;
                msg.arg1 = percent;
                postMessage(msg);
                Log.d("SocketConnectThread", "已接收 " + percent);
            }
        };

        //开始接收文件
        long receivedSize = 0;
        byte[] buf = new byte[8192];
        // bytesRead carries over between files. After a file completes, it holds how many bytes of
        // the next file already sit at the front of buf, and those are used before anything more
        // is read.
        int bytesRead = 0;
        for (int i = 0; i < fileInfos.length; i++) {
            FileOutputStream fileOut = null;
            try {
                String outPath = getSavePath(targetPath.getAbsolutePath(), fileInfos[i]);
                File outFile = new File(outPath);
                String basePath = targetPath.getCanonicalPath();
                // The trailing separator stops a sibling folder such as /data2 from matching the
                // base /data.
                if (!basePath.endsWith(File.separator)) {
                    basePath += File.separator;
                }
                // The canonical form resolves .. segments. For example, target /d, type 1 and name
                // ../../x give /d/image/../../x, which resolves to /x, lacks the /d/ prefix and is
                // rejected.
                if (!outFile.getCanonicalPath().startsWith(basePath)) {
                    throw new IOException("invalid file name: " + fileInfos[i].name);
                }
                //创建目录
                if (outFile.getParentFile() != null &&
                        !outFile.getParentFile().exists()
                ) {
                    outFile.getParentFile().mkdirs();
                }
                //创建文件
                Logger.info("SocketConnectThread", fileInfos[i].name + "  outpath:" + outPath);
                // An existing file at the same path is truncated.
                fileOut = new FileOutputStream(outFile);

                long writeSizeForFile = 0;
                // A new read happens only when buf holds no carried bytes; a count carried from
                // the previous file is used as it is.
                while (true) {
                    //读取文件内容
                    if (bytesRead <= 0)
                        bytesRead = dis.read(buf);

                    if (bytesRead == -1) {
                        Log.d("SocketConnectThread", "read -1");
                        Message msg = Message.obtain();
                        msg.what = 4;
                        Bundle bundle = new Bundle();
                        bundle.putString("MSG", "read -1");
                        msg.setData(bundle);
                        postMessage(msg);
                        return;
                    }

                    writeSizeForFile += bytesRead;

                    // When a chunk reaches or passes the end of this file, only the part that
                    // belongs to it is written. For example, with size 10000 and 8192 bytes
                    // already written, a read of 8192 gives 16384, so extra is 6384 and writeSize
                    // is 1808. The remaining 6384 bytes move to the front of buf for the next
                    // file.
                    if (writeSizeForFile >= fileInfos[i].size) {
                        int extra = (int) (writeSizeForFile - fileInfos[i].size);
                        int writeSize = bytesRead - extra;
                        fileOut.write(buf, 0, writeSize);
                        receivedSize += writeSize;
                        moveBytes(buf, writeSize, extra);
                        progress.advance(writeSize);
                        bytesRead = extra;
                        fileOut.close();
                        break;
                    }

                    fileOut.write(buf, 0, bytesRead);
                    receivedSize += bytesRead;


                    // Reaching the announced total while this file still wants more bytes means
                    // the header and the stream disagree, so the receive stops with what 4.
                    if (receivedSize >= totalSize) {
                        Message msg = Message.obtain();
                        msg.what = 4;
                        Bundle bundle = new Bundle();
                        bundle.putString("MSG", "长度不匹配");
                        msg.setData(bundle);
                        postMessage(msg);
                        return;
                    }
                    progress.advance(bytesRead);
                    bytesRead = 0;
                }
            } catch (Exception e) {
                // This also catches the path check failure, whose message is sent under MSG.
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = 4;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", e.getMessage());
                msg.setData(bundle);
                postMessage(msg);
                Log.d("SocketConnectThread", "receive file Exception");
                return;
            } finally {
                // The file is closed however its receipt ends (closing it twice does nothing).
                if (fileOut != null) {
                    try {
                        fileOut.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        //发送接收完成消息
        Message msg = Message.obtain();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("MSG", "接收成功");
        msg.setData(bundle);
        postMessage(msg);

    }

    /**
     * 获得存储路径
     */
    public String getSavePath
    (String target, TransferInfo fileInfo) {
        String outPath;
        // Type codes 1 to 4 choose the image, music, video and soft subfolders, and any other
        // value goes to other. The name is appended unchanged, which is why receiveFiles checks
        // that the result stays inside the target folder.
        switch (fileInfo.type) {
            case 1:
                outPath = target + "/image/" + fileInfo.name;
                return outPath;
            case 2:
                outPath = target + "/music/" + fileInfo.name;
                return outPath;
            case 3:
                outPath = target + "/video/" + fileInfo.name;
                return outPath;
            case 4:
                outPath = target + "/soft/" + fileInfo.name;
                return outPath;
            default:
                outPath = target + "/other/" + fileInfo.name;
                return outPath;
        }
    }


}
