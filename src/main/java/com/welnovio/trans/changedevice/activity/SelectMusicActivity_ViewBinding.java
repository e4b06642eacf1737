/*
 * Binds SelectMusicActivity to its layout through ButterKnife. The constructor finds the
 * select-all box, the list, the selection bar and the count and size text views, and stores each
 * in the activity's fields. It also attaches listeners that forward to the activity: a plain
 * checked-change listener on the box calls onSelectAllCheckedChanged, and debounced click
 * listeners on back and confirm both call onClickBack. unbind clears the target first so that a
 * repeat call throws, then nulls the fields and removes the listeners from the three views it
 * kept.
 */
package com.welnovio.trans.changedevice.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnovio.trans.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SelectMusicActivity_ViewBinding implements Unbinder {
  public SelectMusicActivity target;

  /**
   * Kept so unbind can remove the checked-change listener from the same view that the field points
   * to.
   */
  public View viewCbSelectAll;

  public View viewImgBtnBack;

  public View viewTvSelectConfirm;

  public SelectMusicActivity_ViewBinding(final SelectMusicActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView then checks that the view is a
    // CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'onSelectAllCheckedChanged'");
    target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    // This listener has no debounce, so every state change, including a programmatic setChecked,
    // reaches the activity.
    viewCbSelectAll = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSelectAllCheckedChanged(buttonView, isChecked);
      }
    });
    target.lvMusic = Utils.findRequiredViewAsType(source, R.id.lv_music, "field 'lvMusic'", ListView.class);
    target.llHasSelct = Utils.findRequiredViewAsType(source, R.id.ll_has_selct, "field 'llHasSelct'", LinearLayout.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    target.tvSelectSize = Utils.findRequiredViewAsType(source, R.id.tv_select_size, "field 'tvSelectSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_back, "method 'onClickBack'");
    viewImgBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // Confirm is bound to onClickBack too, so it closes the screen exactly as back does.
    view = Utils.findRequiredView(source, R.id.tv_select_confirm, "method 'onClickBack'");
    viewTvSelectConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SelectMusicActivity target = this.target;
    // Reading and nulling target first makes a second unbind throw before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelectAll = null;
    target.lvMusic = null;
    target.llHasSelct = null;
    target.tvSelectCount = null;
    target.tvSelectSize = null;

    ((CompoundButton) viewCbSelectAll).setOnCheckedChangeListener(null);
    viewCbSelectAll = null;
    // Detaching all three listeners drops their references to the final target captured in the
    // constructor.
    viewImgBtnBack.setOnClickListener(null);
    viewImgBtnBack = null;
    viewTvSelectConfirm.setOnClickListener(null);
    viewTvSelectConfirm = null;
  }
}
