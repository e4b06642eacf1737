/*
 * Modal message dialog built from dialog_alert, with optional cancel and confirm buttons. The
 * constructor binds the views and sets up the window, and callers then set the message and buttons
 * and call show. show hides any button whose text is still empty, so the button setters must run
 * before show for their visibility to take effect.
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

public class PromptDialog extends Dialog {

    @BindView(R.id.alert_message)
    public TextView alertMessage;

    @BindView(R.id.cancel)
    public TextView btn_negative;

    @BindView(R.id.confirm)
    public TextView btn_positive;

    public PromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        // Binding a dialog looks up views in the content that was just set, so this call has to
        // follow setContentView.
        ButterKnife.bind(this);
        // Back presses and touches outside do not close the dialog.
        setCancelable(false);

        Window window = getWindow();
        // Removing the default window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(null);
        window.setGravity(Gravity.CENTER_HORIZONTAL);

        // A long message scrolls inside the TextView instead of stretching the dialog.
        alertMessage.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void show() {
        btn_negative.setVisibility(TextUtils.isEmpty(btn_negative.getText()) ? View.GONE : View.VISIBLE);
        btn_positive.setVisibility(!TextUtils.isEmpty(btn_positive.getText()) ? View.VISIBLE : View.GONE);
        super.show();
    }

    public void setMessage(String msg) {
        alertMessage.setText(msg);
    }

    public void setPositiveButton(String title, View.OnClickListener onClickListener) {
        this.btn_positive.setText(title);
        btn_positive.setOnClickListener(onClickListener);
    }

    public void setNegativeButton(String title, View.OnClickListener onClickListener) {
        this.btn_negative.setText(title);
        if (onClickListener == null) {
            btn_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no listener is given, the negative button just cancels the dialog,
                    // whereas the positive button has no such default.
                    PromptDialog.this.cancel();
                }
            });
        } else {
            btn_negative.setOnClickListener(onClickListener);
        }
    }
}
