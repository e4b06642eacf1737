/*
 * Fills BasePerActivity's view fields with views found by id under a source view and wires the
 * next button to onClickNext. The constructor assigns each field through a typed required lookup
 * and keeps the button in nextView. unbind clears the target, every bound field and the button's
 * listener. A binding can be unbound once, because a second call finds target null and throws.
 */
package com.welnovio.trans.base;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnovio.trans.R;

public class BasePerActivity_ViewBinding implements Unbinder{
  public BasePerActivity target;

  public View nextView;

  public BasePerActivity_ViewBinding(final BasePerActivity target, View source){
    this.target = target;

    View view;
    // Each lookup is required and typed, so a missing id or a view of another class fails here
    // during binding rather than later when the field is used.
    target.layoutRequestPermissions = Utils.findRequiredViewAsType(source, R.id.layout_request_permissions, "field 'layoutRequestPermissions'", ConstraintLayout.class);
    target.layoutCamera = Utils.findRequiredViewAsType(source, R.id.layout_camera, "field 'layoutCamera'", ConstraintLayout.class);
    target.cbCamera = Utils.findRequiredViewAsType(source, R.id.cb_camera, "field 'cbCamera'", CheckBox.class);
    target.ivHasCamera = Utils.findRequiredViewAsType(source, R.id.iv_has_camera, "field 'ivHasCamera'", ImageView.class);
    target.layoutStorage = Utils.findRequiredViewAsType(source, R.id.layout_storage, "field 'layoutStorage'", ConstraintLayout.class);
    target.cbStorage = Utils.findRequiredViewAsType(source, R.id.cb_storage, "field 'cbStorage'", CheckBox.class);
    target.ivHasStorage = Utils.findRequiredViewAsType(source, R.id.iv_has_storage, "field 'ivHasStorage'", ImageView.class);
    target.layoutLoc = Utils.findRequiredViewAsType(source, R.id.layout_loc, "field 'layoutLoc'", ConstraintLayout.class);
    target.cbLoc = Utils.findRequiredViewAsType(source, R.id.cb_loc, "field 'cbLoc'", CheckBox.class);
    target.ivHasLoc = Utils.findRequiredViewAsType(source, R.id.iv_has_loc, "field 'ivHasLoc'", ImageView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", FrameLayout.class);
    // The button is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.next_button, "method 'onClickNext'");
    nextView = view;
    // The debouncing listener ignores repeated clicks that come right after a handled one, so
    // rapid taps call onClickNext once.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind(){
    BasePerActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check above.
    this.target = null;

    target.layoutRequestPermissions = null;
    target.layoutCamera = null;
    target.cbCamera = null;
    target.ivHasCamera = null;
    target.layoutStorage = null;
    target.cbStorage = null;
    target.ivHasStorage = null;
    target.layoutLoc = null;
    target.cbLoc = null;
    target.ivHasLoc = null;
    target.layoutContent = null;
    target.layoutProgress = null;

    // Removing the listener drops the button's reference, through the anonymous listener, to the
    // activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
