/*
 * Looks up the ViewPager and TabLayout by id in a view tree and assigns them to
 * QueryLineUpActivity's vp and tabLayout fields; unbind sets them back to null. The one-argument
 * constructor uses the window's decor view as that tree. findRequiredViewAsType fails at bind time
 * when a view is missing or has another type.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

/**
 * Binds the pager and its tab strip of QueryLineUpActivity.
 */
public class QueryLineUpActivity_ViewBinding implements Unbinder {
  private QueryLineUpActivity target;

  @UiThread
  public QueryLineUpActivity_ViewBinding(QueryLineUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryLineUpActivity_ViewBinding(QueryLineUpActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryLineUpActivity target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws instead of
    // silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tabLayout = null;
  }
}
