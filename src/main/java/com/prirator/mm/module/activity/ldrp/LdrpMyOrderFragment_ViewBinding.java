/*
 * Attaches the fragment's lv field to the ListView with id lv_ldrp_my_order; the constructor
 * throws if that view is missing or of another type, and unbind clears the field.
 */
package com.prirator.mm.module.activity.ldrp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class LdrpMyOrderFragment_ViewBinding implements Unbinder {
    private LdrpMyOrderFragment target;

    @UiThread
    public LdrpMyOrderFragment_ViewBinding(LdrpMyOrderFragment target, View source) {
        this.target = target;

        target.lv = Utils.findRequiredViewAsType(source, R.id.lv_ldrp_my_order, "field 'lv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LdrpMyOrderFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv = null;
    }
}
