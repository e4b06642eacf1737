/*
 * Links QrcodeActivity's layout views and click handlers to its fields. The constructor looks up
 * each required view in source and assigns it to the target. It also hooks the back and install
 * views to onClickBack and onClick through debouncing listeners. unbind undoes this exactly once.
 */
package com.welnovio.trans.fastsend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnovio.trans.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class QrcodeActivity_ViewBinding implements Unbinder {
  public QrcodeActivity target;

  /**
   * The back button and install row views are kept so unbind can detach their listeners.
   */
  public View backView;

  public View installView;

  public QrcodeActivity_ViewBinding(final QrcodeActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the id is missing or has the wrong type. The quoted text names the field in
    // that error.
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_qrcode_back, "field 'ivQrcodeBack' and method 'onClickBack'");
    target.ivQrcodeBack = Utils.castView(view, R.id.iv_qrcode_back, "field 'ivQrcodeBack'", ImageView.class);
    // Kept so unbind can remove the listener after target's fields are cleared.
    backView = view;
    // The debouncing listener ignores clicks that come too quickly after one another, so a double
    // tap does not finish the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.tvSelectFileSize = Utils.findRequiredViewAsType(source, R.id.tv_select_file_size, "field 'tvSelectFileSize'", TextView.class);
    target.tvSelectFileTime = Utils.findRequiredViewAsType(source, R.id.tv_select_file_time, "field 'tvSelectFileTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jump_install, "field 'llJumpInstall' and method 'onClick'");
    target.llJumpInstall = Utils.castView(view, R.id.ll_jump_install, "field 'llJumpInstall'", LinearLayout.class);
    installView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    QrcodeActivity target = this.target;
    // A second unbind throws instead of touching views that are already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.ivQrcodeBack = null;
    target.tvSelectFileSize = null;
    target.tvSelectFileTime = null;
    target.llJumpInstall = null;

    // Removing the listeners drops their inner-class references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    installView.setOnClickListener(null);
    installView = null;
  }
}
