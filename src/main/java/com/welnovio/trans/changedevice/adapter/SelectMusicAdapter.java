/*
 * Backs a music list for any BaseActivity and keeps three records of the selection in step: each
 * FileItem's checked flag, the adapter's set of selected paths, and the shared
 * FileRegistry.selectedMusic list. setData rebuilds both collections from the incoming flags,
 * while toggleItem and selectAll change all three together. Each of them ends with
 * notifyDataSetChanged so getView redraws the boxes. For a SelectMusicActivity or
 * SendMusicActivity host, toggling also keeps that screen's select-all box matched to whether
 * every item is selected.
 */
package com.welnovio.trans.changedevice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.bean.FileItem;
import com.welnovio.trans.changedevice.activity.SelectMusicActivity;
import com.welnovio.trans.fastsend.activity.SendMusicActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.core.common.util.FileSizeFormatter;
import app.select.state.FileRegistry;

public class SelectMusicAdapter
        extends BaseAdapter {
    public List<FileItem> items;
    public Set<String> selectedPaths = new HashSet<>();
    public BaseActivity hostActivity;

    public SelectMusicAdapter(BaseActivity activity) {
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
        SelectMusicAdapter.ViewHolder viewHolder = null;
        // A null oldView means no recycled row, so one is inflated and its ViewHolder kept in the
        // tag, letting later reuse skip the view lookups.
        if (oldView == null) {
            oldView = LayoutInflater.from(this.hostActivity).inflate(R.layout.item_select_music, viewGroup, false);
            viewHolder = new SelectMusicAdapter.ViewHolder(oldView);
            oldView.setTag(viewHolder);
        } else {
            viewHolder = (SelectMusicAdapter.ViewHolder) oldView.getTag();
        }
        FileItem item = this.items.get(position);
        viewHolder.tvName.setText(item.getFileName());
        viewHolder.tvSize.setText(FileSizeFormatter.format(item.getSize()));
        // The box reflects the item's checked flag, not selectedPaths, so the two must be updated
        // together.
        viewHolder.checkBox.setChecked(item.isChecked());
        return oldView;
    }

    public void setData(List<FileItem> list) {
        // Both collections are emptied first so nothing from a previous list survives; only items
        // already flagged checked are added back.
        this.selectedPaths.clear();
        FileRegistry.selectedMusic.clear();
        // The list is kept by reference, so flags set later land on the caller's items.
        this.items = list;
        Iterator<FileItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            FileItem item = iterator.next();
            if (item.isChecked()) {
                this.selectedPaths.add(item.getPath());
                FileRegistry.selectedMusic.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void toggleItem(int position) {
        FileItem item = this.items.get(position);
        String path = item.getPath();
        if (this.selectedPaths.contains(path)) {
            this.selectedPaths.remove(path);
            FileRegistry.selectedMusic.remove(item);
            item.setChecked(false);
            // Any deselection means the list is no longer fully selected, so the host's select-all
            // box is cleared; other host types get no call.
            if ((this.hostActivity instanceof SelectMusicActivity)) {
                ((SelectMusicActivity) this.hostActivity).setSelectAllChecked(false);
            } else if ((this.hostActivity instanceof SendMusicActivity)) {
                ((SendMusicActivity) this.hostActivity).setSelectAllChecked(false);
            }
        } else {
            this.selectedPaths.add(path);
            FileRegistry.selectedMusic.add(item);
            item.setChecked(true);
            // The box is ticked only when this add completes the set, e.g. the 4th of 4 items.
            if (this.selectedPaths.size() == this.items.size()) {
                if ((this.hostActivity instanceof SelectMusicActivity)) {
                    ((SelectMusicActivity) this.hostActivity).setSelectAllChecked(true);
                } else if ((this.hostActivity instanceof SendMusicActivity)) {
                    ((SendMusicActivity) this.hostActivity).setSelectAllChecked(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void selectAll(boolean checked) {
        Iterator<FileItem> iterator;
        FileItem item;
        // Already-selected items are skipped, so selectedMusic gets no duplicate entries for paths
        // already in the set.
        if (checked) {
            iterator = this.items.iterator();
            while (iterator.hasNext()) {
                item = iterator.next();
                if (!this.selectedPaths.contains(item.getPath())) {
                    item.setChecked(true);
                    this.selectedPaths.add(item.getPath());
                    FileRegistry.selectedMusic.add(item);
                }
            }
        } else if (this.selectedPaths.size() == this.items.size()) {
            iterator = this.items.iterator();
            while (iterator.hasNext()) {
                item = iterator.next();
                if (this.selectedPaths.contains(item.getPath())) {
                    item.setChecked(false);
                }
            }
            this.selectedPaths.clear();
            FileRegistry.selectedMusic.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, not a copy, so changes made by callers change the adapter's selection.
     */
    public Set<String> getSelectedPaths() {
        return this.selectedPaths;
    }

    public class ViewHolder {
        @BindView(R.id.checkBox)
        public CheckBox checkBox = null;
        @BindView(R.id.tv_name)
        public TextView tvName = null;
        @BindView(R.id.tv_size)
        public TextView tvSize = null;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
