/*
 * Builds the account and settings page, switching between a logged-out look (login button only)
 * and a logged-in look (avatar, nickname, logout and delete buttons) from the login result held by
 * App. onResume rereads that result each time the page returns. onActivityResult applies it as
 * soon as the login screen reports success. logout clears it together with the channel stored in
 * InitConfig. The other rows open a browser page, another activity, an about dialog, a feedback
 * dialog or the host activity's update check, and five of them first record an event through
 * EventTracker.
 */
package com.welnovio.trans.me.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnovio.trans.App;
import com.welnovio.trans.R;
import com.welnovio.trans.bean.LoginResult;
import com.welnovio.trans.home.activity.BrowserActivity;
import com.welnovio.trans.home.activity.MainActivity;
import com.welnovio.trans.me.activity.PrivacySettingActivity;
import com.welnovio.trans.me.activity.ReceiveApkActivity;
import com.welnovio.trans.net.ShareHelperApiHelper;
import com.welnovio.trans.staff.activity.LoginActivity;

import java.util.Objects;

import app.channel.init.InitConfig;
import app.ui.pager.fragment.BindingFragment;
import app.device.info.EventTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * Views and click methods are wired by annotations, so every field and click method here needs a
 * matching id in the layout.
 */
public class MainMeFragment extends BindingFragment {
    @BindView(R.id.bt_login)
    public Button btLogin;
    @BindView(R.id.iv_top)
    public ImageView ivTop;
    @BindView(R.id.ll_feedback)
    public LinearLayout llFeedback;
    @BindView(R.id.fl_ad)
    public FrameLayout flAd;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.bt_logout)
    public Button btLogout;
    @BindView(R.id.bt_delect)
    public Button btDelect;

    /**
     * Built on the first About click and reused after that, so the layout, version text and tip
     * visibility are set up once per fragment instance.
     */
    public AlertDialog aboutDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView, returned below, comes from the base class after inflating; the feedback row is
        // made visible only when App accepts the current channel, and otherwise keeps the
        // visibility the layout gives it.
        inflateLayout(inflater, R.layout.fragment_me, null);
        if (App.getInstance().isChannelValid(InitConfig.getInstance().getChannel())) {
            llFeedback.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @OnClick(R.id.ll_about)
    public void onClickAbout() {
        EventTracker.trackEvent(context, "1025");
        // The null check means the dialog is set up only once; later clicks go straight to the
        // show step.
        if (aboutDialog == null) {
            aboutDialog = new AlertDialog.Builder(getContext(), R.style.AppTheme1).create();
            View view = View.inflate(getContext(), R.layout.dialog_about, null);
            aboutDialog.setView(view);
            view.findViewById(R.id.iv_delete).setOnClickListener(v -> {
                aboutDialog.cancel();
            });
            TextView tvVersion = view.findViewById(R.id.tv_version);
            // A fixed prefix followed by the version code in brackets, so a version code of 7
            // displays as "1.3 (7)" after the label.
            tvVersion.setText("版本：1.3 ("+App.getInstance().getVersionCode() +")");

            String tip = getActivity().getString(R.string.about_tip);
            // Same channel test as onCreateView: a valid channel shows the tip text, any other
            // channel removes the tip from the layout with GONE.
            if (App.getInstance().isChannelValid(InitConfig.getInstance().getChannel())) {
                view.findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tv_tip)).setText(tip);
            } else {
                view.findViewById(R.id.tv_tip).setVisibility(View.GONE);
            }


            Window window = aboutDialog.getWindow();
            // requireNonNull throws NullPointerException here if the dialog has no window; the
            // transparent resource replaces the default dialog background.
            Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Skips show when the reused dialog is already on screen.
        if (!aboutDialog.isShowing()) {
            aboutDialog.show();
        }
    }

    @OnClick(R.id.ll_protocol)
    public void onProtocolLvClick() {
        EventTracker.trackEvent(context, "1024");
        // Opens the in-app browser with a URL taken from ShareHelperApiHelper and a title from
        // string resources.
        Intent intent = BrowserActivity.createIntent(context, ShareHelperApiHelper.getPrivacy(), getStringById(R.string.privacy_title));
        startActivity(intent);
    }

    @OnClick(R.id.ll_user_agree)
    public void onUserAgreeLvClick() {
        EventTracker.trackEvent(context, "1023");
        Intent intent = BrowserActivity.createIntent(context, ShareHelperApiHelper.getTermsOfService(), getStringById(R.string.user_agree_title));
        startActivity(intent);
    }

    @OnClick(R.id.ll_update)
    public void onCheckUpdate() {
        EventTracker.trackEvent(context, "1026");
        // If the host is not a MainActivity, the cast throws ClassCastException. That exception,
        // or any exception from checkUpdate, is caught and turned into a short toast.
        try {
            ((MainActivity) getActivity()).checkUpdate(true);
        } catch (Exception e) {
            Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.ll_receive_apk)
    public void onReceiveApk() {
        Intent intent = new Intent(getContext(), ReceiveApkActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_privary)
    public void onPrivaryLvClick() {
        EventTracker.trackEvent(context, "1029");
        startActivity(new Intent(context, PrivacySettingActivity.class));
    }

    @OnClick(R.id.ll_feedback)
    public void onFeedBackLvClick() {
        showFeedbackDialog();
    }

    public void showFeedbackDialog() {
        // show() builds and displays the dialog in one step. The getButton calls below run after
        // it because an AlertDialog returns its buttons only once it has been shown.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("反馈(投诉)邮箱")
                .setMessage("发送邮件至 feedback@mail.example 进行反馈投诉。")
                .setNegativeButton("复制邮箱"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The copy button places the same address shown in the message
                                // onto the clipboard as plain text; the dialog still closes after
                                // the tap.
                                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("label", "feedback@mail.example"));
                                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                            }
                        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }

    @OnClick(R.id.bt_login)
    public void onClickLogin() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // The outcome comes back through onActivityResult under this same request code.
        startActivityForResult(intent, 1234);
    }

    @OnClick(R.id.bt_logout)
    public void onClickLoginout() {
        logout();
    }

    @OnClick(R.id.bt_delect)
    public void onClickDelect() {
        // The positive button runs the same logout as the logout button, then shows a toast and
        // closes the dialog; the negative button only closes it.
        new AlertDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage("注销账号将清除全部用户信息且无法恢复，请谨慎操作！")
                .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                        Toast.makeText(context, "注销账号请求发送成功，审核中...",Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code used when opening the login screen
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            btLogin.setVisibility(View.GONE);
            ivTop.setVisibility(View.VISIBLE);
            tvNickname.setVisibility(View.VISIBLE);
            btLogout.setVisibility(View.VISIBLE);
            // This is read without a null check, so the login screen must have stored a result in
            // App before it returns RESULT_OK.
            LoginResult result = App.getInstance().getLoginResult();
            tvNickname.setText(result.getNick());
            String avatar = result.getAvatar();
            // A null or empty avatar leaves ivTop with whatever drawable it already had; otherwise
            // Glide loads the image cropped to a circle.
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(getContext())
                        .load(avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivTop);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so logins or logouts done elsewhere show up here. Null gives
        // the logged-out views and flag 2 gives the full logged-in views. Any other flag leaves
        // visibility as it already was.
        LoginResult loginResult = App.getInstance().getLoginResult();
        if (loginResult == null) {
            btLogin.setVisibility(View.VISIBLE);
            ivTop.setVisibility(View.GONE);
            tvNickname.setVisibility(View.GONE);
            btLogout.setVisibility(View.GONE);
            btDelect.setVisibility(View.GONE);
        } else if (loginResult.getFlag() == 2) {
            btLogin.setVisibility(View.GONE);
            ivTop.setVisibility(View.VISIBLE);
            tvNickname.setVisibility(View.VISIBLE);
            btLogout.setVisibility(View.VISIBLE);
            btDelect.setVisibility(View.VISIBLE);
            tvNickname.setText(loginResult.getNick());
            if (!TextUtils.isEmpty(loginResult.getAvatar())) {
                Glide.with(getContext())
                        .load(loginResult.getAvatar())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivTop);
            }
        }
    }

    /**
     * The views are reset first. Then the channel becomes an empty string and the stored login
     * result becomes null, so the next onResume takes the logged-out branch.
     */
    public void logout() {
        btLogin.setVisibility(View.VISIBLE);
        ivTop.setVisibility(View.GONE);
        tvNickname.setVisibility(View.GONE);
        btLogout.setVisibility(View.GONE);
        btDelect.setVisibility(View.GONE);
        InitConfig.getInstance().setChannel("");
        App.getInstance().setLoginResult(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
