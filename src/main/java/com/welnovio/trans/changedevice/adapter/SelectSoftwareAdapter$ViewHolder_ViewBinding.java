/*
 * Binds the three views of one software row to its holder: the constructor looks each one up by id
 * in the inflated row and casts it to the field's type, and unbind clears them. Unbinding is
 * allowed once per binding; a second call throws because target is already null.
 */
package com.welnovio.trans.changedevice.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnovio.trans.R;

import butterknife.internal.Utils;

public class SelectSoftwareAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SelectSoftwareAdapter.ViewHolder target;

  public SelectSoftwareAdapter$ViewHolder_ViewBinding(SelectSoftwareAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout without this id, or with a view of another type,
    // fails here with an exception that names the field from the description string.
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectSoftwareAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.tvAppName = null;
    target.ivAppIcon = null;
    target.checkBox = null;
  }
}
