/*
 * Binds the return icon, title and switch of a ProgrammaticSettingActivity and forwards clicks on
 * the icon to the no-argument onClick through a debouncing listener. unbind clears the three
 * fields and the listener; calling it twice throws IllegalStateException.
 */
package com.welnovio.trans.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnovio.trans.R;

public class ProgrammaticSettingActivity_ViewBinding implements Unbinder {
  public ProgrammaticSettingActivity target;

  public View view2131230859;

  public ProgrammaticSettingActivity_ViewBinding(final ProgrammaticSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_actionReturn, "field 'ivActionReturn' and method 'onClick'");
    target.ivActionReturn = Utils.castView(view, R.id.iv_actionReturn, "field 'ivActionReturn'", ImageView.class);
    view2131230859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no arguments, so the clicked view p0 is dropped here.
        target.onClick();
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionTitle, "field 'tvActionTitle'", TextView.class);
    target.sProgrammatic = Utils.findRequiredViewAsType(source, R.id.s_programmatic, "field 'sProgrammatic'", Switch.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is cleared, so the fields below can still be
    // nulled.
    ProgrammaticSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionReturn = null;
    target.tvActionTitle = null;
    target.sProgrammatic = null;

    // Only the return icon has a listener to detach; the title and switch were bound as fields
    // only.
    view2131230859.setOnClickListener(null);
    view2131230859 = null;
  }
}
