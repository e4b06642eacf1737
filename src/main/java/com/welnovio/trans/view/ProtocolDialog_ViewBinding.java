/*
 * Binds ProtocolDialog's title, message, cancel and confirm TextViews to the alertTitle,
 * alert_message, cancel and confirm views through ButterKnife's required lookups, which fail if a
 * view is missing or is not a TextView. unbind works only once because it nulls the target first,
 * so a repeat call hits the null check and throws.
 */
package com.welnovio.trans.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnovio.trans.R;

import butterknife.internal.Utils;

public class ProtocolDialog_ViewBinding implements Unbinder {
    public ProtocolDialog target;

    public ProtocolDialog_ViewBinding(ProtocolDialog target, View source) {
        this.target = target;

        target.alertTitle = Utils.findRequiredViewAsType(source, R.id.alertTitle, "field 'alertTitle'", TextView.class);
        target.alertMessage = Utils.findRequiredViewAsType(source, R.id.alert_message, "field 'alertMessage'", TextView.class);
        target.btn_negative = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'btn_negative'", TextView.class);
        target.btn_positive = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'btn_positive'", TextView.class);
    }

    @Override
    public void unbind() {
        ProtocolDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.alertTitle = null;
        target.alertMessage = null;
        target.btn_negative = null;
        target.btn_positive = null;
    }
}
