/*
 * Connects OldDeviceSendActivity to its inflated layout through ButterKnife. The constructor looks
 * up seven required views by id and stores them in the activity's fields. It then attaches
 * debounced click listeners to three more views: both back buttons call onClickBack and the next
 * button calls onClickNext. unbind undoes this and may run only once after construction, since it
 * clears the target before nulling the fields and detaching the listeners.
 */
package com.welnovio.trans.changedevice.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.welnovio.trans.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class OldDeviceSendActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that null is how a second unbind call is detected.
   */
  public OldDeviceSendActivity target;

  /**
   * Held only so unbind can remove the listener, because the activity keeps no field for this
   * button.
   */
  public View viewImgBtnBack;

  public View viewImgBtnTopBack;

  public View viewTvNext;

  public OldDeviceSendActivity_ViewBinding(final OldDeviceSendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the field in the quoted text, when the id is absent
    // from source or the view is of another class, so every one of these ids must exist in the
    // layout.
    target.layoutRequestPremissions = Utils.findRequiredViewAsType(source, R.id.layout_request_premissions, "field 'layoutRequestPremissions'", ConstraintLayout.class);
    target.cbCamera = Utils.findRequiredViewAsType(source, R.id.cb_camera, "field 'cbCamera'", CheckBox.class);
    target.ivHasCamera = Utils.findRequiredViewAsType(source, R.id.iv_has_camera, "field 'ivHasCamera'", ImageView.class);
    target.cbStorage = Utils.findRequiredViewAsType(source, R.id.cb_storage, "field 'cbStorage'", CheckBox.class);
    target.ivHasStorage = Utils.findRequiredViewAsType(source, R.id.iv_has_storage, "field 'ivHasStorage'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_btn_back, "method 'onClickBack'");
    viewImgBtnBack = view;
    // Clicks arrive through DebouncingOnClickListener.doClick rather than a plain onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // The top back button shares onClickBack with the bottom one, so either closes the same way.
    view = Utils.findRequiredView(source, R.id.img_btn_top_back, "method 'onClickBack'");
    viewImgBtnTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClickNext'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    OldDeviceSendActivity target = this.target;
    // Reading and nulling target before touching the views makes a repeated unbind throw at once
    // instead of failing part way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRequestPremissions = null;
    target.cbCamera = null;
    target.ivHasCamera = null;
    target.cbStorage = null;
    target.ivHasStorage = null;
    target.tvDesc = null;
    target.llBottom = null;

    // Removing the listeners drops the anonymous classes that hold the final target, so the
    // clicked views no longer keep the activity reachable.
    viewImgBtnBack.setOnClickListener(null);
    viewImgBtnBack = null;
    viewImgBtnTopBack.setOnClickListener(null);
    viewImgBtnTopBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
