/*
 * Fills the nine TextView fields of the adapter's ViewHolder from a row view, and unbind clears
 * them again. Each lookup uses findRequiredViewAsType, so a row layout that lacks any of these
 * ids, or uses another view type, makes the constructor throw. The constructor runs each time the
 * adapter inflates a new row and binds its holder.
 */
package com.prirator.mm.module.activity.ldrp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class LdrpOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LdrpOrderAdapter.ViewHolder target;

    @UiThread
    public LdrpOrderAdapter$ViewHolder_ViewBinding(LdrpOrderAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the view is missing.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.ldrp_name_tv, "field 'nameTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.ldrp_date_tv, "field 'dateTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.ldrp_price_tv, "field 'priceTv'", TextView.class);
        target.tzdInfoTv = Utils.findRequiredViewAsType(source, R.id.ldrp_tzd_info_tv, "field 'tzdInfoTv'", TextView.class);
        target.labelType = Utils.findRequiredViewAsType(source, R.id.ldrp_room_labels_type, "field 'labelType'", TextView.class);
        target.labelArea = Utils.findRequiredViewAsType(source, R.id.ldrp_room_labels_area, "field 'labelArea'", TextView.class);
        target.labelDirection = Utils.findRequiredViewAsType(source, R.id.ldrp_room_labels_direction, "field 'labelDirection'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.ldrp_status_tv, "field 'statusTv'", TextView.class);
        target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.ldrp_room_name_tv, "field 'roomNameTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LdrpOrderAdapter.ViewHolder target = this.target;
        // Guards against a second unbind; target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nine references are set to null so the holder no longer holds the row's views.
        target.nameTv = null;
        target.dateTv = null;
        target.priceTv = null;
        target.tzdInfoTv = null;
        target.labelType = null;
        target.labelArea = null;
        target.labelDirection = null;
        target.statusTv = null;
        target.roomNameTv = null;
    }
}
