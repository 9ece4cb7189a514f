/*
 * Finds the dialog's views by id and assigns them to its fields, then clears those fields on
 * unbind. Each lookup uses the resource class that holds its id: newlib for tv_cancel, imkit for
 * tv_title and mmgl for the rest.
 */
package com.prirator.mm.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class IdChooseDialog_ViewBinding implements Unbinder {
  private IdChooseDialog target;

  @UiThread
  public IdChooseDialog_ViewBinding(IdChooseDialog target) {
    // Searches the dialog window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdChooseDialog_ViewBinding(IdChooseDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted name appears in that error.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvComfir = Utils.findRequiredViewAsType(source, com.prirator.mmgl.R.id.tv_comfir, "field 'tvComfir'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, com.prirator.mmgl.R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdChooseDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvTitle = null;
    target.tvComfir = null;
    target.lv = null;
  }
}
