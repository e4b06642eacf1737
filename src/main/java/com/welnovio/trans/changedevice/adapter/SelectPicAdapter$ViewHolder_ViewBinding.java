/*
 * Binds the thumbnail, time label and check box of one picture grid cell to the ViewHolder's
 * fields and releases them on unbind.
 */
package com.welnovio.trans.changedevice.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.welnovio.trans.R;

public class SelectPicAdapter$ViewHolder_ViewBinding implements Unbinder {

    public SelectPicAdapter.ViewHolder target;

    public SelectPicAdapter$ViewHolder_ViewBinding(SelectPicAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // The check box id here is R.id.checkbox, matching SelectPicAdapter.ViewHolder's
        // annotation, while the music row uses R.id.checkBox.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SelectPicAdapter.ViewHolder target = this.target;
        if (target == null) {
            // unbind may run once; a second call throws because target is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivIcon = null;
        target.tvTime = null;
        target.checkBox = null;
    }
}
