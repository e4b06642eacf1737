/*
 * BaseAdapter that turns a list of StoreSoftwareBean into item_software_list rows for a ListView.
 * setData stores the caller's list itself and calls notifyDataSetChanged. getView reuses rows
 * through a ViewHolder kept as the row tag. It then sets the name, the icon, a state label with
 * its background and the progress bar, and hides the divider on the last row.
 */
package com.welnovio.trans.store.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnovio.trans.R;
import com.welnovio.trans.bean.StoreSoftwareBean;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class SoftwareListAdapter extends BaseAdapter {

    public Context context;
    public List<StoreSoftwareBean> data;

    public SoftwareListAdapter(Context context) {
        this.context = context;
        // Starts empty, so getCount returns 0 before setData is called.
        this.data = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public StoreSoftwareBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<StoreSoftwareBean> data) {
        // data must not be null, because getCount calls data.size().
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the ListView has none to recycle. Keeping the holder as the
        // tag skips the view lookups on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_software_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StoreSoftwareBean info = data.get(position);
        holder.tvAppName.setText(info.getName());
        // Glide loads the icon only for a non-empty URL and rounds its corners with
        // RoundedCorners(30).
        if (!TextUtils.isEmpty(info.getIconUrl())) {
            Glide.with(context)
                    .load(info.getIconUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .into(holder.ivAppIcon);
        } else {
            // A recycled row drops the icon of the item it showed before.
            Glide.with(context).clear(holder.ivAppIcon);
        }

        //根据状态显示图标
        int state = info.getState();
        // State 0, or any value not handled below, keeps this label and the blue background.
        String stateStr = "安装";
        Drawable drawable = context.getResources().getDrawable(R.drawable.shape_ground15_btnblue);
        if (state == 1) {
            stateStr = "启动";
            // Every branch sets the progress bar, because a recycled row still shows the progress
            // of the item it displayed before.
            holder.progressBar.setProgress(0);
        } else if (state == 2) {
            // For example, progress 50 gives the label "50%" and sets the bar to 50.
            stateStr = info.getProgress() + "%";
            holder.progressBar.setProgress(info.getProgress());
        } else if (state == 3) {
            stateStr = "继续下载";
            holder.progressBar.setProgress(info.getProgress());
            // State 3 keeps the stored progress but uses the red background.
            drawable = context.getResources().getDrawable(R.drawable.shape_ground15_btnred);
        } else if (state == 4) {
            stateStr = "更新";
            holder.progressBar.setProgress(0);
            drawable = context.getResources().getDrawable(R.drawable.shape_ground15_btngreen);
        } else {
            holder.progressBar.setProgress(0);
        }
        holder.tvState.setText(stateStr);
        holder.tvState.setBackground(drawable);

        // With five rows, only position 4 hides the divider. The VISIBLE branch restores it on
        // recycled rows.
        if (position == data.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Non-static inner class. ButterKnife.bind fills its fields through
     * SoftwareListAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder {

        @BindView(R.id.tv_app_name)
        public TextView tvAppName = null;
        @BindView(R.id.iv_app_icon)
        public ImageView ivAppIcon = null;
        @BindView(R.id.tv_app_size)
        public TextView tvAppSize;
        @BindView(R.id.tv_state)
        public TextView tvState = null;
        @BindView(R.id.progress_bar)
        public ProgressBar progressBar = null;
        @BindView(R.id.line)
        public View line = null;

        public ViewHolder(View itemView) {
            // Throws if itemView lacks any of the six ids. The returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
