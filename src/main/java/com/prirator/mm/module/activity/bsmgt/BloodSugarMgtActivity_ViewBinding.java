/*
 * Wires BloodSugarMgtActivity's fields to the views of its layout and attaches click listeners,
 * following ButterKnife's Unbinder contract. The constructor resolves each id under the source
 * view and assigns typed views to the activity. Clicks on nine views go to onFuncClick, and clicks
 * on the title back image go to onBackClick. unbind reverses this by nulling the activity fields
 * and removing each stored listener, and it throws if called a second time.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class BloodSugarMgtActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value to detect a repeated call.
   */
  private BloodSugarMgtActivity target;

  /**
   * Each clickable view is held here so unbind can clear its listener; viewTitleBack has no
   * matching activity field, so it is that view's only stored reference.
   */
  private View viewInfoShow;

  private View viewInfoSugar;

  private View viewInfoDiet;

  private View viewInfoOil;

  private View viewInfoSport;

  private View viewInfoTotal;

  private View viewSignBtn;

  private View viewSignDetail;

  private View viewContactBtn;

  private View viewTitleBack;

  @UiThread
  public BloodSugarMgtActivity_ViewBinding(BloodSugarMgtActivity target) {
    // Searches the decor view, so setContentView must already have run or every required lookup
    // below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarMgtActivity_ViewBinding(final BloodSugarMgtActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which throws if the id is absent or the view has
    // another type, naming the field through the quoted text.
    target.docImg = Utils.findRequiredViewAsType(source, R.id.blood_sugar_mgt_doc_img, "field 'docImg'", ImageView.class);
    target.docName = Utils.findRequiredViewAsType(source, R.id.blood_sugar_mgt_doc_tx, "field 'docName'", TextView.class);
    target.infoRl = Utils.findRequiredViewAsType(source, R.id.blood_sugar_mgt_info_rl, "field 'infoRl'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.blood_sugar_mgt_info_name_tx, "field 'name'", TextView.class);
    target.idNo = Utils.findRequiredViewAsType(source, R.id.blood_sugar_mgt_info_id_tx, "field 'idNo'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.blood_sugar_mgt_info_phone_tx, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.blood_sugar_mgt_info_address_tx, "field 'address'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.blood_sugar_mgt_info_period_tx, "field 'period'", TextView.class);
    // Views that are both fields and click targets are found once and then cast, so the same view
    // object fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_info_show, "field 'infoShowBtn' and method 'onFuncClick'");
    target.infoShowBtn = Utils.castView(view, R.id.blood_sugar_mgt_info_show, "field 'infoShowBtn'", TextView.class);
    viewInfoShow = view;
    // Every listener forwards the clicked view itself, letting onFuncClick switch on its id. The
    // debouncing wrapper drops a repeat click that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_info_sugar, "field 'sugarRec' and method 'onFuncClick'");
    target.sugarRec = Utils.castView(view, R.id.blood_sugar_mgt_info_sugar, "field 'sugarRec'", TextView.class);
    viewInfoSugar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_info_diet, "field 'dietRec' and method 'onFuncClick'");
    target.dietRec = Utils.castView(view, R.id.blood_sugar_mgt_info_diet, "field 'dietRec'", TextView.class);
    viewInfoDiet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_info_oil, "field 'oilRec' and method 'onFuncClick'");
    target.oilRec = Utils.castView(view, R.id.blood_sugar_mgt_info_oil, "field 'oilRec'", TextView.class);
    viewInfoOil = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_info_sport, "field 'sportRec' and method 'onFuncClick'");
    target.sportRec = Utils.castView(view, R.id.blood_sugar_mgt_info_sport, "field 'sportRec'", TextView.class);
    viewInfoSport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_info_total, "field 'totalRec' and method 'onFuncClick'");
    target.totalRec = Utils.castView(view, R.id.blood_sugar_mgt_info_total, "field 'totalRec'", TextView.class);
    viewInfoTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    // The layout containers toggled by showSignedView and showUnSignedView, this one and signedSc,
    // get no listener.
    target.unSignLl = Utils.findRequiredViewAsType(source, R.id.blood_sugar_mgt_unsigned_ll, "field 'unSignLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_sign_btn, "field 'signBtn' and method 'onFuncClick'");
    target.signBtn = Utils.castView(view, R.id.blood_sugar_mgt_sign_btn, "field 'signBtn'", TextView.class);
    viewSignBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_sign_detail, "field 'signTips' and method 'onFuncClick'");
    target.signTips = Utils.castView(view, R.id.blood_sugar_mgt_sign_detail, "field 'signTips'", TextView.class);
    viewSignDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    target.signedSc = Utils.findRequiredViewAsType(source, R.id.blood_sugar_mgt_info_sc, "field 'signedSc'", ScrollView.class);
    // The contact button is bound even on the unsigned path, where showUnSignedView hides it; its
    // listener stays attached, but a view set to GONE receives no taps.
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_contact_btn, "field 'contactBtn' and method 'onFuncClick'");
    target.contactBtn = Utils.castView(view, R.id.blood_sugar_mgt_contact_btn, "field 'contactBtn'", TextView.class);
    viewContactBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    // Only the back image goes to onBackClick, matching the separate @OnClick on that method in
    // the activity.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBackClick'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarMgtActivity target = this.target;
    // Checked first, so a second unbind fails before touching view fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields marks the binding as released even if a later step
    // throws.
    this.target = null;

    // After this, any code in the activity that reads these fields gets null, so it must not run
    // after unbind.
    target.docImg = null;
    target.docName = null;
    target.infoRl = null;
    target.name = null;
    target.idNo = null;
    target.phone = null;
    target.address = null;
    target.period = null;
    target.infoShowBtn = null;
    target.sugarRec = null;
    target.dietRec = null;
    target.oilRec = null;
    target.sportRec = null;
    target.totalRec = null;
    target.unSignLl = null;
    target.signBtn = null;
    target.signTips = null;
    target.signedSc = null;
    target.contactBtn = null;

    // Removing each listener frees the activity reference captured by the anonymous listener that
    // the view still holds.
    viewInfoShow.setOnClickListener(null);
    viewInfoShow = null;
    viewInfoSugar.setOnClickListener(null);
    viewInfoSugar = null;
    viewInfoDiet.setOnClickListener(null);
    viewInfoDiet = null;
    viewInfoOil.setOnClickListener(null);
    viewInfoOil = null;
    viewInfoSport.setOnClickListener(null);
    viewInfoSport = null;
    viewInfoTotal.setOnClickListener(null);
    viewInfoTotal = null;
    viewSignBtn.setOnClickListener(null);
    viewSignBtn = null;
    viewSignDetail.setOnClickListener(null);
    viewSignDetail = null;
    viewContactBtn.setOnClickListener(null);
    viewContactBtn = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
