/*
 * Binds MainTabActivity.mainGroup to the required main_tab_group RadioGroup, found under the
 * window's decor view unless another root is given, and clears that field when unbound.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MainTabActivity_ViewBinding implements Unbinder {
    private MainTabActivity target;

    @UiThread
    public MainTabActivity_ViewBinding(MainTabActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainTabActivity_ViewBinding(MainTabActivity target, View source) {
        this.target = target;

        target.mainGroup = Utils.findRequiredViewAsType(source, R.id.main_tab_group, "field 'mainGroup'", RadioGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainTabActivity target = this.target;
        // A second unbind finds target already null and throws, so the bindings can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainGroup = null;
    }
}
