/*
 * Binds PhotoPicDirActivity's grid field and sends clicks on the back icon and the right title
 * text to its onCancelClick, matching the activity's @BindView and @OnClick annotations.
 * ButterKnife.bind in the activity's onCreate builds it; unbind clears the field and both
 * listeners and may run only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class PhotoPicDirActivity_ViewBinding implements Unbinder {
  private PhotoPicDirActivity target;

  private View imgTitleBackView;

  private View regTitleRightTxView;

  @UiThread
  public PhotoPicDirActivity_ViewBinding(PhotoPicDirActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPicDirActivity_ViewBinding(final PhotoPicDirActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, com.prirator.mmgl.R.id.img_title_back, "method 'onCancelClick'");
    imgTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    // Both views call the same method; onCancelClick checks the id but finishes the activity for
    // either one.
    view = Utils.findRequiredView(source, com.prirator.mmgl.R.id.reg_title_right_tx, "method 'onCancelClick'");
    regTitleRightTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPicDirActivity target = this.target;
    // Guards against a second unbind, since the first call nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    imgTitleBackView.setOnClickListener(null);
    imgTitleBackView = null;
    regTitleRightTxView.setOnClickListener(null);
    regTitleRightTxView = null;
  }
}
