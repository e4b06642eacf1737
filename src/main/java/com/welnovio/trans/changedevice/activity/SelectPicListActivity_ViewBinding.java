/*
 * Connects SelectPicListActivity's annotated fields and handlers to views found under a root view,
 * and later detaches them. The constructor looks up each required view and assigns the cast result
 * to the activity's field. It installs listeners that forward to onSelectAllCheckedChanged and
 * onClickBack, and keeps each view that carries a listener in a field so that unbind can remove
 * it. unbind may be called only once, and afterwards the activity's view fields are null.
 */
package com.welnovio.trans.changedevice.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnovio.trans.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SelectPicListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    public SelectPicListActivity target;
    public View view2131231283;
    public View view2131231138;
    public View view2131230783;

    public SelectPicListActivity_ViewBinding(final SelectPicListActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing under source, and the quoted text names the
        // field and method in that error.
        View view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'onSelectAllCheckedChanged'");
        target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
        this.view2131230783 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onSelectAllCheckedChanged(p0, p1);
            }
        });
        target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", GridView.class);
        target.llHasSelct = Utils.findRequiredViewAsType(source, R.id.ll_has_selct, "field 'llHasSelct'", LinearLayout.class);
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.tvSelectSize = Utils.findRequiredViewAsType(source, R.id.tv_select_size, "field 'tvSelectSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bga_back, "method 'onClickBack'");
        this.view2131231283 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive too soon after one it has
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        // Cancel and back share onClickBack, so either one finishes the activity.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickBack'");
        this.view2131231138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        SelectPicListActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.cbSelectAll = null;
        target.gvPic = null;
        target.llHasSelct = null;
        target.tvSelectCount = null;
        target.tvSelectSize = null;
        ((CompoundButton) this.view2131230783).setOnCheckedChangeListener(null);
        this.view2131230783 = null;
        this.view2131231283.setOnClickListener(null);
        this.view2131231283 = null;
        this.view2131231138.setOnClickListener(null);
        this.view2131231138 = null;
    }
}
