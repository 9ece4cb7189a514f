/*
 * Wires HomeActivity's layout to its fields and its click handler. The constructor looks up each
 * view by id and stores six of them into the activity's fields. It also attaches a debounced click
 * listener to seventeen views, and every one of those listeners forwards to target.onFuncClick.
 * Each clickable view is also kept in a private field here so that unbind can later detach its
 * listener. The constructor must run on the UI thread after the activity's content view exists,
 * and unbind may run only once, because a second call throws.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.common.view.banner.BannerView;
import com.prirator.mmgl.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is non-null from construction until unbind, and
   * unbind's null check uses it to detect a repeated call.
   */
  private HomeActivity target;

  /**
   * Clickable views are held here rather than read back from the activity, because fifteen of the
   * seventeen have no activity field, and unbind still needs every one of them to remove its
   * listener.
   */
  private View viewHomeGuideLl;

  private View viewHomeMenuExaminationRl;

  private View viewHomeMenuResregImg;

  private View viewHomeMenuSmartguideRl;

  private View viewHomeMenuReportcheckRl;

  private View viewHomeMenuPayRl;

  private View viewHomeMenuObstetricsRl;

  private View viewHomeMenuReproductionRl;

  private View viewShowMoreBtn;

  private View viewActMsgBtn;

  private View viewHomeMenuNutritionRl;

  private View viewSerarchTv;

  private View viewHomeGuideCancle;

  private View viewTest;

  private View viewTvHomeJbfy;

  private View viewTvHomeQueryLine;

  private View viewTvHomeYxzs;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found. The content view must already be inflated, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view is not a ScrollView. A layout mismatch therefore fails at bind time instead of
    // leaving a null field to fail later.
    target.homeSc = Utils.findRequiredViewAsType(source, R.id.home_sc, "field 'homeSc'", ScrollView.class);
    // This view is both stored and clickable, so it is looked up once. The same reference goes to
    // the activity field, to the local field used by unbind, and to the listener.
    view = Utils.findRequiredView(source, R.id.home_guide_ll, "field 'guide' and method 'onFuncClick'");
    target.guide = view;
    viewHomeGuideLl = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // with a posted main-thread message. A second tap on any of these views before that message
    // runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view itself, so onFuncClick has to branch on that view
        // to tell which of the seventeen was tapped.
        target.onFuncClick(v);
      }
    });
    target.homeBannerHead = Utils.findRequiredViewAsType(source, R.id.home_banner_play_view, "field 'homeBannerHead'", BannerView.class);
    target.homeBannerCentre = Utils.findRequiredViewAsType(source, R.id.home_banner_view, "field 'homeBannerCentre'", BannerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", JsWebView.class);
    view = Utils.findRequiredView(source, R.id.home_menu_examination_rl, "field 'homeMenuExaminationRl' and method 'onFuncClick'");
    // castView is used instead of findRequiredViewAsType because the view already found is reused
    // for the listener. It throws if that view is not a TextView.
    target.homeMenuExaminationRl = Utils.castView(view, R.id.home_menu_examination_rl, "field 'homeMenuExaminationRl'", TextView.class);
    viewHomeMenuExaminationRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    // From here on the views are only click targets. The description string mentions just the
    // method, and no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.home_menu_resreg_img, "method 'onFuncClick'");
    viewHomeMenuResregImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_smartguide_Rl, "method 'onFuncClick'");
    viewHomeMenuSmartguideRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_reportcheck_rl, "method 'onFuncClick'");
    viewHomeMenuReportcheckRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_pay_rl, "method 'onFuncClick'");
    viewHomeMenuPayRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_obstetrics_rl, "method 'onFuncClick'");
    viewHomeMenuObstetricsRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_reproduction_rl, "method 'onFuncClick'");
    viewHomeMenuReproductionRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_more_btn, "method 'onFuncClick'");
    viewShowMoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_msg_btn, "method 'onFuncClick'");
    viewActMsgBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_nutrition_rl, "method 'onFuncClick'");
    viewHomeMenuNutritionRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.serarch_tv, "method 'onFuncClick'");
    viewSerarchTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_guide_cancle, "method 'onFuncClick'");
    viewHomeGuideCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.test, "method 'onFuncClick'");
    viewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_jbfy, "method 'onFuncClick'");
    viewTvHomeJbfy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_query_line, "method 'onFuncClick'");
    viewTvHomeQueryLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_yxzs, "method 'onFuncClick'");
    viewTvHomeYxzs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Guards against a double unbind. target is nulled just below, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops the activity from holding these views after unbinding.
    target.homeSc = null;
    target.guide = null;
    target.homeBannerHead = null;
    target.homeBannerCentre = null;
    target.webView = null;
    target.homeMenuExaminationRl = null;

    // The anonymous listeners capture target, so leaving them attached would keep the activity
    // reachable from any view that outlives it. Each field is then nulled so this binding drops
    // its view references too.
    viewHomeGuideLl.setOnClickListener(null);
    viewHomeGuideLl = null;
    viewHomeMenuExaminationRl.setOnClickListener(null);
    viewHomeMenuExaminationRl = null;
    viewHomeMenuResregImg.setOnClickListener(null);
    viewHomeMenuResregImg = null;
    viewHomeMenuSmartguideRl.setOnClickListener(null);
    viewHomeMenuSmartguideRl = null;
    viewHomeMenuReportcheckRl.setOnClickListener(null);
    viewHomeMenuReportcheckRl = null;
    viewHomeMenuPayRl.setOnClickListener(null);
    viewHomeMenuPayRl = null;
    viewHomeMenuObstetricsRl.setOnClickListener(null);
    viewHomeMenuObstetricsRl = null;
    viewHomeMenuReproductionRl.setOnClickListener(null);
    viewHomeMenuReproductionRl = null;
    viewShowMoreBtn.setOnClickListener(null);
    viewShowMoreBtn = null;
    viewActMsgBtn.setOnClickListener(null);
    viewActMsgBtn = null;
    viewHomeMenuNutritionRl.setOnClickListener(null);
    viewHomeMenuNutritionRl = null;
    viewSerarchTv.setOnClickListener(null);
    viewSerarchTv = null;
    viewHomeGuideCancle.setOnClickListener(null);
    viewHomeGuideCancle = null;
    viewTest.setOnClickListener(null);
    viewTest = null;
    viewTvHomeJbfy.setOnClickListener(null);
    viewTvHomeJbfy = null;
    viewTvHomeQueryLine.setOnClickListener(null);
    viewTvHomeQueryLine = null;
    viewTvHomeYxzs.setOnClickListener(null);
    viewTvHomeYxzs = null;
  }
}
