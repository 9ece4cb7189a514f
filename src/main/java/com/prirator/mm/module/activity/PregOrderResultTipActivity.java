/*
 * Shows the result screen after a card booking (建卡) action. The caller puts labels, a result code,
 * a layout style and an optional follow-up class into the launching Intent, and initView reads
 * them once in onCreate to choose the icon, show or hide panels and fill their text. The main
 * button leaves through turnToActivity, which opens the class named in the Intent (if any) and
 * then closes this screen. The second button asks to cancel the booking through an HTTP request,
 * or in style 0 opens a check screen. A successful cancel rewrites this activity's own extras so
 * that turnToActivity returns to PregOrderActivity on page 1.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.common.view.dialog.MyAlterDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * classname:PregOrderResultTipActivity
 * function: 建卡 1、是否成功 3、是否取消
 * 提示页面
 */

public class PregOrderResultTipActivity extends BasicActivity {

    @BindView(R.id.btn_tv)
    TextView btn_tv;
    @BindView(R.id.btn_tv2)
    TextView cancelBtn2;
    @BindView(R.id.name_content_tv)
    TextView name_content_tv;
    @BindView(R.id.state_content_tv)
    TextView state_content_tv;
    @BindView(R.id.tipimg_iv)
    ImageView tipimg_iv;

    /**
     * Set in initEvent and used only by the right button of the rating dialog.
     */
    private IIntentEvent mIntentEvent;

    @Override
    protected void initEvent() {
        super.initEvent();
        // Resolved through the base class by interface type, so it must be set before the rating
        // dialog's right button can fire.
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the layout ids exist, and before
        // initView, which reads the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregorder_resulttip);
        ButterKnife.bind(this);
        initView();

    }

    //操作状态 0无操作（进入页面）
    // -1失败
    //1 成功
    public class State_Enum {
        /**
         * Values of the "oper_state" extra: 0 and 1 show the success icon, and -1 and 2 show the
         * failure icon.
         */
        public static final int OPER_DEFUALT = 0;
        public static final int OPER_ERROR = -1;
        public static final int OPER_SUC = 1;
        public static final int OPER_FAIL = 2;
    }

    /**
     * Extra key whose presence shows cancelBtn2 and whose string value is kept as jkId.
     */
    public static final String CANCEL_BTN = "cancel_btn";

    @BindView(R.id.part2_rl) RelativeLayout part2_rl;
    @BindView(R.id.part2_1_rl) RelativeLayout part2_1_rl;
    @BindView(R.id.part2_1_content_tv) TextView part2_1_content_tv;
    @BindView(R.id.part2_2_rl) RelativeLayout part2_2_rl;
    @BindView(R.id.part2_2_1_2_content_tv) TextView part2_2_1_2_content_tv;
    @BindView(R.id.part2_2_1_3_content_tv) TextView part2_2_1_3_content_tv;
    @BindView(R.id.part2_2_1_4_content_tv) TextView part2_2_1_4_content_tv;
    @BindView(R.id.part2_2_2_1_content_tv) TextView part2_2_2_1_content_tv;
    @BindView(R.id.part3_rl) RelativeLayout part3_rl;
    @BindView(R.id.part3_title1_tv) TextView part3_title1_tv;
    @BindView(R.id.part3_content1_tv) TextView part3_content1_tv;
    @BindView(R.id.part3_title2_tv) TextView part3_title2_tv;
    @BindView(R.id.part3_content2_tv) TextView part3_content2_tv;

    /**
     * Values of the "dis_style" extra. 0 hides part 3 and part 2-1, 1 hides part 3 and part 2-2,
     * and 2 hides all of part 2.
     */
    public class Display_Style {
        public static final int no_rl3_2 = 0;
        public static final int no_rl3_1 = 1;
        public static final int no_rl2 = 2;
    }

    /**
     * Booking id sent to the cancel request and to PregOrderCheckActivity; it stays null when the
     * CANCEL_BTN extra is absent.
     */
    private String jkId;
    /**
     * False when the "jkStatus" extra is missing; it is only forwarded to PregOrderCheckActivity.
     */
    private boolean jkStatus;

    private void initView() {
        initTitleView();
        // Requires a logged-in user, because getCurrentUser() is dereferenced directly.
        name_content_tv.setText(mLoginEvent.getCurrentUser().getName());
        if (getIntent().hasExtra("state_content_tv")) {
            state_content_tv.setText(getIntent().getStringExtra("state_content_tv"));
        }
        if (getIntent().hasExtra(CANCEL_BTN)) {
            cancelBtn2.setVisibility(View.VISIBLE);
            jkId = getIntent().getStringExtra(CANCEL_BTN);
        }
        jkStatus = getIntent().getBooleanExtra("jkStatus", false);
        // If "oper_state" is absent or not one of 0, -1, 1 or 2, no case matches and the layout's
        // own image stays.
        if (getIntent().hasExtra("oper_state")) {
            switch (getIntent().getIntExtra("oper_state", 0)) {
                case State_Enum.OPER_DEFUALT:
                    tipimg_iv.setImageDrawable(getResources().getDrawable(R.drawable.tipsuc));
                    break;
                case State_Enum.OPER_ERROR:
                    tipimg_iv.setImageDrawable(getResources().getDrawable(R.drawable.tipfail));
                    break;
                case State_Enum.OPER_SUC:
                    tipimg_iv.setImageDrawable(getResources().getDrawable(R.drawable.tipsuc));
                    break;
                case State_Enum.OPER_FAIL:
                    tipimg_iv.setImageDrawable(getResources().getDrawable(R.drawable.tipfail));
                    break;
            }
        }
        // Without "dis_style", every panel keeps the visibility set in the layout.
        if (getIntent().hasExtra("dis_style")) {
            switch (getIntent().getIntExtra("dis_style", 0)) {
                case Display_Style.no_rl3_2:
                    part3_rl.setVisibility(View.GONE);
                    part2_1_rl.setVisibility(View.GONE);
                    part2_2_rl.setVisibility(View.VISIBLE);
                    if (getIntent().hasExtra("part2_2_1_2_content_tv")) {
                        part2_2_1_2_content_tv.setText(getIntent().getStringExtra("part2_2_1_2_content_tv"));
                    }
                    if (getIntent().hasExtra("part2_2_1_3_content_tv")) {
                        part2_2_1_3_content_tv.setText(getIntent().getStringExtra("part2_2_1_3_content_tv"));
                    }
                    if (getIntent().hasExtra("part2_2_1_4_content_tv")) {
                        part2_2_1_4_content_tv.setText(getIntent().getStringExtra("part2_2_1_4_content_tv"));
                    }
                    if (getIntent().hasExtra("part2_2_2_1_content_tv")) {
                        part2_2_2_1_content_tv.setText(getIntent().getStringExtra("part2_2_2_1_content_tv"));
                    }
                    // The rating prompt is offered only in style 0.
                    initRankDialog();
                    cancelBtn2.setText("建卡验证");
                    cancelBtn2.setVisibility(View.VISIBLE);
                    // This listener replaces the one ButterKnife bound earlier in onCreate, so in
                    // style 0 a tap on btn_tv2 opens PregOrderCheckActivity instead of reaching
                    // the cancel dialog in onClick.
                    cancelBtn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the same text shown in part2_2_1_2_content_tv, which is null
                            // if that extra was absent.
                            PregOrderCheckActivity.start(PregOrderResultTipActivity.this, jkId, getIntent().
                                    getStringExtra("part2_2_1_2_content_tv"), jkStatus);
                        }
                    });
                    break;
                case Display_Style.no_rl3_1:
                    part3_rl.setVisibility(View.GONE);
                    part2_1_rl.setVisibility(View.VISIBLE);
                    part2_2_rl.setVisibility(View.GONE);
                    if (getIntent().hasExtra("part2_1_content_tv")) {
                        part2_1_content_tv.setText(getIntent().getStringExtra("part2_1_content_tv"));
                    }
                    break;
                // Style 2 leaves part3_rl as laid out and fills its four texts; the block after
                // the switch applies the same four extras again.
                case Display_Style.no_rl2:
                    part2_rl.setVisibility(View.GONE);
                    if (getIntent().hasExtra("part3_title1_tv")) {
                        part3_title1_tv.setText(getIntent().getStringExtra("part3_title1_tv"));
                    }
                    if (getIntent().hasExtra("part3_content1_tv")) {
                        part3_content1_tv.setText(getIntent().getStringExtra("part3_content1_tv"));
                    }
                    if (getIntent().hasExtra("part3_title2_tv")) {
                        part3_title2_tv.setText(getIntent().getStringExtra("part3_title2_tv"));
                    }
                    if (getIntent().hasExtra("part3_content2_tv")) {
                        part3_content2_tv.setText(getIntent().getStringExtra("part3_content2_tv"));
                    }
                    break;
            }
        }
        // These four extras are applied for every style, so part 3 text is filled even when style
        // 0 or 1 hid that panel, or when no style was given.
        if (getIntent().hasExtra("part3_title1_tv")) {
            part3_title1_tv.setText(getIntent().getStringExtra("part3_title1_tv"));
        }
        if (getIntent().hasExtra("part3_content1_tv")) {
            part3_content1_tv.setText(getIntent().getStringExtra("part3_content1_tv"));
        }
        if (getIntent().hasExtra("part3_title2_tv")) {
            part3_title2_tv.setText(getIntent().getStringExtra("part3_title2_tv"));
        }
        if (getIntent().hasExtra("part3_content2_tv")) {
            part3_content2_tv.setText(getIntent().getStringExtra("part3_content2_tv"));
        }
        if (getIntent().hasExtra("btn_tv")) {
            btn_tv.setText(getIntent().getStringExtra("btn_tv"));
        }
    }

    private void initRankDialog() {
        // Once the flag is set, the prompt is skipped on every later visit. Only the left button
        // sets the flag; the right button opens ranking and leaves the flag unset, so the prompt
        // can appear again.
        if (SharePrefereceHelper.getInstance().haveJKComment()) {//已经评价过了
            return;
        }

        //初始化评价Dialog
        new Dialog_Simpler(this, "建卡预约成功", "抢到建大卡名额啦！多亏宝爸手速快！多亏我家网速好...现在就去评价分享”抢号“心得！", "残忍拒绝", "现在就去", new IDialog_Simple_ButtonDo() {
            @Override
            public void doSthRight() {
                // The ranking screen is opened through the event interface, with this activity as
                // context.
                mIntentEvent.toRank(PregOrderResultTipActivity.this);
            }

            @Override
            public void doSthLeft() {
                SharePrefereceHelper.getInstance().setJKComment(true);
            }
        });
    }

    private void initTitleView() {
        super.initViewHasRightText();
        // tv_title_name and reg_title_right are base-class fields prepared by
        // initViewHasRightText.
        tv_title_name.setText("建卡预约");
        reg_title_right.setText("产检须知");
    }


    /**
     * All four ids reach here through the binding class's listeners. For btn_tv2 in style 0,
     * initView has already replaced that listener.
     */
    @OnClick({R.id.reg_title_right_tx, R.id.img_title_back, R.id.btn_tv, R.id.btn_tv2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tv:
                turnToActivity();
                break;
            case R.id.btn_tv2:
                // Only the right button ("确认") sends the cancel request; the left button just
                // closes the dialog with no action.
                new Dialog_Simpler(this, "预约取消", "您确认要取消本次预约吗?", "取消", "确认", new IDialog_Simple_ButtonDo() {
                    @Override
                    public void doSthRight() {
                        cancelPregOrderRequest(jkId);
                    }

                    @Override
                    public void doSthLeft() {

                    }
                });
                break;
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                // The right title text opens, in NewsActivity, an article that AppConfig looks up
                // by id, with the title "产检须知".
                NewsActivity.start(this, AppConfig.getArticleById("1876"), "产检须知", false);
                break;

        }
    }

    /**
     * 产检须知
     */

    private void needToKnow() {
        // Inflates the notice layout into a MyAlterDialog whose single button dismisses it.
        View mView = getLayoutInflater().inflate(R.layout.dialog_alter_pregorder_needkwon, null);
        MyAlterDialog myAlterDialog = new MyAlterDialog(this, mView);
        TextView yes = (TextView) mView.findViewById(R.id.v_dialog_btn);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlterDialog.dissmissAlterDialog();
            }
        });
    }

    /**
     * Example: with turnToClass set to PregOrderActivity's full name and startPage 1, it starts
     * PregOrderActivity with CLEAR_TOP and startPage=1, then finishes. If turnToClass_extrakey is
     * also given, one string extra is copied under that key.
     */
    private void turnToActivity() {
        if (getIntent().hasExtra("turnToClass")) {
            try {
                // Needs a fully qualified class name. An unknown name only prints the stack trace;
                // finish still runs, so the screen closes without opening anything.
                Class<?> classN = Class.forName(getIntent().getStringExtra("turnToClass"));
                Intent i0 = new Intent(this, classN);
                if (getIntent().hasExtra("turnToClass_extrakey")) {
                    i0.putExtra(getIntent().getStringExtra("turnToClass_extrakey"), getIntent()
                            .getStringExtra("turnToClass_extravalue"));
                }
                // CLEAR_TOP brings back an existing instance of the target and closes the
                // activities above it, rather than stacking another copy.
                i0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // startPage is always forwarded and falls back to 0 when the caller gave none.
                i0.putExtra("startPage", getIntent().getIntExtra("startPage", 0));
                startActivity(i0);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Runs in every case, with or without turnToClass.
        finish();
    }

    /**
     * 取消预约请求
     *
     * @param jkId
     */
    private void cancelPregOrderRequest(String jkId) {
        MmApplication.getInstance().showProgressDialog(this);
        // The request carries the current user's ID number and jkId, and its body is parsed as
        // NullResult.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().cancelObstetricsJK(mLoginEvent.getCurrentUser().getIdNo(), jkId), NullResult.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object response, int code, String message) {
                // Only code 1 counts as a successful cancel; any other code shows the server's
                // message and leaves the screen open.
                if (code == 1) {
                    AbToastUtil.showToast(PregOrderResultTipActivity.this, "取消成功!");
                    // Writing into this activity's own Intent lets turnToActivity be reused as is.
                    // It then opens PregOrderActivity on page 1 and finishes, overriding any
                    // turnToClass the caller supplied.
                    getIntent().putExtra("turnToClass", PregOrderActivity.class.getName());
                    getIntent().putExtra("startPage", 1);
                    turnToActivity();
                } else {
                    AbToastUtil.showToast(PregOrderResultTipActivity.this, message);
                }

            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                // A transport failure shows the shared network-error string, and the screen stays
                // open.
                AbToastUtil.showToast(PregOrderResultTipActivity.this, com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }
}
