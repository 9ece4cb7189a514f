/*
 * Binds MineReportActivity's views and click handlers in the ButterKnife pattern. The constructor
 * looks up the required views by id, fills the annotated fields and attaches
 * DebouncingOnClickListeners that forward to memberFuncClick or back. unbind undoes this exactly
 * once by nulling the fields and detaching every listener.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.NoScrollViewPager;
import com.prirator.mmgl.R;

public class MineReportActivity_ViewBinding implements Unbinder
{
    private MineReportActivity target;

    private View viewChoseHos;
    private View viewTitleRight;
    private View viewReportSearch;
    private View viewTitleBack;

    @UiThread
    public MineReportActivity_ViewBinding(MineReportActivity target)
    {
        // Uses the window's decor view as the root in which all ids are looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineReportActivity_ViewBinding(final MineReportActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // the quoted description names the field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager1, "field 'mViewPager'", NoScrollViewPager.class);
        // tv_chose_hos is both a bound field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tv_chose_hos, "field 'tvChooseHos' and method 'memberFuncClick'");
        target.tvChooseHos = Utils.castView(view, R.id.tv_chose_hos, "field 'tvChooseHos'", TextView.class);
        // Each clickable view is kept so unbind can remove its listener later.
        viewChoseHos = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so rapid taps do not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.memberFuncClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'memberFuncClick'");
        viewTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.memberFuncClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_report_search, "method 'memberFuncClick'");
        viewReportSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.memberFuncClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
        viewTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.back(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MineReportActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of silently
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's bound fields so they no longer point at views.
        target.tabLayout = null;
        target.mViewPager = null;
        target.tvChooseHos = null;

        viewChoseHos.setOnClickListener(null);
        viewChoseHos = null;
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
        viewReportSearch.setOnClickListener(null);
        viewReportSearch = null;
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
    }
}
