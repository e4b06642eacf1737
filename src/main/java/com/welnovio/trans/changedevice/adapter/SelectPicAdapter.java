/*
 * Feeds a picture grid for SelectPicListActivity, drawing each cell's thumbnail from its file path
 * and its check box from the item's checked flag. Taps go through toggleItem, and the host's
 * select-all box goes through selectAll. Both update the flags and the path set, then
 * notifyDataSetChanged makes getView redraw. toggleItem also ticks or clears the host's select-all
 * box so that it matches whether every item is selected.
 */
package com.welnovio.trans.changedevice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnovio.trans.R;
import com.welnovio.trans.bean.FileItem;
import com.welnovio.trans.changedevice.activity.SelectPicListActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.select.state.FileRegistry;
import com.bumptech.glide.Glide;

/**
 * Picture grid adapter. Selection is tracked by path, by each item's checked flag, and in
 * FileRegistry.selectedImages, which toggleItem and unchecking all change.
 */
public class SelectPicAdapter
        extends BaseAdapter {
    public SelectPicListActivity hostActivity;
    public List<FileItem> items;
    public Set<String> selectedPaths = new HashSet<>();

    public SelectPicAdapter(SelectPicListActivity activity) {
        this.hostActivity = activity;
        this.items = new ArrayList<>();
    }

    public int getCount() {
        return this.items.size();
    }

    public FileItem getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position,
                        View oldView,
                        ViewGroup viewGroup) {
        SelectPicAdapter.ViewHolder viewHolder = null;
        // Rows are recycled through the view's tag, so a ViewHolder is created only for a freshly
        // inflated view.
        if (oldView == null) {
            oldView = LayoutInflater.from(this.hostActivity).inflate(R.layout.item_select_pic, viewGroup, false);
            viewHolder = new SelectPicAdapter.ViewHolder(oldView);
            oldView.setTag(viewHolder);
        } else {
            viewHolder = (SelectPicAdapter.ViewHolder) oldView.getTag();
        }
        FileItem item = this.items.get(position);
        // The time label is always blanked, so a recycled cell never keeps earlier text.
        viewHolder.tvTime.setText("");
        viewHolder.checkBox.setChecked(item.isChecked());
        // Glide loads the image from the path with the application context, so the request is not
        // tied to the activity's lifecycle.
        Glide.with(this.hostActivity.getApplicationContext()).load(item.getPath()).into(viewHolder.ivIcon);
        return oldView;
    }

    /**
     * Rebuilds the path set from the checked flags. FileRegistry.selectedImages is not reset here.
     */
    public void setData(List<FileItem> list) {
        this.selectedPaths.clear();
        // The list is stored by reference, so flag changes from toggling land on the caller's
        // items.
        this.items = list;
        Iterator<FileItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            FileItem item = iterator.next();
            if (item.isChecked()) {
                this.selectedPaths.add(item.getPath());
            }
        }
        notifyDataSetChanged();
    }

    public void toggleItem(int position) {
        FileItem item = this.items.get(position);
        String path = item.getPath();
        // Deselecting always clears the host's select-all box, because the set can no longer hold
        // every item.
        if (this.selectedPaths.contains(path)) {
            this.selectedPaths.remove(path);
            item.setChecked(false);
            FileRegistry.selectedImages.remove(item);
            this.hostActivity.setSelectAllChecked(false);
        } else {
            this.selectedPaths.add(path);
            item.setChecked(true);
            // Selecting ticks the box only when this add makes the set as large as the list, e.g.
            // the 6th of 6 pictures.
            if (this.selectedPaths.size() == this.items.size()) {
                this.hostActivity.setSelectAllChecked(true);
            }
            FileRegistry.selectedImages.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Unchecking clears only a full selection. With 2 of 3 selected, nothing changes. The shared
     * registry loses the unchecked items.
     */
    public void selectAll(boolean checked) {
        if (checked) {
            Iterator<FileItem> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                FileItem item = iterator.next();
                // Items already in the set are skipped. After checking all, selectedPaths can
                // therefore hold more items than FileRegistry.selectedImages.
                if (!this.selectedPaths.contains(item.getPath())) {
                    item.setChecked(true);
                    this.selectedPaths.add(item.getPath());
                }
            }
        } else if (this.selectedPaths.size() == this.items.size()) {
            Iterator<FileItem> itr = this.items.iterator();
            while (itr.hasNext()) {
                FileItem item = itr.next();
                if (this.selectedPaths.contains(item.getPath())) {
                    item.setChecked(false);
                    FileRegistry.selectedImages.remove(item);
                }
            }
            // The set is cleared only after the loop, because the loop needs its old contents to
            // pick which items to uncheck.
            this.selectedPaths.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The live set is returned, not a copy.
     */
    public Set<String> getSelectedPaths() {
        return this.selectedPaths;
    }

    public class ViewHolder {
        @BindView(R.id.checkbox)
        public CheckBox checkBox = null;
        @BindView(R.id.iv_icon)
        public ImageView ivIcon = null;
        @BindView(R.id.tv_time)
        public TextView tvTime = null;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
