/*
 * Shows the size of the files chosen on the screen that opened it, then starts a local-only
 * hotspot and shows its name and password as a QR code. initData picks which FileRegistry size or
 * sum of sizes to format from the "whereIntent" extra, and creates the WifiManager and
 * HotspotManager that the later calls share. Each onResume runs checkLocationAndStart, which sends
 * the user to location settings, asks for fine location once, or calls startHotspot. On success
 * the callback sets the QR image, puts SendFilesFragment in the send container and sets
 * hotspotStarted. Back and onDestroy both call stopHotspot.
 */
package com.welnovio.trans.fastsend.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.changedevice.fragment.SendFilesFragment;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.share.common.qrcode.QrCodeEncoder;
import app.device.info.Logger;
import app.core.common.util.FileSizeFormatter;
import app.device.info.PermissionHelper;
import app.device.info.HotspotManager;
import app.select.state.FileRegistry;

@Deprecated
public class QrcodeActivity extends BaseActivity {

    @BindView(R.id.iv_qrcode)
    public ImageView ivQrcode;
    @BindView(R.id.iv_qrcode_back)
    public ImageView ivQrcodeBack;
    @BindView(R.id.tv_select_file_size)
    public TextView  tvSelectFileSize;
    @BindView(R.id.tv_select_file_time)
    public TextView  tvSelectFileTime;
    @BindView(R.id.ll_jump_install)
    public LinearLayout llJumpInstall;

    public String            fileSizeText;
    public WifiManager wifiManager;

    @OnClick(R.id.ll_jump_install)
    public void onClick() {
    }

    public LocationManager                      locationManager;
    public HotspotManager hotspotManager;

    /**
     * Set only in onSuccess. Together with a live reservation it makes startHotspot return early,
     * so later resumes keep the running hotspot.
     */
    public Boolean hotspotStarted = false;

    /** The location permission is asked once per screen (see checkLocationAndStart). */
    public boolean locationAsked = false;

    @OnClick(R.id.iv_qrcode_back)
    public void onClickBack() {
        // finish() leads to onDestroy, which calls stopHotspot as well, so the stop call here runs
        // before the destroy one.
        finish();
        if (wifiManager != null) {
            hotspotManager.stopHotspot(wifiManager);
        }
    }

    // 在Activity销毁时关闭热点
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiManager != null) {
            hotspotManager.stopHotspot(wifiManager);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        checkLocationAndStart();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initWindow();
        Intent intent = getIntent();
        if (intent != null) {
            String fromWhere = intent.getStringExtra("whereIntent");
            // Each case must match the sender's exact extra string. For example,
            // "OldDeviceActivity" sums all four category sizes before formatting. Any value with
            // no case leaves fileSizeText null, and setText(null) then shows empty text.
            switch (fromWhere) {
                case "SendPictureActivity":
                    fileSizeText = FileSizeFormatter.format(FileRegistry.imageSize);
                    break;
                case "SendMusicActivity":
                    fileSizeText = FileSizeFormatter.format(FileRegistry.musicSize);

                    break;
                case "SendSoftwareActivity":
                    fileSizeText = FileSizeFormatter.format(FileRegistry.softSize);

                    break;
                case "SendVideoActivity":

                    fileSizeText = FileSizeFormatter.format(FileRegistry.videoSize);

                    break;
                case "OldDeviceActivity":
                    fileSizeText = FileSizeFormatter.format(FileRegistry.imageSize+
                            FileRegistry.musicSize+
                            FileRegistry.videoSize+
                            FileRegistry.softSize);

                    break;
            }
        }
        tvSelectFileSize.setText(fileSizeText);

        // Taken from the application context. All later hotspot start and stop calls use this one
        // instance.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        hotspotManager = new HotspotManager(this);

    }

    public void startHotspot() {
        String ssid = "TEST";
        String password = "12345678";
        // A reservation that this screen started is kept. Any other reservation is closed first,
        // so that createHotspot starts from no reservation.
        WifiManager.LocalOnlyHotspotReservation reservation = hotspotManager.getReservation();
        if (reservation != null) {//已存在热点
            if (hotspotStarted) {
                return;
            }
            reservation.close();
        }

        Logger.log("startHotPot:");
        // The QR code uses the ssid and password that the callback reports, not the two local
        // values passed here.
        hotspotManager.createHotspot(wifiManager, ssid, password, new HotspotManager.HotspotCallback() {
            @Override
            public void onSuccess(String ssid, String password) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    hotspotManager.getReservation().getWifiConfiguration();
                }
                Logger.log("ssid:" + ssid);
                // The payload joins the literal markers and the values with no separator. For
                // example, ssid "A1" and password "xyz" give "ssidA1passwordxyz", so a reader must
                // split on "password".
                Bitmap bitmap = QrCodeEncoder.encode("ssid" + ssid + "password" + password).build();
                ivQrcode.setImageBitmap(bitmap);

                //显示发送文件页面
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment the send container already holds. The fragment
                // is only added once the hotspot exists.
                transaction.replace(R.id.container_send, new SendFilesFragment());
                transaction.commit();
                hotspotStarted = true;
            }

            @Override
            public void onFailure(String error) {
                Logger.log("error:" + error);
            }
        });
    }

    /**
     * 检查GPS是否已开启并已获得定位权限，满足条件后启动热点。
     * 如果没有开启GPS，先弹出Toast提示用户并转到位置设置界面
     * 返回后在onResume方法内重新检查
     */
    public final void checkLocationAndStart() {
        // Either branch that cannot start the hotspot leaves the screen. The check is repeated on
        // the next onResume. The permission is asked only once: a refusal closes the prompt and
        // resumes this screen, which would otherwise ask again at once, without end.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS is checked before the permission. With GPS off, the permission is not asked for at
        // all.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            if (ContextCompat.checkSelfPermission(QrcodeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "请先开启定位权限", Toast.LENGTH_SHORT).show();
                if (!locationAsked) {
                    locationAsked = true;
                    PermissionHelper.request(QrcodeActivity.this);
                }
            } else {
                //启动热点
                startHotspot();
            }
        } else {
            Toast.makeText(context, "请检查是否开启GPS功能", Toast.LENGTH_SHORT).show();
            // Returning from the settings screen resumes this activity, and onResume runs this
            // check again.
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }

    }

    /** The hotspot needs location (checkLocationAndStart asks for it). */
    @Override
    public String[] getPermissions() {
        return LOCATION_PERMISSIONS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

}
