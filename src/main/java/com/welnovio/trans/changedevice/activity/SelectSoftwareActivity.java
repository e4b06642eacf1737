/*
 * Shows the local software list in a grid, lets the user pick entries, and shares the result with
 * other screens through static fields of FileRegistry. initView builds the adapter and restores
 * softFiles and the previous selection count from FileRegistry. Each grid tap or change of the
 * select-all box updates the adapter's selection, shows or hides the selection panel, and calls
 * updateSelectionInfo. That method writes the count, total size and selectedSoft back to
 * FileRegistry.
 */
package com.welnovio.trans.changedevice.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.welnovio.trans.changedevice.adapter.SelectSoftwareAdapter;

import java.util.Set;

import app.core.common.util.FileSizeFormatter;
import app.select.state.FileRegistry;

public class SelectSoftwareActivity extends BaseActivity {

    @BindView(R.id.cbSelectAll)
    public CheckBox cbSelectAll;
    @BindView(R.id.gvSoftware)
    public GridView gvSoftware;
    @BindView(R.id.llHasSelct)
    public LinearLayout llHasSelct;
    /**
     * Created in initView; it owns the selection state, exposed as a set of file paths by
     * getSelectedPaths.
     */
    public SelectSoftwareAdapter softwareAdapter;
    @BindView(R.id.tvSelectSoftCount)
    public TextView tvSelectSoftCount;
    @BindView(R.id.tvSelectSoftSize)
    public TextView tvSelectSoftSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_software;
    }

    /**
     * The binding attaches this to both the back arrow and the confirm text. Every selection
     * change has already written FileRegistry, so leaving saves nothing further.
     */
    @OnClick
    public void onClickBack() {
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initWindow();
        setTitleText("本地软件选择");
        // setCompoundDrawables draws nothing until the drawable has bounds, so both sides are set
        // to the checkbox dimension, giving a square icon.
        Drawable drawable = getDrawable(R.drawable.cb_gou);
        drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.checkbox), (int) getResources().getDimension(R.dimen.checkbox));
        this.cbSelectAll.setCompoundDrawables(drawable, null, null, null);
        this.cbSelectAll.setVisibility(View.VISIBLE);

        softwareAdapter = new SelectSoftwareAdapter(this);
        gvSoftware.setAdapter(softwareAdapter);

        gvSoftware.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles by grid position, and the panel then shows only while at least one
                // path is selected.
                softwareAdapter.toggleSelection(position);

                if (softwareAdapter.getSelectedPaths().size() == 0) {
                    llHasSelct.setVisibility(View.GONE);
                } else {
                    llHasSelct.setVisibility(View.VISIBLE);
                }
                updateSelectionInfo();
            }
        });

        // Restores from FileRegistry. The select-all box is checked only when every item is
        // selected, e.g. 5 files with softCount 5. setChecked(true) fires
        // onSelectAllCheckedChanged, which calls selectAll(true) on the adapter.
        if (FileRegistry.softFiles != null) {
            softwareAdapter.setItems(FileRegistry.softFiles);
            if (FileRegistry.softCount > 0) {
                cbSelectAll.setChecked(FileRegistry.softFiles.size() == FileRegistry.softCount);
                llHasSelct.setVisibility(View.VISIBLE);
                updateSelectionInfo();
            }
        }
    }

    /**
     * setChecked fires the bound listener only when the state actually changes; it then runs
     * onSelectAllCheckedChanged and selects or clears every item in the adapter.
     */
    public void setSelectAllChecked(boolean checked) {
        cbSelectAll.setChecked(checked);
    }

    /**
     * Writes softCount and softSize back to FileRegistry, and does nothing while files is
     * null. The count and size texts change only when something is selected, so on an empty
     * selection they keep their old values behind the hidden panel.
     */
    public final void updateSelectionInfo() {
        if (FileRegistry.softFiles == null) return;
        Set<String> selectedPaths = softwareAdapter.getSelectedPaths();
        // The count is stored before the size loop, even when it is zero.
        FileRegistry.softCount = selectedPaths.size();
        long totalSize = 0;
        if (selectedPaths.size() > 0) {
            tvSelectSoftCount.setText(selectedPaths.size() + "");
            // The size sums entries whose path is in the selection, e.g. files of 10, 20 and 30
            // bytes with the first and last selected give 40.
            for (FileItem item : FileRegistry.softFiles) {
                String path = item.getPath();
                if (selectedPaths.contains(path)) {
                    totalSize = totalSize + item.getSize();
                }
            }
            tvSelectSoftSize.setText(FileSizeFormatter.format(totalSize));
        }
        // Stored in every case, so an empty selection resets softSize to 0.
        FileRegistry.softSize = totalSize;
        // An empty selection also empties FileRegistry.selectedSoft.
        if (selectedPaths.size() == 0) {
            FileRegistry.selectedSoft.clear();
            return;
        }
        // Only when every file is selected is the whole softFiles list added to selectedSoft; a
        // partial selection leaves selectedSoft unchanged here.
        if (selectedPaths.size() == FileRegistry.softFiles.size()) {
            FileRegistry.selectedSoft.addAll(FileRegistry.softFiles);
        }
    }

    @OnCheckedChanged
    public void onSelectAllCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        softwareAdapter.selectAll(isChecked);
        // Visibility follows the adapter's actual count, so an empty grid keeps the panel hidden
        // even when the box is checked.
        if (softwareAdapter.getSelectedPaths().size() == 0) {
            llHasSelct.setVisibility(View.GONE);
        } else {
            llHasSelct.setVisibility(View.VISIBLE);
        }
        updateSelectionInfo();
    }
}
