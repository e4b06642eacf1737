/*
 * Shows a permission panel above a subclass's own layout and runs the request flow for storage,
 * camera and location. checkPremissions marks each group as granted or denied in the panel and
 * stores the denied-group count as the tag of layoutRequestPermissions. updatePermissionLayout
 * reads that tag: it either hides the panel and reports success through onPermissionResult(true),
 * or keeps the panel visible. The requesting flag makes onResume re-check state while a request is
 * pending. Subclasses supply getPermissions and the content layout that initView inflates.
 */
package com.welnovio.trans.base;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Arrays;

import app.device.info.Logger;
import app.device.info.PermissionHelper;
import app.device.info.ToastUtil;

import com.welnovio.trans.R;

/**
 * 处理权限请求的View的界面
 */
public abstract class BasePerActivity extends BaseActivity{
    @BindView(R.id.layout_request_permissions)
    public ConstraintLayout layoutRequestPermissions;
    @BindView(R.id.layout_content)
    public FrameLayout layoutContent;
    @BindView(R.id.layout_camera)
    public ConstraintLayout layoutCamera;
    @BindView(R.id.cb_camera)
    public CheckBox cbCamera;
    @BindView(R.id.layout_storage)
    public ConstraintLayout layoutStorage;
    @BindView(R.id.cb_storage)
    public CheckBox cbStorage;
    @BindView(R.id.layout_loc)
    public ConstraintLayout layoutLoc;
    @BindView(R.id.cb_loc)
    public CheckBox cbLoc;
    @BindView(R.id.iv_has_camera)
    public ImageView ivHasCamera;
    @BindView(R.id.iv_has_storage)
    public ImageView ivHasStorage;
    @BindView(R.id.iv_has_loc)
    public ImageView ivHasLoc;
    @BindView(R.id.layout_progress)
    public FrameLayout layoutProgress;
    /**
     * Set when a request starts and cleared only when updatePermissionLayout finds no denied
     * group.
     */
    public boolean requesting = false;
    public ProgressDialog progressDialog;

    @OnClick(R.id.next_button)
    public void onClickNext(){
        // Counts rows and checkboxes that are both visible but unchecked, that is, denied groups
        // the user did not select.
        int needOpenCount = 0;
        if(layoutStorage.getVisibility() == View.VISIBLE){
            if(cbStorage.getVisibility() == View.VISIBLE && !cbStorage.isChecked()){
                needOpenCount++;
            }
        }
        if(layoutCamera.getVisibility() == View.VISIBLE){
            if(cbCamera.getVisibility() == View.VISIBLE && !cbCamera.isChecked()){
                needOpenCount++;
            }
        }
        if(layoutLoc.getVisibility() == View.VISIBLE){
            if(cbLoc.getVisibility() == View.VISIBLE && !cbLoc.isChecked()){
                needOpenCount++;
            }
        }
        // The tag must already hold the count from checkPremissions, or this cast fails. If the
        // counts match, for example a tag of 2 with two unchecked boxes, no denied group was
        // selected, so a toast is shown and no request is made.
        if((int) layoutRequestPermissions.getTag() == needOpenCount){
            ToastUtil.show("请选择要打开的权限");
            return;
        }
        requesting = true;
        PermissionHelper.request(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        Logger.log("*------onResume--------" + requesting);
        // Permissions are re-read only while a request is pending, so a plain resume leaves the
        // panel unchanged.
        if(requesting){
            updatePermissionLayout();
        }
    }

    @Override
    public void onPermissionsChanged(){
        updatePermissionLayout();
    }

    public void hideLoading(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    /**
     * 查询权限状态，并设置界面
     */
    public final void updatePermissionLayout(){
        checkPremissions();
        // A count of zero hides the panel, clears the flag and reports success. Any other count
        // keeps the panel visible and does not call onPermissionResult.
        if((int) layoutRequestPermissions.getTag() == 0){
            requesting = false;
            layoutRequestPermissions.setVisibility(View.GONE);
            onPermissionResult(true);
        }else{
            layoutRequestPermissions.setVisibility(View.VISIBLE);
        }
    }

    public final void checkPremissions(){
        int needOpenCount = 0;
        // Storage is checked for every subclass. Camera and location are checked only when
        // getPermissions lists their permission, and otherwise their row is hidden. A granted
        // group shows its icon and unchecks and hides its checkbox, so onClickNext no longer
        // counts it.
        if(getDeniedPermissions(STORAGE_PERMISSIONS).length == 0){
            ivHasStorage.setVisibility(View.VISIBLE);
            cbStorage.setChecked(false);
            cbStorage.setVisibility(View.GONE);
        }else{
            needOpenCount++;
            ivHasStorage.setVisibility(View.GONE);
            cbStorage.setVisibility(View.VISIBLE);
        }
        if(Arrays.asList(getPermissions()).contains("android.permission.CAMERA")){
            if(getDeniedPermissions(CAMERA_PERMISSIONS).length == 0){
                ivHasCamera.setVisibility(View.VISIBLE);
                cbCamera.setChecked(false);
                cbCamera.setVisibility(View.GONE);
            }else{
                needOpenCount++;
                ivHasCamera.setVisibility(View.GONE);
                cbCamera.setVisibility(View.VISIBLE);
            }
        }else{
            layoutCamera.setVisibility(View.GONE);
        }
        if(Arrays.asList(getPermissions()).contains("android.permission.ACCESS_FINE_LOCATION")){
            if(getDeniedPermissions(LOCATION_PERMISSIONS).length == 0){
                ivHasLoc.setVisibility(View.VISIBLE);
                cbLoc.setChecked(false);
                cbLoc.setVisibility(View.GONE);
            }else{
                needOpenCount++;
                ivHasLoc.setVisibility(View.GONE);
                cbLoc.setVisibility(View.VISIBLE);
            }
        }else{
            layoutLoc.setVisibility(View.GONE);
        }
        Logger.log("checkPremissions needOpenCount = " + needOpenCount);
        // For example, storage denied, camera granted and location not listed store a tag of 1.
        layoutRequestPermissions.setTag(needOpenCount);
    }

    /**
     * 权限请求之前的检查，并设置显示界面
     */
    public void requestPermissions(){
        Logger.log("*------requestPer--------" + requesting);
        // Rows and the tag are refreshed before the request. Both grant and denial then end in
        // updatePermissionLayout, which decides from the rechecked state.
        checkPremissions();
        requesting = true;
        requestPermissionsFor(111, new PermissionCallback(){
            @Override
            public void onDenied(){
                Logger.log("*------requestPer------onRequestFaild--" + requesting);
                updatePermissionLayout();
            }

            @Override
            public void onGranted(){
                Logger.log("*------requestPer------onRequestCallback--" + requesting);
                updatePermissionLayout();
            }

            @Override
            public boolean shouldShowRationale(){
                return false;
            }
        }, getPermissions());
    }

    public abstract String[] getPermissions();

    public abstract void onPermissionResult(boolean success);

    @Override
    public void initView(){
        // The subclass layout is inflated with layoutContent as parent but not attached, then
        // added, so it sits inside this screen's content frame.
        setContentView(R.layout.activity_permission);
        layoutContent = findViewById(R.id.layout_content);
        View contentView = LayoutInflater.from(this).inflate(getLayoutId(), layoutContent, false);
        layoutContent.addView(contentView);
    }

    /**
     * 显示进度弹窗
     */
    public void showLoading(){
        // The dialog is created once and reused. hideLoading only hides it, so it can be shown
        // again.
        if(progressDialog == null){
            // The message comes from getProgressMessage, which subclasses may override, and is set
            // only when the dialog is first created.
            progressDialog = ProgressDialog.show(this, null, getProgressMessage());
        }else{
            progressDialog.show();
        }
    }

    public String getProgressMessage(){
        return "正在扫描文件...";
    }

}
