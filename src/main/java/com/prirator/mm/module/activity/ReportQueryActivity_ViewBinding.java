/*
 * Looks up the report query screen's views inside a given root view, stores them in
 * ReportQueryActivity's fields, and routes clicks on five views to the activity's handlers through
 * debounced listeners. The constructor must run after the layout is set, because each lookup is
 * required and throws if its id is absent. unbind reverses this work once: it clears the
 * activity's view fields, removes the listener from each of the five stored views and nulls them,
 * and a second call throws.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ReportQueryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null in unbind, which is how a repeated unbind is
   * detected.
   */
  private ReportQueryActivity target;

  /**
   * This field and the four below it keep each clicked view only so that unbind can remove its
   * listener.
   */
  private View view2131297298;

  private View view2131296510;

  private View view2131296501;

  private View view2131297059;

  private View view2131297296;

  @UiThread
  public ReportQueryActivity_ViewBinding(ReportQueryActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportQueryActivity_ViewBinding(final ReportQueryActivity target, View source) {
    this.target = target;

    View view;
    // This row and the hospital row bound at the end both call onChoosewho, so both lead to the
    // same handler; the view passed in is the one that was clicked.
    view = Utils.findRequiredView(source, R.id.ll_choosewhoinfo_line, "field 'll_choosewhoinfo_line' and method 'onChoosewho'");
    target.ll_choosewhoinfo_line = Utils.castView(view, R.id.ll_choosewhoinfo_line, "field 'll_choosewhoinfo_line'", RelativeLayout.class);
    view2131297298 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // processed, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoosewho(p0);
      }
    });
    target.tv_choosewho_title = Utils.findRequiredViewAsType(source, R.id.tv_choosewho_title, "field 'tv_choosewho_title'", TextView.class);
    target.tvChooseHos = Utils.findRequiredViewAsType(source, R.id.tv_choose_hos_title, "field 'tvChooseHos'", TextView.class);
    // This id comes from the com.cynerio.newlib R class, not the app's own, so the inflated layout
    // must use that library's id.
    target.tv = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.textView1, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btn_scan' and method 'scan'");
    target.btn_scan = Utils.castView(view, R.id.btn_scan, "field 'btn_scan'", ImageView.class);
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onQuery'");
    target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuery(p0);
      }
    });
    target.etReportNum = Utils.findRequiredViewAsType(source, R.id.et_report_num, "field 'etReportNum'", EditText.class);
    // The back arrow is only wired to a handler and not stored in an activity field, so unbind
    // clears just its listener.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_hos_line, "method 'onChoosewho'");
    view2131297296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoosewho(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportQueryActivity target = this.target;
    // A second unbind finds target already null and throws, rather than touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views it no longer shows.
    target.ll_choosewhoinfo_line = null;
    target.tv_choosewho_title = null;
    target.tvChooseHos = null;
    target.tv = null;
    target.btn_scan = null;
    target.btnQuery = null;
    target.etReportNum = null;

    view2131297298.setOnClickListener(null);
    view2131297298 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
  }
}
