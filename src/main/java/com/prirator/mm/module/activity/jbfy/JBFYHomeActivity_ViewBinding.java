/*
 * Binds JBFYHomeActivity's layout. The constructor looks up thirteen views under the given root,
 * stores seven of them in the activity's fields, and attaches a debouncing listener to twelve that
 * forwards each click to onViewClicked. Each clickable view is also kept here, so unbind can
 * detach its listener and then null both the activity fields and these references; a second unbind
 * throws.
 */
package com.prirator.mm.module.activity.jbfy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class JBFYHomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a repeat call.
     */
    private JBFYHomeActivity target;

    /**
     * One field per id in the activity's click list, remembered only so unbind can detach its
     * listener.
     */
    private View viewJrgh;

    private View viewYygh;

    private View viewDdjf;

    private View viewYjbg;

    private View viewJzxz;

    private View viewLczy;

    /**
     * This and the five fields after it hold views that are click targets only and have no
     * matching field on the activity.
     */
    private View viewLocation;

    private View viewCall;

    private View viewGuide;

    private View viewTop;

    private View viewHosDescribe;

    private View viewYndh;

    @UiThread
    public JBFYHomeActivity_ViewBinding(JBFYHomeActivity target) {
        // Uses the window's decor view as the root, so setContentView must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JBFYHomeActivity_ViewBinding(final JBFYHomeActivity target, View source) {
        this.target = target;

        View view;
        // The back arrow is bound as a field without a listener here; the activity attaches its
        // own in onCreate.
        target.imgTitleBack = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'imgTitleBack'", ImageView.class);
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, and castView then checks the view's type.
        view = Utils.findRequiredView(source, R.id.tv_jrgh, "field 'tvJrgh' and method 'onViewClicked'");
        target.tvJrgh = Utils.castView(view, R.id.tv_jrgh, "field 'tvJrgh'", TextView.class);
        viewJrgh = view;
        // The debouncing listener ignores a repeat click that arrives before its previous click
        // has been re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yygh, "field 'tvYygh' and method 'onViewClicked'");
        target.tvYygh = Utils.castView(view, R.id.tv_yygh, "field 'tvYygh'", TextView.class);
        viewYygh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ddjf, "field 'tvDdjf' and method 'onViewClicked'");
        target.tvDdjf = Utils.castView(view, R.id.tv_ddjf, "field 'tvDdjf'", TextView.class);
        viewDdjf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yjbg, "field 'tvYjbg' and method 'onViewClicked'");
        target.tvYjbg = Utils.castView(view, R.id.tv_yjbg, "field 'tvYjbg'", TextView.class);
        viewYjbg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two content blocks are cast to ConstraintLayout, so the layout must declare them
        // with that type or binding fails.
        view = Utils.findRequiredView(source, R.id.cl_jzxz, "field 'clJzxz' and method 'onViewClicked'");
        target.clJzxz = Utils.castView(view, R.id.cl_jzxz, "field 'clJzxz'", ConstraintLayout.class);
        viewJzxz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_lczy, "field 'clLczy' and method 'onViewClicked'");
        target.clLczy = Utils.castView(view, R.id.cl_lczy, "field 'clLczy'", ConstraintLayout.class);
        viewLczy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on each view is only looked up and given a listener, with no cast and no
        // activity field.
        view = Utils.findRequiredView(source, R.id.tv_location, "method 'onViewClicked'");
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_call, "method 'onViewClicked'");
        viewCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_guide, "method 'onViewClicked'");
        viewGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_top forwards its taps like the others, but onViewClicked has no case for it.
        view = Utils.findRequiredView(source, R.id.ll_top, "method 'onViewClicked'");
        viewTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hos_describe, "method 'onViewClicked'");
        viewHosDescribe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last click target; together with the eleven above it, it matches the activity's
        // click list one for one.
        view = Utils.findRequiredView(source, R.id.tv_yndh, "method 'onViewClicked'");
        viewYndh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JBFYHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeat call throws above and never reaches the nulled
        // references.
        this.target = null;

        // The seven activity fields are nulled so the activity stops holding the views after
        // unbinding.
        target.imgTitleBack = null;
        target.tvJrgh = null;
        target.tvYygh = null;
        target.tvDdjf = null;
        target.tvYjbg = null;
        target.clJzxz = null;
        target.clLczy = null;

        // Each listener is removed before its reference is dropped, so no detached view can call
        // back into the activity.
        viewJrgh.setOnClickListener(null);
        viewJrgh = null;
        viewYygh.setOnClickListener(null);
        viewYygh = null;
        viewDdjf.setOnClickListener(null);
        viewDdjf = null;
        viewYjbg.setOnClickListener(null);
        viewYjbg = null;
        viewJzxz.setOnClickListener(null);
        viewJzxz = null;
        viewLczy.setOnClickListener(null);
        viewLczy = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
        viewCall.setOnClickListener(null);
        viewCall = null;
        viewGuide.setOnClickListener(null);
        viewGuide = null;
        viewTop.setOnClickListener(null);
        viewTop = null;
        viewHosDescribe.setOnClickListener(null);
        viewHosDescribe = null;
        // The last of the twelve listeners; after this, no reference to any view remains in this
        // binder.
        viewYndh.setOnClickListener(null);
        viewYndh = null;
    }
}
