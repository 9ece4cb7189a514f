/*
 * Binds the search screen's views by id into SearchActivity's fields and connects the back label
 * to onBack; unbind reverses both steps. The one-argument constructor uses the window's decor view
 * as the lookup root, so it needs setContentView to have run already. Each required lookup throws,
 * naming the field, when the id is missing or the view has the wrong type.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.FlowLayout;
import com.prirator.mmgl.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View backBtnView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.rlHistorySearch = Utils.findRequiredViewAsType(source, R.id.rl_history_search, "field 'rlHistorySearch'", RelativeLayout.class);
    target.flHistorySearchTags = Utils.findRequiredViewAsType(source, R.id.fl_history_search_tags, "field 'flHistorySearchTags'", FlowLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ivClearSearchHistory = Utils.findRequiredViewAsType(source, R.id.iv_clear_history_search, "field 'ivClearSearchHistory'", ImageView.class);
    // The back label is looked up once and serves both as the ivBackBtn field and as the click
    // source for onBack.
    view = Utils.findRequiredView(source, R.id.tv_back_btn, "field 'ivBackBtn' and method 'onBack'");
    target.ivBackBtn = Utils.castView(view, R.id.tv_back_btn, "field 'ivBackBtn'", TextView.class);
    backBtnView = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack(clicked);
      }
    });
    target.tvSearchDoc = Utils.findRequiredViewAsType(source, R.id.tv_search_doc, "field 'tvSearchDoc'", TextView.class);
    target.lineSearchDoc = Utils.findRequiredView(source, R.id.line_search_doc, "field 'lineSearchDoc'");
    target.tvSearchDep = Utils.findRequiredViewAsType(source, R.id.tv_search_dep, "field 'tvSearchDep'", TextView.class);
    target.lineSearchDep = Utils.findRequiredView(source, R.id.line_search_dep, "field 'lineSearchDep'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchContent = null;
    target.rlHistorySearch = null;
    target.flHistorySearchTags = null;
    target.tabLayout = null;
    target.vp = null;
    target.ivClearSearchHistory = null;
    target.ivBackBtn = null;
    target.tvSearchDoc = null;
    target.lineSearchDoc = null;
    target.tvSearchDep = null;
    target.lineSearchDep = null;

    // Removing the listener drops its reference to the activity, which it holds through target.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
