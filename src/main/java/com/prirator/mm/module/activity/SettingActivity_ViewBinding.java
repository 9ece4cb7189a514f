/*
 * Connects SettingActivity to its layout. Eight views are looked up by id from a root view, and
 * seven of them are also stored in the activity's Button fields. Every one of the eight gets a
 * click listener that forwards to an activity method. The eight View fields keep those views so
 * unbind can detach the listeners later. The binding must be built after the activity's content
 * view exists, because lookups fail on views not yet inflated. unbind reverses the binding once
 * and throws if it is called again.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields and handlers are bound; unbind sets it to null, which is how a
   * second unbind is detected.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can clear the listener on the same view it was attached to; each View
   * field below follows the same pattern.
   */
  private View resetPwdView;

  private View aboutUsView;

  private View logoutView;

  private View rankView;

  private View userAgreementView;

  private View userPolicyView;

  private View pushSettingsView;

  private View titleBackView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the ids may sit anywhere in the
    // activity's view tree; this works only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing, naming both the field
    // and the handler that depend on it, so a layout change fails here rather than later through a
    // null field.
    view = Utils.findRequiredView(source, R.id.btn_setting_reset_pwd, "field 'resetPwdBtn' and method 'resetPasswordClick'");
    target.resetPwdBtn = Utils.castView(view, R.id.btn_setting_reset_pwd, "field 'resetPwdBtn'", Button.class);
    resetPwdView = view;
    // The debouncing listener ignores taps that arrive in quick succession after one it has just
    // handled, so a fast double tap reaches resetPasswordClick once; the same holds for each
    // listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPasswordClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_about_us, "field 'btnAboutUs' and method 'gotoAboutUs'");
    target.btnAboutUs = Utils.castView(view, R.id.btn_setting_about_us, "field 'btnAboutUs'", Button.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAboutUs(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_logout, "field 'btnLogout' and method 'logout'");
    target.btnLogout = Utils.castView(view, R.id.btn_setting_logout, "field 'btnLogout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rank, "field 'rankBtn' and method 'toRank'");
    target.rankBtn = Utils.castView(view, R.id.btn_rank, "field 'rankBtn'", Button.class);
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRank(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_user_agreement, "field 'btnUserAgreement' and method 'gotoUserAgreement'");
    target.btnUserAgreement = Utils.castView(view, R.id.btn_setting_user_agreement, "field 'btnUserAgreement'", Button.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUserAgreement(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_user_policy, "field 'btnUserPolicy' and method 'gotoUserPolicy'");
    target.btnUserPolicy = Utils.castView(view, R.id.btn_setting_user_policy, "field 'btnUserPolicy'", Button.class);
    userPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUserPolicy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_push_settings, "field 'btnPush' and method 'gotoPushSetting'");
    target.btnPush = Utils.castView(view, R.id.btn_push_settings, "field 'btnPush'", Button.class);
    pushSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPushSetting(p0);
      }
    });
    // The back image has a handler but no field in the activity, so it is looked up without a cast
    // and nothing is assigned to target.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    titleBackView = view;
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
    SettingActivity target = this.target;
    // Copying target into a local before nulling the field lets the rest of the method still reach
    // the activity, while any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound buttons so they no longer point into the layout
    // after unbinding.
    target.resetPwdBtn = null;
    target.btnAboutUs = null;
    target.btnLogout = null;
    target.rankBtn = null;
    target.btnUserAgreement = null;
    target.btnUserPolicy = null;
    target.btnPush = null;

    // Each anonymous listener holds the activity as target; removing it from its view breaks that
    // link, and nulling the field afterwards releases the binding's own reference.
    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    rankView.setOnClickListener(null);
    rankView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    userPolicyView.setOnClickListener(null);
    userPolicyView = null;
    pushSettingsView.setOnClickListener(null);
    pushSettingsView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
