/*
 * Connects a GestationInfoActivity to the views of its layout, filling its text and layout fields
 * and routing five views' clicks to its onFuncClick. The constructor looks up each required view
 * from a root view. For views that need both a field and a click handler, it stores the view in
 * one of the view fields and attaches a debouncing listener that forwards to target.onFuncClick.
 * unbind reverses the work: it nulls the activity's fields and detaches each listener. A second
 * unbind call throws, because target is cleared on the first call.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class GestationInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null in unbind, which is how a repeated unbind is
   * detected.
   */
  private GestationInfoActivity target;

  /**
   * Each of these view fields keeps a view that received a click listener, so unbind can remove
   * that listener later; all are set once in the constructor.
   */
  private View view2131296915;

  private View view2131296928;

  private View view2131296923;

  private View view2131297059;

  private View view2131297918;

  @UiThread
  public GestationInfoActivity_ViewBinding(GestationInfoActivity target) {
    // Searches from the window's decor view, so the lookups cover the whole activity layout and
    // succeed only after its content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestationInfoActivity_ViewBinding(final GestationInfoActivity target, View source) {
    this.target = target;

    // Temporary reused for each view that both fills a field and receives a listener, so the same
    // instance gets both.
    View view;
    target.nameTx = Utils.findRequiredViewAsType(source, R.id.gestation_info_name_tx, "field 'nameTx'", TextView.class);
    target.ageTx = Utils.findRequiredViewAsType(source, R.id.gestation_info_age_tx, "field 'ageTx'", TextView.class);
    target.idTx = Utils.findRequiredViewAsType(source, R.id.gestation_info_id_tx, "field 'idTx'", TextView.class);
    target.contactTx = Utils.findRequiredViewAsType(source, R.id.gestation_info_contact_tx, "field 'contactTx'", TextView.class);
    target.adrTx = Utils.findRequiredViewAsType(source, R.id.gestation_info_adr_tx, "field 'adrTx'", TextView.class);
    // The description string appears in the exception thrown when the id is not found, and
    // castView uses it when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.gestation_info_adr_edit, "field 'adrEdit' and method 'onFuncClick'");
    target.adrEdit = Utils.castView(view, R.id.gestation_info_adr_edit, "field 'adrEdit'", TextView.class);
    view2131296915 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling doClick, so onFuncClick
    // is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gestation_info_period_rl, "field 'periodRl' and method 'onFuncClick'");
    target.periodRl = Utils.castView(view, R.id.gestation_info_period_rl, "field 'periodRl'", RelativeLayout.class);
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    target.periodTx = Utils.findRequiredViewAsType(source, R.id.gestation_info_period_tx, "field 'periodTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gestation_info_last_day_rl, "field 'lastDayRl' and method 'onFuncClick'");
    target.lastDayRl = Utils.castView(view, R.id.gestation_info_last_day_rl, "field 'lastDayRl'", RelativeLayout.class);
    view2131296923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    target.lastDayTx = Utils.findRequiredViewAsType(source, R.id.gestation_info_last_day_tx, "field 'lastDayTx'", TextView.class);
    // The back image and the right title text get only a listener and no field, but the lookup is
    // still required and throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onFuncClick'");
    view2131297918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GestationInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the check above.
    this.target = null;

    target.nameTx = null;
    target.ageTx = null;
    target.idTx = null;
    target.contactTx = null;
    target.adrTx = null;
    target.adrEdit = null;
    target.periodRl = null;
    target.periodTx = null;
    target.lastDayRl = null;
    target.lastDayTx = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
