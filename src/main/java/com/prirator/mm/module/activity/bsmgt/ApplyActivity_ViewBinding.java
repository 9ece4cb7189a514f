/*
 * Connects ApplyActivity's @BindView fields and its @OnClick method to the views of its layout, as
 * ButterKnife.bind(this) in ApplyActivity.onCreate requires. The constructor looks up each view by
 * id, checks its type and assigns it to the matching field. The seven clickable views are also
 * kept in fields here, each with a debouncing listener that calls onFuncClick. unbind reverses
 * this once: it nulls the target's fields, removes each listener and drops the stored views, and a
 * second call throws.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the bindings were already released.
   */
  private ApplyActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners; each of these fields is set in
   * the constructor.
   */
  private View view2131296365;

  private View view2131296361;

  private View view2131296366;

  private View view2131296369;

  private View view2131297918;

  private View view2131296388;

  private View view2131297059;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have set the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyActivity_ViewBinding(final ApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error message.
    target.name = Utils.findRequiredViewAsType(source, R.id.apply_name_tx, "field 'name'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.apply_age_tx, "field 'age'", TextView.class);
    target.idNo = Utils.findRequiredViewAsType(source, R.id.apply_id_tx, "field 'idNo'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.apply_phone_tx, "field 'phone'", TextView.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.apply_verify_code_et, "field 'verifyCode'", EditText.class);
    // A view that is both a field and a click target is found once, cast to its type, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.apply_verify_code_get, "field 'verifyCodeGetBtn' and method 'onFuncClick'");
    target.verifyCodeGetBtn = Utils.castView(view, R.id.apply_verify_code_get, "field 'verifyCodeGetBtn'", TextView.class);
    view2131296388 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which guards against double taps such as submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.apply_address_et, "field 'address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply_due_date_tx, "field 'dueDateSelect' and method 'onFuncClick'");
    target.dueDateSelect = Utils.castView(view, R.id.apply_due_date_tx, "field 'dueDateSelect'", TextView.class);
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_due_date_end_tx, "field 'endDateSelect' and method 'onFuncClick'");
    target.endDateSelect = Utils.castView(view, R.id.apply_due_date_end_tx, "field 'endDateSelect'", TextView.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_confirm_btn, "field 'confirmBtn' and method 'onFuncClick'");
    target.confirmBtn = Utils.castView(view, R.id.apply_confirm_btn, "field 'confirmBtn'", TextView.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_medical_records_choise, "field 'choiseRecord' and method 'onFuncClick'");
    target.choiseRecord = Utils.castView(view, R.id.apply_medical_records_choise, "field 'choiseRecord'", TextView.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    target.department = Utils.findRequiredViewAsType(source, R.id.apply_department_tv, "field 'department'", TextView.class);
    target.patientName = Utils.findRequiredViewAsType(source, R.id.apply_name_tv, "field 'patientName'", TextView.class);
    target.seeTime = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'seeTime'", TextView.class);
    // The back arrow and the right title text are not fields of ApplyActivity, so they are only
    // stored and wired to onFuncClick.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onFuncClick'");
    view2131297918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyActivity target = this.target;
    // A second unbind fails at once instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.name = null;
    target.age = null;
    target.idNo = null;
    target.phone = null;
    target.verifyCode = null;
    target.verifyCodeGetBtn = null;
    target.address = null;
    target.dueDateSelect = null;
    target.endDateSelect = null;
    target.confirmBtn = null;
    target.choiseRecord = null;
    target.department = null;
    target.patientName = null;
    target.seeTime = null;

    // Removing the listeners stops them from keeping a reference to the activity through target.
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
