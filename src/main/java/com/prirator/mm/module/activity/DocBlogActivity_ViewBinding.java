/*
 * Connects DocBlogActivity's annotated view fields to the views found by id under a root view, and
 * routes back-button taps to onBackClick through a debouncing listener. The required lookups throw
 * if a view is missing or has the wrong type. unbind reverses this: it clears every field and the
 * back listener, and it can be called only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class DocBlogActivity_ViewBinding implements Unbinder {
  private DocBlogActivity target;

  private View imgTitleBackView;

  @UiThread
  public DocBlogActivity_ViewBinding(DocBlogActivity target) {
    // Uses the window's decor view as root, so it must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocBlogActivity_ViewBinding(final DocBlogActivity target, View source) {
    this.target = target;

    View view;
    target.typeSwitchBtn = Utils.findRequiredViewAsType(source, R.id.doc_blog_type_rl, "field 'typeSwitchBtn'", RelativeLayout.class);
    target.curTypeTx = Utils.findRequiredViewAsType(source, R.id.doc_blog_type_tx, "field 'curTypeTx'", TextView.class);
    target.docBlogTxtContent = Utils.findRequiredViewAsType(source, R.id.doc_blog_content_et, "field 'docBlogTxtContent'", EditText.class);
    target.docBlogTxtCount = Utils.findRequiredViewAsType(source, R.id.doc_blog_content_count_tx, "field 'docBlogTxtCount'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.doc_blog_img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.doc_blog_img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.doc_blog_img_3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.doc_blog_img_4, "field 'img4'", ImageView.class);
    target.delImg1 = Utils.findRequiredViewAsType(source, R.id.delete_img_1, "field 'delImg1'", ImageView.class);
    target.delImg2 = Utils.findRequiredViewAsType(source, R.id.delete_img_2, "field 'delImg2'", ImageView.class);
    target.delImg3 = Utils.findRequiredViewAsType(source, R.id.delete_img_3, "field 'delImg3'", ImageView.class);
    target.delImg4 = Utils.findRequiredViewAsType(source, R.id.delete_img_4, "field 'delImg4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBackClick'");
    // Keeps the back view so unbind can remove its listener.
    imgTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocBlogActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeSwitchBtn = null;
    target.curTypeTx = null;
    target.docBlogTxtContent = null;
    target.docBlogTxtCount = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.delImg1 = null;
    target.delImg2 = null;
    target.delImg3 = null;
    target.delImg4 = null;

    imgTitleBackView.setOnClickListener(null);
    imgTitleBackView = null;
  }
}
