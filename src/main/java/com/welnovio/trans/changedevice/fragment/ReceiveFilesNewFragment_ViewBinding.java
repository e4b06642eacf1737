/*
 * Fills ReceiveFilesNewFragment's loading image and its two status labels from the inflated view,
 * and nulls all three on unbind.
 */
package com.welnovio.trans.changedevice.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

import com.welnovio.trans.R;

public class ReceiveFilesNewFragment_ViewBinding implements Unbinder {
  public ReceiveFilesNewFragment target;

  public ReceiveFilesNewFragment_ViewBinding(ReceiveFilesNewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so all three fields
    // are non-null once the constructor returns.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", GifImageView.class);
    target.tvSendProgress = Utils.findRequiredViewAsType(source, R.id.tv_send_progress, "field 'tvSendProgress'", TextView.class);
    target.tvSending = Utils.findRequiredViewAsType(source, R.id.tv_sending, "field 'tvSending'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled. A second unbind
    // throws instead of clearing again.
    ReceiveFilesNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoading = null;
    target.tvSendProgress = null;
    target.tvSending = null;
  }
}
