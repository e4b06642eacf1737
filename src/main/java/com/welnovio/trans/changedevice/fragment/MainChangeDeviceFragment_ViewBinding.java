/*
 * Wires the fragment's three clickable panels to its click methods and removes that wiring on
 * unbind. The constructor looks up each panel by id and keeps it in a field so unbind can reach it
 * later. It then gives each panel a debouncing listener that forwards the click to the matching
 * fragment method.
 */
package com.welnovio.trans.changedevice.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnovio.trans.R;

public class MainChangeDeviceFragment_ViewBinding implements Unbinder {
  public MainChangeDeviceFragment target;

  public View view2131230919;

  public View view2131230920;

  public View view2131230864;

  public MainChangeDeviceFragment_ViewBinding(final MainChangeDeviceFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the bound method in that error.
    view = Utils.findRequiredView(source, R.id.layout_new_device, "method 'onClickNewDevice'");
    view2131230919 = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap opens one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_old_device, "method 'onClickOldDevice'");
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOldDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'onClickSetting'");
    view2131230864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Otherwise target is cleared first, and then each panel loses its
    // listener so it no longer holds a reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230919.setOnClickListener(null);
    view2131230919 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131230864.setOnClickListener(null);
    view2131230864 = null;
  }
}
