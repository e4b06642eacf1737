package com.welnovio.trans.fastsend.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnovio.trans.base.BasePerActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the SendPictureActivity views and listeners by resource id when constructed, and releases
 * them in unbind.
 */
public class SendPictureActivity_ViewBinding extends BasePerActivity_ViewBinding {
    public SendPictureActivity target;
    public View view2131230783;
    public View view2131230859;
    public View view2131231091;

    public SendPictureActivity_ViewBinding(final SendPictureActivity sendPictureActivity, View view) {
        super(sendPictureActivity, view);
        this.target = sendPictureActivity;
        // findRequiredView throws if the id is absent from the layout; the text names the field
        // and method in that error.
        View findRequiredView = Utils.findRequiredView(view, 2131230859, "field 'ivActionReturn' and method 'onClick'");
        sendPictureActivity.ivActionReturn = (ImageView) Utils.castView(findRequiredView, 2131230859, "field 'ivActionReturn'", ImageView.class);
        this.view2131230859 = findRequiredView;
        // The debouncing listener drops a click that follows another too quickly. Return and
        // confirm share onClick, which tells them apart by view id.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                sendPictureActivity.onClick(view2);
            }
        });
        sendPictureActivity.tvActionTitle = (TextView) Utils.findRequiredViewAsType(view, 2131231083, "field 'tvActionTitle'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, 2131230783, "field 'cbSelectall' and method 'onSelectAllCheckedChanged'");
        sendPictureActivity.cbSelectall = (CheckBox) Utils.castView(findRequiredView2, 2131230783, "field 'cbSelectall'", CheckBox.class);
        this.view2131230783 = findRequiredView2;
        ((CompoundButton) findRequiredView2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                sendPictureActivity.onSelectAllCheckedChanged(compoundButton, z);
            }
        });
        sendPictureActivity.rlvPic = (RecyclerView) Utils.findRequiredViewAsType(view, 2131231006, "field 'rlvPic'", RecyclerView.class);
        View findRequiredView3 = Utils.findRequiredView(view, 2131231091, "field 'tvConfirm' and method 'onClick'");
        sendPictureActivity.tvConfirm = (TextView) Utils.castView(findRequiredView3, 2131231091, "field 'tvConfirm'", TextView.class);
        this.view2131231091 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                sendPictureActivity.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        SendPictureActivity sendPictureActivity = this.target;
        if (sendPictureActivity != null) {
            this.target = null;
            sendPictureActivity.ivActionReturn = null;
            sendPictureActivity.tvActionTitle = null;
            sendPictureActivity.cbSelectall = null;
            sendPictureActivity.rlvPic = null;
            sendPictureActivity.tvConfirm = null;
            // The listeners hold the activity, so they are detached before the view references are
            // dropped.
            this.view2131230859.setOnClickListener(null);
            this.view2131230859 = null;
            ((CompoundButton) this.view2131230783).setOnCheckedChangeListener(null);
            this.view2131230783 = null;
            this.view2131231091.setOnClickListener(null);
            this.view2131231091 = null;
            super.unbind();
            return;
        }
        // Calling unbind a second time fails here, because target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
