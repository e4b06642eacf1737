/*
 * Drives a checkable grid or list of videos: getView shows a thumbnail loaded from each FileItem's
 * path, its formatted duration and its checked flag. setItems, toggleSelection and selectAll keep
 * selectedPaths, the static FileRegistry.selectedVideos and each item's flag matching, then ask
 * the view to redraw. The static registry list is reset on every setItems call. The host's
 * select-all box is updated only for SelectVideoActivity and SendVideoActivity hosts.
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
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.bean.FileItem;
import com.welnovio.trans.changedevice.activity.SelectVideoActivity;
import com.welnovio.trans.fastsend.activity.SendVideoActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.select.state.FileRegistry;
import app.common.core.util.DurationFormatter;
import com.bumptech.glide.Glide;

public class SelectVideoAdapter extends BaseAdapter {

    /**
     * Holds the caller's list as given by setItems rather than a copy.
     */
    public List<FileItem> items;
    public BaseActivity activity;
    /**
     * Keyed by path, so items sharing a path count as one selected entry.
     */
    public Set<String> selectedPaths = new HashSet<>();

    public SelectVideoAdapter(BaseActivity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FileItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids are not stable across a new setItems list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered; otherwise the holder is taken
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_select_video, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FileItem item = items.get(position);
        holder.tvTime.setText(DurationFormatter.format(item.getDuration()));
        // Set on each bind so a reused row does not keep the last video's check mark.
        holder.checkBox.setChecked(item.isChecked());
        // Glide loads the thumbnail from the file path with the application context, and a new
        // load into the same view replaces the request a recycled row started earlier.
        Glide.with(activity.getApplicationContext())
                .load(item.getPath())
                .into(holder.ivIcon);
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.iv_icon)
        public ImageView ivIcon = null;
        @BindView(R.id.tv_time)
        public TextView tvTime = null;
        @BindView(R.id.checkbox)
        public CheckBox checkBox = null;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setItems(List<FileItem> items) {
        selectedPaths.clear();
        // The previous selection is dropped from both stores before the new list's checked items
        // are copied in.
        FileRegistry.selectedVideos.clear();
        this.items = items;
        // Only items that arrive already checked are selected: two checked out of five leaves a
        // selection of two.
        for(FileItem item: items) {
            if(item.isChecked()) {
                selectedPaths.add(item.getPath());
                FileRegistry.selectedVideos.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        FileItem item = items.get(position);
        String path = item.getPath();
        // Membership in selectedPaths, not the item flag, decides whether this tap selects or
        // deselects.
        if(selectedPaths.contains(path)) {
            selectedPaths.remove(path);
            FileRegistry.selectedVideos.remove(item);
            item.setChecked(false);
            // Removing any item means the list is no longer fully selected, so the host's
            // select-all box is cleared.
            if(activity instanceof SelectVideoActivity) ((SelectVideoActivity)activity).setSelectAllChecked(false);
            else if(activity instanceof SendVideoActivity) ((SendVideoActivity)activity).setSelectAllChecked(false);
        } else {
            selectedPaths.add(path);
            FileRegistry.selectedVideos.add(item);
            item.setChecked(true);
            // Select-all is ticked only when this tap completes the set, e.g. the tenth selection
            // in a ten-item list.
            if(selectedPaths.size() == items.size()) {
                if(activity instanceof SelectVideoActivity) ((SelectVideoActivity)activity).setSelectAllChecked(true);
                else if(activity instanceof SendVideoActivity) ((SendVideoActivity)activity).setSelectAllChecked(true);
            }
        }
        notifyDataSetChanged();
    }

    public void selectAll(boolean select) {
        if(select) {
            for(FileItem item: items) {
                String path = item.getPath();
                // Already-selected paths are skipped so selectedVideos gets no duplicate entries.
                if(selectedPaths.contains(path)) continue;
                item.setChecked(true);
                selectedPaths.add(path);
                FileRegistry.selectedVideos.add(item);
            }
        } else {
            // Deselecting only takes effect when every item is currently selected
            if(selectedPaths.size() == items.size()) {
                for(FileItem item: items) {
                    String path = item.getPath();
                    // Flags are reset while selectedPaths is still filled, since it is cleared
                    // only after this loop.
                    if(selectedPaths.contains(path)) item.setChecked(false);
                }
                selectedPaths.clear();
                FileRegistry.selectedVideos.clear();
            }
        }
        notifyDataSetChanged();
    }

    public Set<String> getSelectedPaths() {
        // The returned set is the adapter's own, not a snapshot.
        return selectedPaths;
    }
}
