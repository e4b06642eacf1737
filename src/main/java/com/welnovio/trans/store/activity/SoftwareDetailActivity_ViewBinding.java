/*
 * Connects a SoftwareDetailActivity to its view tree. It finds the recommendation list and adds
 * debounced listeners that send back-icon taps to onClickBack and download-label taps to
 * onClickDownload. unbind clears the list field, detaches both listeners and can run only once.
 */
package com.welnovio.trans.store.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.welnovio.trans.R;

public class SoftwareDetailActivity_ViewBinding implements Unbinder {
  public SoftwareDetailActivity target;

  public View viewBack;

  public View viewDownload;

  public SoftwareDetailActivity_ViewBinding(final SoftwareDetailActivity target, View source) {
    this.target = target;

    // The one local is reused for both clickable views. Each is also kept in its own field so
    // unbind can reach it.
    View view;
    target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_detail_recommend, "field 'lvRecommend'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // Throws with the quoted method name if tv_detail_download is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_detail_download, "method 'onClickDownload'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownload();
      }
    });
  }

  @Override
  public void unbind() {
    SoftwareDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRecommend = null;

    // Detaching each listener drops its captured reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
  }
}
