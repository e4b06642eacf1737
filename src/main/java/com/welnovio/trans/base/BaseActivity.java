/*
 * Shared base for the app's screens. Each screen is on App's activity list for its lifetime and
 * owns a single-thread scheduled executor that dies with it. Its permission flow works like this:
 * requestPermissionsFor stores a callback under its request code, and onRequestPermissionsResult
 * takes it out and answers it, or asks again while the system still allows a rationale. It can
 * also ask the server for a newer version and offer its APK.
 */
package com.welnovio.trans.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.welnovio.trans.App;
import com.welnovio.trans.R;
import com.welnovio.trans.bean.VersionUpgrade;
import com.welnovio.trans.view.PromptDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import rxhttp.wrapper.param.RxHttp;

import app.device.info.Logger;
import app.io.resource.AutoDisposeHelper;

/**
 * Base of every screen. onCreate runs, in this order: initView() (sets the layout of
 * getLayoutId()), bindViews() (ButterKnife), initView(Bundle), initData(Bundle). The screen is on
 * App's activity stack from onCreate to onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Permission groups to pass as the varargs of requestPermissionsFor or to return from
     * getPermissions.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Answers a permission request made with requestPermissionsFor.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        /**
         * Asked when something was refused but may be asked for again; true asks again.
         */
        boolean shouldShowRationale();
    }

    /**
     * This screen, and the application's context.
     */
    public Context context;
    public Context appContext;
    /**
     * Background work of the screen; stopped in onDestroy.
     */
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Pending callbacks keyed by request code. An entry lives from the system request until its
     * result. A second request with the same code replaces the first callback.
     */
    public final SparseArray<PermissionCallback> permissionCallbacks = new SparseArray<>();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any init step, so subclasses can use context and appContext in all of them.
        context = this;
        appContext = getApplicationContext();
        // Added before the init steps run; onDestroy removes it again.
        App.getInstance().addActivity(this);
        initView();
        bindViews();
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts running work and drops queued tasks, so nothing scheduled
        // outlives the screen.
        executor.shutdownNow();
        App.getInstance().removeActivity(this);
    }

    /**
     * Sets the content view; BasePerActivity puts the layout inside its permission panel.
     */
    public void initView() {
        // An override must still set a content view, because bindViews runs right after this.
        setContentView(getLayoutId());
    }

    public void bindViews() {
        // Binds @BindView fields against the content view, so the layout must contain every
        // required bound id.
        ButterKnife.bind(this);
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Status bar in the app's colour.
     */
    public void initWindow() {
        // Not called from onCreate; screens call it themselves, as in initView(Bundle).
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_primary));
    }

    /**
     * The title bar's text view is R.id.tv_action_title.
     */
    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.tv_action_title)).setText(title);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Those of the given permissions that are not granted.
     */
    public String[] getDeniedPermissions(String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Example: storage granted and camera not gives just CAMERA. An empty result means
            // everything is granted.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * What the screen's permission panel asks for (PermissionHelper.request): storage by default.
     */
    public String[] getPermissions() {
        return STORAGE_PERMISSIONS;
    }

    /**
     * Asks for what is not granted yet; the callback hears the answer (at once when all is granted).
     */
    public void requestPermissionsFor(int requestCode, PermissionCallback callback, String... permissions) {
        String[] denied = getDeniedPermissions(permissions);
        // Nothing to ask for: the callback runs synchronously and nothing is stored.
        if (denied.length == 0) {
            callback.onGranted();
            return;
        }
        // Stored before asking so the result can find it. Only the permissions still missing reach
        // the system dialog.
        permissionCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(this, denied, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Removed before answering, so asking again can store the same callback under the same
        // code.
        PermissionCallback callback = permissionCallbacks.get(requestCode);
        permissionCallbacks.remove(requestCode);
        if (callback == null) {
            // a request made elsewhere (PermissionHelper): the screen checks again
            onPermissionsChanged();
            return;
        }
        List<String> refused = new ArrayList<>();
        boolean askAgain = false;
        for (int i = 0; i < permissions.length; i++) {
            // A missing result counts as refused, which covers a cancelled request with an empty
            // grantResults.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
                // One refused permission that the system would still explain is enough to offer
                // asking again. Permissions refused for good leave askAgain false.
                askAgain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        if (refused.isEmpty()) {
            callback.onGranted();
        } else if (askAgain && callback.shouldShowRationale()) {
            requestPermissionsFor(requestCode, callback, refused.toArray(new String[0]));
        } else {
            callback.onDenied();
        }
    }

    /**
     * Called when permissions were asked for without a callback.
     */
    public void onPermissionsChanged() {
    }

    /**
     * Asks the server for a newer version and offers its APK; with showResult, also says when
     * there is none or the check failed.
     */
    public void checkUpdate(boolean showResult) {
        // Being a form, the request also carries the base params added by RxHttpManager's assembly
        // hook.
        RxHttp.PostShareHelperApiForm("/checkUpdate")
                .asResponse(VersionUpgrade.class)
                .as(AutoDisposeHelper.bindLifecycle(this))
                .subscribe(upgrade -> {
                    // An upgrade always shows the dialog. With no upgrade, the toast appears only
                    // when showResult is true.
                    if (upgrade.isNeedUpgrade()) {
                        showUpgradeDialog(upgrade);
                    } else if (showResult) {
                        showToast("已是最新版本");
                    }
                }, e -> {
                    // Failures are always logged; they are shown to the user only when showResult
                    // is true.
                    Logger.info("checkUpdate", "failed: " + e);
                    if (showResult) {
                        showToast("检查更新失败");
                    }
                });
    }

    /**
     * Confirm opens the APK's URL (the system downloads it); a forced update has no cancel.
     */
    public void showUpgradeDialog(VersionUpgrade upgrade) {
        PromptDialog dialog = new PromptDialog(this);
        dialog.setMessage("发现新版本 " + upgrade.getVersionName() + "\n" + upgrade.getDescription());
        dialog.setPositiveButton("立即更新", v -> {
            // Dismissed before leaving, so the dialog is not left open over the screen.
            dialog.dismiss();
            // The APK URL goes out as ACTION_VIEW, and whichever app handles it fetches the file.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgrade.getApkUrl())));
        });
        // Without the negative button, a forced update offers only the update action.
        if (!upgrade.isForcedUpdate()) {
            dialog.setNegativeButton("以后再说", null);
        }
        dialog.show();
    }
}
