/*
 * Connects PregOrderUploadInfoActivity to its layout. The constructor looks up each view by id
 * under a root view, stores most of them in the activity's own fields, and gives each clickable
 * one a listener that forwards the click to the activity's single onClick(View) method. Each
 * clickable view is also held in a private field of this binder so that unbind can later detach
 * its listener. Every lookup here is required, so construction must happen after the activity's
 * content view is in place. unbind reverses the work exactly once: it clears the activity's view
 * fields, removes every listener, and refuses a second call.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

/**
 * Implements Unbinder so the owner can release everything through one unbind call; one instance
 * serves one activity instance and cannot be reused after unbinding.
 */
public class PregOrderUploadInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is non-null from construction until unbind, and unbind uses null here
     * to detect that it has already run.
     */
    private PregOrderUploadInfoActivity target;

    /**
     * Each of these fields holds one clickable view found in the constructor and exists only so
     * unbind can call setOnClickListener(null) on it. They are null before construction assigns
     * them and again after unbind.
     */
    private View view2131298626;
    private View view2131297147;
    private View view2131297144;
    private View view2131296401;
    private View view2131296404;
    private View view2131296407;
    private View view2131298701;
    private View view2131297145;
    private View view2131296645;
    private View view2131296641;
    private View view2131296642;
    private View view2131296643;
    private View view2131296644;
    private View view2131296402;
    private View view2131296405;
    private View view2131296408;
    private View view2131296411;
    private View view2131298702;
    private View view2131296637;
    private View view2131297918;
    private View view2131297059;
    private View view2131296410;
    private View view2131296430;
    private View view2131296836;
    private View view2131297507;
    private View view2131296865;
    private View view2131298095;
    private View view2131297066;

    /**
     * Uses the window's decor view as the search root, so the lookups cover the whole window. If
     * this runs before setContentView, the ids are not found and the constructor throws.
     */
    @UiThread
    public PregOrderUploadInfoActivity_ViewBinding(PregOrderUploadInfoActivity target) {
        // Delegates to the two-argument constructor, so both entry points bind in exactly the same
        // order.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root view, so a caller can limit the search to a subtree. Views
     * are looked up in the order written below. The first missing or mistyped view stops binding
     * with an exception, and any activity fields already assigned stay set.
     */
    @UiThread
    public PregOrderUploadInfoActivity_ViewBinding(final PregOrderUploadInfoActivity target, View source) {
        // Stored before any lookup so that unbind can later reach the activity and clear the
        // fields assigned below.
        this.target = target;

        // Reused for each clickable view. It carries one instance from findRequiredView to
        // castView, to the binder field and to setOnClickListener, so all three refer to the same
        // object.
        View view;
        // Display-only views are found and type-checked in one call. The quoted description only
        // appears in the error message when the id is missing or the view is not a TextView.
        target.baseinfo_name_content = Utils.findRequiredViewAsType(source, R.id.baseinfo_name_content, "field 'baseinfo_name_content'", TextView.class);
        target.baseinfo_age_content = Utils.findRequiredViewAsType(source, R.id.baseinfo_age_content, "field 'baseinfo_age_content'", TextView.class);
        target.baseinfo_id_content = Utils.findRequiredViewAsType(source, R.id.baseinfo_id_content, "field 'baseinfo_id_content'", TextView.class);
        target.baseinfo_contact_content = Utils.findRequiredViewAsType(source, R.id.baseinfo_contact_content, "field 'baseinfo_contact_content'", TextView.class);
        // Checked against EditText rather than TextView. If the layout changes this view to a
        // plain TextView, binding throws here, because a TextView is not an EditText.
        target.baseinfo_address_content = Utils.findRequiredViewAsType(source, R.id.baseinfo_address_content, "field 'baseinfo_address_content'", EditText.class);
        // A clickable view with an activity field takes two steps: findRequiredView fails on a
        // missing id, then castView checks the type for the field. The untyped result is kept for
        // the binder's listener field.
        view = Utils.findRequiredView(source, R.id.upload_bt, "field 'upload_bt' and method 'onClick'");
        target.upload_bt = Utils.castView(view, R.id.upload_bt, "field 'upload_bt'", TextView.class);
        view2131298626 = view;
        // DebouncingOnClickListener drops clicks until it re-enables itself on a later main-thread
        // pass, so a quick double tap reaches onClick only once. Its enabled flag is shared across
        // instances, so a tap on another bound view in that window is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same target.onClick, so that method
                // can only tell the views apart by v's id. The anonymous class captures target, so
                // the view keeps a path to the activity until unbind removes the listener.
                target.onClick(v);
            }
        });
        // Follows the same two-step bind as upload_bt, with the activity field and the click
        // listener sharing one view.
        view = Utils.findRequiredView(source, R.id.jiuzhenka_what, "field 'jiuzhenka_what' and method 'onClick'");
        target.jiuzhenka_what = Utils.castView(view, R.id.jiuzhenka_what, "field 'jiuzhenka_what'", TextView.class);
        view2131297147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jiuzhenka_btn_img, "field 'jiuzhenka_btn_img' and method 'onClick'");
        target.jiuzhenka_btn_img = Utils.castView(view, R.id.jiuzhenka_btn_img, "field 'jiuzhenka_btn_img'", ImageView.class);
        view2131297144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The page0 to page2 button images and the page images further down follow the same
        // pattern. Each is kept in its own binder field so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.baojian_page0_btn_img, "field 'baojian_page0_btn_img' and method 'onClick'");
        target.baojian_page0_btn_img = Utils.castView(view, R.id.baojian_page0_btn_img, "field 'baojian_page0_btn_img'", ImageView.class);
        view2131296401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.baojian_page1_btn_img, "field 'baojian_page1_btn_img' and method 'onClick'");
        target.baojian_page1_btn_img = Utils.castView(view, R.id.baojian_page1_btn_img, "field 'baojian_page1_btn_img'", ImageView.class);
        view2131296404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.baojian_page2_btn_img, "field 'baojian_page2_btn_img' and method 'onClick'");
        target.baojian_page2_btn_img = Utils.castView(view, R.id.baojian_page2_btn_img, "field 'baojian_page2_btn_img'", ImageView.class);
        view2131296407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhunshengex_page_btn_img, "field 'zhunshengex_page_btn_img' and method 'onClick'");
        target.zhunshengex_page_btn_img = Utils.castView(view, R.id.zhunshengex_page_btn_img, "field 'zhunshengex_page_btn_img'", ImageView.class);
        view2131298701 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jiuzhenka_img, "field 'jiuzhenka_img' and method 'onClick'");
        target.jiuzhenka_img = Utils.castView(view, R.id.jiuzhenka_img, "field 'jiuzhenka_img'", ImageView.class);
        view2131297145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The delete views also route through the shared onClick. The id of v is all that
        // distinguishes one delete view from another there.
        view = Utils.findRequiredView(source, R.id.delete_img_jiuzhenka_img, "field 'delete_img_jiuzhenka_img' and method 'onClick'");
        target.delete_img_jiuzhenka_img = Utils.castView(view, R.id.delete_img_jiuzhenka_img, "field 'delete_img_jiuzhenka_img'", ImageView.class);
        view2131296645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_img_baojian_page0, "field 'delete_img_baojian_page0' and method 'onClick'");
        target.delete_img_baojian_page0 = Utils.castView(view, R.id.delete_img_baojian_page0, "field 'delete_img_baojian_page0'", ImageView.class);
        view2131296641 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_img_baojian_page1, "field 'delete_img_baojian_page1' and method 'onClick'");
        target.delete_img_baojian_page1 = Utils.castView(view, R.id.delete_img_baojian_page1, "field 'delete_img_baojian_page1'", ImageView.class);
        view2131296642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_img_baojian_page2, "field 'delete_img_baojian_page2' and method 'onClick'");
        target.delete_img_baojian_page2 = Utils.castView(view, R.id.delete_img_baojian_page2, "field 'delete_img_baojian_page2'", ImageView.class);
        view2131296643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_img_baojian_page3, "field 'delete_img_baojian_page3' and method 'onClick'");
        target.delete_img_baojian_page3 = Utils.castView(view, R.id.delete_img_baojian_page3, "field 'delete_img_baojian_page3'", ImageView.class);
        view2131296644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.baojian_page0_img, "field 'baojian_page0_img' and method 'onClick'");
        target.baojian_page0_img = Utils.castView(view, R.id.baojian_page0_img, "field 'baojian_page0_img'", ImageView.class);
        view2131296402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.baojian_page1_img, "field 'baojian_page1_img' and method 'onClick'");
        target.baojian_page1_img = Utils.castView(view, R.id.baojian_page1_img, "field 'baojian_page1_img'", ImageView.class);
        view2131296405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.baojian_page2_img, "field 'baojian_page2_img' and method 'onClick'");
        target.baojian_page2_img = Utils.castView(view, R.id.baojian_page2_img, "field 'baojian_page2_img'", ImageView.class);
        view2131296408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.baojian_page3_img, "field 'baojian_page3_img' and method 'onClick'");
        target.baojian_page3_img = Utils.castView(view, R.id.baojian_page3_img, "field 'baojian_page3_img'", ImageView.class);
        view2131296411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhunshengex_page_img, "field 'zhunshengex_page_img' and method 'onClick'");
        target.zhunshengex_page_img = Utils.castView(view, R.id.zhunshengex_page_img, "field 'zhunshengex_page_img'", ImageView.class);
        view2131298702 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last clickable view that also gets an activity field. Every view after the next line
        // is bound for its listener only.
        view = Utils.findRequiredView(source, R.id.delete_img_1, "field 'delete_img_1' and method 'onClick'");
        target.delete_img_1 = Utils.castView(view, R.id.delete_img_1, "field 'delete_img_1'", ImageView.class);
        view2131296637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Assigned to a field named time, although its id is baseinfo_time_tv. The description
        // string uses the field name, so a failure here reports 'time'. This view gets no click
        // listener.
        target.time = Utils.findRequiredViewAsType(source, R.id.baseinfo_time_tv, "field 'time'", TextView.class);
        // From here on, views only need a listener, so there is no castView step and no activity
        // field. The binder field is the only reference kept to each of them.
        view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onClick'");
        view2131297918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onClick'");
        view2131297059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Unlike the page0 to page2 button images, this one is bound only to its listener. The
        // activity has no field for it, and unbind clears nothing on the activity side for it.
        view = Utils.findRequiredView(source, R.id.baojian_page3_btn_img, "method 'onClick'");
        view2131296410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view gets a listener, while baseinfo_time_tv above only gets a field. Clicks reach
        // onClick through this id, not through the TextView's.
        view = Utils.findRequiredView(source, R.id.baseinfo_time_rl, "method 'onClick'");
        view2131296430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fengmian_what, "method 'onClick'");
        view2131296836 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are also listener-only. Adding one means adding a binder field here and a
        // matching removal in unbind, or the listener is never detached.
        view = Utils.findRequiredView(source, R.id.one_page, "method 'onClick'");
        view2131297507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.four_page, "method 'onClick'");
        view2131296865 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.six_page, "method 'onClick'");
        view2131298095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.inside_pages, "method 'onClick'");
        view2131297066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local before clearing it, so the rest of the method can still
        // reach the activity after this.target is null.
        PregOrderUploadInfoActivity target = this.target;
        // A second call finds null and throws here. Without this check, it would call
        // setOnClickListener on the binder's view fields, which are already null after the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first means any later unbind call is rejected by the check above,
        // even if the steps below throw partway.
        this.target = null;

        // Each field assigned in the constructor is set back to null, so the activity no longer
        // holds these views. Activity code that reads them after unbind sees null.
        target.baseinfo_name_content = null;
        target.baseinfo_age_content = null;
        target.baseinfo_id_content = null;
        target.baseinfo_contact_content = null;
        target.baseinfo_address_content = null;
        target.upload_bt = null;
        target.jiuzhenka_what = null;
        target.jiuzhenka_btn_img = null;
        target.baojian_page0_btn_img = null;
        target.baojian_page1_btn_img = null;
        target.baojian_page2_btn_img = null;
        target.zhunshengex_page_btn_img = null;
        target.jiuzhenka_img = null;
        target.delete_img_jiuzhenka_img = null;
        target.delete_img_baojian_page0 = null;
        target.delete_img_baojian_page1 = null;
        target.delete_img_baojian_page2 = null;
        target.delete_img_baojian_page3 = null;
        target.baojian_page0_img = null;
        target.baojian_page1_img = null;
        target.baojian_page2_img = null;
        target.baojian_page3_img = null;
        target.zhunshengex_page_img = null;
        target.delete_img_1 = null;
        // The field named time was bound from baseinfo_time_tv; it is cleared here like the
        // others, under its field name.
        target.time = null;

        // Each listener is removed before its view reference is dropped. Removing it breaks the
        // link from the view back to the captured activity, and nulling the field first would lose
        // the only handle needed to do so.
        view2131298626.setOnClickListener(null);
        view2131298626 = null;
        view2131297147.setOnClickListener(null);
        view2131297147 = null;
        view2131297144.setOnClickListener(null);
        view2131297144 = null;
        view2131296401.setOnClickListener(null);
        view2131296401 = null;
        view2131296404.setOnClickListener(null);
        view2131296404 = null;
        view2131296407.setOnClickListener(null);
        view2131296407 = null;
        view2131298701.setOnClickListener(null);
        view2131298701 = null;
        view2131297145.setOnClickListener(null);
        view2131297145 = null;
        view2131296645.setOnClickListener(null);
        view2131296645 = null;
        view2131296641.setOnClickListener(null);
        view2131296641 = null;
        view2131296642.setOnClickListener(null);
        view2131296642 = null;
        view2131296643.setOnClickListener(null);
        view2131296643 = null;
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
        view2131296402.setOnClickListener(null);
        view2131296402 = null;
        view2131296405.setOnClickListener(null);
        view2131296405 = null;
        view2131296408.setOnClickListener(null);
        view2131296408 = null;
        view2131296411.setOnClickListener(null);
        view2131296411 = null;
        view2131298702.setOnClickListener(null);
        view2131298702 = null;
        view2131296637.setOnClickListener(null);
        view2131296637 = null;
        // The listener-only views are released the same way. The binder was their only holder, so
        // after this nothing in this class refers to them.
        view2131297918.setOnClickListener(null);
        view2131297918 = null;
        view2131297059.setOnClickListener(null);
        view2131297059 = null;
        view2131296410.setOnClickListener(null);
        view2131296410 = null;
        view2131296430.setOnClickListener(null);
        view2131296430 = null;
        view2131296836.setOnClickListener(null);
        view2131296836 = null;
        view2131297507.setOnClickListener(null);
        view2131297507 = null;
        view2131296865.setOnClickListener(null);
        view2131296865 = null;
        view2131298095.setOnClickListener(null);
        view2131298095 = null;
        // The last pair mirrors the last binding in the constructor. Each removal is independent
        // of the others, so their order matters only for keeping the two lists easy to compare.
        view2131297066.setOnClickListener(null);
        view2131297066 = null;
    }
}
