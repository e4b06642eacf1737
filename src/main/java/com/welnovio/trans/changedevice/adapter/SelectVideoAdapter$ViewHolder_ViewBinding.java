/*
 * Binds the thumbnail, duration text and check box of one video row to its holder by id and view
 * type, and clears them on unbind. A binding may be unbound once; a second unbind throws because
 * target has already been set to null.
 */
package com.welnovio.trans.changedevice.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnovio.trans.R;

import butterknife.internal.Utils;

public class SelectVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SelectVideoAdapter.ViewHolder target;

  public SelectVideoAdapter$ViewHolder_ViewBinding(SelectVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The check box is looked up under R.id.checkbox here, not R.id.checkBox as in the software
    // row.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any later unbind into the already-cleared exception.
    this.target = null;

    target.ivIcon = null;
    target.tvTime = null;
    target.checkBox = null;
  }
}
