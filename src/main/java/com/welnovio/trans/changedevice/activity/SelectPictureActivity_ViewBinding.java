/*
 * Links the views of a SelectPictureActivity layout to that activity's fields and handler methods,
 * and undoes the link on unbind. The constructor finds each required view under source, casts it
 * into the named field of target, and attaches listeners that forward to target's methods. Each
 * view that gets a listener is also kept in one of this class's view fields, so unbind can detach
 * that listener after the target fields are nulled. unbind can run only once after construction,
 * because it nulls target and a second call then throws.
 */
package com.welnovio.trans.changedevice.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.welnovio.trans.R;

public class SelectPictureActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here is what makes a repeated
     * unbind throw.
     */
    public SelectPictureActivity target;
    /**
     * These nine view fields each hold a view that received a listener, kept only so unbind can
     * remove it again.
     */
    public View view2131230783;
    public View view2131230859;
    public View view2131230777;
    public View view2131230778;
    public View view2131230779;
    public View view2131231003;
    public View view2131231004;
    public View view2131231005;
    public View view2131231131;

    public SelectPictureActivity_ViewBinding(final SelectPictureActivity target, View source) {
        this.target = target;
        // findRequiredView throws when the id is absent from source, and the description string
        // names the field and method so the error says what the layout lacked.
        View view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'onSelectAllCheckedChanged'");
        // castView fails when the found view is not a CheckBox, so a layout change of widget type
        // surfaces here at bind time.
        target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
        this.view2131230783 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onSelectAllCheckedChanged(button, checked);
            }
        });
        // Bound without any listener, so no view field keeps it and unbind only nulls target's
        // field.
        target.llHasSelct = Utils.findRequiredViewAsType(source, R.id.ll_has_selct, "field 'llHasSelct'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_dcim, "field 'llDcim' and method 'onClickDCIM'");
        target.llDcim = Utils.castView(view, R.id.ll_dcim, "field 'llDcim'", RelativeLayout.class);
        this.view2131231003 = view;
        // Clicks go through ButterKnife's DebouncingOnClickListener, which calls doClick and
        // ignores a click that follows too closely on the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDCIM();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_screen_shots, "field 'llScreenShots' and method 'onClickShots'");
        target.llScreenShots = Utils.castView(view, R.id.ll_screen_shots, "field 'llScreenShots'", RelativeLayout.class);
        this.view2131231004 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickShots();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onClickWx'");
        target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", RelativeLayout.class);
        this.view2131231005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickWx();
            }
        });
        // This box gets both a checked-change and a click listener: a user tap toggles it and
        // reaches onDcimCheckedChanged and onClick, while a setChecked call from code reaches only
        // onDcimCheckedChanged.
        view = Utils.findRequiredView(source, R.id.cb_select_image_dcim, "field 'cbDcim', method 'onDcimCheckedChanged', and method 'onClick'");
        target.cbDcim = Utils.castView(view, R.id.cb_select_image_dcim, "field 'cbDcim'", CheckBox.class);
        this.view2131230777 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onDcimCheckedChanged(button, checked);
            }
        });
        // onClick receives the clicked view because the same handler serves all three category
        // boxes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_select_image_screen_shots, "field 'cbShots', method 'onShotsCheckedChanged', and method 'onClick'");
        target.cbShots = Utils.castView(view, R.id.cb_select_image_screen_shots, "field 'cbShots'", CheckBox.class);
        this.view2131230778 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onShotsCheckedChanged(button, checked);
            }
        });
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_select_image_weixin, "field 'cbWx', method 'onWxCheckedChanged', and method 'onClick'");
        target.cbWx = Utils.castView(view, R.id.cb_select_image_weixin, "field 'cbWx'", CheckBox.class);
        this.view2131230779 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onWxCheckedChanged(button, checked);
            }
        });
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Cover images and count texts get no listeners, so they need no view field and unbind
        // only nulls them on target.
        target.ivDcim = Utils.findRequiredViewAsType(source, R.id.iv_select_image_dcim_cover, "field 'ivDcim'", ImageView.class);
        target.ivShots = Utils.findRequiredViewAsType(source, R.id.iv_select_image_screen_shots_cover, "field 'ivShots'", ImageView.class);
        target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_select_image_weixin_cover, "field 'ivWx'", ImageView.class);
        target.tvDcim = Utils.findRequiredViewAsType(source, R.id.tv_select_image_dcim_count, "field 'tvDcim'", TextView.class);
        target.tvShots = Utils.findRequiredViewAsType(source, R.id.tv_select_image_screen_shots_count, "field 'tvShots'", TextView.class);
        target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_select_image_weixin_count, "field 'tvWx'", TextView.class);
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_pic_count, "field 'tvSelectCount'", TextView.class);
        target.tvSelectSize = Utils.findRequiredViewAsType(source, R.id.tv_select_pic_size, "field 'tvSelectSize'", TextView.class);
        // Bound for its handler only; target has no field for the back arrow.
        view = Utils.findRequiredView(source, R.id.iv_action_return, "method 'onClickBack'");
        this.view2131230859 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBack();
            }
        });
        // The confirm text is wired to onClickBack as well, so confirming and going back run the
        // same code.
        view = Utils.findRequiredView(source, R.id.tv_select_pic_confirm, "method 'onClickBack'");
        this.view2131231131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken because this.target is nulled before the fields are cleared.
        SelectPictureActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling target's fields drops the activity's references to the views.
        target.cbSelectAll = null;
        target.llHasSelct = null;
        target.llDcim = null;
        target.llScreenShots = null;
        target.llWeixin = null;
        target.cbDcim = null;
        target.cbShots = null;
        target.cbWx = null;
        target.ivDcim = null;
        target.ivShots = null;
        target.ivWx = null;
        target.tvDcim = null;
        target.tvShots = null;
        target.tvWx = null;
        target.tvSelectCount = null;
        target.tvSelectSize = null;
        ((CompoundButton) this.view2131230783).setOnCheckedChangeListener(null);
        this.view2131230783 = null;
        this.view2131231003.setOnClickListener(null);
        this.view2131231003 = null;
        this.view2131231004.setOnClickListener(null);
        this.view2131231004 = null;
        this.view2131231005.setOnClickListener(null);
        this.view2131231005 = null;
        ((CompoundButton) this.view2131230777).setOnCheckedChangeListener(null);
        this.view2131230777.setOnClickListener(null);
        this.view2131230777 = null;
        ((CompoundButton) this.view2131230778).setOnCheckedChangeListener(null);
        this.view2131230778.setOnClickListener(null);
        this.view2131230778 = null;
        ((CompoundButton) this.view2131230779).setOnCheckedChangeListener(null);
        this.view2131230779.setOnClickListener(null);
        this.view2131230779 = null;
        this.view2131230859.setOnClickListener(null);
        this.view2131230859 = null;
        this.view2131231131.setOnClickListener(null);
        this.view2131231131 = null;
    }
}
