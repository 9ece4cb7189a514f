/*
 * Sends debounced clicks on the title back button to onBack, searching the window's decor view
 * when no source view is given. It keeps that view so unbind can remove the listener. unbind
 * throws if the bindings were already cleared.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class GeneralSelectorActivity_ViewBinding implements Unbinder {
  private GeneralSelectorActivity target;

  private View view2131297059;

  @UiThread
  public GeneralSelectorActivity_ViewBinding(GeneralSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralSelectorActivity_ViewBinding(final GeneralSelectorActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the back button, naming onBack in the message.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBack'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the listener is detached, so a second unbind trips the check above.
    this.target = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
