/*
 * Connects SendMusicActivity to its layout through ButterKnife: the constructor finds five
 * required views in source, casts each into a target field, and hooks the return icon and confirm
 * text to target.onClick and the select-all box to target.onSelectAllCheckedChanged. unbind undoes
 * all of this and may run only once; the three view fields are kept so those listeners can be
 * detached there.
 */
package com.welnovio.trans.fastsend.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BasePerActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SendMusicActivity_ViewBinding extends BasePerActivity_ViewBinding {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    public SendMusicActivity target;
    public View view2131230783;
    public View view2131230859;
    public View view2131231091;

    public SendMusicActivity_ViewBinding(final SendMusicActivity target, View source) {
        super(target, source);
        this.target = target;
        // If the id is absent from source the lookup fails, and the quoted text names the field
        // and method that needed it.
        View view = Utils.findRequiredView(source, R.id.iv_action_return, "field 'ivActionReturn' and method 'onClick'");
        target.ivActionReturn = Utils.castView(view, R.id.iv_action_return, "field 'ivActionReturn'", ImageView.class);
        this.view2131230859 = view;
        // A debouncing listener drops a rapid second tap; this view and the confirm text share one
        // onClick, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectall' and method 'onSelectAllCheckedChanged'");
        target.cbSelectall = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectall'", CheckBox.class);
        this.view2131230783 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onSelectAllCheckedChanged(p0, p1);
            }
        });
        target.lvMusic = Utils.findRequiredViewAsType(source, R.id.lv_music, "field 'lvMusic'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        this.view2131231091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled first; a second call then sees null and
        // throws.
        SendMusicActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.ivActionReturn = null;
            target.tvActionTitle = null;
            target.cbSelectall = null;
            target.lvMusic = null;
            target.tvConfirm = null;
            // Listeners are removed before the references are dropped so the views stop calling
            // into the activity.
            this.view2131230859.setOnClickListener(null);
            this.view2131230859 = null;
            ((CompoundButton) this.view2131230783).setOnCheckedChangeListener(null);
            this.view2131230783 = null;
            this.view2131231091.setOnClickListener(null);
            this.view2131231091 = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
