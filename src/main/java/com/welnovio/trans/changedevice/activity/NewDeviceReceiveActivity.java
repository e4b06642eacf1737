/*
 * Runs the new phone's side of a phone-to-phone transfer. Once the permissions from getPermissions
 * are granted, it turns this phone's WiFi off and asks HotspotManager for a hotspot. On success it
 * shows the network name and password with a QR code of them, binds ReceiverClientServer, and
 * hands that service the MD5 of the QR text. The service's connect, progress, success and failure
 * callbacks add ReceiveFilesNewFragment once, forward progress and results to it, and set
 * isTransferring, which decides whether Back needs a second press. A failed start is retried after
 * 3 s, up to maxRetryCount times, and onDestroy stops the hotspot and unbinds the service.
 */
package com.welnovio.trans.changedevice.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BasePerActivity;
import com.welnovio.trans.changedevice.fragment.ReceiveFilesNewFragment;
import com.welnovio.trans.changedevice.server.ReceiverClientServer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.FragmentTransaction;

import app.device.info.Logger;
import app.device.info.HotspotManager;
import app.device.info.Md5Utils;
import app.share.common.qrcode.QrCodeEncoder;

public class NewDeviceReceiveActivity extends BasePerActivity {

    /**
     * MD5 digest of the QR text, null until the first successful hotspot start.
     */
    public String hotspot;

    /**
     * Created on the first connect callback and reused after that; while it is null, success,
     * failure and progress callbacks reach no fragment.
     */
    public ReceiveFilesNewFragment receiveFragment;
    /**
     * True from a connect or progress callback until a success or failure callback; onBackPressed
     * reads it.
     */
    public boolean isTransferring = false;

    /**
     * Set by the first Back press during a transfer and cleared 2000 ms later (on the Timer's
     * thread, hence volatile).
     */
    public volatile boolean backPressedOnce = false;

    @BindView(R.id.ll_second_title)
    public LinearLayout llSecondTitle;
    @BindView(R.id.tv_second_title)
    public TextView tvSecondTitle;

    @BindView(R.id.tv_select_file_size)
    public TextView tvSelectFileSize;
    @BindView(R.id.tv_select_file_time)
    public TextView tvSelectFileTime;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_tip1)
    public TextView tvTip1;
    @BindView(R.id.tv_tip2)
    public TextView tvTip2;

    @BindView(R.id.iv_qrcode)
    public ImageView ivQrcode;

    @BindView(R.id.ll_jump_install)
    public LinearLayout llJumpInstall;
    @BindView(R.id.ll_file_size)
    public LinearLayout llFileSize;

    @BindView(R.id.tv_start_host)
    public TextView tvStartHost;


    @BindView(R.id.iv_qrcode_back)
    public ImageView ivQrcodeBack;


    /**
     * Both are set in initData; onDestroy and onClickBack test wifiManager before stopping the
     * hotspot through hotspotManager.
     */
    public HotspotManager hotspotManager;
    public WifiManager wifiManager;

    public ReceiverClientServer.LocalBinder localBinder;

    /**
     * During a transfer, the first press only warns and arms the flag, and a second press within 2
     * s leaves. Outside a transfer, one press leaves. The reset runs on the Timer's own thread,
     * not the UI thread, and then ends that thread.
     */
    @Override
    public void onBackPressed() {
        // Example: Back at 0 s during a transfer warns and arms the flag, and Back at 1.5 s takes
        // the else branch and leaves; a Back at 2.5 s finds the flag already cleared and warns
        // again.
        if (!backPressedOnce && isTransferring) {
            Toast.makeText(this, "传输中,再按一下返回", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;

            // 如果在2秒内再次按下返回，则执行退出操作
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressedOnce = false;
                    // Cancelling the one-shot Timer ends its thread, so each warning creates and
                    // then frees its own thread.
                    timer.cancel();
                }
            }, 2000);
        } else {
            super.onBackPressed();
            // 其他情况执行正常的返回操作
        }
    }

    /**
     * The start button, onPermissionResult and each retry all come through here, so the loading
     * view goes up before every attempt.
     */
    @OnClick(R.id.tv_start_host)
    public void restartHot() {
        closeWifi();
        startHotspot();
    }

    @OnClick(R.id.iv_qrcode_back)
    public void onClickBack() {
        // finish only schedules the teardown, so the hotspot is stopped here first; onDestroy
        // later calls stopHotspot again.
        finish();
        if (wifiManager != null) {
            hotspotManager.stopHotspot(wifiManager);
        }
    }
    @OnClick({R.id.ll_jump_install})
    public void onClick() {
    }

    /**
     * The system calls this on the main thread after bindService in onSuccess. It hands over the
     * digest, then the listener, then starts the search, so the listener is in place before the
     * search begins.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            ReceiverClientServer.LocalBinder binder = (ReceiverClientServer.LocalBinder) service;
            Logger.info("onServiceConnected:" + binder.getService());
            localBinder = binder;
            // hotspot is the MD5 digest of the QR text. It is set in onSuccess before
            // bindService, so it is filled by the time this runs.
            binder.getService().setHotspot(hotspot);
            binder.getService().setReceiverListener(new ReceiverClientServer.ReceiverListener() {
                @Override
                public void onDeviceConnected() {
                    Logger.info("onConnectSuccess:" + Thread.currentThread().getName());
                    isTransferring = true;
                    // Repeated connect callbacks add the fragment at most once. The sender can
                    // connect while this screen is in the background with its state saved.
                    if (receiveFragment == null) {
                        receiveFragment = new ReceiveFilesNewFragment();
                        FragmentTransaction transaction = getSupportFragmentManager()
                                .beginTransaction();
                        transaction.add(R.id.frame_layout, receiveFragment);
                        // commitAllowingStateLoss lets the add go through after state is saved,
                        // where commit would throw; the added fragment may then be missing if the
                        // activity is recreated.
                        transaction.commitAllowingStateLoss();
                    }
                }
                @Override
                public void onReceiveSuccess() {
                    // Ends the transfer, so a single Back leaves again.
                    isTransferring = false;
                    Logger.info("onReceiverSuccess:");
                    if (receiveFragment != null) {
                        receiveFragment.onReceiveSuccess();
                    }
                }

                @Override
                public void onReceiveFailed() {
                    isTransferring = false;
                    if (receiveFragment != null) {
                        receiveFragment.onReceiveFailed();
                    }
                }

                @Override
                public void onProgress(int progress) {
                    // Set again on every progress tick, so a transfer counts as running even if no
                    // connect callback came first.
                    isTransferring = true;
                    Logger.info("onReceiverProgress:" + progress);
                    if (receiveFragment != null) {
                        receiveFragment.updateProgress(progress);
                    }
                }
            });
            // Called last, after the digest and the listener are handed to the service.
            binder.getService().startSearch("");
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only logs; localBinder and isServiceBound keep their values.
            Logger.info("onServiceDisconnected:");
        }
    };

    /**
     * Set in onSuccess when bindService is called; onDestroy unbinds only while it is true and
     * then clears it.
     */
    public boolean isServiceBound = false;

    /**
     * Set true in onSuccess; together with a held reservation, it makes startHotspot return early.
     */
    public Boolean isHotspotStarted = Boolean.FALSE;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiManager != null) {
            hotspotManager.stopHotspot(wifiManager);
        }
        if (isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_device_receive;
    }

    @Override
    public void initData(Bundle bundle) {
        initWindow();
        Intent intent = getIntent();
        llFileSize.setVisibility(View.GONE);

        llSecondTitle.setVisibility(View.VISIBLE);
        tvSecondTitle.setText("热点创建，等待链接");

        tvTitle.setText("开启热点");
        tvTip.setText("请另一台手机打开换机助手\n选择「旧机发送」");

        tvTip1.setVisibility(View.VISIBLE);
        // The application context is used, so the WifiManager holds no reference to this activity.
        this.wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        hotspotManager = new HotspotManager(NewDeviceReceiveActivity.this);
        // The hotspot starts only from onPermissionResult, after all permissions are granted.
        requestPermissions();
    }

    @Override
    public String[] getPermissions() {
        // The location permissions are required on Android to start a local-only hotspot.
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    @Override
    public String getProgressMessage() {
        return "正在创建热点"; // 在这里返回加载中的提示文本
    }

    @Override
    public void onPermissionResult(boolean allGranted) {
        // If any permission is refused, nothing starts: no hotspot, no QR code and no service
        // binding.
        if (allGranted) {
            // 权限已全部同意
            restartHot();
        }
    }

    public void startHotspot() {

        // A held reservation means a hotspot from an earlier start may still be up.
        WifiManager.LocalOnlyHotspotReservation localOnlyHotspotReservation = hotspotManager.getReservation();
        if (localOnlyHotspotReservation != null) {
            if (isHotspotStarted) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // An earlier reservation whose start never succeeded is closed before a new one is
                // requested.
                localOnlyHotspotReservation.close();
            }
        }
        Logger.info("startHotPot:");

        // These are only the requested values; onSuccess shows the ssid and password the callback
        // returns.
        String hotspotSsid = "TEST";
        String hotspotPassword = "12345678";
        hotspotManager.createHotspot(wifiManager, hotspotSsid, hotspotPassword, new HotspotManager.HotspotCallback() {
            @Override
            public void onSuccess(String ssid, String password) {
                Logger.info("ssid:" + ssid + ", pwd:" + password);
                // The callback can arrive after the screen is gone; views are then left alone and
                // no service is bound.
                if (isDestroyed()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Logger.debug("*----", String.valueOf(hotspotManager.getReservation().getWifiConfiguration().getHttpProxy()));
                }
                tvTip.setText("请另一台手机打开换机助手\n选择「旧机发送」");
                tvTip2.setVisibility(View.VISIBLE);
                tvTip2.setText("WiFI名称：" + ssid + "\nWiFI密码：" + password);
                tvStartHost.setVisibility(View.GONE);
                // Example: ssid AP1 and password pw12 give the text ssidAP1passwordpw12, which is
                // both the QR content and the input to the MD5 digest.
                String content = "ssid" + ssid + "password" + password;
                hotspot = Md5Utils.md5(content);

                Bitmap bitmap = QrCodeEncoder.encode(content).build();
                ivQrcode.setImageBitmap(bitmap);
                Logger.info("启动接收服务:");
                Intent intent = new Intent(NewDeviceReceiveActivity.this, ReceiverClientServer.class);
                // BIND_AUTO_CREATE creates the service if it is not running; serviceConnection
                // receives the binder later.
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                isServiceBound = true;
                isHotspotStarted = true;
                // Hides the loading view that closeWifi showed.
                cancelHot();
            }

            @Override
            public void onFailure(String reason) {
                if (isDestroyed()) {
                    return;
                }
                // The count is raised before the check. With max 3, failures 1 to 3 retry and the
                // 4th shows the manual start button, whose start gets the retries again.
                retryCount++;
                if (retryCount > maxRetryCount) {
                    retryCount = 0;
                    cancelHot();
                    Toast.makeText(context, "热点开启失败,请重试", Toast.LENGTH_SHORT).show();
                    tvStartHost.setVisibility(View.VISIBLE);
                    tvTip.setText("热点开启失败,请手动打开WI-FI开关后重试");
                    tvTip2.setVisibility(View.GONE);
                    ivQrcode.setImageDrawable(null);
                    return;
                }
                // 稍后在主线程上重新开启热点
                executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                restartHot();
                            }
                        });
                    }
                }, 3000, TimeUnit.MILLISECONDS);
            }
        });
    }

    /**
     * Shows the progress while the hotspot starts, with this phone's WiFi off (the system ignores
     * that from Android 10 on).
     */
    public void closeWifi() {
        showLoading();
        // An already-off WiFi is left alone; the loading view is shown either way.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * The hotspot start is over, whatever its result: the progress goes.
     */
    public void cancelHot() {
        hideLoading();
    }

    /**
     * Counts failed starts; onFailure resets it to 0 once it passes maxRetryCount.
     */
    public int retryCount = 0;
    public int maxRetryCount = 3;
}
