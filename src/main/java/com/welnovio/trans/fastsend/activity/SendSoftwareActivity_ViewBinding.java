/*
 * Looks up the layout's views by id, stores them in SendSoftwareActivity's public fields, and
 * forwards return and confirm clicks to its onClick and checkbox changes to
 * onSelectAllCheckedChanged. The three views that get listeners are also kept here so unbind can
 * detach them, and unbind can run only once.
 */
package com.welnovio.trans.fastsend.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovio.trans.R;
import com.welnovio.trans.base.BasePerActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SendSoftwareActivity_ViewBinding extends BasePerActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public SendSoftwareActivity target;

  public View returnView;
  public View selectAllView;
  public View tvConfirmView;

  public SendSoftwareActivity_ViewBinding(SendSoftwareActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_action_return, "field 'ivActionReturn' and method 'onClick'");
    target.ivActionReturn = Utils.castView(view, R.id.iv_action_return, "field 'ivActionReturn'", ImageView.class);
    this.returnView = view;
    // The debouncing listener ignores a click that comes right after one it has just passed on, so
    // a quick double tap on a button runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_selectall, "field 'cbSelectall' and method 'onSelectAllCheckedChanged'");
    target.cbSelectall = Utils.castView(view, R.id.cb_selectall, "field 'cbSelectall'", CheckBox.class);
    this.selectAllView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSelectAllCheckedChanged(p0, p1);
      }
    });
    target.gvSoftware = Utils.findRequiredViewAsType(source, R.id.gv_software, "field 'gvSoftware'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    this.tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendSoftwareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call hits the exception above.
    this.target = null;

    target.ivActionReturn = null;
    target.tvActionTitle = null;
    target.cbSelectall = null;
    target.gvSoftware = null;
    target.tvConfirm = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    returnView.setOnClickListener(null);
    returnView = null;
    ((CompoundButton) selectAllView).setOnCheckedChangeListener(null);
    selectAllView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    super.unbind();
  }
}
