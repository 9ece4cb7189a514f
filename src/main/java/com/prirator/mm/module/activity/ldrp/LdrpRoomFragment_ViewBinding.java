/*
 * Connects the fragment's annotated view fields to views found by id under a given root, and
 * clears them again later. The constructor fills every field at once, so all ten ids must exist in
 * the inflated layout. unbind reverses this by setting each field back to null and releasing the
 * fragment.
 */
package com.prirator.mm.module.activity.ldrp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.JsWebView;
import com.prirator.mmgl.R;

public class LdrpRoomFragment_ViewBinding implements Unbinder {
  private LdrpRoomFragment target;

  @UiThread
  public LdrpRoomFragment_ViewBinding(LdrpRoomFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type; otherwise ButterKnife throws an
    // exception naming the field in quotes. noDataView is looked up as a plain View, so any view
    // type is accepted for it.
    target.roomImgLv = Utils.findRequiredViewAsType(source, R.id.ldrp_room_img_lv, "field 'roomImgLv'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", JsWebView.class);
    target.showMoreBtn = Utils.findRequiredViewAsType(source, R.id.show_more_btn, "field 'showMoreBtn'", TextView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.ldrp_room_main_ll, "field 'mainLl'", LinearLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.ldrp_room_no_data_view, "field 'noDataView'");
    target.noDataTx = Utils.findRequiredViewAsType(source, R.id.no_data_tx, "field 'noDataTx'", TextView.class);
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'noDataImg'", ImageView.class);
    target.networkErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_network_error, "field 'networkErrorImg'", ImageView.class);
    target.networkErrorTx = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'networkErrorTx'", TextView.class);
    target.bannerIv = Utils.findRequiredViewAsType(source, R.id.ldrp_room_banner_iv, "field 'bannerIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LdrpRoomFragment target = this.target;
    // The target reference is cleared before the fields, so a second unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomImgLv = null;
    target.webView = null;
    target.showMoreBtn = null;
    target.mainLl = null;
    target.noDataView = null;
    target.noDataTx = null;
    target.noDataImg = null;
    target.networkErrorImg = null;
    target.networkErrorTx = null;
    target.bannerIv = null;
  }
}
