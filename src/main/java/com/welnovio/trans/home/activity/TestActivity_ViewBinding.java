/*
 * Wires two click handlers of a TestActivity to views found under a source view, and undoes that
 * wiring in unbind. The constructor looks up each required view, keeps it in a field and attaches
 * a debouncing listener that forwards the click. unbind may run only once: it clears the target
 * and detaches both listeners.
 */
package com.welnovio.trans.home.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnovio.trans.R;

public class TestActivity_ViewBinding implements Unbinder {
  public TestActivity target;

  public View view2131230768;

  public View view2131230770;

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if cl_about is absent from source, so a layout without either id
    // fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.cl_about, "method 'onClickAbout'");
    view2131230768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_check_update, "method 'onCheckUpdate'");
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckUpdate(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind lands here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
  }
}
