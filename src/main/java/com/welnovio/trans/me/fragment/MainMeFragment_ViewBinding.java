/*
 * Connects MainMeFragment to its inflated layout. The constructor looks up each required view in
 * the source tree and fills the seven annotated fields. It also attaches a debouncing click
 * listener to ten views, and each listener forwards to the matching fragment method. The binding
 * keeps its own reference to every clickable view so unbind can detach those listeners. unbind
 * then nulls the fragment's fields and may run only once.
 */
package com.welnovio.trans.me.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnovio.trans.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MainMeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already cleared.
   */
  public MainMeFragment target;

  /**
   * This field and the nine view fields below are kept only so unbind can remove their click
   * listeners.
   */
  public View loginView;

  public View feedbackView;

  public View logoutView;

  public View delectView;

  public View protocolView;

  public View userAgreeView;

  public View aboutView;

  public View updateView;

  public View receiveApkView;

  public View privaryView;

  public MainMeFragment_ViewBinding(final MainMeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClickLogin'");
    // castView checks the type before assigning, and the same view is then kept for the listener.
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    loginView = view;
    // Clicks arrive through DebouncingOnClickListener.doClick, not onClick, and then call the
    // fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
    // Views with no click method are found and type-checked in one call and are not stored by the
    // binding.
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onFeedBackLvClick'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedBackLvClick();
      }
    });
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_logout, "field 'btLogout' and method 'onClickLoginout'");
    target.btLogout = Utils.castView(view, R.id.bt_logout, "field 'btLogout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoginout();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delect, "field 'btDelect' and method 'onClickDelect'");
    target.btDelect = Utils.castView(view, R.id.bt_delect, "field 'btDelect'", Button.class);
    delectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelect();
      }
    });
    // Rows bound only for clicks have no fragment field, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onProtocolLvClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProtocolLvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_agree, "method 'onUserAgreeLvClick'");
    userAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserAgreeLvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClickAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "method 'onCheckUpdate'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive_apk, "method 'onReceiveApk'");
    receiveApkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReceiveApk();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privary, "method 'onPrivaryLvClick'");
    privaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivaryLvClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainMeFragment target = this.target;
    // A second unbind call fails here instead of dereferencing the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This drops the fragment's references to views from the destroyed layout.
    target.btLogin = null;
    target.ivTop = null;
    target.llFeedback = null;
    target.flAd = null;
    target.tvNickname = null;
    target.btLogout = null;
    target.btDelect = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the fragment reachable.
    loginView.setOnClickListener(null);
    loginView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    delectView.setOnClickListener(null);
    delectView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    userAgreeView.setOnClickListener(null);
    userAgreeView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    receiveApkView.setOnClickListener(null);
    receiveApkView = null;
    privaryView.setOnClickListener(null);
    privaryView = null;
  }
}
