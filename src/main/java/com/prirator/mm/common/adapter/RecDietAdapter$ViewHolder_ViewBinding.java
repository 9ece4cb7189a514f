/*
 * Wires a RecDietAdapter.ViewHolder's view fields to the views with matching ids inside an
 * inflated row, and clears them again on unbind. The constructor resolves each required view
 * through ButterKnife's Utils. The description strings passed to it name the field in the error
 * raised if a view is missing or has the wrong type. unbind nulls the same nine fields and can run
 * only once per binding.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class RecDietAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private RecDietAdapter.ViewHolder target;

  @UiThread
  public RecDietAdapter$ViewHolder_ViewBinding(RecDietAdapter.ViewHolder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.rec_time, "field 'time'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.rec_title, "field 'type'", TextView.class);
    target.descp = Utils.findRequiredViewAsType(source, R.id.rec_value, "field 'descp'", TextView.class);
    // The divider is used only for visibility changes, so it is looked up as a plain View with no
    // type check.
    target.divider = Utils.findRequiredView(source, R.id.divider_line1, "field 'divider'");
    target.imgLl = Utils.findRequiredViewAsType(source, R.id.img_ll, "field 'imgLl'", LinearLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_third, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img_fourth, "field 'img4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecDietAdapter.ViewHolder target = this.target;
    // Reading and clearing the target before nulling its fields makes any later unbind throw
    // instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.type = null;
    target.descp = null;
    target.divider = null;
    target.imgLl = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
  }
}
