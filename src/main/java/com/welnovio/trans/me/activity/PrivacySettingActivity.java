/*
 * Shows privacy settings: a switch backed by the "persionalise" preference and a row that opens
 * ProgrammaticSettingActivity. initView sets the title and loads the saved value into the switch.
 * It then listens for changes and writes each new state straight back through PrefsHelper. A
 * single onClick serves two views: the return icon finishes the activity, and the row records an
 * event and starts the next screen.
 */
package com.welnovio.trans.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;

import app.device.info.PrefsHelper;
import app.device.info.EventTracker;

public class PrivacySettingActivity extends BaseActivity {

    @BindView(R.id.iv_actionReturn)
    public ImageView ivActionReturn;
    @BindView(R.id.tv_actionTitle)
    public TextView tvActionTitle;
    @BindView(R.id.s_personalise)
    public Switch sPersonalise;
    @BindView(R.id.lv_privacy_programmatic)
    public LinearLayout lvPrivacyProgrammatic;

    @OnClick({R.id.iv_actionReturn, R.id.lv_privacy_programmatic})
    public void onClick(View view) {
        // Both bound ids reach this method; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.iv_actionReturn:
                finish();
                break;

            case R.id.lv_privacy_programmatic:
                EventTracker.trackEvent(PrivacySettingActivity.this, "1030");
                startActivity(new Intent(PrivacySettingActivity.this, ProgrammaticSettingActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initWindow();
        tvActionTitle.setText(getResources().getString(R.string.privacy_setting));
        // Defaults to true, so the switch starts on when nothing has been stored yet.
        boolean persionalise = PrefsHelper.getInstance().getBoolean("persionalise", true);
        sPersonalise.setChecked(persionalise);

        // The listener is attached only after setChecked, so restoring the saved value does not
        // trigger a write back to the preferences.
        sPersonalise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.getInstance().putBoolean("persionalise", isChecked);
            }
        });
    }
}
