/*
 * Binds the four text views of one drug-detail row into a PayCostDrugDetailAdapter.ViewHolder and
 * clears them again on unbind. Each instance serves one holder and can be unbound once.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class PayCostDrugDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayCostDrugDetailAdapter.ViewHolder target;

  @UiThread
  public PayCostDrugDetailAdapter$ViewHolder_ViewBinding(PayCostDrugDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row layout or
    // the view is not a TextView.
    target.tvDrugName = Utils.findRequiredViewAsType(source, R.id.tv_drug_name, "field 'tvDrugName'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCostDrugDetailAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDrugName = null;
    target.tvFee = null;
    target.tvCount = null;
    target.tvTotalFee = null;
  }
}
