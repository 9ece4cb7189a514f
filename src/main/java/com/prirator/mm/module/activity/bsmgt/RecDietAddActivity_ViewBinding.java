/*
 * Connects RecDietAddActivity to its layout. It fills the text, image and layout fields, and sends
 * clicks on almost every bound view to the single method onFuncClick, which tells them apart by
 * view id. Each clickable view is also kept in a view2131… field so that unbind() can remove its
 * listener later. All listeners are DebouncingOnClickListener instances, which drop rapid repeat
 * clicks. After unbind() the activity's fields are null and the views hold no reference to it.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class RecDietAddActivity_ViewBinding implements Unbinder {
  private RecDietAddActivity target;

  /**
   * The view2131… fields each keep one clickable view so unbind() can detach its listener. Their
   * names are kept as they stand.
   */
  private View view2131297876;

  private View view2131297880;

  private View view2131296325;

  private View view2131297867;

  private View view2131296683;

  private View view2131296684;

  private View view2131296685;

  private View view2131296686;

  private View view2131296637;

  private View view2131296638;

  private View view2131296639;

  private View view2131296640;

  private View view2131297059;

  private View view2131297918;

  @UiThread
  public RecDietAddActivity_ViewBinding(RecDietAddActivity target) {
    // Without a given root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecDietAddActivity_ViewBinding(final RecDietAddActivity target, View source) {
    this.target = target;

    View view;
    // Looks up the view once and uses it both for the timeTx field and as a click source. castView
    // throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.rec_diet_add_time_tx, "field 'timeTx' and method 'onFuncClick'");
    target.timeTx = Utils.castView(view, R.id.rec_diet_add_time_tx, "field 'timeTx'", TextView.class);
    view2131297876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    // The type text follows the same pattern and also routes to onFuncClick.
    view = Utils.findRequiredView(source, R.id.rec_diet_add_type_tx, "field 'typeTx' and method 'onFuncClick'");
    target.typeTx = Utils.castView(view, R.id.rec_diet_add_type_tx, "field 'typeTx'", TextView.class);
    view2131297880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    // The date text is bound into dateTv and is also clickable.
    view = Utils.findRequiredView(source, R.id.add_date_tx, "field 'dateTv' and method 'onFuncClick'");
    target.dateTv = Utils.castView(view, R.id.add_date_tx, "field 'dateTv'", TextView.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    // mainLl is bound as a field only and gets no click listener, so it has no view2131… field.
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.rec_diet_add_main_ll, "field 'mainLl'", LinearLayout.class);
    // The add-food control is bound as a TextView, not a Button, and sends its clicks to
    // onFuncClick.
    view = Utils.findRequiredView(source, R.id.rec_diet_add_food_btn, "field 'addFoodBtn' and method 'onFuncClick'");
    target.addFoodBtn = Utils.castView(view, R.id.rec_diet_add_food_btn, "field 'addFoodBtn'", TextView.class);
    view2131297867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    // img1 to img4 are four image slots. Each is bound to a field and routes its click to
    // onFuncClick.
    view = Utils.findRequiredView(source, R.id.diet_img_1, "field 'img1' and method 'onFuncClick'");
    target.img1 = Utils.castView(view, R.id.diet_img_1, "field 'img1'", ImageView.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diet_img_2, "field 'img2' and method 'onFuncClick'");
    target.img2 = Utils.castView(view, R.id.diet_img_2, "field 'img2'", ImageView.class);
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diet_img_3, "field 'img3' and method 'onFuncClick'");
    target.img3 = Utils.castView(view, R.id.diet_img_3, "field 'img3'", ImageView.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diet_img_4, "field 'img4' and method 'onFuncClick'");
    target.img4 = Utils.castView(view, R.id.diet_img_4, "field 'img4'", ImageView.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    // delImg1 to delImg4 are the four delete images matching those slots. They also route to
    // onFuncClick.
    view = Utils.findRequiredView(source, R.id.delete_img_1, "field 'delImg1' and method 'onFuncClick'");
    target.delImg1 = Utils.castView(view, R.id.delete_img_1, "field 'delImg1'", ImageView.class);
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_img_2, "field 'delImg2' and method 'onFuncClick'");
    target.delImg2 = Utils.castView(view, R.id.delete_img_2, "field 'delImg2'", ImageView.class);
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_img_3, "field 'delImg3' and method 'onFuncClick'");
    target.delImg3 = Utils.castView(view, R.id.delete_img_3, "field 'delImg3'", ImageView.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_img_4, "field 'delImg4' and method 'onFuncClick'");
    target.delImg4 = Utils.castView(view, R.id.delete_img_4, "field 'delImg4'", ImageView.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    // The back image and the title's right text get listeners only, with no activity fields.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onFuncClick'");
    view2131297918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecDietAddActivity target = this.target;
    // A second unbind throws. Clearing target first makes the check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound above so the activity no longer points at the views.
    target.timeTx = null;
    target.typeTx = null;
    target.dateTv = null;
    target.mainLl = null;
    target.addFoodBtn = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.delImg1 = null;
    target.delImg2 = null;
    target.delImg3 = null;
    target.delImg4 = null;

    // Removes each of the 14 listeners, so no view keeps a reference to the activity through them.
    view2131297876.setOnClickListener(null);
    view2131297876 = null;
    view2131297880.setOnClickListener(null);
    view2131297880 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131297867.setOnClickListener(null);
    view2131297867 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    // The title's listeners are removed last, in the same order they were set.
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
