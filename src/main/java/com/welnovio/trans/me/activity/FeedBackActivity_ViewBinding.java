/*
 * Fills the four annotated view fields of a FeedBackActivity from a source view and sends clicks
 * on btn_submit to onClickSubmit through a debouncing listener. unbind nulls those fields,
 * detaches the listener and may be called only once; a second call throws IllegalStateException.
 */
package com.welnovio.trans.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnovio.trans.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  public FeedBackActivity target;

  public View view2131230769;

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionTitle, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // btn_submit is looked up once and serves twice: as the btnSubmit field, cast to Button, and
    // as the click source kept in view2131230769 so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131230769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the field be cleared first while the activity's view fields
    // are still nulled through the copy.
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.etContent = null;
    target.btnSubmit = null;

    view2131230769.setOnClickListener(null);
    view2131230769 = null;
  }
}
