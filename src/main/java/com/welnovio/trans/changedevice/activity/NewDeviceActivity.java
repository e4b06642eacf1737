/*
 * Leads a receiving device through storage and camera permissions, then scans a QR code and joins
 * the Wi-Fi network it describes. initData binds views, runs checkPermissions, registers a Wi-Fi
 * P2P state receiver and creates the HotspotManager. checkPermissions either shows a panel of
 * missing permissions or, once none are missing, mounts a QrScannerFragment. Decoded QR text goes
 * through qrCallback to connectWifi, which splits it into SSID and password and, on a successful
 * connect, swaps the scanner for ReceiveFilesFragment. The waitingForPermission flag makes
 * onResume check permissions again after a request.
 */
package com.welnovio.trans.changedevice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.changedevice.fragment.ReceiveFilesFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.fragment.app.FragmentTransaction;

import app.device.info.HotspotManager;
import app.device.info.Logger;
import app.device.info.PermissionHelper;
import app.device.info.ToastUtil;
import app.core.common.scan.core.QrListener;
import app.core.common.scan.lib.QrScannerFragment;
import com.google.zxing.Result;

/**
 * 此activity已弃用
 */
@Deprecated
public class NewDeviceActivity extends BaseActivity {
    @BindView(R.id.layout_request_premissions)
    public ConstraintLayout      layoutRequestPremissions;
    @BindView(R.id.cb_camera)
    public CheckBox              cbCamera;
    @BindView(R.id.iv_has_camera)
    public ImageView             ivHasCamera;
    @BindView(R.id.cb_storage)
    public CheckBox              cbStorage;
    @BindView(R.id.iv_has_storage)
    public ImageView             ivHasStorage;
    
    @BindView(R.id.tv_desc)
    public TextView              tvDesc;
    @BindView(R.id.ll_bottom)
    public LinearLayout          llBottom;
    
    /**
     * Set by onClickNext before requesting and cleared by checkPermissions once nothing is
     * missing; while it is true, each onResume re-runs checkPermissions.
     */
    public boolean       waitingForPermission = false;
    
    /**
     * Null until initScanner runs, and set to null again after a successful connect, so the
     * lifecycle methods check it before forwarding pause, resume and destroy.
     */
    public QrScannerFragment  scanner;
    
    public HotspotManager   wifiConnector;
    
    public ReceiveFilesFragment receiveFilesFragment;
    
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    public BroadcastReceiver wifiStateReceiver;
    
    public WifiManager   wifiManager;
    
    public WifiP2pManager p2pManager;
    
    public WifiP2pManager.Channel channel;
    
    @OnClick(R.id.ib_back)
    public void onClickBack() {
        finish();
    }
    
    @OnClick(R.id.tv_next)
    public void onClickNext() {
        // The panel tag holds how many permissions are still missing, as set by checkPermissions,
        // and grantCount counts visible but unticked boxes. Equal counts mean the user ticked
        // nothing. Example: with tag 2 and both boxes unticked, the count is 2 and a toast is
        // shown; ticking camera makes it 1, so the request goes ahead.
        int grantCount = 0;
        if (cbStorage.getVisibility() == View.VISIBLE && !cbStorage.isChecked()) {
            grantCount++;
        }
        if (cbCamera.getVisibility() == View.VISIBLE && !cbCamera.isChecked()) {
            grantCount++;
        }
        if ((int) layoutRequestPremissions.getTag() == grantCount) {//如果剩余可操作授权次数与选择不可操作授权次数一致，则无法打开授权
            ToastUtil.show("请选择要打开的权限");
            return;
        }
        // Raised before the request so that the next onResume runs checkPermissions again and
        // picks up the user's answer.
        waitingForPermission = true;
        PermissionHelper.request(this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanner != null) {
            scanner.destroy();
        }
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(wifiStateReceiver);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (scanner != null) {
            scanner.pause();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (waitingForPermission) {
            checkPermissions();
        }
        if (scanner != null) {
            scanner.resume();
        }
    }
    
    @Override
    public void onPermissionsChanged() {
        // Each permission change refreshes the panel and, when nothing is missing, mounts a fresh
        // scanner.
        checkPermissions();
    }
    
    /**
     * A non-null exception shows the permission dialog and then calls onScannerFailed. Null goes
     * straight to onScannerReady.
     */
    public final QrScannerFragment.CameraCallback cameraCallback = new QrScannerFragment.CameraCallback() {
        @Override
        public void onResult(Exception exception) {
            if (exception != null) {
                createPermissionDialog(NewDeviceActivity.this, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    
                    }
                });
                
                onScannerFailed();
            } else {
                onScannerReady();
            }
        }
    };
    
    public final void onScannerFailed() {
    
    }
    
    /**
     * Only the state-changed action does anything, by logging whether Wi-Fi P2P is on; the other
     * three registered actions are matched and ignored.
     */
    public class WifiP2pStateReceiver extends BroadcastReceiver {
        
        public WifiP2pManager.Channel channel;
        
        public WifiP2pStateReceiver(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel channel) {
            this.channel = channel;
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            
            if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                // -1 is used when the extra is absent, and it falls into the not-enabled branch.
                int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
                if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                    Logger.log("xxx","Wifi P2P is enabled");
                } else {
                    Logger.log("xxx","Wi-Fi P2P is not enabled");
                }
            } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
                
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                
            } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
                
            }
        }
    }
    
    public final void onScannerReady() {
    
    }
    
    /**
     * A failed decode shows a toast; decoded text is passed on to connectWifi.
     */
    public final QrListener qrCallback = new QrListener() {
        @Override
        public void onFailed() {
            onRecognizeFail();
        }
        
        @Override
        public void onQrReady(Bitmap image, String text, Result result) {
            connectWifi(image, text, result);
        }
    };
    
    /**
     * The dialog is shown immediately and also returned; the listener is attached only to the
     * positive button.
     */
    public final AlertDialog createPermissionDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog
            .Builder(activity)
            .setTitle(R.string.grant_permission_title)
            .setMessage(R.string.grant_permission_desc)
            .setPositiveButton(R.string.grant_permission_go, listener)
            .show();
    }
    
    /** Its panel's rows: storage and camera. */
    @Override
    public String[] getPermissions() {
        // Takes the first entry of each permission array.
        return new String[]{STORAGE_PERMISSIONS[0], CAMERA_PERMISSIONS[0]};
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_new_device;
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound before checkPermissions, which reads and changes them.
        bindViews();
        checkPermissions();

        p2pManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
        // Channel callbacks are delivered on the main looper.
        channel = p2pManager.initialize(this, getMainLooper(), null);
        wifiStateReceiver = new WifiP2pStateReceiver(p2pManager, channel); 
        
        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION); // WiFi开关状态改变
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION); // 搜索的热点列表改变
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION); // 与发现的热点建立连接或者原先的连接断开
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION); // 本设备的WiFi连接状态改变
        registerReceiver(wifiStateReceiver, intentFilter);

        // Taken from the application context rather than the activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        wifiConnector = new HotspotManager(this);
        
    }
    public final void connectWifi(Bitmap image, String text, Result result) {

        // The SSID is the trimmed text between the first "ssid" and the next "password"; the
        // password is the trimmed rest after the first "password". Example: "ssid MyNet password
        // abc123" gives "MyNet" and "abc123". A missing marker leaves that value empty, and "."
        // stops each match at a line break.
        Pattern p = Pattern.compile("(?<=ssid).*?(?=password)");
        Matcher m = p.matcher(text);
        String ssidStr = "";
        if (m.find()) {
            ssidStr = m.group();
            ssidStr = ssidStr.trim();
        }

        p = Pattern.compile("(?<=password).*");
        m = p.matcher(text);
        String passwordStr = "";
        if (m.find()) {
            passwordStr = m.group();
            passwordStr = passwordStr.trim();
        }

        // On success, fragment and view changes are posted through runOnUiThread; on failure, the
        // message is logged and shown as a toast directly.
        wifiConnector.connect(wifiManager, ssidStr, passwordStr, new HotspotManager.HotspotCallback() {
            @Override
            public void onSuccess(String newSsid, String newPassword) {
                Logger.log("xxx","ssid:" + newSsid);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        receiveFilesFragment = new ReceiveFilesFragment();
                        try {
                            // A failed commit is only printed; the views below are still hidden.
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.container, receiveFilesFragment);
                            transaction.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                                              
                        // Dropping the reference stops the lifecycle methods from forwarding to
                        // the replaced scanner.
                        scanner = null;
                        tvDesc.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);

                                              
                    }
                });
            }
                       
            @Override
            public void onFailure(String errorMsg) {
                Logger.log("xxx", "onFail:" + errorMsg);
                Toast.makeText(NewDeviceActivity.this.appContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Every call builds a new QrScannerFragment and replaces whatever the container holds. It may run
     * more than once if permissions are checked again.
     */
    public final void initScanner() {
        scanner = new QrScannerFragment();
        scanner.setQrListener(qrCallback);
        scanner.setCameraCallback(cameraCallback);

        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, scanner);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkPermissions() {

        // For each group, an empty denied list shows the granted icon and hides and unticks the
        // box; otherwise the box is shown and counted. The count, from 0 to 2, goes into the panel
        // tag for onClickNext. At zero the panel is hidden, the wait ends and a new scanner is
        // mounted.
        int needOpenCount = 0;

        if (getDeniedPermissions(STORAGE_PERMISSIONS).length == 0) {
            ivHasStorage.setVisibility(View.VISIBLE);
            cbStorage.setChecked(false);
            cbStorage.setVisibility(View.GONE);
        } else {
            needOpenCount++;
            ivHasStorage.setVisibility(View.GONE);
            cbStorage.setVisibility(View.VISIBLE);
        }
        if (getDeniedPermissions(CAMERA_PERMISSIONS).length == 0) {
            ivHasCamera.setVisibility(View.VISIBLE);
            cbCamera.setChecked(false);
            cbCamera.setVisibility(View.GONE);
        } else {
            needOpenCount++;
            ivHasCamera.setVisibility(View.GONE);
            cbCamera.setVisibility(View.VISIBLE);
        }
        Logger.log("checkPremissions needOpenCount = " + needOpenCount);
        layoutRequestPremissions.setTag(needOpenCount);
        if (needOpenCount == 0) {
            waitingForPermission = false;
            layoutRequestPremissions.setVisibility(View.GONE);
            initScanner();
        } else {
            layoutRequestPremissions.setVisibility(View.VISIBLE);
        }
    }
    
    
    /**
     * Reached from qrCallback when a QR decode fails.
     */
    public final void onRecognizeFail() {
        showToast("识别失败");
    }
}
