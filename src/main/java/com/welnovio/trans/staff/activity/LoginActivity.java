/*
 * Login screen that takes a work number, posts it as a signed form to /login, and branches on the
 * returned code and flag. A tap on the login button or the keyboard's done action runs
 * onClickLogin. That method hides the keyboard and shows a progress dialog once the request is
 * subscribed, and every result or error path then dismisses or cancels the dialog. Flag 1 stores
 * the result and token and opens the software list; flag 2 stores the result and returns
 * RESULT_OK. The subscription is bound to the activity lifecycle through AutoDisposeHelper.
 */
package com.welnovio.trans.staff.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnovio.trans.R;
import com.welnovio.trans.App;
import com.welnovio.trans.base.BaseActivity;
import com.welnovio.trans.bean.LoginResult;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.io.resource.AutoDisposeHelper;
import app.device.info.AppLog;
import app.channel.init.InitConfig;

public class LoginActivity extends BaseActivity {
    /**
     * Created in doOnSubscribe, before the result and error consumers use it.
     */
    public ProgressDialog mProgress;
    /**
     * Filled by the generated view binding and set to null again by unbind.
     */
    @BindView(R.id.edit_work_number)
    public EditText editWorkNumber;

    @OnClick(R.id.iv_login_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_login)
    public void onClickLogin() {
        String workNum = editWorkNumber.getText().toString().trim();
        // The check runs on the trimmed text, so a number of only spaces counts as empty.
        if (TextUtils.isEmpty(workNum)) {
            showToast("工号不能为空");
            return;
        }
        hideKeyboard(editWorkNumber);
        // asResponse parses with ResponseParser, so a not-ok state or null data goes to the error
        // consumer, not the result consumer.
        RxHttp.PostShareHelperApiForm("/login").add("workNumber", workNum)
                .asResponse(LoginResult.class)
                .doOnSubscribe(
                new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The dialog has an empty title and is widened to full screen width right
                        // after it is shown.
                        mProgress = ProgressDialog.show(LoginActivity.this, "", "正在努力加载页面");
                        adjustDialogWindow(mProgress);
                    }
                }).as(AutoDisposeHelper.bindLifecycle(this))
                .subscribe(
                        new Consumer<LoginResult>() {
                            @Override
                            public void accept(LoginResult result) {
                                AppLog.info("doLogin", "ok: code=" + result.getCode() + " flag=" + result.getFlag());
                                // A nonzero code shows a failure toast and leaves the screen open
                                // for another try.
                                if (result.getCode() != 0) {
                                    showToast("登录失败");
                                    mProgress.dismiss();
                                    return;
                                }
                                AppLog.info("---sA--", "start");
                                if (result.getCode() == 0) {
                                    // Flag 1 stores the login and token for the rest of the app
                                    // and opens the software list; this activity still finishes
                                    // further down.
                                    if (result.getFlag() == 1) {
                                        App.getInstance().setLoginResult(result);
                                        InitConfig.getInstance().setToken(result.getToken());
                                        startActivity(new Intent(LoginActivity.this, SoftwareListActivity.class));
                                    } else if (result.getFlag() == 2) {
                                        App.getInstance().setLoginResult(result);
                                        showToast("登录成功");
                                        // finish() hands the caller the result set so far
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        AppLog.warn("doLogin", "未知标识 flag=" + result.getFlag());
                                    }
                                    // Runs for every flag, including flag 2, because finish() does
                                    // not end this method.
                                    mProgress.dismiss();
                                    // A recognised flag stored the login, which the caller then shows.
                                    setResult(App.getInstance().getLoginResult() == result ? RESULT_OK : RESULT_CANCELED);
                                } else {
                                    setResult(RESULT_OK);
                                }
                                // Each zero code ends here, so an unknown flag closes the screen
                                // as well.
                                finish();
                            }

                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Network failures and the ParseException from a bad state both
                                // arrive here, and the screen stays open.
                                AppLog.info("doLogin", "failed: " + throwable.toString());
                                showToast("登录异常");
                                mProgress.cancel();
                            }
                        }
                );
    }

    /**
     * Copies the dialog window's current attributes and sets full width, content height and centre
     * gravity on the copy. It applies the copy, then passes the same attributes to the window
     * manager so the decor view, already shown, is laid out again.
     */
    public void adjustDialogWindow(Dialog dialog) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);

        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        wm.updateViewLayout(dialog.getWindow().getDecorView(), dialog.getWindow().getAttributes());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initWindow();

        // The done key is labelled with the login string and starts the same login as the button;
        // returning true consumes the action.
        editWorkNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editWorkNumber.setImeActionLabel(getString(R.string.login), EditorInfo.IME_ACTION_DONE);
        editWorkNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onClickLogin();
                    return true;
                }
                return false;
            }
        });

        // Pan mode shifts the window to keep the focused field above the keyboard instead of
        // resizing the layout.
        Window window = getWindow();
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * A null view is ignored; a flags value of 0 requests the hide with no extra conditions.
     */
    public final void hideKeyboard(View v) {   //隐藏键盘
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
