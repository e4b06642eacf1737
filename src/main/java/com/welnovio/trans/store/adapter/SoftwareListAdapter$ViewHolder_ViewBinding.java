/*
 * Fills the six view fields of a SoftwareListAdapter.ViewHolder from one inflated
 * item_software_list row, and unbind sets them back to null.
 */
package com.welnovio.trans.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.welnovio.trans.R;

public class SoftwareListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SoftwareListAdapter.ViewHolder target;

  public SoftwareListAdapter$ViewHolder_ViewBinding(SoftwareListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the row lacks the id or the view has a
    // different type.
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppSize = Utils.findRequiredViewAsType(source, R.id.tv_app_size, "field 'tvAppSize'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // line is a plain View, so only the id has to exist.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    SoftwareListAdapter.ViewHolder target = this.target;
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppName = null;
    target.ivAppIcon = null;
    target.tvAppSize = null;
    target.tvState = null;
    target.progressBar = null;
    target.line = null;
  }
}
