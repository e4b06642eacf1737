/*
 * Modal dialog built from dialog_protocol, with a title, a scrollable message and optional cancel
 * and confirm buttons. Unlike PromptDialog, it exposes the message TextView through
 * getAlertMessage instead of taking a string, takes button labels as string resource ids, and
 * gives the negative button no default action. show sets the visibility of the title and both
 * buttons from their current text, so all setters must run before it.
 */
package com.welnovio.trans.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnovio.trans.R;

public class ProtocolDialog extends Dialog {

    @BindView(R.id.alertTitle)
    public TextView alertTitle;

    @BindView(R.id.alert_message)
    public TextView alertMessage;

    @BindView(R.id.cancel)
    public TextView btn_negative;

    @BindView(R.id.confirm)
    public TextView btn_positive;

    public ProtocolDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_protocol);
        ButterKnife.bind(this);
        setCancelable(false);

        Window window = getWindow();
        window.setBackgroundDrawable(null);
        window.setGravity(Gravity.CENTER_HORIZONTAL);

        alertMessage.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void show() {
        alertTitle.setVisibility(TextUtils.isEmpty(alertTitle.getText()) ? View.GONE : View.VISIBLE);
        btn_negative.setVisibility(TextUtils.isEmpty(btn_negative.getText()) ? View.GONE : View.VISIBLE);
        btn_positive.setVisibility(!TextUtils.isEmpty(btn_positive.getText()) ? View.VISIBLE : View.GONE);
        super.show();
    }

    public TextView getAlertMessage() {
        // Callers set the message text, or any styling, directly on this view.
        return alertMessage;
    }

    public void setPositiveButton(int id, View.OnClickListener onClickListener) {
        // The id is a string resource id, which TextView.setText(int) resolves to the label.
        this.btn_positive.setText(id);
        btn_positive.setOnClickListener(onClickListener);
    }

    public void setNegativeButton(int id, View.OnClickListener onClickListener) {
        this.btn_negative.setText(id);
        btn_negative.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        // A null or empty title leaves the view untouched, and show still hides the title if it
        // has no text.
        if (!TextUtils.isEmpty(title)) {
            alertTitle.setVisibility(View.VISIBLE);
            alertTitle.setText(title);
        }
    }
}
