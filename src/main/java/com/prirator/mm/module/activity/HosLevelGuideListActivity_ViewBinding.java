/*
 * Binds HosLevelGuideListActivity's views. The constructor finds the list and the back image in
 * the source view, stores the list in the activity and sends debounced back-image clicks to back.
 * unbind undoes this and can succeed only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class HosLevelGuideListActivity_ViewBinding implements Unbinder {
  private HosLevelGuideListActivity target;

  private View imgTitleBack;

  @UiThread
  public HosLevelGuideListActivity_ViewBinding(HosLevelGuideListActivity target) {
    // With no source view given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HosLevelGuideListActivity_ViewBinding(final HosLevelGuideListActivity target, View source) {
    this.target = target;

    View view;
    target.hosLevelList = Utils.findRequiredViewAsType(source, R.id.hos_level_list, "field 'hosLevelList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    imgTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HosLevelGuideListActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hosLevelList = null;

    // Removing the click listener means the view no longer holds the listener that captures the
    // activity.
    imgTitleBack.setOnClickListener(null);
    imgTitleBack = null;
  }
}
