/*
 * Binds LoginGLockSetActivity's gesture view, tip text and lock indicator to their ids, and sends
 * back-button clicks to onFuncClick through a debouncing listener. unbind() clears these and may
 * be called only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.gesturelock.GestureView;
import com.prirator.mm.common.view.gesturelock.LockIndicator;
import com.prirator.mmgl.R;

public class LoginGLockSetActivity_ViewBinding implements Unbinder {
  private LoginGLockSetActivity target;

  private View imgTitleBackView;

  @UiThread
  public LoginGLockSetActivity_ViewBinding(LoginGLockSetActivity target) {
    // This form uses the decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginGLockSetActivity_ViewBinding(final LoginGLockSetActivity target, View source) {
    this.target = target;

    View view;
    target.mLockIndicator = Utils.findRequiredViewAsType(source, R.id.lock_indicator, "field 'mLockIndicator'", LockIndicator.class);
    target.mTextTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'mTextTip'", TextView.class);
    target.mGestureContentView = Utils.findRequiredViewAsType(source, R.id.gesture_view, "field 'mGestureContentView'", GestureView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    imgTitleBackView = view;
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
    LoginGLockSetActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind() fails here. The back listener is
    // also detached, because it captures the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockIndicator = null;
    target.mTextTip = null;
    target.mGestureContentView = null;

    imgTitleBackView.setOnClickListener(null);
    imgTitleBackView = null;
  }
}
