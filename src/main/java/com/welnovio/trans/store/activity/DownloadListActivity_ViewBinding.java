/*
 * Connects a DownloadListActivity to its view tree. The constructor finds both lists and the back
 * icon by id and sends back-icon clicks to onClickBack. unbind reverses this and works only once.
 */
package com.welnovio.trans.store.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.welnovio.trans.R;

public class DownloadListActivity_ViewBinding implements Unbinder {
  public DownloadListActivity target;

  /**
   * Kept so that unbind can detach the click listener later.
   */
  public View viewBack;

  public DownloadListActivity_ViewBinding(final DownloadListActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the id is missing or the view is not a ListView.
    target.lvDownload = Utils.findRequiredViewAsType(source, R.id.lv_download, "field 'lvDownload'", ListView.class);
    target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_download_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDownload = null;
    target.lvRecommend = null;

    // Detaching the anonymous listener drops its reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
