/*
 * Binds SeeDocTipsActivity's web view and its title back button, whose clicks go to backClick;
 * unbind clears the field and the listener. The one-argument constructor uses the window's decor
 * view as the lookup root.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.JsWebView;
import com.cynerio.newlib.R;

public class SeeDocTipsActivity_ViewBinding implements Unbinder {
    private SeeDocTipsActivity target;

    private View titleBackView;

    @UiThread
    public SeeDocTipsActivity_ViewBinding(SeeDocTipsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeeDocTipsActivity_ViewBinding(final SeeDocTipsActivity target, View source) {
        this.target = target;

        View view;
        // The webview id resolves through com.cynerio.newlib.R, the same class the activity imports
        // for it.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", JsWebView.class);
        // Only the click listener needs this view, so it is kept in titleBackView rather than in a
        // field of the activity.
        view = Utils.findRequiredView(source, com.prirator.mmgl.R.id.img_title_back, "method 'backClick'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.backClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SeeDocTipsActivity target = this.target;
        // Unbinding twice throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;

        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
