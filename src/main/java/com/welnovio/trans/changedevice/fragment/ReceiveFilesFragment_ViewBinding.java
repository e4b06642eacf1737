/*
 * Fills the loading image and progress label fields of ReceiveFilesFragment from the inflated
 * view, and nulls them again on unbind.
 */
package com.welnovio.trans.changedevice.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

import com.welnovio.trans.R;

public class ReceiveFilesFragment_ViewBinding implements Unbinder {
  public ReceiveFilesFragment target;

  public ReceiveFilesFragment_ViewBinding(ReceiveFilesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", GifImageView.class);
    target.tvSendProgress = Utils.findRequiredViewAsType(source, R.id.tv_send_progress, "field 'tvSendProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after this.target is nulled. A
    // second unbind throws.
    ReceiveFilesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoading = null;
    target.tvSendProgress = null;
  }
}
