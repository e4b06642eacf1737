/*
 * Binds SelectSoftwareActivity's checkbox, grid, selection panel and two count texts, and releases
 * them on unbind. The select-all box forwards changes to onSelectAllCheckedChanged. The back arrow
 * and the confirm text both call onClickBack through a debouncing click listener. The three view
 * fields keep the views that got listeners so unbind can detach them; a second unbind throws
 * because target is already null.
 */
package com.welnovio.trans.changedevice.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.welnovio.trans.R;

public class SelectSoftwareActivity_ViewBinding implements Unbinder {
    public SelectSoftwareActivity target;
    public View view2131230783;
    public View view2131230859;
    public View view2131231143;

    public SelectSoftwareActivity_ViewBinding(final SelectSoftwareActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from source, and the description names the
        // field and method in that error.
        View view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'onSelectAllCheckedChanged'");
        target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
        this.view2131230783 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onSelectAllCheckedChanged(button, checked);
            }
        });
        // The grid, panel and texts get no listeners here; the grid's item clicks are attached by
        // the activity itself in initView.
        target.gvSoftware = Utils.findRequiredViewAsType(source, R.id.gv_software, "field 'gvSoftware'", GridView.class);
        target.llHasSelct = Utils.findRequiredViewAsType(source, R.id.ll_has_selct, "field 'llHasSelct'", LinearLayout.class);
        target.tvSelectSoftCount = Utils.findRequiredViewAsType(source, R.id.tvSelectSoftCount, "field 'tvSelectSoftCount'", TextView.class);
        target.tvSelectSoftSize = Utils.findRequiredViewAsType(source, R.id.tvSelectSoftSize, "field 'tvSelectSoftSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_action_return, "method 'onClickBack'");
        this.view2131230859 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBack();
            }
        });
        // The confirm text and the back arrow share onClickBack, so confirming just closes the
        // screen.
        view = Utils.findRequiredView(source, R.id.tv_select_soft_confirm, "method 'onClickBack'");
        this.view2131231143 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        SelectSoftwareActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled first, so that even if clearing the fields fails, a repeat call still
        // reports the bindings as cleared.
        this.target = null;
        target.cbSelectAll = null;
        target.gvSoftware = null;
        target.llHasSelct = null;
        target.tvSelectSoftCount = null;
        target.tvSelectSoftSize = null;
        ((CompoundButton) this.view2131230783).setOnCheckedChangeListener(null);
        this.view2131230783 = null;
        this.view2131230859.setOnClickListener(null);
        this.view2131230859 = null;
        this.view2131231143.setOnClickListener(null);
        this.view2131231143 = null;
    }
}
