/*
 * Binds MessageListActivity's annotated fields to the views in its layout and routes clicks on
 * five views to its back(View) handler. The constructor looks up each view by id and stores the
 * clickable ones so their listeners can be removed. unbind clears the activity's fields and those
 * listeners, and a second call throws.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  private View viewTvDeleteAll;

  private View viewTvDelete;

  private View viewImgTitleBack;

  private View viewTitleDescpBtn;

  private View viewRegTitleRightTx;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // Uses the window's decor view as the root when searching for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a view of the wrong type throws, and the message names the
    // field.
    target.lvMsgInfo = Utils.findRequiredViewAsType(source, R.id.lv_msg_info, "field 'lvMsgInfo'", ListView.class);
    target.rlMsgDelete = Utils.findRequiredViewAsType(source, R.id.rl_msg_delete, "field 'rlMsgDelete'", RelativeLayout.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
    // The two delete texts are both fields and click targets, so they are found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'back'");
    target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    viewTvDeleteAll = view;
    // Debounced listeners drop repeated clicks that come in before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'back'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // The title-bar views are click targets only, so no field receives them.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    viewImgTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_descp_btn, "method 'back'");
    viewTitleDescpBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'back'");
    viewRegTitleRightTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // Clearing target first makes any later call fail here instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMsgInfo = null;
    target.rlMsgDelete = null;
    target.tvSelectedCount = null;
    target.tvDeleteAll = null;
    target.tvDelete = null;

    // Removes each click listener so the views no longer hold the activity through target.back.
    viewTvDeleteAll.setOnClickListener(null);
    viewTvDeleteAll = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewImgTitleBack.setOnClickListener(null);
    viewImgTitleBack = null;
    viewTitleDescpBtn.setOnClickListener(null);
    viewTitleDescpBtn = null;
    viewRegTitleRightTx.setOnClickListener(null);
    viewRegTitleRightTx = null;
  }
}
