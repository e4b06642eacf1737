/*
 * Collects feedback text of up to 200 characters and posts it as a "content" form field to the
 * "/feedback" endpoint. onCreate inflates the layout, binds the annotated views, sets the status
 * bar colour and title, then adds a length filter and a live character counter. onClickSubmit
 * rejects blank input, records an event and disables the submit button for the length of the
 * request. The subscription goes through AutoDisposeHelper.bindLifecycle with this activity, and
 * both the success and error callbacks show a toast and enable the button again.
 */
package com.welnovio.trans.me.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.bean.FeedbackResponseData;

import rxhttp.wrapper.param.RxHttp;

import app.io.resource.AutoDisposeHelper;
import app.device.info.EventTracker;

public class FeedBackActivity extends AppCompatActivity {


    @BindView(R.id.tv_actionTitle)
    public TextView tvTitle;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {
        String content = etContent.getText().toString();
        // Text made only of whitespace counts as empty: "   " trims to "", so the toast shows and
        // no request is sent.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            Toast.makeText(FeedBackActivity.this, "还没有输入意见呢", Toast.LENGTH_SHORT).show();
            return;
        }
        EventTracker.trackEvent(FeedBackActivity.this, "1028");
        // While the button is disabled a second tap cannot start another request; each callback
        // below turns it back on, whatever the outcome.
        btnSubmit.setEnabled(false);
        RxHttp.PostShareHelperApiForm("/feedback")
                .add("content", content)
                .asResponse(FeedbackResponseData.class)
                .as(AutoDisposeHelper.bindLifecycle(FeedBackActivity.this))
                .subscribe(data -> {
                    Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    btnSubmit.setEnabled(true);
                }, e -> {
                    Toast.makeText(FeedBackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    btnSubmit.setEnabled(true);
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout; until then tvTitle and the other fields are null.
        ButterKnife.bind(this);
        setStatusBarColor(R.color.colorTitle);
        tvTitle.setText("意见反馈");

        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against the cap, e.g. 37 typed characters
                // give "37/200". The LengthFilter keeps the count from passing 200.
                tvCount.setText(s.length() + "/200");
            }
        });
    }


    /**
     * Takes a colour resource id, not a colour value. Below Lollipop the call does nothing.
     * Clearing the translucent flag and adding the draws-system-bar-backgrounds flag let the
     * window paint the status bar in that colour.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(color));
        }
    }
}
