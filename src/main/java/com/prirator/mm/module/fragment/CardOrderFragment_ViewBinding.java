/*
 * Binds CardOrderFragment's list, reminder header, close icon and reminder text from the root view
 * it is given, and forwards debounced taps on the close icon to onClickEvent. unbind nulls those
 * four fields, removes the close listener, and throws IllegalStateException if it is called a
 * second time.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class CardOrderFragment_ViewBinding implements Unbinder {
  private CardOrderFragment target;

  /**
   * Held only so unbind can detach the listener from the close icon.
   */
  private View closeIconView;

  @UiThread
  public CardOrderFragment_ViewBinding(final CardOrderFragment target, View source) {
    // The source is the fragment's own inflated root, the view passed to ButterKnife.bind in
    // onCreateView.
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // Bound as a plain View without a cast, since the field is declared as View.
    target.reminderRl = Utils.findRequiredView(source, R.id.rl_reminder, "field 'reminderRl'");
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIv' and method 'onClickEvent'");
    target.closeIv = Utils.castView(view, R.id.iv_close, "field 'closeIv'", ImageView.class);
    closeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.prompt = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'prompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above, instead of
    // touching views that are already released.
    this.target = null;

    target.listview = null;
    target.reminderRl = null;
    target.closeIv = null;
    target.prompt = null;

    closeIconView.setOnClickListener(null);
    closeIconView = null;
  }
}
