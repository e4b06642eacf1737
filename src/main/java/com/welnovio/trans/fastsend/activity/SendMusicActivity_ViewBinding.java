package com.welnovio.trans.fastsend.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnovio.trans.base.BasePerActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the SendMusicActivity views and listeners by resource id when constructed, and releases
 * them in unbind.
 */
public class SendMusicActivity_ViewBinding extends BasePerActivity_ViewBinding {
    public SendMusicActivity target;
    public View view2131230783;
    public View view2131230859;
    public View view2131231091;

    public SendMusicActivity_ViewBinding(final SendMusicActivity sendMusicActivity, View view) {
        super(sendMusicActivity, view);
        this.target = sendMusicActivity;
        // findRequiredView throws if the id is absent from the layout; the text names the field
        // and method in that error.
        View findRequiredView = Utils.findRequiredView(view, 2131230859, "field 'ivActionReturn' and method 'onClick'");
        sendMusicActivity.ivActionReturn = (ImageView) Utils.castView(findRequiredView, 2131230859, "field 'ivActionReturn'", ImageView.class);
        this.view2131230859 = findRequiredView;
        // The debouncing listener drops a click that follows another too quickly. Return and
        // confirm both go to the same onClick, which tells them apart by view id.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                sendMusicActivity.onClick(view2);
            }
        });
        sendMusicActivity.tvActionTitle = (TextView) Utils.findRequiredViewAsType(view, 2131231083, "field 'tvActionTitle'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, 2131230783, "field 'cbSelectall' and method 'onSelectAllCheckedChanged'");
        sendMusicActivity.cbSelectall = (CheckBox) Utils.castView(findRequiredView2, 2131230783, "field 'cbSelectall'", CheckBox.class);
        this.view2131230783 = findRequiredView2;
        ((CompoundButton) findRequiredView2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                sendMusicActivity.onSelectAllCheckedChanged(compoundButton, z);
            }
        });
        sendMusicActivity.lvMusic = (ListView) Utils.findRequiredViewAsType(view, 2131230937, "field 'lvMusic'", ListView.class);
        View findRequiredView3 = Utils.findRequiredView(view, 2131231091, "field 'tvConfirm' and method 'onClick'");
        sendMusicActivity.tvConfirm = (TextView) Utils.castView(findRequiredView3, 2131231091, "field 'tvConfirm'", TextView.class);
        this.view2131231091 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                sendMusicActivity.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        SendMusicActivity sendMusicActivity = this.target;
        if (sendMusicActivity != null) {
            this.target = null;
            sendMusicActivity.ivActionReturn = null;
            sendMusicActivity.tvActionTitle = null;
            sendMusicActivity.cbSelectall = null;
            sendMusicActivity.lvMusic = null;
            sendMusicActivity.tvConfirm = null;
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
