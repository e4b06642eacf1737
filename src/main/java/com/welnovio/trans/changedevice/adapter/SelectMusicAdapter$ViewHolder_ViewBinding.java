/*
 * Binds the name label, size label and check box of one music list row to the ViewHolder's fields,
 * and clears them on unbind.
 */
package com.welnovio.trans.changedevice.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.welnovio.trans.R;

public class SelectMusicAdapter$ViewHolder_ViewBinding implements Unbinder {

    public SelectMusicAdapter.ViewHolder target;

    public SelectMusicAdapter$ViewHolder_ViewBinding(SelectMusicAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id, so all three fields are non-null once
        // construction finishes.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SelectMusicAdapter.ViewHolder target = this.target;
        if (target == null) {
            // A second unbind throws because target is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvName = null;
        target.tvSize = null;
        target.checkBox = null;
    }
}
