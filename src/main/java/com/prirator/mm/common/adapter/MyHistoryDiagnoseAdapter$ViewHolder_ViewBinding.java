/*
 * Wires a MyHistoryDiagnoseAdapter.ViewHolder to one diagnosis-history row by copying six views by
 * id into the holder's fields: five TextViews and the doctor ImageView. The adapter's getView
 * triggers this through ButterKnife.bind when it inflates a new row. unbind reverses it by nulling
 * the same six fields, and a second call throws.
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

public class MyHistoryDiagnoseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyHistoryDiagnoseAdapter.ViewHolder target;

  @UiThread
  public MyHistoryDiagnoseAdapter$ViewHolder_ViewBinding(MyHistoryDiagnoseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvDepName = Utils.findRequiredViewAsType(source, R.id.tv_dep_name, "field 'tvDepName'", TextView.class);
    // ivDoc is typed as an ImageView so the adapter can pass it straight to BitmapUtils.display.
    target.ivDoc = Utils.findRequiredViewAsType(source, R.id.iv_doc, "field 'ivDoc'", ImageView.class);
    target.tvHosName = Utils.findRequiredViewAsType(source, R.id.tv_hos_name, "field 'tvHosName'", TextView.class);
    target.tvClinicDate = Utils.findRequiredViewAsType(source, R.id.tv_clinic_date, "field 'tvClinicDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHistoryDiagnoseAdapter.ViewHolder target = this.target;
    // The held target is the only state here, so null means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDocName = null;
    target.tvDepName = null;
    target.ivDoc = null;
    target.tvHosName = null;
    target.tvClinicDate = null;
    target.tvName = null;
  }
}
