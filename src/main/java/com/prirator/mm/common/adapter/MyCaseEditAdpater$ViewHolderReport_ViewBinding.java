/*
 * Binds a MyCaseEditAdpater.ViewHolderReport to a report row. The constructor resolves four
 * TextViews and one ImageView by id into the holder. unbind nulls those five fields so the holder
 * no longer refers to the row's views, and a second unbind throws IllegalStateException.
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

public class MyCaseEditAdpater$ViewHolderReport_ViewBinding implements Unbinder {
  private MyCaseEditAdpater.ViewHolderReport target;

  @UiThread
  public MyCaseEditAdpater$ViewHolderReport_ViewBinding(MyCaseEditAdpater.ViewHolderReport target,
      View source) {
    this.target = target;

    target.reportNo = Utils.findRequiredViewAsType(source, R.id.report_no, "field 'reportNo'", TextView.class);
    target.checkTime = Utils.findRequiredViewAsType(source, R.id.check_time, "field 'checkTime'", TextView.class);
    target.reportDelete = Utils.findRequiredViewAsType(source, R.id.report_delete, "field 'reportDelete'", TextView.class);
    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", TextView.class);
    // The arrow is bound as a plain ImageView, and the adapter hides it on every report bind.
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.img_arrow_right, "field 'arrowRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCaseEditAdpater.ViewHolderReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportNo = null;
    target.checkTime = null;
    target.reportDelete = null;
    target.reportTitle = null;
    target.arrowRight = null;
  }
}
