/*
 * Binds the five views of one report row, four TextViews and an arrow ImageView, into a
 * ViewHolderReport, and unbind releases them. unbind nulls its stored holder before clearing the
 * fields, so a second call throws IllegalStateException.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MyCaseDetailAdpater$ViewHolderReport_ViewBinding implements Unbinder {
  private MyCaseDetailAdpater.ViewHolderReport target;

  @UiThread
  public MyCaseDetailAdpater$ViewHolderReport_ViewBinding(MyCaseDetailAdpater.ViewHolderReport target,
      View source) {
    this.target = target;

    // Each lookup throws when the layout lacks the id or holds a view of another type, and the
    // message names the field.
    target.reportNo = Utils.findRequiredViewAsType(source, R.id.report_no, "field 'reportNo'", TextView.class);
    target.checkTime = Utils.findRequiredViewAsType(source, R.id.check_time, "field 'checkTime'", TextView.class);
    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", TextView.class);
    target.reportDelete = Utils.findRequiredViewAsType(source, R.id.report_delete, "field 'reportDelete'", TextView.class);
    target.arrowRightImg = Utils.findRequiredViewAsType(source, R.id.img_arrow_right, "field 'arrowRightImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCaseDetailAdpater.ViewHolderReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the row views once the binding ends.
    target.reportNo = null;
    target.checkTime = null;
    target.reportTitle = null;
    target.reportDelete = null;
    target.arrowRightImg = null;
  }
}
