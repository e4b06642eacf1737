/*
 * Shows one of three image lists held in FileRegistry in a grid, lets the user pick images from
 * it, and keeps the shared selection state in FileRegistry up to date. initData reads the type
 * extra to choose dcimList, shotsList or wxList. It hands that list to a SelectPicAdapter and
 * restores the select-all box from the count stored on a previous visit. Item taps and the
 * select-all box change the adapter's selection and show or hide the summary panel, then call
 * refreshSelectionInfo, which dispatches on type to one refresh method. Each refresh method writes
 * the shown list's selected count, updates FileRegistry.selectedImages and recomputes
 * FileRegistry.imageSize across all three lists.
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
import com.welnovio.trans.changedevice.adapter.SelectPicAdapter;

import java.util.Set;

import app.core.common.util.FileSizeFormatter;
import app.select.state.FileRegistry;

public class SelectPicListActivity extends BaseActivity {
    @BindView(R.id.cb_select_all)
    public CheckBox cbSelectAll;
    @BindView(R.id.gv_pic)
    public GridView gvPic;
    @BindView(R.id.ll_has_selct)
    public LinearLayout llHasSelct;
    /**
     * Null until initData creates it, and the tap handler, select-all handler and refresh methods
     * all read the selection from it.
     */
    public SelectPicAdapter adapter;
    @BindView(R.id.tv_select_count)
    public TextView tvSelectCount;
    @BindView(R.id.tv_select_size)
    public TextView tvSelectSize;
    /**
     * 1 selects shotsList and 2 selects wxList. Any other value, including a missing extra,
     * falls back to dcimList.
     */
    public int type = 0;

    /**
     * Grid tap handler: toggles the tapped item, keeps the summary panel visible only while at
     * least one path is selected, then refreshes the labels and totals.
     */
    class PicItemClickListener implements AdapterView.OnItemClickListener {
        PicItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SelectPicListActivity.this.adapter.toggleItem(position);
            if (SelectPicListActivity.this.adapter.getSelectedPaths().size() == 0) {
                SelectPicListActivity.this.llHasSelct.setVisibility(View.GONE);
            } else {
                SelectPicListActivity.this.llHasSelct.setVisibility(View.VISIBLE);
            }
            SelectPicListActivity.this.refreshSelectionInfo();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.biz_activity_select_pic_list_layout;
    }

    @OnClick({R.id.bga_back, R.id.tv_cancel})
    public void onClickBack() {
        finish();
    }

    /**
     * Runs on every state change of the box, not only user taps, so setChecked calls in initData
     * or setSelectAllChecked also reach it.
     */
    @OnCheckedChanged(R.id.cb_select_all)
    public void onSelectAllCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.adapter.selectAll(isChecked);
        // Visibility follows the adapter's selection after the change, not isChecked itself.
        if (this.adapter.getSelectedPaths().size() == 0) {
            this.llHasSelct.setVisibility(View.GONE);
        } else {
            this.llHasSelct.setVisibility(View.VISIBLE);
        }
        refreshSelectionInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initWindow();
        setTitleText("图片选择");
        // A missing extra yields 0, which the switches treat as the dcim list.
        this.type = getIntent().getIntExtra("type", 0);
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set to
        // the checkbox dimension first; without them the drawable would have empty bounds and not
        // show.
        Drawable drawable = getDrawable(R.drawable.checkbox_bg_selector);
        drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.checkbox), (int) getResources().getDimension(R.dimen.checkbox));
        this.cbSelectAll.setCompoundDrawables(drawable, null, null, null);
        this.cbSelectAll.setVisibility(View.VISIBLE);
        this.adapter = new SelectPicAdapter(this);
        this.gvPic.setAdapter(this.adapter);
        this.gvPic.setOnItemClickListener(new PicItemClickListener());
        switch (this.type) {
            case 1:
                if (FileRegistry.shotsList != null) {
                    this.adapter.setData(FileRegistry.shotsList);
                    if (FileRegistry.shotsList.size() > 0) {
                        // shotsCount holds the count stored by the last refreshShotsSelection, so
                        // the box starts checked only if every item was selected then; for example
                        // 8 items with a stored count of 8 check it, while a count of 5 leaves it
                        // unchecked.
                        if (FileRegistry.shotsList.size() == FileRegistry.shotsCount) {
                            this.cbSelectAll.setChecked(true);
                        } else {
                            this.cbSelectAll.setChecked(false);
                        }
                        // The panel is shown for any non-empty list, even when the adapter has
                        // nothing selected.
                        this.llHasSelct.setVisibility(View.VISIBLE);
                        refreshSelectionInfo();
                        return;
                    }
                    // An empty list skips the panel and the refresh, so the stored count and
                    // imageSize stay as they were.
                    return;
                }
                // A null list leaves the grid with no data set.
                return;
            case 2:
                // Same steps as case 1, using wxList and wxCount.
                if (FileRegistry.wxList != null) {
                    this.adapter.setData(FileRegistry.wxList);
                    if (FileRegistry.wxList.size() > 0) {
                        if (FileRegistry.wxList.size() == FileRegistry.wxCount) {
                            this.cbSelectAll.setChecked(true);
                        } else {
                            this.cbSelectAll.setChecked(false);
                        }
                        this.llHasSelct.setVisibility(View.VISIBLE);
                        refreshSelectionInfo();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Same steps again, using dcimList and dcimCount.
                if (FileRegistry.dcimList != null) {
                    this.adapter.setData(FileRegistry.dcimList);
                    if (FileRegistry.dcimList.size() > 0) {
                        if (FileRegistry.dcimList.size() == FileRegistry.dcimCount) {
                            this.cbSelectAll.setChecked(true);
                        } else {
                            this.cbSelectAll.setChecked(false);
                        }
                        this.llHasSelct.setVisibility(View.VISIBLE);
                        refreshSelectionInfo();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Lets other code set the box; a state change fires onSelectAllCheckedChanged, which passes
     * the new state to adapter.selectAll.
     */
    public void setSelectAllChecked(boolean checked) {
        this.cbSelectAll.setChecked(checked);
    }

    // Updates the selection of the shown list and the total size of all checked items
    public final void refreshSelectionInfo() {
        switch (this.type) {
            case 1:
                refreshShotsSelection();
                return;
            case 2:
                refreshWxSelection();
                return;
            default:
                refreshDcimSelection();
                return;
        }
    }

    /**
     * Stores the default list's selected count and syncs FileRegistry.selectedImages with this
     * list's selection. FileRegistry.imageSize becomes the size selected here plus every item flagged checked
     * in shotsList and wxList.
     */
    public final void refreshDcimSelection() {
        if (FileRegistry.dcimList != null) {
            Set<String> selectedPaths = this.adapter.getSelectedPaths();
            // The count is stored even when it is zero, because initData compares it with the list
            // size on the next visit.
            FileRegistry.dcimCount = selectedPaths.size();
            long realSize = 0;
            // With nothing selected, the count and size labels and selectedImages are not touched;
            // only the stored count and imageSize change.
            if (selectedPaths.size() > 0) {
                this.tvSelectCount.setText(selectedPaths.size() + "");
                // Walks the whole list, so items deselected since the last refresh are removed
                // from selectedImages and selected ones are added.
                for (FileItem item : FileRegistry.dcimList) {
                    if (selectedPaths.contains(item.getPath())) {
                        realSize += item.getSize();
                        FileRegistry.selectedImages.add(item);
                    } else {
                        FileRegistry.selectedImages.remove(item);
                    }
                }
                // The label shows only this list's size, while imageSize also includes the other
                // lists. For example, sizes 300 and 500 selected here and 1000 checked elsewhere
                // give a label formatted from 800 and an imageSize of 1800.
                this.tvSelectSize.setText(FileSizeFormatter.format(realSize));
            }
            // The other lists contribute through their items' checked flag rather than the
            // adapter's paths, since the adapter only holds the shown list.
            for (FileItem item : FileRegistry.shotsList) {
                if (item.isChecked()) {
                    realSize += item.getSize();
                }
            }
            for (FileItem item : FileRegistry.wxList) {
                if (item.isChecked()) {
                    realSize += item.getSize();
                }
            }
            // imageSize is overwritten rather than accumulated, so after each refresh it holds the
            // total across all three lists.
            FileRegistry.imageSize = realSize;
        }
    }

    /**
     * Same steps as refreshDcimSelection, with shotsList as the shown list and dcimList
     * and wxList adding their checked sizes.
     */
    public final void refreshShotsSelection() {
        if (FileRegistry.shotsList != null) {
            Set<String> selectedPaths = this.adapter.getSelectedPaths();
            // Stored for initData's select-all check on the next visit with type 1.
            FileRegistry.shotsCount = selectedPaths.size();
            long realSize = 0;
            if (selectedPaths.size() > 0) {
                this.tvSelectCount.setText(selectedPaths.size() + "");
                for (FileItem item : FileRegistry.shotsList) {
                    if (selectedPaths.contains(item.getPath())) {
                        realSize += item.getSize();
                        FileRegistry.selectedImages.add(item);
                    } else {
                        FileRegistry.selectedImages.remove(item);
                    }
                }
                this.tvSelectSize.setText(FileSizeFormatter.format(realSize));
            }
            for (FileItem item : FileRegistry.dcimList) {
                if (item.isChecked()) {
                    realSize += item.getSize();
                }
            }
            for (FileItem item : FileRegistry.wxList) {
                if (item.isChecked()) {
                    realSize += item.getSize();
                }
            }
            FileRegistry.imageSize = realSize;
        }
    }

    /**
     * Same steps as refreshDcimSelection, with wxList as the shown list and dcimList
     * and shotsList adding their checked sizes.
     */
    public final void refreshWxSelection() {
        if (FileRegistry.wxList != null) {
            Set<String> selectedPaths = this.adapter.getSelectedPaths();
            // Stored for initData's select-all check on the next visit with type 2.
            FileRegistry.wxCount = selectedPaths.size();
            long realSize = 0;
            if (selectedPaths.size() > 0) {
                this.tvSelectCount.setText(selectedPaths.size() + "");
                for (FileItem item : FileRegistry.wxList) {
                    if (selectedPaths.contains(item.getPath())) {
                        realSize += item.getSize();
                        FileRegistry.selectedImages.add(item);
                    } else {
                        FileRegistry.selectedImages.remove(item);
                    }
                }
                this.tvSelectSize.setText(FileSizeFormatter.format(realSize));
            }
            for (FileItem item : FileRegistry.dcimList) {
                if (item.isChecked()) {
                    realSize += item.getSize();
                }
            }
            for (FileItem item : FileRegistry.shotsList) {
                if (item.isChecked()) {
                    realSize += item.getSize();
                }
            }
            FileRegistry.imageSize = realSize;
        }
    }
}
