/*
 * Looks up the view pager and tab layout of LdrpDisplayActivity by id, stores them on the
 * activity, and nulls them again in unbind. No click listeners are attached.
 */
package com.prirator.mm.module.activity.ldrp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class LdrpDisplayActivity_ViewBinding implements Unbinder {
  private LdrpDisplayActivity target;

  @UiThread
  public LdrpDisplayActivity_ViewBinding(LdrpDisplayActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LdrpDisplayActivity_ViewBinding(LdrpDisplayActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ldrp_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ldrp_tab, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LdrpDisplayActivity target = this.target;
    // Calling unbind a second time throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
