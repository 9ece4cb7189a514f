/*
 * Wires FocusActivity to its layout. It finds the required list into favoriteLV and sends
 * debounced clicks on the title back button to onClick, keeping that view so unbind can detach the
 * listener. unbind clears both references and throws if it is called a second time.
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

public class FocusActivity_ViewBinding implements Unbinder {
  private FocusActivity target;

  private View view2131297059;

  @UiThread
  public FocusActivity_ViewBinding(FocusActivity target) {
    // With no source view given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusActivity_ViewBinding(final FocusActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view, naming the field in the message.
    target.favoriteLV = Utils.findRequiredViewAsType(source, R.id.lv_reservation, "field 'favoriteLV'", ListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onClick'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteLV = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
