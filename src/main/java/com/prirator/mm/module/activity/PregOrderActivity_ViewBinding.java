/*
 * Wires PregOrderActivity's views: it fills the rg field and routes clicks on the title's right
 * text and back button to onClickEvent through debouncing listeners. The two View fields keep
 * those views so unbind can detach their listeners. Each binding can be unbound only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class PregOrderActivity_ViewBinding implements Unbinder {
    private PregOrderActivity target;
    private View view2131297918;
    private View view2131297059;

    @UiThread
    public PregOrderActivity_ViewBinding(PregOrderActivity target) {
        // Without an explicit root view, views are looked up in the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PregOrderActivity_ViewBinding(final PregOrderActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is absent or is not a RadioGroup.
        target.rg = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'rg'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onClickEvent'");
        view2131297918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onClickEvent'");
        view2131297059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PregOrderActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg = null;

        view2131297918.setOnClickListener(null);
        view2131297918 = null;
        view2131297059.setOnClickListener(null);
        view2131297059 = null;
    }
}
