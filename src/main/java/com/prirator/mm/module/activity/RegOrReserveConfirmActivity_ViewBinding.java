/*
 * Attaches RegOrReserveConfirmActivity's back handler to the title back view and detaches it on
 * unbind, in the form of ButterKnife's binding classes. The found view is kept in a field so
 * unbind can remove its listener.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class RegOrReserveConfirmActivity_ViewBinding implements Unbinder {
    private RegOrReserveConfirmActivity target;

    /**
     * Kept only so unbind can clear its listener.
     */
    private View view2131297059;

    @UiThread
    public RegOrReserveConfirmActivity_ViewBinding(RegOrReserveConfirmActivity target) {
        // Searches the window decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegOrReserveConfirmActivity_ViewBinding(final RegOrReserveConfirmActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id; the quoted text names the method in that
        // error.
        view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
        view2131297059 = view;
        // The debouncing listener drops repeat clicks that arrive before the first is handled,
        // then forwards the click to back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegOrReserveConfirmActivity target = this.target;
        // Throws when called a second time, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131297059.setOnClickListener(null);
        view2131297059 = null;
    }
}
