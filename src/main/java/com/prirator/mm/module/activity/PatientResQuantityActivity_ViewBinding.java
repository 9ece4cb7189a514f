/*
 * Connects PatientResQuantityActivity's annotated fields and click handlers to views in its
 * layout, and releases them later. The one-argument constructor searches the activity's window
 * decor view. The two-argument constructor looks up each view by id and assigns it to the matching
 * field. It also installs click listeners on the date row and the back button, and keeps both
 * views so unbind can detach the listeners. unbind clears every field and listener and may run
 * only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class PatientResQuantityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private PatientResQuantityActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View view2131297059;

  /**
   * Kept only so unbind can detach the date row's listener.
   */
  private View view2131297569;

  @UiThread
  public PatientResQuantityActivity_ViewBinding(PatientResQuantityActivity target) {
    // Searching from the decor view covers the whole window, so views outside the content area,
    // such as the back button, are also found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientResQuantityActivity_ViewBinding(final PatientResQuantityActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error message.
    target.resQuantityLl = Utils.findRequiredViewAsType(source, R.id.patient_res_quantity_ll, "field 'resQuantityLl'", LinearLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.patient_res_quantity_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.noDataTx = Utils.findRequiredViewAsType(source, R.id.no_data_tx, "field 'noDataTx'", TextView.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'noDataImg'", ImageView.class);
    target.noDataSubTx = Utils.findRequiredViewAsType(source, R.id.tv_no_data_sub_tx, "field 'noDataSubTx'", TextView.class);
    target.networkErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_network_error, "field 'networkErrorImg'", ImageView.class);
    target.networkErrorTx = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'networkErrorTx'", TextView.class);
    target.resTotalNum = Utils.findRequiredViewAsType(source, R.id.patient_res_total_num_tx, "field 'resTotalNum'", TextView.class);
    target.resHosNum = Utils.findRequiredViewAsType(source, R.id.patient_res_hos_num_tx, "field 'resHosNum'", TextView.class);
    target.res12320Num = Utils.findRequiredViewAsType(source, R.id.patient_res_hos_12320_tx, "field 'res12320Num'", TextView.class);
    target.resOtherNum = Utils.findRequiredViewAsType(source, R.id.patient_res_other_tx, "field 'resOtherNum'", TextView.class);
    // The date row is looked up once and used both for the queryTimeTxLl field and for the click
    // handler.
    view = Utils.findRequiredView(source, R.id.patient_res_quantity_time_ll, "field 'queryTimeTxLl' and method 'onClick'");
    target.queryTimeTxLl = Utils.castView(view, R.id.patient_res_quantity_time_ll, "field 'queryTimeTxLl'", LinearLayout.class);
    view2131297569 = view;
    // DebouncingOnClickListener drops further clicks until the first has been handled and the main
    // thread has reset it. A quick double tap therefore opens the date dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.queryTimeTx = Utils.findRequiredViewAsType(source, R.id.patient_res_quantity_time, "field 'queryTimeTx'", TextView.class);
    target.resYearTotalNum = Utils.findRequiredViewAsType(source, R.id.patient_res_year_total_num_tx, "field 'resYearTotalNum'", TextView.class);
    target.resYearTitle = Utils.findRequiredViewAsType(source, R.id.patient_res_year_title, "field 'resYearTitle'", TextView.class);
    target.mLineChartLl = Utils.findRequiredViewAsType(source, R.id.patient_res_year_rl, "field 'mLineChartLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBack'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientResQuantityActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resQuantityLl = null;
    target.rlNoData = null;
    target.noDataTx = null;
    target.noDataImg = null;
    target.noDataSubTx = null;
    target.networkErrorImg = null;
    target.networkErrorTx = null;
    target.resTotalNum = null;
    target.resHosNum = null;
    target.res12320Num = null;
    target.resOtherNum = null;
    target.queryTimeTxLl = null;
    target.queryTimeTx = null;
    target.resYearTotalNum = null;
    target.resYearTitle = null;
    target.mLineChartLl = null;

    // Removing the listeners stops the detached views from calling back into the activity.
    view2131297569.setOnClickListener(null);
    view2131297569 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
