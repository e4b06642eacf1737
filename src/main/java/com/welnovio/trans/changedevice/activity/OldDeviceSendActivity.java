/*
 * Runs the old-device side of a device-to-device transfer: it checks storage and camera
 * permissions, shows a QR scanner, reads a Wi-Fi SSID and password from the scanned text, joins
 * that network, reports a hash of the code and the local IP addresses to a server, and then binds
 * SendServer, whose listener drives the progress screen. The scanner and SendFilesFragment take
 * turns in the same layout_send container, and the scanner reference is nulled when the send
 * fragment takes over. The flow runs initData, then checkPermissions (via onResume or
 * onPermissionsChanged), then initScanner, then handleQrResult, then bindService, and finally
 * onServiceConnected, which starts sending. The sending flag shapes back-press handling, and
 * requestingPermission makes onResume re-check permissions.
 */
package com.welnovio.trans.changedevice.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.IBinder;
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
import com.welnovio.trans.bean.HotspotInfo;
import com.welnovio.trans.changedevice.fragment.SendFilesFragment;
import com.welnovio.trans.changedevice.server.SendServer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxhttp.wrapper.param.RxHttp;

import androidx.fragment.app.FragmentTransaction;

import app.core.common.scan.lib.QrScannerFragment;
import app.core.common.scan.core.QrListener;
import app.select.state.FileRegistry;
import app.device.info.Logger;
import app.core.common.util.FileSizeFormatter;
import app.device.info.Md5Utils;
import app.device.info.PermissionHelper;
import app.device.info.ToastUtil;
import app.share.file.util.NetworkUtil;
import app.io.resource.AutoDisposeHelper;
import com.google.zxing.Result;

public class OldDeviceSendActivity extends BaseActivity {
    @BindView(R.id.iv_has_camera)
    public ImageView ivHasCamera;
    @BindView(R.id.iv_has_storage)
    public ImageView ivHasStorage;
    @BindView(R.id.cb_camera)
    public CheckBox cbCamera;
    @BindView(R.id.cb_storage)
    public CheckBox cbStorage;
    @BindView(R.id.layout_request_premissions)
    public ConstraintLayout layoutRequestPremissions;

    public WifiP2pManager wifiP2pManager;
    public WifiP2pManager.Channel channel;
    public BroadcastReceiver wifiReceiver;
    /**
     * While true, every onResume re-runs checkPermissions; checkPermissions sets it back to false
     * only once no permission is missing.
     */
    public boolean requestingPermission = false;


    public WifiManager wifiManager;
    public NetworkUtil wifiConnector;
    public SendServer.LocalBinder localBinder;
    /** Set when bindService is called, so onDestroy unbinds even before the connection arrives. */
    public boolean serviceBound = false;

    /**
     * Volatile because the Timer thread clears it while onBackPressed reads and sets it on the UI
     * thread.
     */
    public volatile boolean backPressedWarned = false;
    /**
     * Set true by onConnected and onProgress and false by onSuccess and onFailure; only
     * onBackPressed reads it.
     */
    public boolean sending = false;

    @Override
    public void onBackPressed() {
        // The first back press during a transfer only warns; a second press within 2000 ms leaves.
        // The flag is cleared on the Timer's own thread, not the UI thread, which then ends.
        if (!backPressedWarned && sending) {
            Toast.makeText(this, "传输中,再按一下返回", Toast.LENGTH_SHORT).show();
            backPressedWarned = true;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressedWarned = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            // Reached when nothing is being sent, or when the warning is still active from a press
            // less than 2000 ms ago.
            super.onBackPressed();
        }
    }

    @OnClick
    public void onClickBack() {
        finish();
    }


    @OnClick
    public void onClickNext() {
        // Counts the permission boxes that are still shown but left unticked by the user.
        int needOpenCount = 0;
        if (cbStorage.getVisibility() == View.VISIBLE && !cbStorage.isChecked()) {
            needOpenCount++;
        }
        if (cbCamera.getVisibility() == View.VISIBLE && !cbCamera.isChecked()) {
            needOpenCount++;
        }
        // The tag holds the missing-permission count that checkPermissions stored, so it must have
        // run first. If it is equal to the unticked count, the user ticked nothing. Example: both
        // permissions are missing (tag 2) and only storage is ticked, so the count is 1, which is
        // not 2, and the request proceeds.
        if ((int) layoutRequestPremissions.getTag() == needOpenCount) {
            ToastUtil.show("请选择要打开的权限");
            return;
        }

        // Set before the request so that the onResume after returning from the permission prompt
        // re-checks the permissions and updates the panel.
        requestingPermission = true;
        PermissionHelper.request(this);
    }

    /** Its panel's rows: storage and camera. */
    @Override
    public String[] getPermissions() {
        return new String[]{STORAGE_PERMISSIONS[0], CAMERA_PERMISSIONS[0]};
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_old_device_send;
    }

    /**
     * A non-null exception from the camera shows the grant-permission dialog, whose button
     * listener does nothing beyond the dialog's own dismissal. A null exception means the camera
     * opened.
     */
    public final QrScannerFragment.CameraCallback cameraCallback = new QrScannerFragment.CameraCallback() {

        @Override
        public void onResult(Exception e) {
            if (e != null) {
                createDialog(OldDeviceSendActivity.this, new DialogInterface.OnClickListener() {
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
    /**
     * Forwards a failed recognition to a toast and a decoded code to handleQrResult, which does
     * the parsing and connecting.
     */
    public final QrListener qrListener = new QrListener() {

        @Override
        public void onFailed() {
            OldDeviceSendActivity.this.toastRecognizeFailed();
        }

        @Override
        public void onQrReady(Bitmap bm, String text, Result result) {

            handleQrResult(bm, text, result);

        }
    };
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // localBinder stays null until this callback runs; onDestroy uses that to decide
            // whether to stop the service before it unbinds.
            localBinder = ((SendServer.LocalBinder) service);
            Logger.log("onServiceConnected:" + localBinder.getService());
            // Each callback updates sending and forwards to the progress fragment only when it
            // exists and reports isReady, so early callbacks before the fragment is ready change
            // only the flag.
            localBinder.getService().setSendListener(new SendServer.SendListener() {
                @Override
                public void onConnected() {
                    Logger.log("OldDeviceSendActivity", "onConnectSuccess:");
                    sending = true;
                }

                @Override
                public void onProgress(int percent) {
                    Logger.log("OldDeviceSendActivity", "onSendProgress:" + percent);
                    sending = true;
                    if (sendFilesFragment != null && sendFilesFragment.isReady()) {
                        sendFilesFragment.showProgress(percent);
                    }
                }

                @Override
                public void onSuccess() {
                    Logger.log("OldDeviceSendActivity", "onSendSuccess:");
                    sending = false;
                    if (sendFilesFragment != null && sendFilesFragment.isReady()) {
                        sendFilesFragment.showSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    Logger.log("OldDeviceSendActivity", "onSendFail:");
                    sending = false;
                    if (sendFilesFragment != null && sendFilesFragment.isReady()) {
                        sendFilesFragment.showFailure();
                    }
                }
            });
            // Sending begins only after the listener above has been installed on the service.
            localBinder.getService().startSend();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.log("onServiceDisconnected:");
        }
    };
    public QrScannerFragment scanner;
    public SendFilesFragment sendFilesFragment;

    /**
     * Undoes what initData and handleQrResult set up: it unregisters the receiver from initData,
     * tells the service to shut down only if a connection actually arrived, and unbinds only if
     * bindService was called.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // scanner is null once initFragment has replaced it, so it is not destroyed
        // twice.
        if (scanner != null) {
            scanner.destroy();
        }
        unregisterReceiver(wifiReceiver);
        if (localBinder != null) {
            localBinder.getService().onDestroy();
        }
        if (serviceBound) {
            unbindService(serviceConnection);
        }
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
        if (scanner != null) {
            scanner.resume();
        }
        // Picks up permission changes made while the activity was in the background, for example
        // in system settings.
        if (requestingPermission) {
            checkPermissions();
        }
    }


    /**
     * Called by BaseActivity when permissions change; it reuses the same panel refresh that
     * onResume uses.
     */
    @Override
    public void onPermissionsChanged() {
        checkPermissions();
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        initWindow();

        wifiP2pManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
        channel = wifiP2pManager.initialize(this, getMainLooper(), null);

        // The receiver handles the four Wi-Fi Direct actions registered below, and only the state
        // change has any effect, which is a log line.
        wifiReceiver = new WifiDirectReceiver(wifiP2pManager, channel);
        // 创建一个IntentFilter对象
        IntentFilter intentFilter = new IntentFilter();
        // 添加Intent过滤器中的动作
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);

        registerReceiver(wifiReceiver, intentFilter);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        wifiConnector = new NetworkUtil(this);

        // The caller's name selects which file category is sent. For "SendPictureActivity", the
        // picture count is kept and the music, video and software counts are zeroed, so only
        // pictures go out. "OldDeviceActivity" joins all four type constants and clears the
        // registry. A value that matches no case leaves the registry as it is.
        Intent intent = getIntent();
        if (intent != null) {
            String intentType = intent.getStringExtra("whereIntent");
            switch (intentType) {
                case "OldDeviceActivity":
                    String type = FileRegistry.PICTURE + FileRegistry.MUSIC + FileRegistry.VIDEO + FileRegistry.SOFTWARE;
                    FileSizeFormatter.setType(type);
                    FileRegistry.clear();
                    break;
                case "SendPictureActivity":
                    // 传入的是图片
                    FileSizeFormatter.setType(FileRegistry.PICTURE);
                    FileRegistry.musicCount = 0;
                    FileRegistry.videoCount = 0;
                    FileRegistry.softCount = 0;
                    break;
                case "SendMusicActivity":
                    // 传入的是音频
                    FileSizeFormatter.setType(FileRegistry.MUSIC);
                    FileRegistry.images = 0;
                    FileRegistry.videoCount = 0;
                    FileRegistry.softCount = 0;
                    break;
                case "SendVideoActivity":
                    // 传入的是视频
                    FileSizeFormatter.setType(FileRegistry.VIDEO);
                    FileRegistry.images = 0;
                    FileRegistry.musicCount = 0;
                    FileRegistry.softCount = 0;
                    break;
                case "SendSoftwareActivity":
                    // 传入的是软件
                    FileSizeFormatter.setType(FileRegistry.SOFTWARE);
                    FileRegistry.images = 0;
                    FileRegistry.musicCount = 0;
                    FileRegistry.videoCount = 0;
                    break;
            }
        }
        // Logs the four per-category counts as they stand after the switch.
        Logger.log("OldDeviceSendActivity---sendData:"
                + "images:" + FileRegistry.images
                + " music:" + FileRegistry.musicCount
                + " video:" + FileRegistry.videoCount
                + " soft:" + FileRegistry.softCount);
        Logger.log("*------onRequestFaild--------");
        // Granted and denied both set requestingPermission, so onResume always runs
        // checkPermissions afterwards. shouldShowRationale returning false means no retry.
        requestPermissionsFor(1000, new BaseActivity.PermissionCallback() {
            @Override
            public boolean shouldShowRationale() {
                return false;
            }

            @Override
            public void onGranted() {
                Logger.log("*------onRequestCallback--------");
                // Either outcome only arms requestingPermission; the panel state itself comes from
                // checkPermissions reading the actual grants.
                requestingPermission = true;
            }

            @Override
            public void onDenied() {
                Logger.log("*------onRequestFaild--------");
                requestingPermission = true;
            }

        }, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * Expects scanned text of the form "ssid<name>password<secret>". The first pattern lazily
     * takes everything after "ssid" up to the first "password", and the second takes everything
     * after "password" to the end of the line. Example: "ssidHomeNet password abc123" gives ssid
     * "HomeNet" and password "abc123" once trimmed. If a marker is absent, the matching value
     * stays "".
     */
    public final void handleQrResult(Bitmap bm, String text, Result result) {        //正则匹配
        Pattern pattern1 = Pattern.compile("(?<=ssid).*?(?=password)");
        Matcher matcher1 = pattern1.matcher(text);


        Pattern pattern2 = Pattern.compile("(?<=password).*");
        Matcher matcher2 = pattern2.matcher(text);

        String ssid = "";
        String password = "";

        // 查找匹配结果
        if (matcher1.find()) {
            ssid = matcher1.group().trim();
        }

        if (matcher2.find()) {
            password = matcher2.group().trim();
        }

        // The progress fragment replaces the scanner before connecting. On failure, initScanner
        // puts the scanner back.
        initFragment();

        // On success, the MD5 of the whole scanned text is used as the hotspot identifier for the
        // server. serviceBound is set right after bindService so that onDestroy can unbind even if
        // onServiceConnected never runs. On failure, the status text is shown and a fresh scanner
        // replaces the send fragment, which allows another scan.
        wifiConnector.connect(wifiManager, ssid, password, new NetworkUtil.HotspotCallback() {

            @Override
            public void onSuccess(String ssid, String pwd) {

                Logger.log("xxx", "ssid:" + ssid);

                String hotspot = Md5Utils.md5(text);

                OldDeviceSendActivity.this.uploadHotspotInfo(hotspot);
                bindService(new Intent(OldDeviceSendActivity.this, SendServer.class), serviceConnection, Context.BIND_AUTO_CREATE);
                serviceBound = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFailure(String status) {
                Logger.log("xxx", "onFail:" + status);
                Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                initScanner();
            }
        });
    }

    public final void uploadHotspotInfo(String hotspot) {

        String ip = String.join(",", NetworkUtil.getIpAddress());

        RxHttp.PostShareHelperApiForm("/setMyHotspotInfo")
                .add("hotspot", hotspot)
                .add("ip", ip)
                .asResponse(HotspotInfo.class)
                .as(AutoDisposeHelper.bindLifecycle(this))
                .subscribe(s -> {
                }, e -> Logger.log("setMyHotspotInfo", "failed: " + e.toString()));

    }

    public final void onScannerReady() {

    }

    public final void onScannerFailed() {

    }


    /**
     * Swaps the progress fragment into layout_send in place of the scanner. A failed commit is
     * only printed, and the rest still runs. Nulling scanner stops onPause, onResume and onDestroy
     * from calling into the replaced scanner. The description text and bottom bar are hidden for
     * the transfer view.
     */
    public final void initFragment() {
        sendFilesFragment = new SendFilesFragment();
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.layout_send, sendFilesFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        scanner = null;
        tvDesc.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
    }

    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    /**
     * For each group, an empty denied list shows the granted icon and hides and unticks its box;
     * otherwise the box is shown and counted. Example: storage granted and camera denied gives
     * needOpenCount 1, so the panel stays visible with only the camera box. A count of 0 hides the
     * panel, ends the request cycle and starts the scanner.
     */
    public final void checkPermissions() {
        int needOpenCount = 0;
        String[] needs = getDeniedPermissions(BaseActivity.STORAGE_PERMISSIONS);
        if (needs.length == 0) {
            ivHasStorage.setVisibility(View.VISIBLE);
            cbStorage.setChecked(false);
            cbStorage.setVisibility(View.GONE);
        } else {
            needOpenCount++;
            ivHasStorage.setVisibility(View.GONE);
            cbStorage.setVisibility(View.VISIBLE);
        }

        needs = getDeniedPermissions(BaseActivity.CAMERA_PERMISSIONS);
        if (needs.length == 0) {
            ivHasCamera.setVisibility(View.VISIBLE);
            cbCamera.setChecked(false);
            cbCamera.setVisibility(View.GONE);
        } else {
            needOpenCount++;
            ivHasCamera.setVisibility(View.GONE);
            cbCamera.setVisibility(View.VISIBLE);
        }

        Logger.log("checkPremissions needOpenCount = " + needOpenCount);

        // Stored for onClickNext, which compares it with the number of boxes the user left
        // unticked.
        layoutRequestPremissions.setTag(needOpenCount);

        if (needOpenCount == 0) {
            requestingPermission = false;
            layoutRequestPremissions.setVisibility(View.GONE);
            initScanner();
        } else {
            layoutRequestPremissions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call builds a new scanner and replaces whatever currently occupies layout_send,
     * including the send fragment after a failed connection.
     */
    public final void initScanner() {
        // The QR listener is set before the camera opens so that results from the first scan are delivered.
        scanner = new QrScannerFragment();
        scanner.setQrListener(qrListener);
        scanner.setCameraCallback(cameraCallback);
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.layout_send, scanner);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void toastRecognizeFailed() {
        showToast("识别失败");
    }

    /**
     * The dialog is shown before it is returned. Its title, message and button come from the
     * grant_permission string resources.
     */
    public final AlertDialog createDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.grant_permission_title)
                .setMessage(R.string.grant_permission_desc)
                .setPositiveButton(R.string.grant_permission_go, listener)
                .show();
    }

    /**
     * Only the channel is kept; the manager argument is not stored.
     */
    public class WifiDirectReceiver extends BroadcastReceiver {
        public WifiP2pManager.Channel channel;

        public WifiDirectReceiver(WifiP2pManager manager, WifiP2pManager.Channel channel) {
            this.channel = channel;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                // Wi-Fi直连状态发生了改变
                int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
                if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                    // Wi-Fi直连已启用
                    Logger.log("xxx", "Wifi P2P is enabled");
                } else {
                    // Wi-Fi直连未启用
                    Logger.log("xxx", "Wi-Fi P2P is not enabled");
                }
            } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
                // Wi-Fi直连对等节点列表发生了改变
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                // Wi-Fi直连连接状态发生了改变
            } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
                // 本设备的Wi-Fi直连状态发生了改变
            }
        }
    }
}
