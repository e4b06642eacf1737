/*
 * Connects a SoftwareDownListAdapter.ViewHolder to its row layout. The constructor looks up each
 * child view by id, assigns it to the holder's public fields, and puts a debounced click listener
 * on the state text that calls the holder's start(). unbind() undoes this by nulling those fields
 * and removing the listener, and it may run only once per binding.
 */
package com.welnovio.trans.staff.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnovio.trans.R;

public class SoftwareDownListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SoftwareDownListAdapter.ViewHolder target;

  /**
   * Kept apart from target.tvState so that unbind can still remove the click listener after the
   * holder's fields have been cleared.
   */
  public View stateView;

  public SoftwareDownListAdapter$ViewHolder_ViewBinding(final SoftwareDownListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'tvStaff'", TextView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tvTips1'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
    // The view is fetched as a plain View first because it serves both as a field and as a click
    // source, and the typed cast comes after.
    View view = Utils.findRequiredView(source, R.id.tv_state, "field 'tvState' and method 'start'");
    target.tvState = Utils.castView(view, R.id.tv_state, "field 'tvState'", TextView.class);
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.start();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    SoftwareDownListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of nulling the fields again.
    this.target = null;

    target.tvStaff = null;
    target.tvAppName = null;
    target.ivAppIcon = null;
    target.tvTips1 = null;
    target.tvTips2 = null;
    target.tvState = null;
    target.progressBar = null;
    target.line = null;

    stateView.setOnClickListener(null);
    stateView = null;
  }
}
