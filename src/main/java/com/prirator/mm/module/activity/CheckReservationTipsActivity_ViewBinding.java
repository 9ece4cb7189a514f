/*
 * Connects CheckReservationTipsActivity's back button to its backClick method. The constructor
 * finds the view under the given root and installs a debouncing click listener, keeping the view
 * so unbind can remove the listener. unbind clears the target first, so a second call throws.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class CheckReservationTipsActivity_ViewBinding implements Unbinder {
  private CheckReservationTipsActivity target;

  private View view2131297059;

  @UiThread
  public CheckReservationTipsActivity_ViewBinding(CheckReservationTipsActivity target) {
    // Searches the window's decor view, so binding must happen after setContentView, or the
    // required view is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckReservationTipsActivity_ViewBinding(final CheckReservationTipsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'backClick'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
