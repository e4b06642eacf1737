/*
 * After storage permission is granted, scans music on the shared executor and fills FileRegistry
 * with every file counted as selected. It then builds the adapter on the UI thread. Item taps and
 * the select-all box change the adapter's selection, and updateTotals rebuilds musicCount and
 * musicSize from it. Confirm opens OldDeviceSendActivity and tags the source screen.
 */
package com.welnovio.trans.fastsend.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BasePerActivity;
import com.welnovio.trans.bean.FileItem;
import com.welnovio.trans.changedevice.activity.OldDeviceSendActivity;
import com.welnovio.trans.changedevice.adapter.SelectMusicAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.device.info.FileScanner;
import app.select.state.FileRegistry;

/**
 * Lists music files and keeps the selection in the shared FileRegistry. musicFiles, musicCount
 * and musicSize must stay consistent with the adapter's selection.
 */
public class SendMusicActivity extends BasePerActivity {

    @BindView(R.id.iv_action_return)
    public ImageView      ivActionReturn;
    @BindView(R.id.tv_action_title)
    public TextView       tvActionTitle;
    @BindView(R.id.cb_selectall)
    public CheckBox       cbSelectall;
    @BindView(R.id.lv_music)
    public ListView       lvMusic;
    @BindView(R.id.tv_confirm)
    public TextView       tvConfirm;

    public SelectMusicAdapter musicAdapter;

    @OnClick({R.id.iv_action_return, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                Intent intent = new Intent(this, OldDeviceSendActivity.class);
                // Marks the source screen. QrcodeActivity matches this exact string to show
                // musicSize.
                intent.putExtra("whereIntent", "SendMusicActivity");
                startActivity(intent);
                break;
            case R.id.iv_action_return:
                finish();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnCheckedChanged({R.id.cb_selectall})
    public void onSelectAllCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Before loadMusic has made the adapter (its delay, or storage refused) nothing is listed.
        if (musicAdapter == null) return;
        musicAdapter.selectAll(isChecked);
        updateTotals(); // 统一更新所有统计数据
    }

    /**
     * Sums sizes of files whose path is in the adapter's selection. For example, files of 2, 3 and
     * 5 MB with the first and third selected give musicCount 2 and musicSize 7 MB. Call only once
     * musicAdapter exists.
     */
    public final void updateTotals() {
        // musicFiles stays null until loadMusic finishes, so totals are left untouched before then.
        if (FileRegistry.musicFiles == null) return;

        Set<String> selectedPaths = musicAdapter.getSelectedPaths();
        // 更新选中数量
        FileRegistry.musicCount = selectedPaths.size();

        // 重新计算选中文件总大小
        long totalSize = 0;
        // An empty selection skips the scan and stores a size of 0.
        if (selectedPaths.size() > 0) {
            for (FileItem item : FileRegistry.musicFiles) {
                if (selectedPaths.contains(item.getPath())) {
                    totalSize += item.getSize();
                }
            }
        }
        FileRegistry.musicSize = totalSize;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_music;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initWindow();
        tvActionTitle.setText("音乐快传");
        Drawable drawableLeft = getDrawable(R.drawable.select_box_bg);
        drawableLeft.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_20));
        cbSelectall.setCompoundDrawables(drawableLeft, null, null, null);
        cbSelectall.setVisibility(View.VISIBLE);
        // Leads to onPermissionResult, which is the only path to loadMusic.
        requestPermissions();
    }

    /**
     * setChecked runs onSelectAllCheckedChanged when the state changes. That selects or clears
     * every item and recomputes the totals.
     */
    public void setSelectAllChecked(boolean isChecked) {
        cbSelectall.setChecked(isChecked);
    }

    @Override
    public String[] getPermissions() {
        return new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",

        };
    }

    @Override
    public void onPermissionResult(boolean allGranted) {
        // On refusal nothing is scanned. The list stays empty and the FileRegistry music fields
        // keep their old values.
        if (allGranted) {
            loadMusic();
        }
    }

    public void loadMusic() {
        showLoading();
        // Runs off the main thread after a 2000 ms delay. For that reason all view work is posted
        // back through runOnUiThread.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                List<FileItem> musicFiles = FileScanner.scanMusic(SendMusicActivity.this, 2);

                // 计算总大小
                long totalSize = 0;
                for (FileItem item : musicFiles) {
                    totalSize += item.getSize();
                }
                //变量赋值
                FileRegistry.musicFiles = musicFiles;
                FileRegistry.musicSize = totalSize;
                FileRegistry.musicCount = musicFiles.size();
                // selectedMusic holds FileItem objects and is a set separate from the adapter's
                // path set. updateTotals does not change it.
                FileRegistry.selectedMusic = new HashSet<>();
                FileRegistry.selectedMusic.addAll(musicFiles);

                // 在主线程展示列表
                SendMusicActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The adapter is created only here. Before this, the select-all handler
                        // and updateTotals have nothing to work on.
                        musicAdapter = new SelectMusicAdapter(SendMusicActivity.this);
                        lvMusic.setAdapter(musicAdapter);
                        lvMusic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                musicAdapter.toggleItem(position);
                                updateTotals();
                            }
                        });

                        if (FileRegistry.musicFiles != null) {
                            musicAdapter.setData(FileRegistry.musicFiles);

                            // With no files the checkbox is left as it is. Otherwise it is checked
                            // when every file is counted. Since the adapter now exists, a change
                            // of state also fires selectAll.
                            if (FileRegistry.musicCount > 0) {
                                cbSelectall.setChecked(FileRegistry.musicFiles.size() == FileRegistry.musicCount);
                                // Replaces the all-files totals from the scan with totals from the
                                // adapter's actual selection.
                                updateTotals(); // 统一更新统计
                            }
                        }
                        hideLoading(); // 隐藏加载框

                    }
                });

            }
        }, 2000, TimeUnit.MILLISECONDS);
    }

}
