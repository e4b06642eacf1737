/*
 * Binds SoftwareListFragment's lvSoftware field to the lv_software view for ButterKnife, and
 * findRequiredViewAsType fails if that view is missing or is not a ListView. unbind clears the
 * field and the target, and throws if it is called again.
 */
package com.welnovio.trans.store.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.welnovio.trans.R;

import butterknife.internal.Utils;

public class SoftwareListFragment_ViewBinding implements Unbinder {
    public SoftwareListFragment target;

    public SoftwareListFragment_ViewBinding(SoftwareListFragment target, View source) {
        this.target = target;

        target.lvSoftware = Utils.findRequiredViewAsType(source, R.id.lv_software, "field 'lvSoftware'", ListView.class);
    }

    @Override
    public void unbind() {
        SoftwareListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvSoftware = null;
    }
}
