/*
 * Connects PregOrderResultTipActivity's annotated fields to the views in its layout and sends taps
 * on four ids to its onClick method. The constructor looks up each required id, fails if the id is
 * missing or has the wrong type, and assigns the view to the activity's field. For each clickable
 * id it also keeps the view so that unbind can later remove the listener. unbind then clears the
 * fields and listeners, and it may run only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class PregOrderResultTipActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private PregOrderResultTipActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View btnTvView;
  private View btnTv2View;
  private View regTitleRightTxView;
  private View imgTitleBackView;

  @UiThread
  public PregOrderResultTipActivity_ViewBinding(PregOrderResultTipActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PregOrderResultTipActivity_ViewBinding(final PregOrderResultTipActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing. btn_tv is both a field and a click
    // source, so it is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.btn_tv, "field 'btn_tv' and method 'onClick'");
    target.btn_tv = Utils.castView(view, R.id.btn_tv, "field 'btn_tv'", TextView.class);
    btnTvView = view;
    // The debouncing listener guards against double taps and then passes the view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tv2, "field 'cancelBtn2' and method 'onClick'");
    // In style 0 initView replaces this listener later; unbind still clears whatever listener is
    // set, through btnTv2View.
    target.cancelBtn2 = Utils.castView(view, R.id.btn_tv2, "field 'cancelBtn2'", TextView.class);
    btnTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are assigned to fields, and no reference is kept for unbind.
    target.name_content_tv = Utils.findRequiredViewAsType(source, R.id.name_content_tv, "field 'name_content_tv'", TextView.class);
    target.state_content_tv = Utils.findRequiredViewAsType(source, R.id.state_content_tv, "field 'state_content_tv'", TextView.class);
    target.tipimg_iv = Utils.findRequiredViewAsType(source, R.id.tipimg_iv, "field 'tipimg_iv'", ImageView.class);
    target.part2_rl = Utils.findRequiredViewAsType(source, R.id.part2_rl, "field 'part2_rl'", RelativeLayout.class);
    target.part2_1_rl = Utils.findRequiredViewAsType(source, R.id.part2_1_rl, "field 'part2_1_rl'", RelativeLayout.class);
    target.part2_1_content_tv = Utils.findRequiredViewAsType(source, R.id.part2_1_content_tv, "field 'part2_1_content_tv'", TextView.class);
    target.part2_2_rl = Utils.findRequiredViewAsType(source, R.id.part2_2_rl, "field 'part2_2_rl'", RelativeLayout.class);
    target.part2_2_1_2_content_tv = Utils.findRequiredViewAsType(source, R.id.part2_2_1_2_content_tv, "field 'part2_2_1_2_content_tv'", TextView.class);
    target.part2_2_1_3_content_tv = Utils.findRequiredViewAsType(source, R.id.part2_2_1_3_content_tv, "field 'part2_2_1_3_content_tv'", TextView.class);
    target.part2_2_1_4_content_tv = Utils.findRequiredViewAsType(source, R.id.part2_2_1_4_content_tv, "field 'part2_2_1_4_content_tv'", TextView.class);
    target.part2_2_2_1_content_tv = Utils.findRequiredViewAsType(source, R.id.part2_2_2_1_content_tv, "field 'part2_2_2_1_content_tv'", TextView.class);
    target.part3_rl = Utils.findRequiredViewAsType(source, R.id.part3_rl, "field 'part3_rl'", RelativeLayout.class);
    target.part3_title1_tv = Utils.findRequiredViewAsType(source, R.id.part3_title1_tv, "field 'part3_title1_tv'", TextView.class);
    target.part3_content1_tv = Utils.findRequiredViewAsType(source, R.id.part3_content1_tv, "field 'part3_content1_tv'", TextView.class);
    target.part3_title2_tv = Utils.findRequiredViewAsType(source, R.id.part3_title2_tv, "field 'part3_title2_tv'", TextView.class);
    target.part3_content2_tv = Utils.findRequiredViewAsType(source, R.id.part3_content2_tv, "field 'part3_content2_tv'", TextView.class);
    // reg_title_right_tx and img_title_back are bound only for clicks; no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onClick'");
    regTitleRightTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onClick'");
    imgTitleBackView = view;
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
    PregOrderResultTipActivity target = this.target;
    // A second call throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.btn_tv = null;
    target.cancelBtn2 = null;
    target.name_content_tv = null;
    target.state_content_tv = null;
    target.tipimg_iv = null;
    target.part2_rl = null;
    target.part2_1_rl = null;
    target.part2_1_content_tv = null;
    target.part2_2_rl = null;
    target.part2_2_1_2_content_tv = null;
    target.part2_2_1_3_content_tv = null;
    target.part2_2_1_4_content_tv = null;
    target.part2_2_2_1_content_tv = null;
    target.part3_rl = null;
    target.part3_title1_tv = null;
    target.part3_content1_tv = null;
    target.part3_title2_tv = null;
    target.part3_content2_tv = null;

    // Removing each listener also drops its reference to the activity.
    btnTvView.setOnClickListener(null);
    btnTvView = null;
    btnTv2View.setOnClickListener(null);
    btnTv2View = null;
    regTitleRightTxView.setOnClickListener(null);
    regTitleRightTxView = null;
    imgTitleBackView.setOnClickListener(null);
    imgTitleBackView = null;
  }
}
