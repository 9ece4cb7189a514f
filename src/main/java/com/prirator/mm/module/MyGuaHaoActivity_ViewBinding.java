/*
 * ButterKnife binder that assigns MyGuaHaoActivity's eight @BindView fields from a view tree and
 * sets them back to null on unbind.
 */
package com.prirator.mm.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MyGuaHaoActivity_ViewBinding implements Unbinder {
  private MyGuaHaoActivity target;

  @UiThread
  public MyGuaHaoActivity_ViewBinding(MyGuaHaoActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set with
    // setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGuaHaoActivity_ViewBinding(MyGuaHaoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name is used in that error message.
    target.regTitleLeftTx = Utils.findRequiredViewAsType(source, R.id.reg_title_left_tx, "field 'regTitleLeftTx'", TextView.class);
    target.imgTitleBack = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'imgTitleBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.titleDescpBtn = Utils.findRequiredViewAsType(source, R.id.title_descp_btn, "field 'titleDescpBtn'", ImageView.class);
    target.titleSubBtn = Utils.findRequiredViewAsType(source, R.id.title_sub_btn, "field 'titleSubBtn'", ImageView.class);
    target.regTitleRightTx = Utils.findRequiredViewAsType(source, R.id.reg_title_right_tx, "field 'regTitleRightTx'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGuaHaoActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference before clearing its fields means the binder no longer holds
    // the activity or its views.
    this.target = null;

    target.regTitleLeftTx = null;
    target.imgTitleBack = null;
    target.tvTitleName = null;
    target.titleDescpBtn = null;
    target.titleSubBtn = null;
    target.regTitleRightTx = null;
    target.tabLayout = null;
    target.vp = null;
  }
}
