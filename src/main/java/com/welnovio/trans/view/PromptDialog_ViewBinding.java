/*
 * Binds PromptDialog's message text and its cancel and confirm buttons to the alert_message,
 * cancel and confirm views, and each lookup fails if its view is absent or is not a TextView.
 * unbind clears all three fields and the target, and a second unbind throws IllegalStateException
 * because the target is already null.
 */
package com.welnovio.trans.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnovio.trans.R;

import butterknife.internal.Utils;

public class PromptDialog_ViewBinding implements Unbinder {
    public PromptDialog target;

    public PromptDialog_ViewBinding(PromptDialog target, View source) {
        this.target = target;

        target.alertMessage = Utils.findRequiredViewAsType(source, R.id.alert_message, "field 'alertMessage'", TextView.class);
        target.btn_negative = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'btn_negative'", TextView.class);
        target.btn_positive = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'btn_positive'", TextView.class);
    }

    @Override
    public void unbind() {
        PromptDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.alertMessage = null;
        target.btn_negative = null;
        target.btn_positive = null;
    }
}
