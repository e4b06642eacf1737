/*
 * Wires MainShareFileFragment to its layout: the constructor finds five required views in source,
 * casts each into the fragment's matching field, keeps its own reference, and attaches a
 * debouncing click listener that forwards to the fragment's onClick. unbind reverses this by
 * clearing the fragment fields, removing the listeners and dropping the kept views. Each binding
 * can be unbound once; a second call throws because target has already been set to null.
 */
package com.welnovio.trans.fastsend.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MainShareFileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null after unbind, which is how a repeat call is detected.
   */
  public MainShareFileFragment target;

  /**
   * The views are kept here so unbind can remove their listeners after the fragment's fields are
   * cleared.
   */
  public View pictureView;

  public View videoView;

  public View softwareView;

  public View musicView;

  public View receiveView;

  public MainShareFileFragment_ViewBinding(final MainShareFileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, com.welnovio.trans.R.id.iv_fast_picture, "field 'ivFastPicture' and method 'onClick'");
    // castView throws if the view is not the requested class, here ImageView.
    target.ivFastPicture = Utils.castView(view, com.welnovio.trans.R.id.iv_fast_picture, "field 'ivFastPicture'", ImageView.class);
    pictureView = view;
    // The debouncing listener ignores a click that follows another too quickly, then hands the
    // clicked view to the fragment's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.welnovio.trans.R.id.iv_fast_video, "field 'ivFastVideo' and method 'onClick'");
    target.ivFastVideo = Utils.castView(view, com.welnovio.trans.R.id.iv_fast_video, "field 'ivFastVideo'", ImageView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.welnovio.trans.R.id.iv_fast_software, "field 'ivFastSoftware' and method 'onClick'");
    target.ivFastSoftware = Utils.castView(view, com.welnovio.trans.R.id.iv_fast_software, "field 'ivFastSoftware'", ImageView.class);
    softwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.welnovio.trans.R.id.iv_fast_music, "field 'ivFastMusic' and method 'onClick'");
    target.ivFastMusic = Utils.castView(view, com.welnovio.trans.R.id.iv_fast_music, "field 'ivFastMusic'", ImageView.class);
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the other four, the receive view is cast to TextView.
    view = Utils.findRequiredView(source, com.welnovio.trans.R.id.tv_receive, "field 'tvReceive' and method 'onClick'");
    target.tvReceive = Utils.castView(view, com.welnovio.trans.R.id.tv_receive, "field 'tvReceive'", TextView.class);
    receiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for clearing its fields after this.target is
    // nulled.
    MainShareFileFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before any other cleanup, so a second unbind reaches the throw.
    this.target = null;

    target.ivFastPicture = null;
    target.ivFastVideo = null;
    target.ivFastSoftware = null;
    target.ivFastMusic = null;
    target.tvReceive = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    pictureView.setOnClickListener(null);
    pictureView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    softwareView.setOnClickListener(null);
    softwareView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    receiveView.setOnClickListener(null);
    receiveView = null;
  }
}
