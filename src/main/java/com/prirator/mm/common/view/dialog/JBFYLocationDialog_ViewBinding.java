/*
 * Connects JBFYLocationDialog's annotated fields to views in a layout and routes taps on the close
 * icon and the location text to onViewClicked. The constructor finds each required view by ID,
 * casts it and stores it on the dialog, and keeps the two clickable views so unbind can detach
 * their listeners. unbind clears every reference and may run only once.
 */
package com.prirator.mm.common.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class JBFYLocationDialog_ViewBinding implements Unbinder {
  private JBFYLocationDialog target;

  private View ivCloseView;

  private View tvLocationView;

  @UiThread
  public JBFYLocationDialog_ViewBinding(JBFYLocationDialog target) {
    // Uses the dialog's decor view as the source, so this must run after the dialog's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JBFYLocationDialog_ViewBinding(final JBFYLocationDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the ID is absent, and the description
    // string names the field in that message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one, so a quick
    // double tap starts only one location request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.traffic = Utils.findRequiredViewAsType(source, R.id.traffic_suggest, "field 'traffic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JBFYLocationDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.address = null;
    target.tvLocation = null;
    target.traffic = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
  }
}
