/*
 * Connects RecDietActivity to its layout: it sets the radio group and swipe list fields, and sends
 * clicks on the back image and the title's right text to onFuncClick. Each click goes through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind() undoes all of this.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

public class RecDietActivity_ViewBinding implements Unbinder {
  private RecDietActivity target;

  private View view2131297059;

  private View view2131297918;

  @UiThread
  public RecDietActivity_ViewBinding(RecDietActivity target) {
    // Without a given root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecDietActivity_ViewBinding(final RecDietActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws at once instead of leaving a null field.
    target.mRadioG = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadioG'", RadioGroup.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.rec_diet_lv, "field 'lv'", SwipeMenuListView.class);
    // Only the listener is kept for this view. The activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onFuncClick'");
    view2131297918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecDietActivity target = this.target;
    // A second unbind throws. Clearing target first makes the check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioG = null;
    target.lv = null;

    // Removing the listeners drops their references to the activity.
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
