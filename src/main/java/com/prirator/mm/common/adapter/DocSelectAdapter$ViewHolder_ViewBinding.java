/*
 * Copies ten views out of an inflated doctor list row into the fields of a
 * DocSelectAdapter.ViewHolder, and later clears them again. ButterKnife.bind(holder, convertView)
 * in the adapter's getView reaches the constructor, which looks up each view by id in that row.
 * unbind then nulls the same fields so the holder no longer references the views. The two calls
 * pair once per instance.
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

public class DocSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null after unbind, which is how a second unbind is detected.
   */
  private DocSelectAdapter.ViewHolder target;

  @UiThread
  public DocSelectAdapter$ViewHolder_ViewBinding(DocSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing from the row or the view is not of the given class, so the row layout must contain
    // every id used here.
    target.docImg = Utils.findRequiredViewAsType(source, R.id.img_doctor_image, "field 'docImg'", ImageView.class);
    target.docName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'docName'", TextView.class);
    target.docLevel = Utils.findRequiredViewAsType(source, R.id.tv_doc_header, "field 'docLevel'", TextView.class);
    target.docExpert = Utils.findRequiredViewAsType(source, R.id.tv_doctor_adapt_content, "field 'docExpert'", TextView.class);
    target.hasSchedule = Utils.findRequiredViewAsType(source, R.id.has_schedule, "field 'hasSchedule'", TextView.class);
    target.appointCount = Utils.findRequiredViewAsType(source, R.id.appoint_count_tv, "field 'appointCount'", TextView.class);
    target.docTotal = Utils.findRequiredViewAsType(source, R.id.doc_total, "field 'docTotal'", TextView.class);
    target.regOrReservationRl = Utils.findRequiredViewAsType(source, R.id.rl_reg_or_reservation, "field 'regOrReservationRl'", LinearLayout.class);
    target.isFocused = Utils.findRequiredViewAsType(source, R.id.is_focused, "field 'isFocused'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow_tv, "field 'arrow'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DocSelectAdapter.ViewHolder target = this.target;
    // unbind works only once per binding; a repeat call throws here because target was nulled the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.docImg = null;
    target.docName = null;
    target.docLevel = null;
    target.docExpert = null;
    target.hasSchedule = null;
    target.appointCount = null;
    target.docTotal = null;
    target.regOrReservationRl = null;
    target.isFocused = null;
    target.arrow = null;

    this.target = null;
  }
}
