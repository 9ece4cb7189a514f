/*
 * Butter Knife binding for the doctor search row holder. The constructor looks up five views in
 * the inflated row and stores them in the holder's package-private fields, and unbind releases
 * them. Utils.findRequiredViewAsType throws when an id is missing from the row or the view has
 * another type, so the row layout and the field types must match.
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

public class SearchAdapter$ViewHolderDoctor_ViewBinding implements Unbinder {
  private SearchAdapter.ViewHolderDoctor target;

  @UiThread
  public SearchAdapter$ViewHolderDoctor_ViewBinding(SearchAdapter.ViewHolderDoctor target,
      View source) {
    this.target = target;

    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvHosName = Utils.findRequiredViewAsType(source, R.id.tv_hos_name, "field 'tvHosName'", TextView.class);
    target.tvDoctorHeader = Utils.findRequiredViewAsType(source, R.id.tv_doc_header, "field 'tvDoctorHeader'", TextView.class);
    target.tvDoctorAdapContent = Utils.findRequiredViewAsType(source, R.id.tv_doctor_adapt_content, "field 'tvDoctorAdapContent'", TextView.class);
    target.ivDoctorImage = Utils.findRequiredViewAsType(source, R.id.img_doctor_image, "field 'ivDoctorImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.ViewHolderDoctor target = this.target;
    // A second unbind finds the reference already cleared and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDoctorName = null;
    target.tvHosName = null;
    target.tvDoctorHeader = null;
    target.tvDoctorAdapContent = null;
    target.ivDoctorImage = null;
  }
}
