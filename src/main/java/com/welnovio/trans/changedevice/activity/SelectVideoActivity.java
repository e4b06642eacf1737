/*
 * Shows FileRegistry.videoFiles in a grid where the user ticks videos one at a time or all at
 * once. Each change goes to the SelectVideoAdapter first. Then updateSelectionInfo reads its
 * selected paths back and writes the count, total size and selected list into FileRegistry
 * statics. A count left there from an earlier visit restores the select-all box and the summary
 * bar on entry.
 */
package com.welnovio.trans.changedevice.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.bean.FileItem;
import com.welnovio.trans.changedevice.adapter.SelectVideoAdapter;

import java.util.Set;

import app.core.common.util.FileSizeFormatter;
import app.select.state.FileRegistry;

/**
 * Lets the user pick videos from FileRegistry.videoFiles. Selection counts, sizes and files are
 * mirrored into FileRegistry statics so other screens can read them.
 */
public class SelectVideoActivity extends BaseActivity {
    @BindView(R.id.tv_select_size)
    public TextView tvSelectSize;
    @BindView(R.id.cb_select_all)
    public CheckBox cbSelectAll;
    @BindView(R.id.tv_select_count)
    public TextView tvSelectCount;
    @BindView(R.id.ll_has_selct)
    public LinearLayout llHasSelct;
    @BindView(R.id.gv_video)
    public GridView gvVideo;
    public SelectVideoAdapter videoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_video;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initWindow();
        setTitleText("视频选择");
        // setCompoundDrawables draws with the drawable's current bounds, so a square of
        // R.dimen.checkbox on each side is set first.
        Drawable drawable = getDrawable(R.drawable.cb_gou);
        drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.checkbox),
                (int) getResources().getDimension(R.dimen.checkbox));
        cbSelectAll.setCompoundDrawables(drawable, null, null, null);
        cbSelectAll.setVisibility(View.VISIBLE);
        videoAdapter = new SelectVideoAdapter(this);
        gvVideo.setAdapter(videoAdapter);
        // The summary bar shows only while at least one path is selected.
        gvVideo.setOnItemClickListener((parent, view, pos, id) -> {
            videoAdapter.toggleSelection(pos);
            if (videoAdapter.getSelectedPaths().size() == 0) {
                llHasSelct.setVisibility(View.GONE);
            } else {
                llHasSelct.setVisibility(View.VISIBLE);
            }
            updateSelectionInfo();
        });
        if (FileRegistry.videoFiles == null) {
            return;
        }
        videoAdapter.setItems(FileRegistry.videoFiles);
        // Restores an earlier selection: 5 of 5 videos ticks the select-all box, while 3 of 5
        // leaves it clear but still shows the bar.
        if (FileRegistry.videoFiles.size() > 0 && FileRegistry.videoCount > 0) {
            cbSelectAll.setChecked(FileRegistry.videoFiles.size() == FileRegistry.videoCount);
            llHasSelct.setVisibility(View.VISIBLE);
            updateSelectionInfo();
        }
    }

    /**
     * The binding wires this to both the back arrow and the confirm button, so confirming just
     * closes the screen, with the selection already written to FileRegistry.
     */
    @OnClick
    public void onClickBack() {
        finish();
    }

    @OnCheckedChanged
    public void onSelectAllCheckedChanged(CompoundButton button, boolean isChecked) {
        videoAdapter.selectAll(isChecked);
        if (videoAdapter.getSelectedPaths().size() == 0) {
            llHasSelct.setVisibility(View.GONE);
        } else {
            llHasSelct.setVisibility(View.VISIBLE);
        }
        updateSelectionInfo();
    }

    /**
     * A change of state here fires onSelectAllCheckedChanged through the binding's listener, which
     * applies selectAll to the adapter.
     */
    public void setSelectAllChecked(boolean checked) {
        this.cbSelectAll.setChecked(checked);
    }

    // Refreshes the count and size labels and the shared selection state
    public final void updateSelectionInfo() {
        Set<String> selectedPaths;
        if (FileRegistry.videoFiles == null) {
            return;
        }
        selectedPaths = videoAdapter.getSelectedPaths();
        long selectedSize = 0;
        FileRegistry.videoCount = selectedPaths.size();
        // The labels are rewritten only when something is selected; with none they keep their old
        // text while the callers hide the bar. The size sums each listed file whose path is
        // selected, e.g. paths a and b of 100 and 250 bytes give 350.
        if (selectedPaths.size() > 0) {
            tvSelectCount.setText(selectedPaths.size() + "");
            for (FileItem file : FileRegistry.videoFiles) {
                if (selectedPaths.contains(file.getPath())) {
                    selectedSize += file.getSize();
                }
            }
            tvSelectSize.setText(FileSizeFormatter.format(selectedSize));
        }
        // Written even when nothing is selected, which resets it to 0.
        FileRegistry.videoSize = selectedSize;
        // Nothing selected clears selectedVideos, and a full selection adds the whole list. A
        // partial selection leaves selectedVideos as it was.
        if (selectedPaths.size() == 0) {
            FileRegistry.selectedVideos.clear();
        } else if (selectedPaths.size() == FileRegistry.videoFiles.size()) {
            FileRegistry.selectedVideos.addAll(FileRegistry.videoFiles);
        }
    }
}
