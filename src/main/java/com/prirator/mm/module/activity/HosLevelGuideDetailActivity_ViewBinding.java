/*
 * Binds HosLevelGuideDetailActivity's two view fields and its two click handlers. The constructor
 * looks each view up by id in the source view, assigns the fields, and attaches debounced
 * listeners that call back into the activity. Views that only carry a listener are kept here so
 * that unbind can detach them. unbind clears the fields and listeners, and it throws if called a
 * second time.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class HosLevelGuideDetailActivity_ViewBinding implements Unbinder {
  private HosLevelGuideDetailActivity target;

  private View viewImgTitleBack;

  private View viewHomePhoneIcon;

  @UiThread
  public HosLevelGuideDetailActivity_ViewBinding(HosLevelGuideDetailActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HosLevelGuideDetailActivity_ViewBinding(final HosLevelGuideDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or the view has the wrong type.
    target.hosLevelMapDecp = Utils.findRequiredViewAsType(source, R.id.hos_level_tx, "field 'hosLevelMapDecp'", TextView.class);
    target.hosLevelMap = Utils.findRequiredViewAsType(source, R.id.hos_level_img, "field 'hosLevelMap'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    viewImgTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    // This id resolves through com.cynerio.newlib.R rather than the app's R, while the activity's
    // @OnClick names R.id.home_phone_icon. The layout must contain a view with this id or binding
    // throws.
    view = Utils.findRequiredView(source, com.cynerio.newlib.R.id.home_phone_icon, "method 'callPhone'");
    viewHomePhoneIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callPhone(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, which triggers the throw below.
    HosLevelGuideDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hosLevelMapDecp = null;
    target.hosLevelMap = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewImgTitleBack.setOnClickListener(null);
    viewImgTitleBack = null;
    viewHomePhoneIcon.setOnClickListener(null);
    viewHomePhoneIcon = null;
  }
}
