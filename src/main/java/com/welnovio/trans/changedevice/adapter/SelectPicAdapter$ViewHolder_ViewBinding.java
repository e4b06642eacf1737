package com.welnovio.trans.changedevice.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Binds a picture row's icon, time label and check box by id into its holder. Unbinding sets them
 * to null, and a second unbind throws because target is already cleared.
 */
public class SelectPicAdapter$ViewHolder_ViewBinding implements Unbinder {

    public SelectPicAdapter.ViewHolder target;

    public SelectPicAdapter$ViewHolder_ViewBinding(SelectPicAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, 2131230901, "field 'ivIcon'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, 2131231170, "field 'tvTime'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, 2131230789, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SelectPicAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivIcon = null;
        target.tvTime = null;
        target.checkBox = null;
    }
}
