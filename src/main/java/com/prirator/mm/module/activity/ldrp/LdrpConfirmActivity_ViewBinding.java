/*
 * Connects LdrpConfirmActivity's layout to its fields and click handlers. The constructor looks up
 * each required view by id under the source view and assigns it to a field on the target.
 * Clickable views get a DebouncingOnClickListener that forwards to onClick, onImgUploadClick or
 * onBackClick. Every clickable view is also kept in a private field here, so unbind can detach its
 * listener. unbind may run only once per instance: it clears the target's fields and the
 * listeners, and a second call throws.
 */
package com.prirator.mm.module.activity.ldrp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class LdrpConfirmActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, held until unbind. It doubles as the "already unbound" flag: null
   * means the bindings were cleared.
   */
  private LdrpConfirmActivity target;

  /**
   * One private reference per view that received a listener, including views also stored on the
   * target. unbind uses these to remove listeners without going through target fields it has
   * already nulled.
   */
  private View typeTvView;

  private View dkIvView;
  private View tzdIvView;
  private View ssDateTvView;
  private View ycDateTvView;
  private View dkIvDeleteView;
  private View tzdIvDeleteView;
  private View calendarRlView;
  private View typeRlView;
  private View confirmBtnView;
  private View dateResetView;
  private View titleBackView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public LdrpConfirmActivity_ViewBinding(LdrpConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LdrpConfirmActivity_ViewBinding(final LdrpConfirmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source tree or the view is not
    // of the given class. The quoted text only appears in that error message.
    target.roomTx = Utils.findRequiredViewAsType(source, R.id.ldrp_confirm_type_tx, "field 'roomTx'", TextView.class);
    target.roomDateTx = Utils.findRequiredViewAsType(source, R.id.ldrp_confirm_calendar_tx, "field 'roomDateTx'", TextView.class);
    // When a view needs both a field and a listener, it is found once as a plain View, cast for
    // the field, and the plain reference is kept for unbind.
    typeTvView = Utils.findRequiredView(source, R.id.ldrp_type_tv, "field 'typeTx' and method 'onClick'");
    target.typeTx = Utils.castView(typeTvView, R.id.ldrp_type_tv, "field 'typeTx'", TextView.class);
    // The anonymous listener captures the final target, so it keeps the activity reachable until
    // unbind clears it.
    typeTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.typeInfoLl = Utils.findRequiredViewAsType(source, R.id.ldrp_type_select_ll, "field 'typeInfoLl'", LinearLayout.class);
    // Both image views and both delete views below call onImgUploadClick. The handler receives the
    // clicked view and must tell them apart from it.
    dkIvView = Utils.findRequiredView(source, R.id.ldrp_dk_iv, "field 'dkIv' and method 'onImgUploadClick'");
    target.dkIv = Utils.castView(dkIvView, R.id.ldrp_dk_iv, "field 'dkIv'", ImageView.class);
    dkIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgUploadClick(p0);
      }
    });
    tzdIvView = Utils.findRequiredView(source, R.id.ldrp_tzd_iv, "field 'tzdIv' and method 'onImgUploadClick'");
    target.tzdIv = Utils.castView(tzdIvView, R.id.ldrp_tzd_iv, "field 'tzdIv'", ImageView.class);
    tzdIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgUploadClick(p0);
      }
    });
    target.ssDateLl = Utils.findRequiredViewAsType(source, R.id.ldrp_ss_date_ll, "field 'ssDateLl'", LinearLayout.class);
    target.ycDateLl = Utils.findRequiredViewAsType(source, R.id.ldrp_yc_date_ll, "field 'ycDateLl'", LinearLayout.class);
    target.yunWeekLl = Utils.findRequiredViewAsType(source, R.id.ldrp_yun_week_ll, "field 'yunWeekLl'", LinearLayout.class);
    ssDateTvView = Utils.findRequiredView(source, R.id.ldrp_ss_date_tv, "field 'ssTv' and method 'onClick'");
    target.ssTv = Utils.castView(ssDateTvView, R.id.ldrp_ss_date_tv, "field 'ssTv'", TextView.class);
    ssDateTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ycDateTvView = Utils.findRequiredView(source, R.id.ldrp_yc_date_tv, "field 'ycTv' and method 'onClick'");
    target.ycTv = Utils.castView(ycDateTvView, R.id.ldrp_yc_date_tv, "field 'ycTv'", TextView.class);
    ycDateTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yunWeekTv = Utils.findRequiredViewAsType(source, R.id.ldrp_yun_week_tv, "field 'yunWeekTv'", TextView.class);
    target.nameTx = Utils.findRequiredViewAsType(source, R.id.ldrp_confirm_name_tx, "field 'nameTx'", TextView.class);
    target.idNoTx = Utils.findRequiredViewAsType(source, R.id.ldrp_confirm_id_tx, "field 'idNoTx'", TextView.class);
    target.ageTx = Utils.findRequiredViewAsType(source, R.id.ldrp_confirm_age_tx, "field 'ageTx'", TextView.class);
    target.contactTx = Utils.findRequiredViewAsType(source, R.id.ldrp_confirm_contact_tx, "field 'contactTx'", TextView.class);
    target.dateTx = Utils.findRequiredViewAsType(source, R.id.ldrp_confirm_date_tx, "field 'dateTx'", TextView.class);
    target.periodTx = Utils.findRequiredViewAsType(source, R.id.ldrp_confirm_period_tx, "field 'periodTx'", TextView.class);
    // These delete views have no field on the target; they are bound only to get a click listener.
    dkIvDeleteView = Utils.findRequiredView(source, R.id.ldrp_dk_iv_delete, "method 'onImgUploadClick'");
    dkIvDeleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgUploadClick(p0);
      }
    });
    tzdIvDeleteView = Utils.findRequiredView(source, R.id.ldrp_tzd_iv_delete, "method 'onImgUploadClick'");
    tzdIvDeleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgUploadClick(p0);
      }
    });
    // The calendar and type rows, the confirm button and the date reset all share onClick with the
    // three text views above. That makes nine views routed into one method, which receives the
    // clicked view to tell them apart.
    calendarRlView = Utils.findRequiredView(source, R.id.ldrp_confirm_calendar_rl, "method 'onClick'");
    calendarRlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    typeRlView = Utils.findRequiredView(source, R.id.ldrp_confirm_type_rl, "method 'onClick'");
    typeRlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    confirmBtnView = Utils.findRequiredView(source, R.id.ldrp_confirm_btn, "method 'onClick'");
    confirmBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    dateResetView = Utils.findRequiredView(source, R.id.ldrp_confirm_date_reset, "method 'onClick'");
    dateResetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title back arrow is the only view routed to onBackClick.
    titleBackView = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBackClick'");
    titleBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LdrpConfirmActivity target = this.target;
    // A second unbind finds target already null and throws instead of running the teardown again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field clearing starts, so a repeated call is rejected even if a
    // later step here throws.
    this.target = null;

    // Drops the activity's references to its views so they do not outlive the binding.
    target.roomTx = null;
    target.roomDateTx = null;
    target.typeTx = null;
    target.typeInfoLl = null;
    target.dkIv = null;
    target.tzdIv = null;
    target.ssDateLl = null;
    target.ycDateLl = null;
    target.yunWeekLl = null;
    target.ssTv = null;
    target.ycTv = null;
    target.yunWeekTv = null;
    target.nameTx = null;
    target.idNoTx = null;
    target.ageTx = null;
    target.contactTx = null;
    target.dateTx = null;
    target.periodTx = null;

    // Removing each listener breaks the listener-to-activity reference captured above; nulling the
    // field then releases the view from this object.
    typeTvView.setOnClickListener(null);
    typeTvView = null;
    dkIvView.setOnClickListener(null);
    dkIvView = null;
    tzdIvView.setOnClickListener(null);
    tzdIvView = null;
    ssDateTvView.setOnClickListener(null);
    ssDateTvView = null;
    ycDateTvView.setOnClickListener(null);
    ycDateTvView = null;
    dkIvDeleteView.setOnClickListener(null);
    dkIvDeleteView = null;
    tzdIvDeleteView.setOnClickListener(null);
    tzdIvDeleteView = null;
    calendarRlView.setOnClickListener(null);
    calendarRlView = null;
    typeRlView.setOnClickListener(null);
    typeRlView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    dateResetView.setOnClickListener(null);
    dateResetView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
