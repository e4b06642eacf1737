/*
 * Binds the four view fields of a PrivacySettingActivity and sends clicks on the return icon and
 * the programmatic row to its single onClick(View). The clicked view is passed along so the
 * activity can switch on its id. Each clickable view is kept in its own field so unbind can detach
 * its listener. unbind clears the target's fields, may run only once and throws
 * IllegalStateException if called again.
 */
package com.welnovio.trans.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnovio.trans.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  public PrivacySettingActivity target;

  public View view2131230859;

  public View view2131230940;

  public PrivacySettingActivity_ViewBinding(final PrivacySettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing or wrongly typed view
    // reports which binding failed; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_actionReturn, "field 'ivActionReturn' and method 'onClick'");
    target.ivActionReturn = Utils.castView(view, R.id.iv_actionReturn, "field 'ivActionReturn'", ImageView.class);
    view2131230859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so onClick sees the id of iv_actionReturn and takes the
        // finish branch.
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in a single step.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionTitle, "field 'tvActionTitle'", TextView.class);
    target.sPersonalise = Utils.findRequiredViewAsType(source, R.id.s_personalise, "field 'sPersonalise'", Switch.class);
    view = Utils.findRequiredView(source, R.id.lv_privacy_programmatic, "field 'lvPrivacyProgrammatic' and method 'onClick'");
    target.lvPrivacyProgrammatic = Utils.castView(view, R.id.lv_privacy_programmatic, "field 'lvPrivacyProgrammatic'", LinearLayout.class);
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as above, but here the id is lv_privacy_programmatic, which takes the other
        // branch of the switch.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionReturn = null;
    target.tvActionTitle = null;
    target.sPersonalise = null;
    target.lvPrivacyProgrammatic = null;

    view2131230859.setOnClickListener(null);
    view2131230859 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
  }
}
