/*
 * Shows three picture groups held in FileRegistry's static lists. Each group has a checkbox, a
 * selected/total label and a cover image, and the screen also has a select-all box and a summary
 * of the selected count and size. Group boxes and select-all lead to the setXChecked methods.
 * These mark or clear every item of one group, update FileRegistry.selectedImages, the group count
 * and imageSize, then refresh that row, the select-all mirror and the summary. Tapping a group row
 * opens SelectPicListActivity for per-item choice, and on return all rows are rebuilt from the
 * registry. The userAction and listenSelectAll flags keep setChecked calls made by the code from
 * feeding back into the handlers.
 */
package com.welnovio.trans.changedevice.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.bean.FileItem;

import java.util.List;

import app.select.state.FileRegistry;
import app.core.common.util.FileSizeFormatter;
import com.bumptech.glide.Glide;

public class SelectPictureActivity extends BaseActivity {

    // Cleared after returning from the picture list so that refreshing the
    // checkboxes does not reselect whole groups; set again on a user click.
    public static boolean userAction = true;

    // Down while updateSelectAllState mirrors the groups into the select-all box, so that the
    // mirror does not set the groups back.
    public boolean listenSelectAll = true;

    @BindView(R.id.iv_select_image_dcim_cover)
    public ImageView ivDcim;
    @BindView(R.id.iv_select_image_screen_shots_cover)
    public ImageView ivShots;
    @BindView(R.id.iv_select_image_weixin_cover)
    public ImageView ivWx;

    @BindView(R.id.cb_select)
    public CheckBox cbSelectAll;
    @BindView(R.id.cb_select_image_dcim)
    public CheckBox cbDcim;
    @BindView(R.id.cb_select_image_screen_shots)
    public CheckBox cbShots;
    @BindView(R.id.cb_select_image_weixin)
    public CheckBox cbWx;
    @BindView(R.id.tv_select_pic_count)
    public TextView tvSelectCount;
    @BindView(R.id.tv_select_pic_size)
    public TextView tvSelectSize;
    @BindView(R.id.tv_select_image_dcim_count)
    public TextView tvDcim;
    @BindView(R.id.tv_select_image_screen_shots_count)
    public TextView tvShots;
    @BindView(R.id.tv_select_image_weixin_count)
    public TextView tvWx;


    @BindView(R.id.ll_has_select)
    public LinearLayout llHasSelct;

    @BindView(R.id.ll_dcim)
    public RelativeLayout llDcim;
    @BindView(R.id.ll_screen_shots)
    public RelativeLayout llScreenShots;
    @BindView(R.id.ll_weixin)
    public RelativeLayout llWeixin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_picture;
    }

    @Override
    public void initData(Bundle bundle) {
        initWindow();
        setTitleText("图片选择");
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the selector is
        // first sized to dp_26 in both width and height.
        Drawable drawable =  getDrawable(R.drawable.cb_select_selector);
        drawable.setBounds(0,0,(int)getResources().getDimension(R.dimen.dp_26),(int)getResources().getDimension(R.dimen.dp_26));
        cbSelectAll.setCompoundDrawables(drawable,null,null,null);

        cbSelectAll.setVisibility(View.VISIBLE);
        // Rows are refreshed first because updateSelectAllState reads the group checkboxes that
        // these calls set.
        refreshDcimUi();
        refreshShotsUi();
        refreshWxUi();

        updateSelectAllState();
        updateSummary();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, not only request 1010, and before the refresh calls, so the
        // setChecked inside each refresh does not run a group handler.
        userAction = false;
        // All three rows use 1010, and nothing tells which group was opened, so every group is
        // re-read from the registry.
        if (requestCode==1010) {
            refreshDcimUi();
            refreshShotsUi();
            refreshWxUi();
            updateSelectAllState();
            updateSummary();
        }
    }

    public final void refreshDcimUi() {
        // The box is checked when at least one item is selected, so a partly selected group shows
        // as checked. With dcimCount 3 and 10 items the label reads "3/10". If the list is null,
        // the label and cover keep their old values, but the box still follows the count.
        cbDcim.setChecked(FileRegistry.dcimCount > 0);
        if (FileRegistry.dcimList!=null) {
            tvDcim.setText(FileRegistry.dcimCount + "/" + FileRegistry.dcimList.size());
            if (FileRegistry.dcimList.size()>0) {
                Glide.with(appContext).load(FileRegistry.dcimList.get(0).getPath()).into(ivDcim);
            }
        }
    }

    public final void refreshShotsUi() {
        // Same rule as refreshDcimUi, applied to the screenshot count, list and cover.
        cbShots.setChecked(FileRegistry.shotsCount > 0);
        if (FileRegistry.shotsList!=null) {
            tvShots.setText(FileRegistry.shotsCount + "/" + FileRegistry.shotsList.size());
            if (FileRegistry.shotsList.size()>0) {
                Glide.with(appContext).load(FileRegistry.shotsList.get(0).getPath()).into(ivShots);
            }
        }
    }

    public final void refreshWxUi() {
        // Same rule as refreshDcimUi, applied to the wx count, list and cover.
        cbWx.setChecked(FileRegistry.wxCount > 0);
        if (FileRegistry.wxList!=null) {
            tvWx.setText(FileRegistry.wxCount + "/" + FileRegistry.wxList.size());
            if (FileRegistry.wxList.size()>0) {
                Glide.with(appContext).load(FileRegistry.wxList.get(0).getPath()).into(ivWx);
            }
        }
    }


    @OnClick
    public void onClickBack() {
        finish();
    }

    public final void updateSelectAllState() {
        // Reads the checkboxes, not the registry, so it must run after the refresh methods.
        // Because a partly selected group counts as checked, select-all shows checked when each
        // group has at least one item, for example 2/5, 1/3 and 4/4.
        boolean all = cbDcim.isChecked() && cbShots.isChecked() && cbWx.isChecked();
        // With the flag down, onSelectAllCheckedChanged returns at once for the change made just
        // below.
        listenSelectAll = false;
        if (all) {
            if (!cbSelectAll.isChecked()) cbSelectAll.setChecked(true);
        } else {
            if (cbSelectAll.isChecked()) cbSelectAll.setChecked(false);
        }
        listenSelectAll = true;
    }

    public final void updateSummary() {
        // The total comes from the three registry counts, which the setXChecked methods and the
        // list screen keep.
        int total = FileRegistry.dcimCount + FileRegistry.shotsCount + FileRegistry.wxCount;
        // Zero hides the summary bar, but both labels are still written, so they hold current
        // values when the bar reappears.
        if (total == 0) {
            llHasSelct.setVisibility(View.GONE);
        } else {
            llHasSelct.setVisibility(View.VISIBLE);
        }
        tvSelectCount.setText("" + total);
        // imageSize is the total that the last setXChecked call recomputed from all checked items.
        tvSelectSize.setText(FileSizeFormatter.format(FileRegistry.imageSize));
    }

    @OnClick public void onClickDCIM() {
        List<FileItem> dcims=FileRegistry.dcimList;
        // A null or empty group opens nothing. Extra type 0 marks the DCIM row, and the other rows
        // send 1 and 2. The result returns to onActivityResult under 1010.
        if (dcims==null|| dcims.size()==0) return;
        Intent intent = new Intent(this, SelectPicListActivity.class);
        intent.putExtra("type", 0);
        startActivityForResult(intent, 1010);
    }

    @OnClick public void onClickShots() {
        List<FileItem> shots=FileRegistry.shotsList;
        // Same as onClickDCIM, with type 1.
        if (shots==null|| shots.size()==0) return;
        Intent intent = new Intent(this, SelectPicListActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1010);
    }

    @OnClick public void onClickWx() {
        List<FileItem> wxs=FileRegistry.wxList;
        // Same as onClickDCIM, with type 2.
        if (wxs==null|| wxs.size()==0) return;
        Intent intent = new Intent(this, SelectPicListActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 1010);
    }

    /**
     * Recomputes imageSize from scratch rather than adjusting it. When checked, every DCIM item
     * is counted, plus the checked items of the other two groups. For example, DCIM sizes 10, 20
     * and 30 with one checked screenshot of 5 gives 65. All three lists must be non-null here,
     * unlike in the refresh methods.
     */
    public void setDcimChecked(boolean checked) {
        long totalSize = 0;
        // Both branches add the checked items of the other two groups the same way; only this
        // group's share differs, either all of its sizes or none.
        if (checked) {
            for (FileItem item : FileRegistry.dcimList) {
                item.setChecked(true);
                totalSize += item.getSize();
                FileRegistry.selectedImages.add(item);
            }
            for (FileItem item : FileRegistry.shotsList) {
                if (item.isChecked()) {
                    totalSize += item.getSize();
                }
            }
            for (FileItem item : FileRegistry.wxList) {
                if (item.isChecked()) {
                    totalSize += item.getSize();
                }
            }
            // The count becomes the full list size, so the row then reads, for example, "3/3".
            FileRegistry.dcimCount = FileRegistry.dcimList.size();
        } else {
            for (FileItem item : FileRegistry.dcimList) {
                item.setChecked(false);
                FileRegistry.selectedImages.remove(item);
            }
            for (FileItem item : FileRegistry.shotsList) {
                if (item.isChecked()) {
                    totalSize += item.getSize();
                }
            }
            for (FileItem item : FileRegistry.wxList) {
                if (item.isChecked()) {
                    totalSize += item.getSize();
                }
            }
            // A count of zero makes refreshDcimUi show the box as unchecked and the label as
            // "0/n".
            FileRegistry.dcimCount = 0;
        }
        FileRegistry.imageSize = totalSize;
        // The row is refreshed before updateSelectAllState because that method reads the box this
        // refresh sets.
        refreshDcimUi();
        updateSelectAllState();
        updateSummary();
    }

    /**
     * Same recomputation as setDcimChecked, with the screenshot group as the one fully marked or
     * cleared. The DCIM and wx groups add only their checked items, and the screenshot count
     * becomes the list size or zero.
     */
    public void setShotsChecked(boolean checked) {
        long totalSize = 0;
        if (checked) {
            for (FileItem item : FileRegistry.shotsList) {
                item.setChecked(true);
                totalSize += item.getSize();
                FileRegistry.selectedImages.add(item);
            }
            for (FileItem item : FileRegistry.dcimList) {
                if (item.isChecked()) {
                    totalSize += item.getSize();
                }
            }
            for (FileItem item : FileRegistry.wxList) {
                if (item.isChecked()) {
                    totalSize += item.getSize();
                }
            }
            FileRegistry.shotsCount = FileRegistry.shotsList.size();
        } else {
            for (FileItem item : FileRegistry.shotsList) {
                item.setChecked(false);
                FileRegistry.selectedImages.remove(item);
            }
            for (FileItem item : FileRegistry.dcimList) {
                if (item.isChecked()) {
                    totalSize += item.getSize();
                }
            }
            for (FileItem item : FileRegistry.wxList) {
                if (item.isChecked()) {
                    totalSize += item.getSize();
                }
            }
            FileRegistry.shotsCount = 0;
        }
        FileRegistry.imageSize = totalSize;
        refreshShotsUi();
        updateSelectAllState();
        updateSummary();
    }

    /**
     * Same recomputation as setDcimChecked, with the wx group as the one fully marked or cleared.
     * The DCIM and screenshot groups add only their checked items, and wxCount becomes the list
     * size or zero.
     */
    public void setWxChecked(boolean checked) {
        long totalSize = 0;
        if (checked) {
            for (FileItem item : FileRegistry.wxList) {
                item.setChecked(true);
                totalSize += item.getSize();
                FileRegistry.selectedImages.add(item);
            }
            for (FileItem item : FileRegistry.dcimList) {
                if (item.isChecked()) {
                    totalSize += item.getSize();
                }
            }
            for (FileItem item : FileRegistry.shotsList) {
                if (item.isChecked()) {
                    totalSize += item.getSize();
                }
            }
            FileRegistry.wxCount = FileRegistry.wxList.size();
        } else {
            for (FileItem item : FileRegistry.wxList) {
                item.setChecked(false);
                FileRegistry.selectedImages.remove(item);
            }
            for (FileItem item : FileRegistry.dcimList) {
                if (item.isChecked()) {
                    totalSize += item.getSize();
                }
            }
            for (FileItem item : FileRegistry.shotsList) {
                if (item.isChecked()) {
                    totalSize += item.getSize();
                }
            }
            FileRegistry.wxCount = 0;
        }

        FileRegistry.imageSize = totalSize;
        refreshWxUi();
        updateSelectAllState();
        updateSummary();
    }

    /**
     * Only boxes whose state differs are changed. Each change goes through its group handler,
     * which acts only while userAction is set. A tap on this box is a user click, so it sets
     * userAction, also after a return from the list. A change made by updateSelectAllState's
     * mirror changes no group.
     */
    @OnCheckedChanged(R.id.cb_select)
    public void onSelectAllCheckedChanged(CompoundButton button, boolean checked) {
        if (!listenSelectAll) return;
        userAction = true;
        // Each group change runs that group's handler, and its updateSelectAllState may briefly
        // flip this box while the flag is down. Checking all from none: after DCIM, not every
        // group is checked, so the box drops to unchecked. After the third group, all are checked
        // and it returns to checked.
        if(cbDcim.isChecked()!=checked)cbDcim.setChecked(checked);
        if(cbShots.isChecked()!=checked)cbShots.setChecked(checked);
        if(cbWx.isChecked()!=checked)cbWx.setChecked(checked);
    }

    @OnCheckedChanged(R.id.cb_select_image_dcim)
    public void onDcimCheckedChanged(CompoundButton button, boolean checked) {
        // On a tap this runs before onClick, because the box toggles before its click listener is
        // called. With userAction set, a tap therefore reaches setDcimChecked here and again from
        // onClick with the same state.
        if (userAction) setDcimChecked(checked);
    }

    @OnCheckedChanged(R.id.cb_select_image_screen_shots)
    public void onShotsCheckedChanged(CompoundButton button, boolean checked) {
        // Same gate as onDcimCheckedChanged, for the screenshot group.
        if (userAction) setShotsChecked(checked);
    }

    @OnCheckedChanged(R.id.cb_select_image_weixin)
    public void onWxCheckedChanged(CompoundButton button, boolean checked) {
        // Same gate as onDcimCheckedChanged, for the wx group.
        if (userAction) setWxChecked(checked);
    }

    @OnClick({  R.id.cb_select_image_dcim,R.id.cb_select_image_screen_shots,R.id.cb_select_image_weixin})
    public void onClick(View view) {
        // After a return from the list, userAction is false, so the change callback of this same
        // tap was ignored. Setting the flag here lets the group be applied and re-arms the change
        // handlers for later taps.
        userAction=true;
        boolean check=false;
        switch (view.getId()) {
            case R.id.cb_select_image_dcim:
                // CompoundButton toggles before calling its click listener, so isChecked already
                // holds the new state.
                check=cbDcim.isChecked();
                setDcimChecked(check);
                break;
            case R.id.cb_select_image_screen_shots:
                check=cbShots.isChecked();
                setShotsChecked(check);
                break;
            case R.id.cb_select_image_weixin:
                check=cbWx.isChecked();
                setWxChecked(check);
                break;

        }
    }

}
