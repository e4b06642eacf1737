/*
 * Shows one switch stored under the "programmatic" preference, which is off when nothing has been
 * stored, plus a return icon that finishes the activity. initView sets the title and loads the
 * saved value. Only then does it attach the listener that writes every toggle back, so setting the
 * initial state does not cause a write.
 */
package com.welnovio.trans.me.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;

import app.device.info.PrefsHelper;

public class ProgrammaticSettingActivity extends BaseActivity {

    @BindView(R.id.iv_actionReturn)
    public ImageView ivActionReturn;
    @BindView(R.id.tv_actionTitle)
    public TextView tvActionTitle;
    @BindView(R.id.s_programmatic)
    public Switch sProgrammatic;

    @OnClick(R.id.iv_actionReturn)
    public void onClick() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_programmatic_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initWindow();
        tvActionTitle.setText(getResources().getString(R.string.programmatic_ad));
        // Defaults to false, unlike the "persionalise" switch, which defaults to true.
        boolean programmatic = PrefsHelper.getInstance().getBoolean("programmatic", false);
        sProgrammatic.setChecked(programmatic);

        sProgrammatic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.getInstance().putBoolean("programmatic", isChecked);
            }
        });
    }
}
