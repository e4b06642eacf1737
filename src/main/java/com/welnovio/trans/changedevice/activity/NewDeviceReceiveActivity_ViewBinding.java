/*
 * Connects NewDeviceReceiveActivity's view fields to the views of its inflated layout and wires
 * three clicks to its methods. The constructor looks up each ID in source, checks its type and
 * stores it in the target field. For the back image, the install row and the start button, it also
 * keeps the view and sets a debouncing listener that calls onClickBack, onClick or restartHot.
 * unbind reverses all of this once, then lets the base binding clean up its own part.
 */
package com.welnovio.trans.changedevice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BasePerActivity_ViewBinding;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NewDeviceReceiveActivity_ViewBinding extends BasePerActivity_ViewBinding {
  public NewDeviceReceiveActivity target;

  public View ivQrcodeBackView;

  public View llJumpInstallView;

  public View startHostView;

  public NewDeviceReceiveActivity_ViewBinding(final NewDeviceReceiveActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the ID is absent or the view has
    // another type, so a layout change fails at bind time.
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_qrcode_back, "field 'ivQrcodeBack' and method 'onClickBack'");
    target.ivQrcodeBack = Utils.castView(view, R.id.iv_qrcode_back, "field 'ivQrcodeBack'", ImageView.class);
    ivQrcodeBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.tvSelectFileSize = Utils.findRequiredViewAsType(source, R.id.tv_select_file_size, "field 'tvSelectFileSize'", TextView.class);
    target.tvSelectFileTime = Utils.findRequiredViewAsType(source, R.id.tv_select_file_time, "field 'tvSelectFileTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jump_install, "field 'llJumpInstall' and method 'onClick'");
    target.llJumpInstall = Utils.castView(view, R.id.ll_jump_install, "field 'llJumpInstall'", LinearLayout.class);
    llJumpInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.llSecondTitle = Utils.findRequiredViewAsType(source, R.id.ll_second_title, "field 'llSecondTitle'", LinearLayout.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
    // This button restarts the hotspot along the same path that onPermissionResult takes.
    view = Utils.findRequiredView(source, R.id.tv_start_host, "field 'tvStartHost' and method 'restartHot'");
    target.tvStartHost = Utils.castView(view, R.id.tv_start_host, "field 'tvStartHost'", TextView.class);
    startHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restartHot();
      }
    });
    target.llFileSize = Utils.findRequiredViewAsType(source, R.id.ll_file_size, "field 'llFileSize'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewDeviceReceiveActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.ivQrcode = null;
    target.ivQrcodeBack = null;
    target.tvSelectFileSize = null;
    target.tvSelectFileTime = null;
    target.tvTitle = null;
    target.tvTip = null;
    target.tvTip1 = null;
    target.tvTip2 = null;
    target.llJumpInstall = null;
    target.llSecondTitle = null;
    target.tvSecondTitle = null;
    target.tvStartHost = null;
    target.llFileSize = null;

    // Removing the listeners stops the anonymous listeners, which hold target, from reaching the
    // activity.
    ivQrcodeBackView.setOnClickListener(null);
    ivQrcodeBackView = null;
    llJumpInstallView.setOnClickListener(null);
    llJumpInstallView = null;
    startHostView.setOnClickListener(null);
    startHostView = null;

    // The base cleanup runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
