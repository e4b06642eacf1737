/*
 * Shows a receiving screen whose status is pushed in from outside. Other code calls
 * updateProgress, onReceiveSuccess or onReceiveFailed from any thread, and each posts a coded
 * message to the main-looper handler, which then updates the labels. Codes 1 and 2 have no helper
 * method here and reach the handler only when sent to it directly. The layout is inflated once and
 * reused, and its loading GIF runs from onCreateView until onDestroyView.
 */
package com.welnovio.trans.changedevice.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import com.welnovio.trans.R;

import app.device.info.Logger;

/**
 * 接收文件界面，接收状态由外部调用本类方法更新
 */
public class ReceiveFilesNewFragment extends Fragment {

    @BindView(R.id.tv_send_progress)
    public TextView tvSendProgress;
    @BindView(R.id.ivLoading)
    public GifImageView ivLoading;
    //    显示接收状态的 TextView
    @BindView(R.id.tv_sending)
    public TextView tvSending;

    public View rootView;
    public GifDrawable gifDrawable;

    /**
     * Main-looper handler. Codes: 1 means waiting, 2 means connected, 3 means success, 4 means
     * failure, and 5 means progress, with the percent in arg1. Here results update the labels and
     * do not close the activity. A message that arrives after the fragment left it is dropped.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // getContext is null before the fragment attaches and after it detaches. Dropping the
            // message in that case avoids showing a toast with no context.
            if (getContext() == null) return;
            switch (msg.what) {
                case 1:
                    // 等待链接
                    Logger.log("等设备链接：" + msg.obj);
                    // Only codes 1 and 2 make rootView visible; codes 3 to 5 leave visibility as
                    // it is.
                    rootView.setVisibility(View.VISIBLE);
                    tvSending.setText("等待设备");
                    tvSendProgress.setText("");
                    break;
                case 2:
                    // 链接已建立
                    Logger.log("有设备链接：" + msg.obj);
                    rootView.setVisibility(View.VISIBLE);
                    tvSending.setText("等待接收文件");
                    tvSendProgress.setText("");
                    break;
                case 3:
                    Logger.log("接收成功");
                    tvSending.setText("接收成功");
                    tvSendProgress.setText("");
                    Toast.makeText(getContext(), "接收成功", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Logger.log("接收失败");
                    tvSending.setText("接收失败");
                    tvSendProgress.setText("");
                    Toast.makeText(getContext(), "接收失败", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Logger.log("收到消息,进度：" + msg.arg1 + "%");
                    tvSending.setText("正在接收文件");
                    // For example, updateProgress(42) arrives here with arg1 set to 42 and shows
                    // "42%". The value is not clamped, so a number outside 0 to 100 is shown as
                    // given.
                    tvSendProgress.setText(msg.arg1 + "%");
                    break;
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, for example
     * after a configuration change.
     */
    public ReceiveFilesNewFragment() {
        // Required empty public constructor
    }

    /**
     * 将接收进度交给主线程显示
     * @param progress 进度百分比
     */
    public void updateProgress(int progress){
        if(handler != null){
            // The message carries what 5 and the percent in arg1, and it is queued to the main
            // looper, so callers on worker threads never touch views themselves.
            handler.obtainMessage(5, progress, 0).sendToTarget();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and reused on later calls. A reused view is detached from
        // its old parent before it is returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_receive_files, null);
        }
        ButterKnife.bind(this, rootView);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // The cast requires the layout to give ivLoading a GifDrawable. The animation restarts
        // each time the view is created.
        gifDrawable = ((GifDrawable) ivLoading.getDrawable());
        gifDrawable.start();

        return rootView;
    }


    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the GIF when the view goes away. Because rootView is kept, the next onCreateView
        // starts the same drawable again.
        gifDrawable.stop();
    }

    /**
     * Queues code 3, which shows the success text and a toast but leaves the activity open.
     */
    public void onReceiveSuccess() {
        if (handler != null) {
            handler.obtainMessage(3).sendToTarget();
        }
    }

    /**
     * Queues code 4, which shows the failure text and a toast without finishing the activity.
     */
    public void onReceiveFailed() {
        if (handler != null) {
            handler.obtainMessage(4).sendToTarget();
        }
    }
}
