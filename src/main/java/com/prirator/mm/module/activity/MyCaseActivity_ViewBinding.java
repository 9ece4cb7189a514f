/*
 * Connects the case list screen's views to MyCaseActivity. The constructor stores the swipe list
 * view in mLvMyCase. It also sends taps on the title's add button and the back image, through
 * debounced listeners, to onClick and onBack. unbind clears the field and both listeners once;
 * calling it again throws.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

public class MyCaseActivity_ViewBinding implements Unbinder {
  private MyCaseActivity target;

  /**
   * The add button and back image are kept so that unbind can remove their listeners.
   */
  private View viewTitleDescpBtn;

  private View viewTitleBack;

  @UiThread
  public MyCaseActivity_ViewBinding(MyCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCaseActivity_ViewBinding(final MyCaseActivity target, View source) {
    this.target = target;

    View view;
    target.mLvMyCase = Utils.findRequiredViewAsType(source, R.id.lv_my_case, "field 'mLvMyCase'", SwipeMenuListView.class);
    // This is the same add button whose visibility MyCaseActivity switches in initView.
    view = Utils.findRequiredView(source, R.id.title_descp_btn, "method 'onClick'");
    viewTitleDescpBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBack'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCaseActivity target = this.target;
    // target is nulled before the views are released, so a second unbind throws instead of acting
    // on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvMyCase = null;

    viewTitleDescpBtn.setOnClickListener(null);
    viewTitleDescpBtn = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
