/*
 * Lets the user pick which images, music, videos and apps to send from the old device, and shows
 * each category's selected count and size. initData asks for storage permission, and either answer
 * sets waitingPermission, so onResume calls checkPermissions; that starts ScanTask once nothing is
 * denied and otherwise shows the permission panel. ScanTask shows a progress dialog and runs
 * scanAllFiles in the background to fill the static FileRegistry lists, sizes and all-selected
 * sets, then calls refreshAll to redraw the four rows. Category checkboxes select or clear a whole
 * category. Title links open picker screens whose results return through onActivityResult, which
 * redraws one row and blocks both rescanning and checkbox-driven reselection.
 */
package com.welnovio.trans.changedevice.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.bean.FileItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.device.info.FileScanner;
import app.device.info.Logger;
import app.core.common.util.FileSizeFormatter;
import app.device.info.PermissionHelper;
import app.device.info.ToastUtil;
import app.device.info.FileFilter;
import app.device.info.StoragePathProvider;
import app.select.state.FileRegistry;

public class OldDeviceActivity extends BaseActivity {

    @BindView(R.id.cb_image)
    public CheckBox cbImage;
    @BindView(R.id.cb_music)
    public CheckBox cbMusic;
    @BindView(R.id.cb_video)
    public CheckBox cbVideo;
    @BindView(R.id.cb_soft)
    public CheckBox cbSoft;
    @BindView(R.id.tv_image_title)
    public TextView tvImageTitle;
    @BindView(R.id.tv_image_size)
    public TextView tvImageSize;
    @BindView(R.id.tv_music_title)
    public TextView tvMusicTitle;
    @BindView(R.id.tv_music_size)
    public TextView tvMusicSize;
    @BindView(R.id.tv_video_title)
    public TextView tvVideoTitle;
    @BindView(R.id.tv_video_size)
    public TextView tvVideoSize;
    @BindView(R.id.tv_soft_title)
    public TextView tvSoftTitle;
    @BindView(R.id.tv_soft_size)
    public TextView tvSoftSize;
    @BindView(R.id.iv_hasStorage)
    public ImageView ivHasStorage;
    @BindView(R.id.cb_storage)
    public CheckBox cbStorage;
    /**
     * Holds the dialog shown by showScanDialog while a scan runs; refreshAll or onStop dismisses
     * it and sets the field back to null so it is not dismissed twice.
     */
    public ProgressDialog progressDialog;
    
    /**
     * Its tag holds an Integer count of missing permissions, written by checkPermissions and read
     * back by onClickNext; the panel is visible only while that count is above zero.
     */
    @BindView(R.id.layout_select)
    public ConstraintLayout layoutRequestPremissions;

    /**
     * When true, the next onResume calls checkPermissions. It is set when the startup permission
     * request returns, whatever the answer, and when onClickNext asks again; it is cleared only
     * once no storage permission is denied.
     */
    public boolean waitingPermission = false;

    /**
     * Static, so the value outlives this activity instance. onActivityResult sets it to false, and
     * a newly opened old-phone screen (onCreate with no saved state) sets it back to true, so that
     * it scans again; a screen recreated from its saved state keeps the picks.
     */
    public static boolean scanAllowed = true;

    public ScanTask scanTask;
    /**
     * 是否监听checkbox选中事件，当通过代码选中或取消选中时禁止引发checkedChanged中的全选处理
     */
    public static boolean checkListenerEnabled = true;

    /**
     * 主要是处理选择文件返回状态，处理返回时刻全选checkbox事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both flags are cleared before the row refresh. The refresh calls setChecked with "any
        // selected", so with the listener on, a partial pick such as 2 of 5 would check the box,
        // trigger selectX(true) and select all five again. Turning scanAllowed off keeps a later
        // ScanTask from replacing the picks with a fresh all-selected scan.
        scanAllowed = false;
        checkListenerEnabled = false;
        // Request codes match the picker launches below: 1001 pictures, 1002 music, 1003 video,
        // 1004 software. Any other code only clears the two flags.
        if (requestCode == 1001) {
            refreshImage();
        } else if (requestCode == 1003) {
            refreshVideo();
        } else if (requestCode == 1002) {
            refreshMusic();
        } else if (requestCode == 1004) {
            refreshSoft();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Null saved state means the screen was freshly opened, so scanning is allowed again even
        // if onActivityResult on an earlier visit turned it off.
        if (savedInstanceState == null) {
            scanAllowed = true;
        }
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * A tap toggles the box first, firing its checked-change handler, and then this click handler
     * runs. After onActivityResult has turned the listener off, that handler does nothing, so this
     * one re-enables it and applies the box's new state to the whole category.
     */
    @OnClick({R.id.cb_image, R.id.cb_music, R.id.cb_video, R.id.cb_soft})
    public void onClick(View view){
        checkListenerEnabled = true;
        switch (view.getId()){
            case R.id.cb_soft:
                selectSoftware(cbSoft.isChecked());
                break;
            case R.id.cb_image:
                selectImage(cbImage.isChecked());
                break;
            case R.id.cb_music:
                selectMusic(cbMusic.isChecked());
                break;
            case R.id.cb_video:
                selectVideo(cbVideo.isChecked());
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBack(){
        finish();
    }

    /**
     * Runs for user toggles and for the setChecked call in refreshMusic alike;
     * checkListenerEnabled is the only thing that tells the two apart.
     */
    @OnCheckedChanged(R.id.cb_music)
    public void onMusicCheckedChanged(CompoundButton button, boolean isChecked){
        if (checkListenerEnabled) {
            selectMusic(isChecked);
        }
    }

    @OnCheckedChanged(R.id.cb_image)
    public void onPicCheckedChanged(CompoundButton button, boolean isChecked){
        if (checkListenerEnabled) {
            selectImage(isChecked);
        }
    }

    @OnCheckedChanged(R.id.cb_soft)
    public void onSoftwareCheckedChanged(CompoundButton button, boolean isChecked){
        if (checkListenerEnabled) {
            selectSoftware(isChecked);
        }
    }

    @OnCheckedChanged(R.id.cb_video)
    public void onVideoCheckedChanged(CompoundButton button, boolean isChecked){
        if (checkListenerEnabled) {
            selectVideo(isChecked);
        }
    }

    @OnClick(R.id.tv_img)
    public void onClickPicture(){
        startActivityForResult(new Intent(this, SelectPictureActivity.class), 1001);
    }

    @OnClick(R.id.tv_music)
    public void onClickMusic(){
        startActivityForResult(new Intent(this, SelectMusicActivity.class), 1002);
    }

    @OnClick(R.id.tv_soft)
    public void onClickSoftware(){
        startActivityForResult(new Intent(this, SelectSoftwareActivity.class), 1004);
    }

    @OnClick(R.id.btn_select_next)
    public void onClickNext(){
        // Decides whether the panel's next button may ask for permission again. If storage is
        // missing, the stored count is 1: with cbStorage unticked, needOpenStorage is true, 1
        // equals 1, and only a toast appears; with it ticked, 1 differs from 0 and the request
        // goes out. If nothing is missing, cbStorage is hidden, so 0 equals 0 and the toast shows
        // too.
        boolean needOpenStorage = false;
        if(cbStorage.getVisibility() == View.VISIBLE && !cbStorage.isChecked()){
            needOpenStorage = true;
        }
        int premissionCount = (int) layoutRequestPremissions.getTag();
        if(premissionCount == (needOpenStorage? 1 : 0)){
            ToastUtil.show("请选择要打开的权限");
            return;
        }
        // Set before the request so that when this screen resumes after the permission prompt,
        // onResume re-runs checkPermissions and starts the scan if storage is now granted.
        waitingPermission = true;
        PermissionHelper.request(this);
    }

    @OnClick(R.id.tv_choose_video)
    public void onClickVideo(){
        startActivityForResult(new Intent(this, SelectVideoActivity.class), 1003);
    }

    @OnClick(R.id.tv_select_over)
    public void onClickSelectOver(){
        Intent intent = new Intent(this, OldDeviceSendActivity.class);
        intent.putExtra("whereIntent", "OldDeviceActivity");
        startActivity(intent);
    }

    /**
     * Each call makes a new ScanTask because an AsyncTask can execute only once; the field lets
     * onStop and refreshAll tell whether a scan is in flight.
     */
    public final void startScan() {
        scanTask = new ScanTask(this);
        scanTask.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("*------onResume--------" + waitingPermission);
        if (waitingPermission) {
            checkPermissions();
        }
    }

    /**
     * Counts denied permissions (only the storage group is checked, so the count is 0 or 1). It
     * then swaps the granted icon for the storage checkbox, stores the count in the panel tag for
     * onClickNext, and starts the scan once nothing is denied.
     */
    public final void checkPermissions() {
        int premissionCount = 0;
        Logger.debug("*------checkPremissions--------" + waitingPermission);
        String[] missingPermissions = getDeniedPermissions(STORAGE_PERMISSIONS);
        if (missingPermissions.length == 0) {
            ivHasStorage.setVisibility(View.VISIBLE);
            cbStorage.setChecked(false);
            cbStorage.setVisibility(View.GONE);
        } else {
            premissionCount++;
            ivHasStorage.setVisibility(View.GONE);
            cbStorage.setVisibility(View.VISIBLE);
        }
        Logger.debug("checkPremissions needOpenCount = "+ premissionCount);
        layoutRequestPremissions.setTag(premissionCount);
        // Clearing waitingPermission here stops later resumes from starting another scan; only the
        // startup request or onClickNext sets it again.
        if(premissionCount == 0){
            // all permissions granted.
            waitingPermission = false;
            layoutRequestPremissions.setVisibility(View.GONE);
            startScan();
        }else{
            layoutRequestPremissions.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // scanTask is non-null only while a scan is running, since refreshAll clears it. So the
        // activity finishes on stop only when a scan was interrupted. A cancelled AsyncTask does
        // not call onPostExecute, so refreshAll is not reached for it, and its dialog goes here.
        if (scanTask != null) {
            if (!scanTask.isCancelled()) {
                scanTask.cancel(true); // Cancel the task
            }
            scanTask = null;
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            finish();
        }
    }

    /**
     * Called from ScanTask.doInBackground, so it runs off the UI thread and only writes
     * FileRegistry statics; the views are updated afterwards by refreshAll. Every found file
     * starts out selected: each category's selected set is rebuilt from scratch with all its
     * items, and its count and size equal the full totals.
     */
    public void scanAllFiles( ) {
        /************************** Images*****************************/
        List<String> imageExtensions = Arrays.asList(".jpg", ".jpeg", ".png", ".gif");

        // 1. DCIM 目录
        List<String> dcimDirs = new ArrayList<>();
        dcimDirs.add(Environment.DIRECTORY_DCIM);

// 2. Screenshots 目录
        List<String> screenshotDirs = new ArrayList<>();
        screenshotDirs.add(Environment.DIRECTORY_PICTURES + File.separator + "Screenshots");
// 3. 各存储路径下的应用图片目录
         List<String> imageDirectories = new ArrayList<>();
        List<String> volumeNames = StoragePathProvider.getPaths();
        // 定义要扫描的媒体子目录
        List<String> appMediaSubDirs = Arrays.asList(
                "/sfs/sns",
                "/sns",
                "/sfs/avatar",
                "/favorite",
                "/brandicon",
                "/openapi",
                "/image2",
                "/image"
        );

        // Each storage path is joined with every sub-directory, so two paths give 16 candidate
        // directories; a path P yields P/sfs/sns through P/image. An empty path list just adds
        // nothing.
        if(volumeNames.size() > 0){
            for (String volumeName : volumeNames) {
                for (String subDir : appMediaSubDirs) {
                    imageDirectories.add(volumeName + subDir);
                }
            }
        }
        // 执行扫描
        List<FileItem> dcimItems = scanFiles(dcimDirs, imageExtensions);
        List<FileItem> screenshootItems = scanFiles(screenshotDirs, imageExtensions);
        List<FileItem> app_image_items = scanFiles(imageDirectories, imageExtensions);
        // The three image groups are kept as separate lists because selectImage and refreshImage
        // count and toggle each one separately.
        FileRegistry.dcimList = dcimItems;
        FileRegistry.shotsList = screenshootItems;
        FileRegistry.wxList = app_image_items;

        // 处理统计和选择
        long totalSize = 0;
        for (FileItem item : dcimItems) totalSize += item.getSize();
        for (FileItem item : screenshootItems) totalSize += item.getSize();
        for (FileItem item : app_image_items) totalSize += item.getSize();
        FileRegistry.imageSize = totalSize;
        FileRegistry.dcimCount = dcimItems.size();
        FileRegistry.shotsCount = screenshootItems.size();
        FileRegistry.wxCount = app_image_items.size();
        FileRegistry.totalImageCount = FileRegistry.dcimCount + FileRegistry.shotsCount + FileRegistry.wxCount;

        // A new set replaces any earlier one, so picks from a previous scan are dropped; this is
        // why onActivityResult turns scanning off.
        FileRegistry.selectedImages = new HashSet<>();
        FileRegistry.selectedImages.addAll(dcimItems);
        FileRegistry.selectedImages.addAll(screenshootItems);
        FileRegistry.selectedImages.addAll(app_image_items);
        /************************** Music ****************************/

        List<FileItem> musicItems = FileScanner.scanMusic(this, 2);
        FileRegistry.musicFiles = musicItems;
        FileRegistry.musicSize = 0;
        for (FileItem item : musicItems) FileRegistry.musicSize += item.getSize();
        FileRegistry.musicCount = musicItems.size();
        FileRegistry.selectedMusic = new HashSet<>();
        FileRegistry.selectedMusic.addAll(musicItems);
        /************************** Video ****************************/
        List<FileItem> videoItems = FileScanner.scanVideo(this, 2);
        FileRegistry.videoFiles = videoItems;
        FileRegistry.videoSize = 0;
        for (FileItem item : videoItems) FileRegistry.videoSize += item.getSize();
        FileRegistry.videoCount = videoItems.size();
        FileRegistry.selectedVideos = new HashSet<>();
        FileRegistry.selectedVideos.addAll(videoItems);

        /************************** Software ****************************/
        List<FileItem> softItems = FileScanner.scanSoftware(this, 2);
        FileRegistry.softFiles = softItems;
        FileRegistry.softSize = 0;
        for (FileItem item : softItems) FileRegistry.softSize += item.getSize();
        FileRegistry.softCount = softItems.size();
        FileRegistry.selectedSoft = new HashSet<>();
        FileRegistry.selectedSoft.addAll(softItems);
    }

    /**
     * The callback accepts every path, so the extension list passed as filters is the only
     * narrowing; each call appends its results to a fresh list.
     */
    public List<FileItem> scanFiles(List<String> dirs, List<String> filters) {
        List<FileItem> items = new ArrayList<>();

        FileFilter filter = new FileFilter(new FileFilter.FilterCallback() {
            @Override
            public boolean accept(String filePath) {
                return true;
            }
        });
        filter.collectFiles(items, dirs, filters);
        return items;
    }


    /**
     * 扫描结束后关闭进度框并刷新各类文件的选择状态
     */
    public final void refreshAll() {
        // Cleared first because onStop treats a non-null scanTask as an interrupted scan and
        // finishes the activity; a completed scan must not trigger that.
        scanTask = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // All four rows refresh even when doInBackground skipped scanning, so they show whatever
        // FileRegistry already holds.
        refreshImage();
        refreshMusic();
        refreshVideo();
        refreshSoft();
    }

    @Override
    public void onPermissionsChanged() {
        checkPermissions();
    }

    /**
     * Static, and it holds the activity only through a WeakReference, so a pending task does not
     * keep a closed activity in memory. Each callback re-reads the reference and stops if the
     * activity is gone, finishing or destroyed.
     */
    public static class ScanTask extends AsyncTask<Object, Void, Object> {
        public final WeakReference<OldDeviceActivity> activityRef;

        public ScanTask(OldDeviceActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            OldDeviceActivity activity = activityRef.get();
            if (!isActivityAlive(activity)) return;
            activity.showScanDialog();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            OldDeviceActivity activity = activityRef.get();
            if (!isActivityAlive(activity)) return null;
            // With scanning off, this returns without touching FileRegistry, and onPostExecute
            // still redraws the rows from the existing picks.
            if (isScanAllowed()) {
                activity.scanAllFiles();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            OldDeviceActivity activity = activityRef.get();
            if (!isActivityAlive(activity)) return;
            activity.refreshAll();
        }

        public static boolean isActivityAlive(OldDeviceActivity activity) {
            return activity != null && !activity.isFinishing() && !activity.isDestroyed();
        }
     }

    @Override
    public int getLayoutId() {
        return R.layout.my_activity_select_resource;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initWindow();
        showToast("请选择要发送的资料");
        // Either outcome only sets waitingPermission. The actual grant state is read later by
        // checkPermissions during onResume, which then starts the scan or shows the permission
        // panel.
        requestPermissionsFor(1000, new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                Logger.debug("*------onRequestCallback--------");
                OldDeviceActivity.this.waitingPermission = true;
            }

            @Override
            public void onDenied() {
                Logger.debug("*------onRequestFaild--------");
                OldDeviceActivity.this.waitingPermission = true;
            }

            @Override
            public boolean shouldShowRationale() {
                return false;
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Selecting marks every item in all three image lists as checked, adds it to selectedImages
     * and sets each group count to its list size; for example, 3 DCIM, 2 screenshot and 0 app
     * images give counts 3, 2 and 0 plus their summed size. Clearing empties the set, unchecks
     * every item and zeroes the counts and size. The row is redrawn either way.
     */
    public void selectImage(boolean selected) {
        long size = 0;
        if (selected) {
            for (FileItem item : FileRegistry.dcimList) {
                item.setChecked(true);
                size += item.getSize();
                FileRegistry.selectedImages.add(item);
            }
            for (FileItem item : FileRegistry.shotsList) {
                item.setChecked(true);
                size += item.getSize();
                FileRegistry.selectedImages.add(item);
            }
            for (FileItem item : FileRegistry.wxList) {
                item.setChecked(true);
                size += item.getSize();
                FileRegistry.selectedImages.add(item);
            }
            FileRegistry.dcimCount = FileRegistry.dcimList.size();
            FileRegistry.shotsCount = FileRegistry.shotsList.size();
            FileRegistry.wxCount = FileRegistry.wxList.size();
            FileRegistry.imageSize = size;
        } else {
            FileRegistry.selectedImages.clear();
            for (FileItem item : FileRegistry.dcimList) {
                item.setChecked(false);
            }
            for (FileItem item : FileRegistry.shotsList) {
                item.setChecked(false);
            }
            for (FileItem item : FileRegistry.wxList) {
                item.setChecked(false);
            }
            FileRegistry.dcimCount = 0;
            FileRegistry.shotsCount = 0;
            FileRegistry.wxCount = 0;
            FileRegistry.imageSize = 0;
        }
        refreshImage();
    }

    /**
     * The selected count comes from the three group counts and the total from the list sizes; null
     * lists are skipped, which is their state before the first scan. With 2 of 5 selected the
     * title reads "图片 (2/5)" and the box is checked; with no images found the box is disabled.
     */
    public final void refreshImage(){
        int totalCount = FileRegistry.dcimCount + FileRegistry.shotsCount + FileRegistry.wxCount;
        int allCount = 0;
        if (FileRegistry.dcimList != null) {
            allCount += FileRegistry.dcimList.size();
        }
        if (FileRegistry.shotsList != null) {
            allCount += FileRegistry.shotsList.size();
        }
        if (FileRegistry.wxList != null) {
            allCount += FileRegistry.wxList.size();
        }
        // setChecked runs the image checked-change handler whenever the state flips, so its effect
        // depends on checkListenerEnabled at that moment.
        cbImage.setChecked(totalCount > 0);
        tvImageTitle.setText("图片 (" + totalCount + "/" + allCount + ")");
        tvImageSize.setText(FileSizeFormatter.format(FileRegistry.imageSize));
        cbImage.setEnabled(allCount != 0);
    }

    /**
     * Same scheme as selectImage for the single music list: either every track is checked, added
     * and summed, or the set is cleared and the count and size are zeroed.
     */
    public void selectMusic(boolean selected) {
        long size = 0;
        if (selected) {
            for (FileItem item : FileRegistry.musicFiles) {
                item.setChecked(true);
                size += item.getSize();
                FileRegistry.selectedMusic.add(item);
            }
            FileRegistry.musicCount = FileRegistry.musicFiles.size();
            FileRegistry.musicSize = size;
        } else {
            FileRegistry.selectedMusic.clear();
            for (FileItem item : FileRegistry.musicFiles) {
                item.setChecked(false);
            }
            FileRegistry.musicCount = 0;
            FileRegistry.musicSize = 0;
        }
        refreshMusic();
    }

    /**
     * Called from ScanTask.onPreExecute on the UI thread; the dialog is kept in progressDialog so
     * that refreshAll or onStop can dismiss it.
     */
    public void showScanDialog() {
        progressDialog = ProgressDialog.show(this, null, "正在扫描文件...");
    }

    /**
     * Same select-all or clear-all pattern as selectMusic, applied to softFiles and selectedSoft.
     */
    public void selectSoftware(boolean selected) {
        long size = 0;
        if (selected) {
            for (FileItem item : FileRegistry.softFiles) {
                item.setChecked(true);
                size += item.getSize();
                FileRegistry.selectedSoft.add(item);
            }
            FileRegistry.softCount = FileRegistry.softFiles.size();
            FileRegistry.softSize = size;
        } else {
            FileRegistry.selectedSoft.clear();
            for (FileItem item : FileRegistry.softFiles) {
                item.setChecked(false);
            }
            FileRegistry.softCount = 0;
            FileRegistry.softSize = 0;
        }
        refreshSoft();
    }

    public final void refreshSoft() {
        // The checkbox is set before the null check, so before any scan only the box changes; the
        // title, size and enabled state wait until softFiles exists.
        cbSoft.setChecked(FileRegistry.softCount > 0);
        if (FileRegistry.softFiles != null) {
            tvSoftTitle.setText("软件 (" + FileRegistry.softCount + "/" + FileRegistry.softFiles.size() + ")");
            tvSoftSize.setText(FileSizeFormatter.format(FileRegistry.softSize));
            cbSoft.setEnabled(!(FileRegistry.softFiles.size() == 0));
        }
    }

    /**
     * Same select-all or clear-all pattern as selectMusic, applied to videoFiles and
     * selectedVideos.
     */
    public void selectVideo(boolean selected) {
        long size = 0;
        if (selected) {
            for (FileItem item : FileRegistry.videoFiles) {
                item.setChecked(true);
                size += item.getSize();
                FileRegistry.selectedVideos.add(item);
            }
            FileRegistry.videoCount = FileRegistry.videoFiles.size();
            FileRegistry.videoSize = size;
        } else {
            FileRegistry.selectedVideos.clear();
            for (FileItem item : FileRegistry.videoFiles) {
                item.setChecked(false);
            }
            FileRegistry.videoCount = 0;
            FileRegistry.videoSize = 0;
        }
        refreshVideo();
    }

    public final void refreshVideo() {
        cbVideo.setChecked(FileRegistry.videoCount > 0);
        if (FileRegistry.videoFiles != null) {
            tvVideoTitle.setText("视频 (" + FileRegistry.videoCount + "/" + FileRegistry.videoFiles.size() + ")");
            tvVideoSize.setText(FileSizeFormatter.format(FileRegistry.videoSize));
            cbVideo.setEnabled(!(FileRegistry.videoFiles.size() == 0));
        }
    }

    public final void refreshMusic() {
        cbMusic.setChecked(FileRegistry.musicCount > 0);
        if (FileRegistry.musicFiles != null) {
            tvMusicTitle.setText("音乐 (" + FileRegistry.musicCount + "/" + FileRegistry.musicFiles.size() + ")");
            tvMusicSize.setText(FileSizeFormatter.format(FileRegistry.musicSize));
            cbMusic.setEnabled(!(FileRegistry.musicFiles.size() == 0));
        }

    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setWaitingPermission(OldDeviceActivity activity, boolean waiting) {
        activity.waitingPermission = waiting;
        return waiting;
    }

    /**
     * Read by ScanTask.doInBackground to decide whether to rescan or keep the current FileRegistry
     * contents.
     */
    public static boolean isScanAllowed() {
        return scanAllowed;
    }

    /**
     * Performs the same post-scan step as ScanTask.onPostExecute: clears the task, dismisses the
     * dialog and redraws all four rows.
     */
    public static void onScanFinished(OldDeviceActivity activity) {
        activity.refreshAll();
    }
}
