/*
 * Connects SelectVideoActivity's annotated fields and handlers to views found in the inflated
 * layout, and later removes those links. The constructor looks up each required view and stores it
 * in the activity's field. It forwards the select-all box's changes to onSelectAllCheckedChanged,
 * and clicks on both the back arrow and the confirm button to onClickBack. unbind clears the
 * activity's fields and every listener the constructor set, and may run only once.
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

public class SelectVideoActivity_ViewBinding implements Unbinder {

    public SelectVideoActivity target;

    /**
     * The three views that get listeners are kept here so unbind can detach them after the
     * activity's fields are cleared.
     */
    public View selectAllView;

    public View backView;

    public View secondBackView;

    public SelectVideoActivity_ViewBinding(final SelectVideoActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is not in the layout; the quoted text names the
        // field and method for that error message.
        View view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'onSelectAllCheckedChanged'");
        target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
        this.selectAllView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        target.onSelectAllCheckedChanged(compoundButton, isChecked);
                    }
                });
        target.gvVideo = Utils.findRequiredViewAsType(source, R.id.gv_video, "field 'gvVideo'", GridView.class);
        target.llHasSelct = Utils.findRequiredViewAsType(source, R.id.ll_has_selct, "field 'llHasSelct'", LinearLayout.class);
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.tvSelectSize = Utils.findRequiredViewAsType(source, R.id.tv_select_size, "field 'tvSelectSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_action_return, "method 'onClickBack'");
        this.backView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted reset runs on the
        // main thread, so a fast double tap calls onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_confirm, "method 'onClickBack'");
        this.secondBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        SelectVideoActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.cbSelectAll = null;
        target.gvVideo = null;
        target.llHasSelct = null;
        target.tvSelectCount = null;
        target.tvSelectSize = null;
        ((CompoundButton) this.selectAllView).setOnCheckedChangeListener(null);
        this.selectAllView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.secondBackView.setOnClickListener(null);
        this.secondBackView = null;
    }
}
