/*
 * After storage permission is granted, loadPictures scans image folders on the base executor after
 * a 200 ms delay, groups the files into one PicInfoBean per modification day (newest day first),
 * then builds the adapter on the UI thread. The select-all box pushes its state onto every item
 * unless listenSelectAll is false; setAllChecked clears that flag so the box can be refreshed from
 * the items without echoing back. Confirm recounts the checked items into FileRegistry and opens
 * OldDeviceSendActivity. The adapter stays null until loading finishes, and every handler that
 * reads it must allow for that.
 */
package com.welnovio.trans.fastsend.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BasePerActivity;
import com.welnovio.trans.bean.FileItem;
import com.welnovio.trans.bean.PicInfoBean;
import com.welnovio.trans.changedevice.activity.OldDeviceSendActivity;
import com.welnovio.trans.fastsend.adapter.SendPicListViewAdater;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.device.info.FileFilter;
import app.device.info.StoragePathProvider;
import app.select.state.FileRegistry;

/**
 * Lists pictures grouped by modification day and hands the checked files to OldDeviceSendActivity
 * through the static FileRegistry fields.
 */
public class SendPictureActivity extends BasePerActivity {

    @BindView(R.id.cb_select_all)
    public CheckBox cbSelectall;

    @BindView(R.id.iv_action_return)
    public ImageView ivActionReturn;

    @BindView(R.id.rlv_pic)
    public RecyclerView rlvPic;

    @BindView(R.id.tv_action_title)
    public TextView tvActionTitle;

    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    /**
     * Null until the load's UI-thread step creates it.
     */
    public SendPicListViewAdater adapter;
    /**
     * One bean per distinct day, each holding the files modified on that day.
     */
    public List<PicInfoBean> picInfoList = new ArrayList();
    /**
     * Every file found by the last load; its size is the total that select-all compares against.
     */
    public List<FileItem> fileItemList = new ArrayList();
    /**
     * Distinct yyyy-MM-dd strings of the files' modification times.
     */
    public Set<String> dateSet = new HashSet();
    /**
     * While false, changes to the select-all box are not applied to the items.
     */
    public boolean listenSelectAll = true;

    /**
     * A new formatter per call, using the default locale and time zone, so the day a file falls on
     * follows the device zone; time 0 with yyyy-MM-dd gives 1970-01-01 only when that zone is UTC.
     */
    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_action_return, R.id.tv_confirm})
    public void onClick(View view) {
        // Both bound views route here and are told apart by id.
        int id = view.getId();
        if (id == R.id.iv_action_return) {
            finish();
        } else if (id != R.id.tv_confirm) {
        } else {
            // The selection is rebuilt from nothing on each confirm. It is read from the adapter,
            // which exists only after loadPictures has posted its results; before that (or with
            // storage refused) confirm does nothing.
            if (this.adapter == null) return;
            // A fresh set replaces the previous one, so files unchecked since the last confirm are
            // not carried over.
            FileRegistry.selectedImages = new HashSet();
            FileRegistry.images = 0L;
            for (PicInfoBean item : this.adapter.getData()) {
                for (FileItem fileItem : item.getImageAllList()) {
                    if (fileItem.isChecked()) {
                        FileRegistry.images++;
                        FileRegistry.selectedImages.add(fileItem);
                    }
                }
            }
            Intent intent = new Intent(this, OldDeviceSendActivity.class);
            // Tells the started screen which activity sent it.
            intent.putExtra("whereIntent", "SendPictureActivity");
            startActivity(intent);
        }
    }

    @OnCheckedChanged({R.id.cb_select_all})
    public void onSelectAllCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // No adapter yet: the pictures are not loaded (the delay, or storage refused).
        if (this.listenSelectAll && this.adapter != null) {
            List<PicInfoBean> data = this.adapter.getData();
            if (data != null && data.size() > 0) {
                for (PicInfoBean picInfoBean : data) {
                    // The day header and all its files take the same state, so no group is left
                    // partly checked.
                    picInfoBean.setChecked(isChecked);
                    List<FileItem> imageAllList = picInfoBean.getImageAllList();
                    if (imageAllList != null && imageAllList.size() > 0) {
                        for (FileItem fileItem : imageAllList) {
                            fileItem.setChecked(isChecked);
                        }
                    }
                }
            }
            // Redraws the whole list, since any row may have changed.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call fills its own new list, so the three scans in loadPictures stay separate until
     * they are merged.
     */
    public List<FileItem> findFiles(List<String> dirs, List<String> extensions) {
        ArrayList<FileItem> files = new ArrayList<>();
        // The filter accepts every file. dirs holds the directories to scan and extensions the
        // extensions to keep.
        new FileFilter(file -> true).collectFiles(files, dirs, extensions);
        return files;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_picture;
    }

    @Override
    public String[] getPermissions() {
        // Only this one permission is asked for; the answer arrives in onPermissionResult.
        return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    @Override
    public void initView(Bundle bundle) {
        initWindow();
        this.tvActionTitle.setText("图片快传");
        Drawable drawable = getDrawable(R.drawable.cb_gou);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to a
        // square of the checkbox dimension.
        drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.checkbox), (int) getResources().getDimension(R.dimen.checkbox));
        this.cbSelectall.setCompoundDrawables(drawable, null, null, null);
        this.cbSelectall.setVisibility(View.VISIBLE);
        // Loading starts from the permission callback, not from here.
        requestPermissions();
    }

    // Refreshes the select-all box without applying its state back to every item.
    public void setAllChecked(boolean checked) {
        // The setChecked call inside updateSelectAllState would otherwise fire
        // onSelectAllCheckedChanged and overwrite every item.
        this.listenSelectAll = false;
        updateSelectAllState();
        this.listenSelectAll = true;
    }

    /**
     * Needs a loaded adapter. The box is checked only when the count of checked files equals
     * fileItemList.size(): with 3 files, 3 checked ticks it and 2 clears it; with no files, 0
     * equals 0 and it is ticked. Called directly, a change of state would fire the select-all
     * listener.
     */
    public void updateSelectAllState() {
        FileRegistry.images = 0L;
        for (PicInfoBean item : this.adapter.getData()) {
            for (FileItem fileItem : item.getImageAllList()) {
                if (fileItem.isChecked()) {
                    FileRegistry.images++;
                }
            }
        }
        if (FileRegistry.images == this.fileItemList.size()) {
            this.cbSelectall.setChecked(true);
        } else {
            this.cbSelectall.setChecked(false);
        }
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // When refused, nothing loads and the adapter stays null.
        if (granted) {
            loadPictures();
        }
    }

    public void loadPictures() {
        // Shown here and hidden only by the UI-thread step below.
        showLoading();
        // The scan runs on the executor, off the main thread, after a 200 ms delay.
        this.executor.schedule(new Runnable() {
            @Override
            public void run() {
                List<String> extensions = Arrays.asList(".jpg", ".jpeg", ".png", ".gif");
                ArrayList<String> dirs = new ArrayList<>();
                dirs.add(Environment.DIRECTORY_DCIM);
                List<FileItem> dcimFiles = SendPictureActivity.this.findFiles(dirs, extensions);
                dirs.clear();
                // Each scan reuses dirs, so it is cleared between calls.
                dirs.add(Environment.DIRECTORY_PICTURES + File.separator + "Screenshots");
                List<FileItem> screenshotFiles = SendPictureActivity.this.findFiles(dirs, extensions);
                dirs.clear();
                List<String> storagePaths = StoragePathProvider.getPaths();
                // Each suffix is added to each storage root; 2 roots give 2 × 8 = 16 directories
                // to scan.
                List<String> folderSuffixes = Arrays.asList("/sfs/sns", "/sns", "/sfs/avatar", "/favorite", "/brandicon", "/openapi", "/image2", "/image");
                // With no storage roots, dirs stays empty for the third scan.
                if (storagePaths.size() > 0) {
                    for (String root : storagePaths) {
                        Iterator<String> it = folderSuffixes.iterator();
                        while (it.hasNext()) {
                            dirs.add(root + it.next());
                        }
                    }
                }
                List<FileItem> folderFiles = SendPictureActivity.this.findFiles(dirs, extensions);
                SendPictureActivity.this.fileItemList.clear();
                SendPictureActivity.this.fileItemList.addAll(dcimFiles);
                SendPictureActivity.this.fileItemList.addAll(screenshotFiles);
                SendPictureActivity.this.fileItemList.addAll(folderFiles);
                // Equals the size of the merged list built just above.
                FileRegistry.totalImageCount = dcimFiles.size() + screenshotFiles.size() + folderFiles.size();
                FileRegistry.images = SendPictureActivity.this.fileItemList.size();
                SendPictureActivity.this.picInfoList.clear();
                // Only distinct days remain, however many files share one.
                for (int i = 0; i < SendPictureActivity.this.fileItemList.size(); i++) {
                    SendPictureActivity.this.dateSet.add(SendPictureActivity.formatDate(SendPictureActivity.this.fileItemList.get(i).getDateModified(), "yyyy-MM-dd"));
                }
                // Zero-padded year-month-day strings sort lexically in date order, so reverse
                // order puts the newest day first.
                for (String day : SendPictureActivity.this.dateSet.stream().sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    PicInfoBean picInfoBean = new PicInfoBean();
                    picInfoBean.setDate(day);
                    // Every file is formatted again for each day, so the cost is days × files;
                    // each file matches exactly one day and keeps its scan order within it.
                    for (FileItem fileItem : SendPictureActivity.this.fileItemList) {
                        if (SendPictureActivity.formatDate(fileItem.getDateModified(), "yyyy-MM-dd").equals(day)) {
                            // Every item starts unchecked, whatever FileRegistry.images was set to above.
                            fileItem.setChecked(false);
                            picInfoBean.getImageAllList().add(fileItem);
                        }
                    }
                    SendPictureActivity.this.picInfoList.add(picInfoBean);
                }
                // Views may be touched only on the main thread.
                SendPictureActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity can be destroyed during the scan; its views are then gone.
                        if (SendPictureActivity.this.isDestroyed()) {
                            return;
                        }
                        SendPictureActivity.this.rlvPic.setItemAnimator(null);
                        SendPictureActivity.this.rlvPic.setLayoutManager(new LinearLayoutManager(SendPictureActivity.this));
                        // The only place the adapter is created, which is why the other handlers
                        // check for null.
                        SendPictureActivity.this.adapter = new SendPicListViewAdater(SendPictureActivity.this);
                        SendPictureActivity.this.rlvPic.setAdapter(SendPictureActivity.this.adapter);
                        SendPictureActivity.this.adapter.setNewData(SendPictureActivity.this.picInfoList);
                        SendPictureActivity.this.hideLoading();
                    }
                });
            }
        }, 200L, TimeUnit.MILLISECONDS);
    }
}
