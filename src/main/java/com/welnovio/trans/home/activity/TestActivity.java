/*
 * A screen with two click handlers: one runs checkUpdate(true), and the other shows a toast with
 * version text.
 */
package com.welnovio.trans.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.welnovio.trans.App;
import com.welnovio.trans.R;
import com.welnovio.trans.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.cl_check_update)
    public void onCheckUpdate(View view){
        // Any exception from checkUpdate becomes a short failure toast, so the click does not
        // crash the screen.
        try{
            checkUpdate(true);
        }catch (Exception e){
            Toast.makeText(this,"检查更新失败",Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.cl_about)
    public void onClickAbout(View view) {
        // Combines a fixed version label with the version name that App reports.
        String msg = "当前版本：1.3 (" + App.getInstance().getVersionName() + ")";
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
