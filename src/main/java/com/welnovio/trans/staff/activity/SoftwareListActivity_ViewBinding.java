/*
 * Binds the software list layout to a SoftwareListActivity: eight views go into the target's
 * fields, and seven views get listeners that call its methods. A view that is both a field and a
 * click target is found once, then cast for the field and given the listener. Clicks use
 * DebouncingOnClickListener, while the title gets a plain long-click listener. Each view with a
 * listener is also kept here so unbind can remove the listener, clear the references, and reject a
 * second call.
 */
package com.welnovio.trans.staff.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnovio.trans.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SoftwareListActivity_ViewBinding implements Unbinder {
  public SoftwareListActivity target;

  /**
   * The same view as target.staffTv, kept so unbind can clear its listener.
   */
  public View viewStaffTv;

  public View viewStaffIv;

  public View viewReportBtn;

  public View viewIvBigQr;

  public View viewBack;

  public View viewInstallAll;

  /**
   * Holds a long-click listener rather than a click listener, so unbind clears that kind.
   */
  public View viewTitle;

  /**
   * Every lookup searches source, and a missing id throws, so the layout must contain each id
   * listed.
   */
  public SoftwareListActivity_ViewBinding(final SoftwareListActivity target, View source) {
    this.target = target;

    View view;
    target.lvSoftware = Utils.findRequiredViewAsType(source, R.id.lvSoftware, "field 'lvSoftware'", ListView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", ViewGroup.class);
    // The untyped view gets the listener and castView gives the field a TextView, throwing if the
    // view has another type.
    view = Utils.findRequiredView(source, R.id.staff_tv, "field 'staffTv' and method 'reportLog'");
    target.staffTv = Utils.castView(view, R.id.staff_tv, "field 'staffTv'", TextView.class);
    viewStaffTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportLog();
      }
    });
    target.staffOTv = Utils.findRequiredViewAsType(source, R.id.staff_o_tv, "field 'staffOTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.staff_iv, "field 'staffIv' and method 'showBigQr'");
    target.staffIv = Utils.castView(view, R.id.staff_iv, "field 'staffIv'", ImageView.class);
    viewStaffIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBigQr();
      }
    });
    view = Utils.findRequiredView(source, R.id.reportBtn, "field 'reportBtn' and method 'upLoadReport'");
    target.reportBtn = Utils.castView(view, R.id.reportBtn, "field 'reportBtn'", Button.class);
    viewReportBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upLoadReport();
      }
    });
    target.lyBigQr = Utils.findRequiredViewAsType(source, R.id.lyBigQr, "field 'lyBigQr'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.ivBigQr, "field 'ivBigQr' and method 'hidBigQr'");
    target.ivBigQr = Utils.castView(view, R.id.ivBigQr, "field 'ivBigQr'", ImageView.class);
    viewIvBigQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hidBigQr();
      }
    });
    // Back and install-all are only click targets and have no field on the target.
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btInstallAll, "method 'onClickInstallAll'");
    viewInstallAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInstallAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "method 'titleLongClick'");
    viewTitle = view;
    // Returning true consumes the long press, so no click is dispatched after it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.titleLongClick();
        return true;
      }
    });
  }

  @Override
  public void unbind() {
    SoftwareListActivity target = this.target;
    // target is read and then set to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSoftware = null;
    target.loadingLayout = null;
    target.staffTv = null;
    target.staffOTv = null;
    target.staffIv = null;
    target.reportBtn = null;
    target.lyBigQr = null;
    target.ivBigQr = null;

    // Removing the listeners lets these views drop the anonymous listeners, which hold the target.
    viewStaffTv.setOnClickListener(null);
    viewStaffTv = null;
    viewStaffIv.setOnClickListener(null);
    viewStaffIv = null;
    viewReportBtn.setOnClickListener(null);
    viewReportBtn = null;
    viewIvBigQr.setOnClickListener(null);
    viewIvBigQr = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewInstallAll.setOnClickListener(null);
    viewInstallAll = null;
    viewTitle.setOnLongClickListener(null);
    viewTitle = null;
  }
}
