/*
 * Resolves the activity's row container from the given root, using the decor view when no root is
 * passed, and assigns it to target.views; addView later appends rows to it.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

/**
 * Binds the views container by its id in com.cynerio.newlib.R. unbind() clears it once, and a second
 * call throws.
 */
public class YqInfoActivity_ViewBinding implements Unbinder {
  private YqInfoActivity target;

  @UiThread
  public YqInfoActivity_ViewBinding(YqInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YqInfoActivity_ViewBinding(YqInfoActivity target, View source) {
    this.target = target;

    // This is a required lookup: it throws, naming 'views', if the inflated layout lacks this id.
    target.views = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'views'", ViewGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    YqInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field releases the view hierarchy the activity still holds after unbinding.
    target.views = null;
  }
}
