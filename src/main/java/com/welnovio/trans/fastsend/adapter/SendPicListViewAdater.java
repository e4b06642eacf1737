/*
 * Lists photos grouped by date: each PicInfoBean row shows a date label, a nested four-column grid
 * driven by a fresh SendPicGridViewAdapter, and a select-all checkbox. Group and item checked
 * flags are kept in step both ways: the select-all box pushes its state down to every item, and
 * updateCheckState, called from the grid after a tap, pulls item states back up into each group.
 */
package com.welnovio.trans.fastsend.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welnovio.trans.R;
import com.welnovio.trans.bean.FileItem;
import com.welnovio.trans.bean.PicInfoBean;
import com.welnovio.trans.fastsend.activity.SendPictureActivity;

import java.util.List;

public class SendPicListViewAdater extends BaseQuickAdapter<PicInfoBean, BaseViewHolder> {
    /**
     * Overwritten on every convert, so it points to the grid of the most recently bound row.
     */
    public SendPicGridViewAdapter gridAdapter;

    public SendPictureActivity activity;

    public SendPicListViewAdater(SendPictureActivity activity) {
        super(R.layout.fastsend_send_picture_listview_item);
        this.activity = activity;
    }

    //更新界面的状态
    public void updateCheckState() {
        // A group counts as checked only when all its items are, e.g. 3 of 4 checked gives 3 != 4
        // and clears the flag; an empty group gives 0 == 0 and is marked checked.
        List<PicInfoBean> data = getData();
        for (PicInfoBean picInfoBean : data) {
            //储存有几个
            int allCheckCount = 0;
            List<FileItem> imageAllList = picInfoBean.getImageAllList();

            for (FileItem fileItem : imageAllList) {
                if (fileItem.isChecked()) {
                    allCheckCount++;
                }
            }
            if (allCheckCount == imageAllList.size()) {
                picInfoBean.setChecked(true);
            } else {
                picInfoBean.setChecked(false);
            }
        }
        // Redraws every row, which runs convert again and rebuilds each grid.
        notifyDataSetChanged();
    }


    @Override
    public void convert(final BaseViewHolder holder, final PicInfoBean picInfo) {
        holder.setText(R.id.gridview_item_date_tv, picInfo.getDate());
        // Passing this lets taps inside the grid call back updateCheckState on this adapter.
        gridAdapter = new SendPicGridViewAdapter(activity, this);
        RecyclerView rv = holder.getView(R.id.gridview_item_rv);
        // Nested scrolling is off so the outer list handles scrolling, and with no item animator,
        // grid redraws run without change animations.
        rv.setNestedScrollingEnabled(false);
        rv.setItemAnimator(null);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setAdapter(gridAdapter);
        gridAdapter.setNewData(picInfo.getImageAllList());


        final CheckBox checkBox = holder.getView(R.id.gridview_item_checkbox_all);
        checkBox.setChecked(picInfo.checked);
        if (picInfo.checked) {
            checkBox.setText("取消全选");
        } else {
            checkBox.setText("全选");
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the group flag, then copies it onto every item of the group.
                picInfo.checked = !(picInfo.isChecked());

                List<FileItem> imageAllList = picInfo.getImageAllList();
                for (FileItem info : imageAllList) {
                    info.setChecked(picInfo.checked);
                }

                activity.setAllChecked(picInfo.checked);
                // Rebinds only this row, so its grid and label are rebuilt from the updated flags.
                notifyItemChanged(holder.getLayoutPosition());
            }
        });
    }
}
