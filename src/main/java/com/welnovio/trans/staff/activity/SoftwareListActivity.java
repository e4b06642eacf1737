/*
 * Shows a worker the list of apps fetched from the server, lets them download and install every
 * app, and reports install and usage data back. onCreate registers a receiver for package changes
 * and starts a fixed permission chain: runtime permissions, then all-files access on Android 11+,
 * then overlay access, then the floating window. initData attaches the list adapter, loads the
 * install list and registers an AppUsageTimer listener; when every app is finished, that listener
 * stamps the end time and uploads the encrypted install record. softwareList and selectList are
 * filled together from one server response, so their order matches, and both are shared with the
 * adapter and the AppUsageTimer singleton. Five quick taps on the report title upload the log
 * file, zipped and Base64-encoded.
 */
package com.welnovio.trans.staff.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.welnovio.trans.App;
import com.welnovio.trans.R;
import com.welnovio.trans.R2;
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.bean.InstallData;
import com.welnovio.trans.bean.InstallDetail;
import com.welnovio.trans.bean.InstallItem;
import com.welnovio.trans.bean.InstallList;
import com.welnovio.trans.bean.LoginResult;
import com.welnovio.trans.bean.StoreSoftwareBean;
import com.welnovio.trans.bean.UploadResult;
import com.welnovio.trans.net.ShareHelperApiHelper;
import com.welnovio.trans.staff.adapter.SoftwareDownListAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.functions.Consumer;

import app.core.floatwindow.ui.FloatManager;
import app.core.floatwindow.ui.OverlayPermission;
import app.download.cache.DownloadHelper;
import app.transfer.model.AppUsageTimer;
import app.transfer.model.FileTransferInfo;
import core.common.module.manager.usage.AppUsageRecord;
import app.share.common.qrcode.QrCodeEncoder;
import app.device.info.AppLog;
import app.device.info.FileManagerLauncher;
import app.device.info.PrefsHelper;
import app.device.info.ToastUtil;
import app.device.info.TripleDesCrypto;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;
import com.google.gson.Gson;
import app.io.resource.AutoDisposeHelper;

/**
 * 劳务人员安装下载页
 */
public class SoftwareListActivity extends BaseActivity {

    /**
     * Display beans built from the server list. The list is rebuilt from scratch on each
     * successful load, and downloadAll and buildInstallDetails both read it.
     */
    public List<StoreSoftwareBean> softwareList = new ArrayList<>();

    /**
     * Static accessor that reads an instance field of the given activity; the timer listener and
     * the list loader use it to pass selectList on.
     */
    public static ArrayList getSelectList(SoftwareListActivity activity) {
        return activity.selectList;
    }

    public static Context getContext(SoftwareListActivity activity) {
        return activity.context;
    }

    /**
     * One usage record per app, in the same order as softwareList. It is handed to AppUsageTimer,
     * which uses it for the progress summary.
     */
    public ArrayList<AppUsageRecord> selectList = new ArrayList<>();
    public SoftwareDownListAdapter adapter;
    @BindView(R2.id.lvSoftware)
    public ListView lvSoftware;
    /**
     * Created on the main thread together with the activity. It defers the first list load until
     * initData has returned.
     */
    public Handler handler = new Handler();

    /**
     * Assigns the end time on the given activity and returns the new value.
     */
    public static Long setEndTime(SoftwareListActivity activity, Long t) {
        return activity.endTime = t;
    }

    /**
     * Stays null until AppUsageTimer reports that all apps are finished. uploadInstallRecord falls
     * back to the current time while it is null.
     */
    public Long endTime;
    /**
     * Overwritten in initData. It goes into the report text and is sent as the record's start
     * time.
     */
    public Long startTime = 0L;

    @BindView(R2.id.loadingLayout)
    public ViewGroup loadingLayout;

    @BindView(R2.id.reportBtn)
    public Button reportBtn;
    @BindView(R2.id.staff_tv)
    public TextView staffTv;
    @BindView(R2.id.staff_o_tv)
    public TextView staffOTv;
    @BindView(R2.id.staff_iv)
    public ImageView staffIv;
    @BindView(R2.id.lyBigQr)
    public ViewGroup lyBigQr;
    @BindView(R2.id.ivBigQr)
    public ImageView ivBigQr;

    /**
     * Forwards the package name of every install, removal or replacement to the adapter. It is
     * registered in onCreate and unregistered in onDestroy, and that pairing must stay in place.
     */
    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                    || intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
                    || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                // The intent's data is a package URI, which onPackageChanged reduces to the bare
                // package name.
                onPackageChanged(intent);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_software_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // finishUsage runs each time this screen returns to the foreground, and resumeUsage in
        // onPause is its counterpart. Together they bracket the time spent away from this screen.
        AppUsageTimer.getInstance().finishUsage();
        AppLog.d("---sA--", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.d("---sA--", "onPause");
        AppUsageTimer.getInstance().resumeUsage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate. Removing either call leaves the
        // registration unbalanced.
        unregisterReceiver(packageReceiver);
    }

    @OnClick({R2.id.hidBigQr})
    public void hidBigQr() {
        // INVISIBLE rather than GONE, so the overlay keeps its layout space.
        lyBigQr.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("CheckResult")
    @OnClick({R2.id.llBack})
    public void onClickBack() {
        // Resets the shared AppUsageTimer singleton before leaving, the same way the exit button
        // of the back dialog does.
        AppUsageTimer.getInstance().clear();
        finish();
    }

    /**
     * Tap-counting state for the hidden log-upload gesture on the report title.
     */
    public int clickCount = 0;
    public long lastClickTime = 0;

    /**
     * Blocks a second log upload while one is in flight. Every exit path of uploadLogFile clears
     * it.
     */
    public boolean uploading = false;

    @OnClick({R2.id.reportTitle})
    public void reportLog() {
        if (uploading) {
            return;
        }
        long now = System.currentTimeMillis();
        // Each gap is measured from the previous tap, not from the first one. Taps at 0, 400, 900,
        // 1500 and 2000 ms give counts 1, 2, 3, 4 and 5, which triggers the upload. A tap at 3100
        // ms would reset the count to 1.
        if (now - lastClickTime <= 1000) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        lastClickTime = now;
        if (clickCount >= 5) {
            ToastUtil.show("上传日志");
            uploadLogFile();
            // Resets the count so the next gesture needs five fresh taps.
            clickCount = 0;
        }
    }


    @OnClick(R2.id.reportBtn)
    public void upLoadReport() {
        // Refuses until every app is finished. The automatic path through onAllFinish passes this
        // check.
        if (!AppUsageTimer.getInstance().isAllFinished()) {
            Toast.makeText(context, "还有未完成的任务", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled only while visible, to stop a double submit. Upload failure makes
        // it visible and enabled again for a manual retry.
        if (reportBtn.getVisibility() == View.VISIBLE) {
            reportBtn.setEnabled(false);
        }
        // Details are rebuilt from the current softwareList at send time, so they carry whatever
        // install data the beans hold now.
        uploadInstallRecord(buildInstallDetails());

    }

    @OnClick(R2.id.staff_iv)
    public void showBigQr() {
        lyBigQr.setVisibility(View.VISIBLE);
    }

    /**
     * A long press on the title offers to install from a folder by opening the file manager.
     */
    @OnLongClick(R2.id.llTitle)
    public void titleLongClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("文件夹安装");
        builder.setMessage("使用文件夹安装");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FileManagerLauncher.launch(SoftwareListActivity.this.context);
            }
        });

        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key alone never closes the screen. Only the dialog's
        // negative button clears the timer and finishes; cancelling the dialog just dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage("确定退出");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUsageTimer.getInstance().clear();
                finish();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logging is initialised and the stored oaid attached before anything else logs.
        AppLog.init();
        AppLog.setParam("oaid", PrefsHelper.get("oaid", ""));

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI. Without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);

        // Prepares the download helper before the permission chain can start downloads or show the
        // floating window.
        DownloadHelper.init();
        /**
         * 申请权限
         */
        requestPermissionsFor(11, new PermissionCallback() {
            @Override
            public void onGranted() {
                checkStoragePermission();
            }

            @Override
            public void onDenied() {
                onPermissionDenied();
            }

            @Override
            public boolean shouldShowRationale() {
                // Returning false means no rationale step sits between the request and the grant
                // or denial callbacks.
                return false;
            }

        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Start time is taken when data is initialised. It is used in both the report text and the
        // uploaded record.
        this.startTime = System.currentTimeMillis();
        initWindow();
        adapter = new SoftwareDownListAdapter(SoftwareListActivity.this);
        lvSoftware.setAdapter(adapter);

        // Posted so the network load starts after initData has finished wiring the adapter and
        // listeners.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadInstallList(true);
            }
        });
        OkDownload.getInstance().getThreadPool().getExecutor().addOnTaskEndListener(new XExecutor.OnTaskEndListener() {
            @Override
            public void onTaskEnd(Runnable action) {
            }
        });
        //添加全部下载完成回调
        OkDownload.getInstance().addOnAllTaskEndListener(new XExecutor.OnAllTaskEndListener() {
            @Override
            public void onAllTaskEnd() {
            }
        });
        // onFinish refreshes the summary text each time one app completes. onAllFinish stamps
        // endTime first and then calls upLoadReport, so the record carries a real end time.
        AppUsageTimer.getInstance().setListener(new AppUsageTimer.Listener() {
            @Override
            public void onAllFinish() {
                staffOTv.setText("已全部完成");
                endTime = System.currentTimeMillis();
                upLoadReport();
            }

            @Override
            public void onFinish(FileTransferInfo info) {
                staffOTv.setText(AppUsageTimer.getInstance().formatSummary(getSelectList(SoftwareListActivity.this)));
            }
        });

        // Text and QR code both come from the login result, which must already be set in App.
        staffTv.setText(buildReportText());
        showQrCode();
    }

    /**
     * Builds newline-separated lines: uid, sid, a fixed version label, brand and model joined by
     * "__", and the formatted start time.
     */
    public final String buildReportText() {
        LoginResult loginResult = App.getInstance().getLoginResult();
        StringBuilder sb = new StringBuilder();
        sb.append("UID: ").append(loginResult.getUid()).append("\n");
        sb.append("SID: ").append(loginResult.getSid()).append("\n");


        // The version label is a literal here and is not read from the installed package.
        sb.append("V: ").append("1.3").append("\n");
        sb.append("BM: ").append(Build.BRAND).append("__").append(Build.MODEL).append("\n");
        sb.append("T: ").append(AppUsageTimer.getInstance().formatTime(startTime)).append("\n");
        return sb.toString();
    }

    /**
     * One bitmap serves both the small and the enlarged QR view; both encode the same
     * "uid=…&sid=…" string.
     */
    public final void showQrCode() {
        String url = buildUidSid();
        Bitmap bitmap = QrCodeEncoder.encode(url).build();
        staffIv.setImageBitmap(bitmap);
        ivBigQr.setImageBitmap(bitmap);
    }

    public final String buildUidSid() {
        LoginResult loginResult = App.getInstance().getLoginResult();
        return "uid=" + loginResult.getUid() + "&sid=" + loginResult.getSid();
    }

    public void onPermissionDenied() {
        showToast("缺少权限，无法下载安装");
    }

    /**
     * On Android 11+ all-files access is granted through a settings screen rather than as a
     * runtime permission. onActivityResult re-runs this check for request 221, so the chain moves
     * on to the overlay check only once access is granted.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            /**
             * 检查存储权限
             */
            Intent intentFb = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intentFb.setData(Uri.parse("package:" + this.context.getPackageName()));
            startActivityForResult(intentFb, 221);
        } else {
            checkOverlayPermission();
        }
    }

    /**
     * Same pattern as the storage check, with request 222. showFloat is reached only when the
     * overlay check passes.
     */
    public void checkOverlayPermission() {
        if (OverlayPermission.check(SoftwareListActivity.this)) {
            showFloat();
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + SoftwareListActivity.this.getPackageName()));
            startActivityForResult(intent, 222);
        }
    }

    public void showFloat() {
        FloatManager fm = FloatManager.getInstance();
        // Shows the floating window, switches it to small mode and sets its initial text.
        fm.show();
        fm.sendSmall(true);
        fm.sendText("开始");
    }

    /**
     * Result codes are ignored. Each check re-reads the actual permission state instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222) {
            checkOverlayPermission();
        } else if (requestCode == 221) {
            checkStoragePermission();
        }
    }

    /**
     * For a URI such as "package:com.example.app", getSchemeSpecificPart yields "com.example.app".
     * The null check covers broadcasts that arrive before initData has created the adapter.
     */
    public void onPackageChanged(Intent intent) {
        if (adapter != null) {
            String packageName = intent.getData().getSchemeSpecificPart();
            adapter.onPackageChanged(packageName);
        }
    }

    public void loadInstallList(final Boolean first) {
        // Posts to /installList. The loading view is hidden on any successful response, including
        // an error code.
        RxHttp.PostShareHelperApiForm("/installList").asResponse(InstallList.class).as(AutoDisposeHelper.bindLifecycle(this)).subscribe(new Consumer<InstallList>() {
            public void accept(InstallList resp) {
                AppLog.d("installList", "ok: " + resp);
                loadingLayout.setVisibility(View.GONE);
                // Any non-zero code is treated as an expired session, and both lists are left as
                // they were.
                if (resp.getCode() != 0) {
                    showToast("会话失效");
                    return;
                }
                List<InstallItem> installList = resp.getInstallList();
                // Both lists are cleared before the refill, so a reload replaces entries rather
                // than appending them.
                selectList.clear();
                softwareList.clear();
                // When the list is null or empty, both lists stay cleared, but the adapter and
                // timer are not updated and keep their previous data.
                if (installList != null && installList.size() > 0) {
                    for (InstallItem item : installList) {
                        StoreSoftwareBean bean = new StoreSoftwareBean();
                        bean.setName(item.getAppName());
                        bean.setTips1(item.getContent());
                        bean.setSize("" + item.getSize());
                        bean.setDownloadUrl(item.getApkUrl());
                        bean.setIconUrl(item.getIconUrl());
                        bean.setPkgName(item.getApkPgName());
                        bean.setFileMd5(item.getApkMd5());
                        softwareList.add(bean);
                        // The duration is multiplied by 1000L in long arithmetic, so 45 becomes
                        // 45000 without int overflow.
                        AppUsageRecord record = new AppUsageRecord(item.getApkPgName(), item.getAppName(), item.getLaunchDuration() * 1000L);
                        selectList.add(record);
                    }
                    adapter.setData(softwareList);
                    AppUsageTimer.getInstance().setSelectList(selectList);

                    staffOTv.setText(AppUsageTimer.getInstance().formatSummary(getSelectList(SoftwareListActivity.this)));

                }

            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                AppLog.d("installList", "failed: " + throwable.toString());
                showToast("通讯失败");
            }
        });
    }

    /**
     * Skips any bean whose URL OkDownload already has as a task, so repeated taps don't queue
     * duplicates. The adapter is then refreshed to show the new tasks.
     */
    public void downloadAll() {
        OkDownload okDownload = OkDownload.getInstance();
        for (StoreSoftwareBean bean : softwareList) {
            if (okDownload.hasTask(bean.getDownloadUrl())) {
                continue;
            }
            DownloadHelper.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Produces one detail per bean, in list order. Install size defaults to 0 when the bean has
     * none, and the launch duration is looked up in the timer by package name.
     */
    public List<InstallDetail> buildInstallDetails() {
        List<InstallDetail> details = new ArrayList<>();
        for (StoreSoftwareBean bean : softwareList) {
            InstallDetail detail = new InstallDetail();
            detail.setAppName(bean.getName());
            detail.setPackageName(bean.getPkgName());
            detail.setSize(bean.getInstallSize() != null ? bean.getInstallSize() : 0);
            detail.setMd5sum(bean.getInstallMd5());
            detail.setVersionCode(bean.getInstallVersionCode());
            detail.setVersionName(bean.getInstallVersionName());
            detail.setLaunchDuration(AppUsageTimer.getInstance().getLaunchDuration(bean.getPkgName()));
            details.add(detail);
        }
        return details;
    }

    @SuppressLint("CheckResult")
    public final void uploadInstallRecord(List<InstallDetail> details) {
        InstallData installData = new InstallData();
        installData.setTerminal(ShareHelperApiHelper.buildTerminal(this));
        installData.setInstallDetails(details);
        // Counts an app as opened only when its launch duration is positive. Durations 0, 12000
        // and 5000 give an openCount of 2, while installCount is still 3, the size of
        // softwareList.
        int openCount = 0;
        for (InstallDetail detail : details) {
            if (detail.getLaunchDuration() > 0) {
                openCount++;
            }
        }
        installData.setOpenCount(openCount);
        LoginResult loginResult = App.getInstance().getLoginResult();
        installData.setInstallCount(softwareList.size());
        installData.setInstallDuration(0);
        installData.setAppId("1");
        installData.setStartTime(startTime);
        installData.setEndTime(endTime != null ? endTime : System.currentTimeMillis());
        installData.setProjectId("0");
        installData.setSid(loginResult.getSid());
        installData.setUid(loginResult.getUid());

        String enc;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(installData);
            // The record is serialised to JSON by Gson, encrypted with TripleDesCrypto under the
            // API helper's key, then Base64-encoded. Base64.DEFAULT inserts line breaks into the
            // output.
            enc = Base64.encodeToString(TripleDesCrypto.encrypt(ShareHelperApiHelper.DEVICE_INFO_EN_KEY, json.getBytes()), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the literal "x" is sent as the record and the error is logged, so the
            // request is still made.
            enc = "x";
            AppLog.e("---sA--", "加密失败 " + e.toString());
        }

        final SoftwareListActivity activity = this;
        RxHttp.PostShareHelperApiForm("/uploadInstallRecord")
                .add("record", enc)
                .asResponse(UploadResult.class)
                .as(AutoDisposeHelper.bindLifecycle(this)).subscribe(
                        new Consumer<UploadResult>() {
                            public void accept(UploadResult resp) {
                                // Success opens the enlarged QR code. A null or non-zero response
                                // restores the report button so the user can retry by hand.
                                if (resp != null && resp.getCode() == 0) {
                                    Toast.makeText(activity, "上传记录成功", Toast.LENGTH_SHORT).show();
                                    AppLog.i("up success");
                                    showBigQr();
                                } else {
                                    reportBtn.setVisibility(View.VISIBLE);
                                    reportBtn.setEnabled(true);
                                    AppLog.i("up error:" + (resp != null ? "" + resp.getCode() : "null"));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // A network failure also restores the report button, the same as an
                            // error code.
                            public void accept(Throwable throwable) {
                                AppLog.e("uploadInstallRecord", "failed: " + throwable.toString());
                                Toast.makeText(activity, "上传记录失败", Toast.LENGTH_SHORT).show();
                                reportBtn.setVisibility(View.VISIBLE);
                                reportBtn.setEnabled(true);
                            }
                        });
    }

    /**
     * Wraps the string in a one-entry zip named "0", then Base64-encodes the archive bytes. Null
     * input returns an empty string, and an IOException returns the input unchanged.
     */
    public final String zipAndEncode(String code) {
        if (code == null) {
            return "";
        }
        byte[] data = null;
        ByteArrayOutputStream out = null;
        ZipOutputStream zip = null;
        try {
            out = new ByteArrayOutputStream();
            zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("0"));
            // getBytes uses the platform default charset.
            zip.write(code.getBytes());
            zip.closeEntry();
            // Writes the central directory, without which the archive is not whole.
            zip.finish();

            data = out.toByteArray();

            // The encoded string is computed before the finally block closes the streams. Closing
            // the byte-array stream has no effect on the data already copied out.
            return Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            return code;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public final void uploadLogFile() {
        uploading = true;
        LoginResult loginResult = App.getInstance().getLoginResult();
        String content;
        try {
            File file = AppLog.getLogFile(this);

            FileReader in = new FileReader(file.getAbsolutePath());
            StringBuilder contents = new StringBuilder();
            int ch;
            while ((ch = in.read()) != -1) {
                contents.append((char) ch);
            }
            in.close();
            content = zipAndEncode(contents.toString());
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure clears the uploading flag before returning, so the tap gesture can
            // start a new upload.
            Toast.makeText(context, "读取日志异常", Toast.LENGTH_SHORT).show();
            uploading = false;
            return;
        }
        RxHttp.PostShareHelperApiForm("/uploadTransferLogFile")
                .add("uid", loginResult.getUid())
                .add("sid", loginResult.getSid())
                .add("logData", content)
                .asResponse(UploadResult.class)
                .as(AutoDisposeHelper.bindLifecycle(this)).subscribe(
                        new Consumer<UploadResult>() {
                            public void accept(UploadResult resp) {
                                if (resp != null && resp.getCode() == 0) {
                                    Toast.makeText(context, "上传日志成功", Toast.LENGTH_SHORT).show();
                                    AppLog.i("up logfile success");
                                    try {
                                        new File(DownloadHelper.getCachePath()).deleteOnExit();
                                    } catch (Exception e) {
                                        AppLog.w("deleteFiles", e);
                                    }
                                } else {
                                    AppLog.i("up logfile error:" + (resp != null ? "" + resp.getCode() : "null"));
                                }
                                // Cleared on both result paths so the tap gesture works again.
                                uploading = false;
                            }
                        }, new Consumer<Throwable>() {
                            public void accept(Throwable throwable) {
                                AppLog.e("uploadTransferLogFile", "failed: " + throwable.toString());
                                Toast.makeText(context, "上传日志失败", Toast.LENGTH_SHORT).show();
                                uploading = false;
                            }
                        });
    }

    /**
     * Builds a custom confirmation dialog whose OK button queues every download and closes the
     * dialog.
     */
    public final void showInstallDialog() {
        // 填充onlyOne视图
        View onlyOneView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_one, null);

        // 设置AlertDialog控件
        AlertDialog onlyOneDialog = new AlertDialog.Builder(this)
                .setView(onlyOneView)
                .create();
        Window window = onlyOneDialog.getWindow();
        // A transparent window background lets the inflated layout define the dialog's visible
        // shape. getWindow is available because the dialog has already been created.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        onlyOneView.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadAll();
                onlyOneDialog.cancel();
            }
        });

        onlyOneView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlyOneDialog.cancel();
            }
        });

        onlyOneDialog.show();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R2.id.btInstallAll})
    public void onClickInstallAll() {
        showInstallDialog();
    }

}
