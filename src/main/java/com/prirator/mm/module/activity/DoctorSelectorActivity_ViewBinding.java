/*
 * Binds the view fields and click handlers of DoctorSelectorActivity to the views of its layout,
 * in the form ButterKnife uses for its generated binders. The constructor looks up each required
 * view by id under a source view, casts it and stores it on the activity. For four views it also
 * installs a debouncing click listener that forwards to an activity method. Those four views are
 * kept in fields of the binder so that unbind can later detach their listeners. unbind may succeed
 * once; it clears the activity's fields and the listeners, and any further call throws.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.common.view.CalendarPickerView2;
import com.prirator.mmgl.R;

public class DoctorSelectorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DoctorSelectorActivity target;

  /**
   * The clickable views are held only so that unbind can remove their listeners; of these four,
   * only iv_close also has a field on the activity.
   */
  private View viewIvClose;

  private View viewTitleDescpBtn;

  private View viewImgTitleBack;

  private View viewLinearLayout2;

  @UiThread
  public DoctorSelectorActivity_ViewBinding(DoctorSelectorActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorSelectorActivity_ViewBinding(final DoctorSelectorActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error reported when the id is missing or the view
    // has another type.
    target.specClinicLv = Utils.findRequiredViewAsType(source, R.id.lv_speclinic, "field 'specClinicLv'", ListView.class);
    target.allTime = Utils.findRequiredViewAsType(source, R.id.calendar_all_tv, "field 'allTime'", TextView.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendar'", CalendarPickerView2.class);
    target.comclinicRL = Utils.findRequiredViewAsType(source, R.id.rl_comclinic, "field 'comclinicRL'", RelativeLayout.class);
    target.comclinicBtn = Utils.findRequiredViewAsType(source, R.id.tv_general_comclinic, "field 'comclinicBtn'", TextView.class);
    target.totalMon = Utils.findRequiredViewAsType(source, R.id.doc_total, "field 'totalMon'", TextView.class);
    target.hasSchedule = Utils.findRequiredViewAsType(source, R.id.has_schedule, "field 'hasSchedule'", TextView.class);
    // iv_close is both a field and a click target, so it is found once as a plain View, cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onIKnowClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onIKnowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIKnowClick(p0);
      }
    });
    target.rlReminder = Utils.findRequiredViewAsType(source, R.id.rl_reminder, "field 'rlReminder'", RelativeLayout.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
    target.mPullRefreshView = Utils.findRequiredViewAsType(source, R.id.mPullRefreshView, "field 'mPullRefreshView'", AbPullToRefreshView.class);
    // No activity field exists for title_descp_btn; only its listener is bound, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.title_descp_btn, "method 'turnToDepDetail'");
    viewTitleDescpBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnToDepDetail(p0);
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
    // linearLayout2 likewise has no field and only forwards clicks to turnToGeneral.
    view = Utils.findRequiredView(source, R.id.linearLayout2, "method 'turnToGeneral'");
    viewLinearLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnToGeneral(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorSelectorActivity target = this.target;
    // A second unbind finds the target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields gets null rather than views from a
    // discarded layout.
    target.specClinicLv = null;
    target.allTime = null;
    target.calendar = null;
    target.comclinicRL = null;
    target.comclinicBtn = null;
    target.totalMon = null;
    target.hasSchedule = null;
    target.ivClose = null;
    target.rlReminder = null;
    target.tvReminder = null;
    target.mPullRefreshView = null;

    // Removing the listeners stops the views from referencing listener objects that capture the
    // activity.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTitleDescpBtn.setOnClickListener(null);
    viewTitleDescpBtn = null;
    viewImgTitleBack.setOnClickListener(null);
    viewImgTitleBack = null;
    viewLinearLayout2.setOnClickListener(null);
    viewLinearLayout2 = null;
  }
}
