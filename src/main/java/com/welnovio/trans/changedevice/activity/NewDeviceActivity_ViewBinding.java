/*
 * Wires NewDeviceActivity's views and click handlers from a root view, and clears them again in
 * unbind. The constructor looks up seven views into the activity's fields and attaches debounced
 * click listeners: both ib_back and img_back call onClickBack, and tv_next calls onClickNext. The
 * three clicked views are kept so that unbind can remove their listeners.
 */
package com.welnovio.trans.changedevice.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnovio.trans.R;

public class NewDeviceActivity_ViewBinding implements Unbinder {
  public NewDeviceActivity target;

  public View backButton;

  public View backImage;

  public View nextButton;

  public NewDeviceActivity_ViewBinding(final NewDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has the wrong type, and the message names the
    // field or method.
    target.layoutRequestPremissions = Utils.findRequiredViewAsType(source, R.id.layout_request_premissions, "field 'layoutRequestPremissions'", ConstraintLayout.class);
    target.cbCamera = Utils.findRequiredViewAsType(source, R.id.cb_camera, "field 'cbCamera'", CheckBox.class);
    target.ivHasCamera = Utils.findRequiredViewAsType(source, R.id.iv_has_camera, "field 'ivHasCamera'", ImageView.class);
    target.cbStorage = Utils.findRequiredViewAsType(source, R.id.cb_storage, "field 'cbStorage'", CheckBox.class);
    target.ivHasStorage = Utils.findRequiredViewAsType(source, R.id.iv_has_storage, "field 'ivHasStorage'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClickBack'");
    backButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back calls finish
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClickBack'");
    backImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClickNext'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    NewDeviceActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.layoutRequestPremissions = null;
    target.cbCamera = null;
    target.ivHasCamera = null;
    target.cbStorage = null;
    target.ivHasStorage = null;
    target.tvDesc = null;
    target.llBottom = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    backButton.setOnClickListener(null);
    backButton = null;
    backImage.setOnClickListener(null);
    backImage = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
