/*
 * Binds the login layout to a LoginActivity. It finds the work number field and gives the back and
 * login views debounced click listeners that call onClickBack and onClickLogin. Both views are
 * kept so unbind can detach them and clear the target's field, and unbind may run only once.
 */
package com.welnovio.trans.staff.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.welnovio.trans.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View viewBack;

  public View viewLogin;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field or method that needed it.
    target.editWorkNumber = Utils.findRequiredViewAsType(source, R.id.edit_work_number, "field 'editWorkNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The first call sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editWorkNumber = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
