/*
 * Connects GestationDetailActivity's annotated fields and its click handler to the views in its
 * layout, using ButterKnife's Unbinder and helper utilities. The constructor looks up each
 * required view, assigns the five fields, and attaches a debouncing listener to the four clickable
 * views; each listener forwards to target.onFuncClick. unbind reverses this. The clickable views
 * are also held here, so their listeners can be detached after the activity's fields are cleared.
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

public class GestationDetailActivity_ViewBinding implements Unbinder {
  private GestationDetailActivity target;

  private View statusRlView;
  private View dayRlView;
  private View backView;
  private View rightView;

  @UiThread
  public GestationDetailActivity_ViewBinding(GestationDetailActivity target) {
    // Uses the activity's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestationDetailActivity_ViewBinding(final GestationDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field description if the id is absent, instead of
    // leaving the field null.
    target.descContent = Utils.findRequiredViewAsType(source, R.id.gestation_detail_content_tx, "field 'descContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gestation_detail_check_status_rl, "field 'statusRl' and method 'onFuncClick'");
    target.statusRl = Utils.castView(view, R.id.gestation_detail_check_status_rl, "field 'statusRl'", RelativeLayout.class);
    statusRlView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFuncClick(clicked);
      }
    });
    target.statusTx = Utils.findRequiredViewAsType(source, R.id.gestation_detail_check_status_tx, "field 'statusTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gestation_detail_check_day_rl, "field 'dayRl' and method 'onFuncClick'");
    target.dayRl = Utils.castView(view, R.id.gestation_detail_check_day_rl, "field 'dayRl'", RelativeLayout.class);
    dayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFuncClick(clicked);
      }
    });
    target.dayTx = Utils.findRequiredViewAsType(source, R.id.gestation_detail_check_day_tx, "field 'dayTx'", TextView.class);
    // The back and save views are bound only for clicks, so the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFuncClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onFuncClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFuncClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GestationDetailActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descContent = null;
    target.statusRl = null;
    target.statusTx = null;
    target.dayRl = null;
    target.dayTx = null;

    // Removing the listeners drops the views' references back to the activity through target.
    statusRlView.setOnClickListener(null);
    statusRlView = null;
    dayRlView.setOnClickListener(null);
    dayRlView = null;
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
