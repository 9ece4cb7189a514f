/*
 * Assigns a ChildDocDetailFragment's two text views from a root view when constructed, and sets
 * them back to null in unbind. unbind throws if it is called again on the same binding.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ChildDocDetailFragment_ViewBinding implements Unbinder {
  private ChildDocDetailFragment target;

  @UiThread
  public ChildDocDetailFragment_ViewBinding(ChildDocDetailFragment target, View source) {
    this.target = target;

    target.docSkill = Utils.findRequiredViewAsType(source, R.id.doc_skill_tv, "field 'docSkill'", TextView.class);
    target.docDetail = Utils.findRequiredViewAsType(source, R.id.doc_detail_tv, "field 'docDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildDocDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching the fields means the null check above rejects every later
    // call, even if clearing the fields failed partway.
    this.target = null;

    target.docSkill = null;
    target.docDetail = null;
  }
}
