/*
 * Binds FeedbackMainActivity's view fields and click handlers, in the same generated-binder form.
 * The constructor looks up each required view under the source view and fills four activity
 * fields. It installs debouncing listeners on five views: four forward to onMainFuncClick, which
 * tells them apart by id, and the title back view forwards to back. The clickable views are kept
 * in fields so that unbind can detach their listeners. unbind may succeed once and then throws.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class FeedbackMainActivity_ViewBinding implements Unbinder {
  private FeedbackMainActivity target;

  /**
   * These hold the five click targets solely for unbind; only the first two are also activity
   * fields.
   */
  private View viewProblemFeedBack;

  private View viewPhoneFeedBack;

  private View viewPraiseComplaints;

  private View viewSatisfaction;

  private View viewImgTitleBack;

  @UiThread
  public FeedbackMainActivity_ViewBinding(FeedbackMainActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackMainActivity_ViewBinding(final FeedbackMainActivity target, View source) {
    this.target = target;

    View view;
    // feedback_problem_btn serves as both a typed field and a click target, so one lookup feeds
    // both the cast and the listener.
    view = Utils.findRequiredView(source, R.id.feedback_problem_btn, "field 'problemFeedBack' and method 'onMainFuncClick'");
    target.problemFeedBack = Utils.castView(view, R.id.feedback_problem_btn, "field 'problemFeedBack'", TextView.class);
    viewProblemFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_phone_rl, "field 'phoneFeedBack' and method 'onMainFuncClick'");
    // phoneFeedBack is declared as a plain View, so no cast is needed.
    target.phoneFeedBack = view;
    viewPhoneFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainFuncClick(p0);
      }
    });
    // The unread marker is looked up only as a field; it takes no clicks.
    target.mNotReadMsg = Utils.findRequiredView(source, R.id.not_read_msg, "field 'mNotReadMsg'");
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.feedback_main_ll, "field 'mainLl'", LinearLayout.class);
    // The praise/complaints and satisfaction entries have no fields and only forward clicks.
    view = Utils.findRequiredView(source, R.id.paraise_complaints_rl, "method 'onMainFuncClick'");
    viewPraiseComplaints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.satisfaction_rl, "method 'onMainFuncClick'");
    viewSatisfaction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    viewImgTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackMainActivity target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemFeedBack = null;
    target.phoneFeedBack = null;
    target.mNotReadMsg = null;
    target.mainLl = null;

    // All five listeners are removed so the views stop referencing objects that capture the
    // activity.
    viewProblemFeedBack.setOnClickListener(null);
    viewProblemFeedBack = null;
    viewPhoneFeedBack.setOnClickListener(null);
    viewPhoneFeedBack = null;
    viewPraiseComplaints.setOnClickListener(null);
    viewPraiseComplaints = null;
    viewSatisfaction.setOnClickListener(null);
    viewSatisfaction = null;
    viewImgTitleBack.setOnClickListener(null);
    viewImgTitleBack = null;
  }
}
