/*
 * Connects YingYangYunQiActivity's annotated fields and its click handler to the views of its
 * layout. The constructor looks up two fields and eight clickable views under the given root. It
 * keeps each clickable view in its own field and gives it a listener that forwards to
 * target.onClick. unbind later removes those listeners and nulls every reference. The one-argument
 * constructor uses the window's decor view as the root, so setContentView must already have run.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.CircleImageView;
import com.prirator.mmgl.R;

public class YingYangYunQiActivity_ViewBinding implements Unbinder {
  /**
   * This stays set until unbind; a null here means the bindings were already cleared.
   */
  private YingYangYunQiActivity target;

  /**
   * Each of these eight fields keeps one clickable view so that unbind can remove its listener
   * without looking it up again.
   */
  private View view2131296467;

  private View view2131298204;

  private View view2131296469;

  private View view2131298688;

  private View view2131296455;

  private View view2131296468;

  private View view2131296470;

  private View view2131296449;

  @UiThread
  public YingYangYunQiActivity_ViewBinding(YingYangYunQiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YingYangYunQiActivity_ViewBinding(final YingYangYunQiActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the id is missing from the layout
    // or the view has another type, so a layout edit that breaks this shows up at bind time.
    target.name = Utils.findRequiredViewAsType(source, R.id.blood_sugar_mgt_doc_tx, "field 'name'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.blood_sugar_mgt_doc_img, "field 'head'", CircleImageView.class);
    // Views bound only for clicks are fetched without a cast. The shared local view is copied into
    // its own field right after each lookup, because the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_info_show, "method 'onClick'");
    view2131296467 = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, which hands
    // the view to the activity's switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tizhong_tv, "method 'onClick'");
    view2131298204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_info_sugar, "method 'onClick'");
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xueya_tv, "method 'onClick'");
    view2131298688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_info_diet, "method 'onClick'");
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_info_sport, "method 'onClick'");
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_info_total, "method 'onClick'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_sugar_mgt_contact_btn, "method 'onClick'");
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YingYangYunQiActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and this object's view fields drops the references between the
    // two once the bindings end.
    target.name = null;
    target.head = null;

    // The listeners are removed too, since each one holds the final target captured in the
    // constructor.
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131298204.setOnClickListener(null);
    view2131298204 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131298688.setOnClickListener(null);
    view2131298688 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
