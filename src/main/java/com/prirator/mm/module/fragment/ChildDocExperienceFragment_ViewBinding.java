/*
 * Binds a ChildDocExperienceFragment's list, empty-state text and submit button from a root view,
 * and sends submit clicks to onBlogSubmitClick. unbind nulls the three fields and removes the
 * click listener. A second call throws.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ChildDocExperienceFragment_ViewBinding implements Unbinder {
  private ChildDocExperienceFragment target;

  /**
   * Holds the submit button apart from the fragment field so unbind can remove its click listener
   * after the field is cleared.
   */
  private View blogSubmitView;

  @UiThread
  public ChildDocExperienceFragment_ViewBinding(final ChildDocExperienceFragment target,
      View source) {
    this.target = target;

    View view;
    // The list and empty views use the framework ids android.R.id.list and android.R.id.empty. The
    // layout must declare those exact ids, or this required lookup throws.
    target.blogLv = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'blogLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.doc_blog_submit, "field 'blogSubmitBtn' and method 'onBlogSubmitClick'");
    target.blogSubmitBtn = Utils.castView(view, R.id.doc_blog_submit, "field 'blogSubmitBtn'", TextView.class);
    blogSubmitView = view;
    // The debouncing listener drops rapid repeat taps, so onBlogSubmitClick runs once for a quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlogSubmitClick(p0);
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildDocExperienceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blogLv = null;
    target.blogSubmitBtn = null;
    target.empty = null;

    // The listener is removed only after the fields are cleared. This works because blogSubmitView
    // is this binding's own reference, not the fragment's field.
    blogSubmitView.setOnClickListener(null);
    blogSubmitView = null;
  }
}
