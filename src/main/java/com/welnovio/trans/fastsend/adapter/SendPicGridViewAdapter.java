/*
 * Binds each FileItem of one date group to a grid cell that shows a Glide-loaded image from the
 * item's path and a checkbox. Tapping the checkbox flips the item's checked flag, adds or removes
 * its path in selectedPaths, and passes the new state to the activity. It then redraws the grid
 * and asks the owning list adapter to recompute every group's select-all state.
 */
package com.welnovio.trans.fastsend.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welnovio.trans.R;
import com.welnovio.trans.bean.FileItem;
import com.welnovio.trans.fastsend.activity.SendPictureActivity;

import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.Glide;

public class SendPicGridViewAdapter extends BaseQuickAdapter<FileItem, BaseViewHolder> {
    public SendPicListViewAdater listAdapter;
    /**
     * Each list row builds its own grid adapter, so this set holds only the paths toggled through
     * this instance.
     */
    public Set<String> selectedPaths = new HashSet<>();
    public SendPictureActivity activity;


    public SendPicGridViewAdapter(SendPictureActivity activity, SendPicListViewAdater listAdapter) {
        super(R.layout.fastsend_send_picture_gridview_item);
        this.activity = activity;
        this.listAdapter = listAdapter;
    }

    @Override
    public void convert(BaseViewHolder holder, final FileItem item) {
        final CheckBox checkBox = holder.getView(R.id.gridview_item_checkbox);
        // The box is set from the item on every bind, because cells are recycled and may still
        // show another item's state.
        checkBox.setChecked(item.isChecked());
        Glide.with(getContext())
                .load(item.getPath())
                .into((ImageView) holder.getView(R.id.gridview_item_iv));

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isChecked()) {
                    checkBox.setChecked(false);
                    item.setChecked(false);
                    selectedPaths.remove(item.getPath());
                    activity.setAllChecked(false);
                } else {
                    item.setChecked(true);
                    checkBox.setChecked(true);
                    selectedPaths.add(item.getPath());
                    activity.setAllChecked(true);
                }
                // Redraws the grid first, then lets the list adapter recompute group flags, which
                // redraws the rows and rebuilds their grids from the updated items.
                notifyDataSetChanged();
                listAdapter.updateCheckState();
            }
        });
    }
}
