/*
 * Connects a GestationMgtActivity to the views of its layout, filling its fields and routing
 * clicks on three views to its onFuncClick. The constructor looks up each required view, which
 * throws if an id is missing. The info header, the back image and the right title text each get a
 * debouncing listener, and the view is kept in a field so unbind can detach it. The three list
 * views are only assigned to fields; their item listeners are set by the activity after binding.
 * unbind nulls the fields and removes the listeners, and a second call throws.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.NoScrollListView;
import com.prirator.mmgl.R;

public class GestationMgtActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a repeated unbind is detected.
   */
  private GestationMgtActivity target;

  /**
   * Each of these view fields keeps a view with a click listener, so unbind can remove the
   * listener; all three are set once in the constructor.
   */
  private View view2131296931;

  private View view2131297059;

  private View view2131297918;

  @UiThread
  public GestationMgtActivity_ViewBinding(GestationMgtActivity target) {
    // Searches from the window's decor view, so all lookups succeed only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestationMgtActivity_ViewBinding(final GestationMgtActivity target, View source) {
    this.target = target;

    View view;
    // The header view fills infoRl and also gets a click listener, so it is looked up once and
    // cast separately, keeping one instance for both.
    view = Utils.findRequiredView(source, R.id.gestation_mgt_info_rl, "field 'infoRl' and method 'onFuncClick'");
    target.infoRl = Utils.castView(view, R.id.gestation_mgt_info_rl, "field 'infoRl'", RelativeLayout.class);
    view2131296931 = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to onFuncClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    target.nameTx = Utils.findRequiredViewAsType(source, R.id.gestation_mgt_name, "field 'nameTx'", TextView.class);
    target.periodTx = Utils.findRequiredViewAsType(source, R.id.gestation_mgt_period, "field 'periodTx'", TextView.class);
    target.checkListLl = Utils.findRequiredViewAsType(source, R.id.gestation_check_list_ll, "field 'checkListLl'", LinearLayout.class);
    target.unCheckSetRl = Utils.findRequiredViewAsType(source, R.id.uncheck_set_rl, "field 'unCheckSetRl'", RelativeLayout.class);
    target.unCheckUnSetRl = Utils.findRequiredViewAsType(source, R.id.uncheck_unset_rl, "field 'unCheckUnSetRl'", RelativeLayout.class);
    target.checkedRl = Utils.findRequiredViewAsType(source, R.id.checked_rl, "field 'checkedRl'", RelativeLayout.class);
    target.unCheckSetLv = Utils.findRequiredViewAsType(source, R.id.uncheck_set_lv, "field 'unCheckSetLv'", NoScrollListView.class);
    target.unCheckUnSetLv = Utils.findRequiredViewAsType(source, R.id.uncheck_unset_lv, "field 'unCheckUnSetLv'", NoScrollListView.class);
    target.checkedLv = Utils.findRequiredViewAsType(source, R.id.checked_lv, "field 'checkedLv'", NoScrollListView.class);
    // The back image and the right title text have no fields; they are looked up only to attach
    // listeners.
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
    GestationMgtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call fails the check above.
    this.target = null;

    target.infoRl = null;
    target.nameTx = null;
    target.periodTx = null;
    target.checkListLl = null;
    target.unCheckSetRl = null;
    target.unCheckUnSetRl = null;
    target.checkedRl = null;
    target.unCheckSetLv = null;
    target.unCheckUnSetLv = null;
    target.checkedLv = null;

    // Detaching the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
