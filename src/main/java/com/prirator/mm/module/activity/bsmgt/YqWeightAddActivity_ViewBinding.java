/*
 * Wires YqWeightAddActivity to its layout. The constructor looks up the date, time and value views
 * under the given root, stores them in the activity's fields, and forwards clicks on the date,
 * time, back and save views to onFuncClick. The four clickable views are kept so that unbind can
 * detach their listeners and drop every reference; a second unbind throws.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class YqWeightAddActivity_ViewBinding implements Unbinder {

	/**
	 * Set to null by unbind; a null target marks the bindings as already cleared.
	 */
	private YqWeightAddActivity target;

	/**
	 * Clickable views are held only so unbind can remove their listeners; the back and save views
	 * have no field on the activity.
	 */
	private View viewTitleBack;

	private View viewDateTx;

	private View viewTimeTx;

	private View viewTitleRight;

	@UiThread
	public YqWeightAddActivity_ViewBinding(YqWeightAddActivity target) {
		// Uses the window's decor view as the search root, so the content view must be set before
		// binding.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public YqWeightAddActivity_ViewBinding(final YqWeightAddActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws with the quoted description if the id is absent from the layout,
		// so a renamed id fails at bind time.
		view = Utils.findRequiredView(source, R.id.rec_sugar_add_date_tx, "field 'dateTx' and method 'onFuncClick'");
		target.dateTx = Utils.castView(view, R.id.rec_sugar_add_date_tx, "field 'dateTx'", TextView.class);
		viewDateTx = view;
		// The debouncing listener ignores a repeat click that arrives before its previous click
		// has been re-enabled on the main thread.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onFuncClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rec_sugar_add_time_tx, "field 'timeTx' and method 'onFuncClick'");
		target.timeTx = Utils.castView(view, R.id.rec_sugar_add_time_tx, "field 'timeTx'", TextView.class);
		viewTimeTx = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onFuncClick(v);
			}
		});
		// The weight entry is bound as a field only and has no click handling.
		target.valueEt = Utils.findRequiredViewAsType(source, R.id.rec_sugar_add_value_et, "field 'valueEt'", EditText.class);
		view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
		viewTitleBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onFuncClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onFuncClick'");
		viewTitleRight = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onFuncClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		YqWeightAddActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared first, so a repeat call hits the exception above and never touches
		// the nulled views.
		this.target = null;

		target.dateTx = null;
		target.timeTx = null;

		target.valueEt = null;

		// Listeners are removed before the references are dropped, so the detached views no longer
		// call back into the finished activity.
		viewDateTx.setOnClickListener(null);
		viewDateTx = null;
		viewTimeTx.setOnClickListener(null);
		viewTimeTx = null;
		viewTitleBack.setOnClickListener(null);
		viewTitleBack = null;
		viewTitleRight.setOnClickListener(null);
		viewTitleRight = null;
	}
}
