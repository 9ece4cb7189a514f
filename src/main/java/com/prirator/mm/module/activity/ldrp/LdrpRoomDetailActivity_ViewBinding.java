/*
 * Connects LdrpRoomDetailActivity to its layout. The constructor looks up each bound view by id
 * into the activity's fields. It attaches debounced click listeners that call onBackClick and
 * onClick, and keeps those two views so unbind can detach them. unbind clears every field and
 * listener, and a second call throws.
 */
package com.prirator.mm.module.activity.ldrp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class LdrpRoomDetailActivity_ViewBinding implements Unbinder {
  private LdrpRoomDetailActivity target;

  private View view2131297059;

  private View view2131297181;

  @UiThread
  public LdrpRoomDetailActivity_ViewBinding(LdrpRoomDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LdrpRoomDetailActivity_ViewBinding(final LdrpRoomDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.ldrp_detail_rv, "field 'rv'", RecyclerView.class);
    target.labelsLl = Utils.findRequiredViewAsType(source, R.id.ldrp_room_labels_ll, "field 'labelsLl'", LinearLayout.class);
    target.rightsLl = Utils.findRequiredViewAsType(source, R.id.ldrp_room_rights_ll, "field 'rightsLl'", LinearLayout.class);
    target.roomDescTv = Utils.findRequiredViewAsType(source, R.id.ldrp_detail_desc_tv, "field 'roomDescTv'", TextView.class);
    target.roomTypeTv = Utils.findRequiredViewAsType(source, R.id.ldrp_room_labels_type, "field 'roomTypeTv'", TextView.class);
    target.roomDirectionTv = Utils.findRequiredViewAsType(source, R.id.ldrp_room_labels_direction, "field 'roomDirectionTv'", TextView.class);
    target.roomPriceTv = Utils.findRequiredViewAsType(source, R.id.ldrp_room_price_tv, "field 'roomPriceTv'", TextView.class);
    target.roomAreaTv = Utils.findRequiredViewAsType(source, R.id.ldrp_room_labels_area, "field 'roomAreaTv'", TextView.class);
    target.roomTipsTv = Utils.findRequiredViewAsType(source, R.id.ldrp_room_tips_tv, "field 'roomTipsTv'", TextView.class);
    // Kept so unbind can remove this listener later.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBackClick'");
    view2131297059 = view;
    // The debouncing listener ignores rapid repeat clicks, so onBackClick is not run twice for one
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ldrp_detail_res_btn, "method 'onClick'");
    // Kept for the same reason as the back view, for the reserve button.
    view2131297181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LdrpRoomDetailActivity target = this.target;
    // Nulling target first is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.labelsLl = null;
    target.rightsLl = null;
    target.roomDescTv = null;
    target.roomTypeTv = null;
    target.roomDirectionTv = null;
    target.roomPriceTv = null;
    target.roomAreaTv = null;
    target.roomTipsTv = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297181.setOnClickListener(null);
    view2131297181 = null;
  }
}
