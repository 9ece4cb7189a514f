/*
 * Connects CardAddActivity's views to its fields and click methods. Each view is found by id in
 * the source view and cast into a field. The three selectors share onSelectorClick, and the save
 * and back buttons call onConfirm and back. unbind undoes all of it in one pass.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class CardAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees the null and throws.
   */
  private CardAddActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener, including the save and
   * back buttons, which have no field on the activity.
   */
  private View hosSelectorView;
  private View cardTypeSelectorView;
  private View cardNoInputView;
  private View confirmView;
  private View backView;

  @UiThread
  public CardAddActivity_ViewBinding(CardAddActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardAddActivity_ViewBinding(final CardAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and castView fails if the view
    // is not a TextView; the found view is also kept in the shared local variable view so its
    // listener can be set.
    target.hosSelector = Utils.castView(view = Utils.findRequiredView(source, R.id.add_card_hos_selector, "field 'hosSelector' and method 'onSelectorClick'"), R.id.add_card_hos_selector, "field 'hosSelector'", TextView.class);
    hosSelectorView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so one fast double tap cannot send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectorClick(p0);
      }
    });
    target.cardTypeSelector = Utils.castView(view = Utils.findRequiredView(source, R.id.add_card_type_selector, "field 'cardTypeSelector' and method 'onSelectorClick'"), R.id.add_card_type_selector, "field 'cardTypeSelector'", TextView.class);
    cardTypeSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectorClick(p0);
      }
    });
    target.cardNoInputEt = Utils.castView(view = Utils.findRequiredView(source, R.id.add_card_no_input, "field 'cardNoInputEt' and method 'onSelectorClick'"), R.id.add_card_no_input, "field 'cardNoInputEt'", TextView.class);
    cardNoInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectorClick(p0);
      }
    });
    // The tip views are only looked up and typed, because nothing in the activity handles clicks
    // on them.
    target.tipsTitle = Utils.findRequiredViewAsType(source, R.id.view_reminder_tips_title, "field 'tipsTitle'", TextView.class);
    target.tipsContent = Utils.findRequiredViewAsType(source, R.id.view_reminder_tips_content, "field 'tipsContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    backView = view;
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
    CardAddActivity target = this.target;
    // Claims the target and clears it first, so a repeated call fails fast instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hosSelector = null;
    target.cardTypeSelector = null;
    target.cardNoInputEt = null;
    target.tipsTitle = null;
    target.tipsContent = null;

    // Removing each listener stops a late click from reaching the activity after its fields are
    // nulled.
    hosSelectorView.setOnClickListener(null);
    hosSelectorView = null;
    cardTypeSelectorView.setOnClickListener(null);
    cardTypeSelectorView = null;
    cardNoInputView.setOnClickListener(null);
    cardNoInputView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
