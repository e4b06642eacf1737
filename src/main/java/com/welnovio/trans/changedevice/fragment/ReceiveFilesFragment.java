package com.welnovio.trans.changedevice.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.net.Socket;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import com.welnovio.trans.R;

import app.device.info.Logger;
import app.device.info.ReceiveTask;

/**
 * 旧版接收文件界面：连接 WiFi 网关并接收文件
 */
@Deprecated
public class ReceiveFilesFragment extends Fragment {

    @BindView(R.id.tv_send_progress)
    public TextView tvSendProgress;
    @BindView(R.id.ivLoading)
    public GifImageView ivLoading;
    public View rootView;
    public GifDrawable gifDrawable;

    /**
     * Runs on the main looper so the receiving thread's messages can update views. Codes: 3 means
     * success and 4 means failure (both close the activity); 5 means progress, with the percent in
     * arg1. A message that arrives after the fragment left its activity is dropped.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) return;
            switch (msg.what) {
                case 3:
                    Logger.log("接收成功");
                    Toast.makeText(getContext(), "接收成功", Toast.LENGTH_SHORT).show();
                    // The screen closes as soon as receiving ends, whatever the result.
                    getActivity().finish();
                    break;
                case 4:
                    Logger.log("接收失败");
                    Toast.makeText(getContext(), "接收失败", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                    break;
                case 5:
                    Logger.log("收到消息,进度：" + msg.arg1 + "%");
                    tvSendProgress.setText(msg.arg1+ "%");
                    break;
            }
        }
    };


    public volatile ReceiveTask receiveTask;
    /** Set by onDestroy; a connection made after it is closed at once. */
    public volatile boolean destroyed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_receive_files, null);
        }
        ButterKnife.bind(this, rootView);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        gifDrawable = ((GifDrawable) ivLoading.getDrawable());
        gifDrawable.start();

        // Opening a socket is network I/O, which Android forbids on the main thread, so the
        // connection is made on a worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The peer is reached at the Wi-Fi gateway address on port 12345.
                    Socket socket = new Socket(getRouteIp(getContext()), 12345);
                    receiveTask = new ReceiveTask(socket, ReceiveFilesFragment.this.handler, false);
                    if (destroyed) {
                        receiveTask.cancel();
                        return;
                    }
                    receiveTask.start();

                } catch (IOException e) {
                    Logger.log("xxx", "连接失败" + e.getMessage());
                    e.printStackTrace();

                    // 连接失败时提示用户, unless the fragment has already left its activity
                    final Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "通信连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

        return rootView;
    }

    public static String getRouteIp(Context context) {
        return getGatewayIp(context);
    }

    //获取WiFi的网关IP
    public static String getGatewayIp(Context context) {
        // 获取WifiManager
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        String ipAddress = Formatter.formatIpAddress(dhcpInfo.gateway);
        Log.i("xxx", "wifi route ip：" + ipAddress);

        return ipAddress;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiveTask is assigned only after the socket connects, so it is still null if the
        // connection failed or has not finished; a connection that ends later sees destroyed.
        destroyed = true;
        if (receiveTask != null) {
            receiveTask.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the animation started in onCreateView once the view is torn down.
        gifDrawable.stop();
    }
}
