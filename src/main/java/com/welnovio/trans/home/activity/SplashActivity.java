/*
 * Gates app start on privacy consent and then opens MainActivity. initData loads the preferences.
 * checkAgreement then either shows the consent dialog, whose agree button stores the flag and
 * calls checkAgreement again, or requests the OAID, stores a fresh UUID and moves on. The OAID
 * arrives later through oaidListener. On the permission path, a grant calls checkAgreement again,
 * and a denial opens the app's settings.
 */
package com.welnovio.trans.home.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.net.ShareHelperApiHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.UUID;

import app.ui.privacy.ProtocolDialogFragment;
import app.device.info.Logger;
import app.device.info.PermissionHelper;
import app.device.info.PrefsHelper;

public class SplashActivity extends BaseActivity {

    public static final String TAG = SplashActivity.class.getSimpleName();

    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Starts true, so checkAgreement takes the direct path to MainActivity.
     */
    public boolean permissionsGranted = true;

    public SharedPreferences prefs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        prefs = this.getSharedPreferences("share_pro", Context.MODE_PRIVATE);
        checkAgreement();
    }

    public final void checkAgreement() {
        // Nothing below this runs until the flag is stored as true. The dialog's agree handler
        // then calls this method again.
        boolean isAgree = prefs.getBoolean("pro_agree", false);
        if (!isAgree) {
            showPrivacyDialog();
            return;
        }

        UMConfigure.getOaid(this, oaidListener);

        // Runs each time consent has already been given, so every pass overwrites the previous
        // value with a new random one.
        PrefsHelper.put("uuid", UUID.randomUUID().toString());

        if (!permissionsGranted) {
            // Request code 111 identifies this request. A grant sets the flag and calls
            // checkAgreement again, so its else branch opens MainActivity. A denial opens the app
            // settings and closes the splash screen.
            requestPermissionsFor(111, new PermissionCallback() {
                @Override
                public void onGranted() {
                    permissionsGranted = true;
                    checkAgreement();
                }

                @Override
                public void onDenied() {
                    Toast.makeText(SplashActivity.this, "请开启相关权限", Toast.LENGTH_LONG).show();
                    PermissionHelper.openAppSettings(SplashActivity.this);
                    finish();
                }

                @Override
                public boolean shouldShowRationale() {
                    return false;
                }
            }, PERMISSIONS);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Stores the OAID under "oaid", then refreshes the API helper's base parameters and passes the
     * id to the statistics service, in that order.
     */
    public OnGetOaidListener oaidListener = new OnGetOaidListener() {
        @Override
        public void onGetOaid(String oaid) {
            Logger.info("onGetOaid", oaid);
            PrefsHelper.put("oaid", oaid);
            ShareHelperApiHelper.refreshBaseParams(SplashActivity.this);
            StatService.setOaid(SplashActivity.this, oaid);
        }
    };

    public void showPrivacyDialog() {
        ProtocolDialogFragment dialogFragment = new ProtocolDialogFragment();
        dialogFragment.setListener(new ProtocolDialogFragment.ProtocolListener() {
            @Override
            public void onDisagree(Dialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onAgree(Dialog dialog) {
                dialog.dismiss();
                prefs.edit().putBoolean("pro_agree", true).apply();
                checkAgreement();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "alter");
    }
}
