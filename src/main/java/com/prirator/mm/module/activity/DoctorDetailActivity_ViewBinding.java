/*
 * Connects a DoctorDetailActivity's fields to views found in its layout, and sends clicks on four
 * views to the activity's onClick or back methods. The constructor looks up each required view by
 * resource id and casts it into the matching activity field. For each clickable view it keeps its
 * own reference so the listener can be removed later. unbind reverses this: it nulls every bound
 * field on the activity and detaches all four listeners.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class DoctorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private DoctorDetailActivity target;

  /**
   * These four views are kept only so unbind can detach their listeners; the title and back
   * buttons have no activity field, so these are the only handles on them.
   */
  private View effectRlView;
  private View attitudeRlView;
  private View titleDescpBtnView;
  private View backBtnView;

  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorDetailActivity_ViewBinding(final DoctorDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched as a plain View, then cast into the activity
    // field where one exists.
    View view;
    target.docImg = Utils.findRequiredViewAsType(source, R.id.doc_detail_docimg, "field 'docImg'", ImageView.class);
    target.docName = Utils.findRequiredViewAsType(source, R.id.doc_detail_docname, "field 'docName'", TextView.class);
    target.docLevel = Utils.findRequiredViewAsType(source, R.id.doc_detail_doclevel, "field 'docLevel'", TextView.class);
    target.docDep = Utils.findRequiredViewAsType(source, R.id.doc_dep, "field 'docDep'", TextView.class);
    target.famousExpert = Utils.findRequiredViewAsType(source, R.id.famous_expert, "field 'famousExpert'", TextView.class);
    target.docDetailInfoRl = Utils.findRequiredViewAsType(source, R.id.doc_detail_info_rl, "field 'docDetailInfoRl'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.doc_detail_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.doc_detail_indicator, "field 'mIndicator'", TabLayout.class);
    // The description names both the field and the method, so a lookup failure points at every
    // binding that needs this view.
    view = Utils.findRequiredView(source, R.id.effect_rl, "field 'effectRl' and method 'onClick'");
    target.effectRl = Utils.castView(view, R.id.effect_rl, "field 'effectRl'", RelativeLayout.class);
    effectRlView = view;
    // The debouncing listener ignores a click that arrives before a previous click has been
    // handled, so rapid taps don't reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The effect row, attitude row and title button all share onClick, so the activity must
        // tell them apart by the view passed in.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.attitude_rl, "field 'attitudeRl' and method 'onClick'");
    target.attitudeRl = Utils.castView(view, R.id.attitude_rl, "field 'attitudeRl'", RelativeLayout.class);
    attitudeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.effectNum = Utils.findRequiredViewAsType(source, R.id.effect_num, "field 'effectNum'", TextView.class);
    target.attitudeNum = Utils.findRequiredViewAsType(source, R.id.attitude_num, "field 'attitudeNum'", TextView.class);
    target.effectBtn = Utils.findRequiredViewAsType(source, R.id.btn_praise1, "field 'effectBtn'", Button.class);
    target.attitudeBtn = Utils.findRequiredViewAsType(source, R.id.btn_praise2, "field 'attitudeBtn'", Button.class);
    target.effectTitle = Utils.findRequiredViewAsType(source, R.id.tv_praise_titile1, "field 'effectTitle'", TextView.class);
    target.attributeTitle = Utils.findRequiredViewAsType(source, R.id.tv_praise_titile2, "field 'attributeTitle'", TextView.class);
    // Bound only for its click; no activity field holds this view.
    view = Utils.findRequiredView(source, R.id.title_descp_btn, "method 'onClick'");
    titleDescpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike the other clickable views, this one is routed to back, not onClick.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorDetailActivity target = this.target;
    // A second unbind call finds the target already cleared and throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.docImg = null;
    target.docName = null;
    target.docLevel = null;
    target.docDep = null;
    target.famousExpert = null;
    target.docDetailInfoRl = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.effectRl = null;
    target.attitudeRl = null;
    target.effectNum = null;
    target.attitudeNum = null;
    target.effectBtn = null;
    target.attitudeBtn = null;
    target.effectTitle = null;
    target.attributeTitle = null;

    // Each listener is removed before its reference is dropped, because once a reference is nulled
    // the view can no longer be reached to detach it.
    effectRlView.setOnClickListener(null);
    effectRlView = null;
    attitudeRlView.setOnClickListener(null);
    attitudeRlView = null;
    titleDescpBtnView.setOnClickListener(null);
    titleDescpBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
