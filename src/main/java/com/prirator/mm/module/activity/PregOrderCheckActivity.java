/*
 * Shows a card-building appointment for confirmation, filling the name, ID number and phone from
 * the logged-in user and the time from the intent. The confirm button opens a
 * PregOrderCheckDialog, and its confirm action sends confirmObstetricsJK. On success the button
 * switches to a disabled done state. The static sCommitIds set remembers confirmed card ids, and
 * start consults it, so a card confirmed earlier opens already done even if the caller passes
 * false.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.PregOrderCheckDialog;
import com.prirator.mm.entity.pregorder.AuditResultListRsp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashSet;
import java.util.Set;

public class PregOrderCheckActivity extends BasicActivity {
    public static final String JK_ID = "jk_id";// 建卡id
    /**
     * Set true after any successful confirmation and never reset here.
     */
    public static boolean isCommit;
    /**
     * Static, so it outlives this screen but is lost when the process ends.
     */
    private static final Set<String> sCommitIds = new HashSet<String>();
    private TextView mName;
    private TextView mTime;
    private TextView mID;
    private TextView mPhone;
    private TextView mTime2;
    private TextView mSure;
    private TextView mNotes;
    private ImageView mCheckResult;
    private boolean jkStatus;

    public static void start(Context context, String cardId, String time, boolean jkStatus) {
        Intent intent = new Intent(context, PregOrderCheckActivity.class);
        intent.putExtra(JK_ID, cardId);
        intent.putExtra("time", time);
        // A card id found in sCommitIds forces jkStatus to true; otherwise the caller's value is
        // used.
        intent.putExtra("jkStatus", sCommitIds.contains(cardId) ? true : jkStatus);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregorder_check);
        initView();
        initData();
    }

    private void initView() {
        initViewTitleNoButton();
        tv_title_name.setText("建卡预约");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCheckResult = (ImageView) findViewById(R.id.imageView1);
        mName = (TextView) findViewById(R.id.pregorder_check_name_tv);
        mTime = (TextView) findViewById(R.id.pregorder_check_time_tv);
        mID = (TextView) findViewById(R.id.pregorder_check_id_tv);
        mPhone = (TextView) findViewById(R.id.pregorder_check_phone_tv);
        mTime2 = (TextView) findViewById(R.id.pregorder_check_time2_tv);
        mSure = (TextView) findViewById(com.cynerio.newlib.R.id.tv_sure);
        mNotes = (TextView) findViewById(R.id.notes_tv);
        // Re-reads the notes text from the layout and renders it as HTML.
        String string = mNotes.getText().toString();
        mNotes.setText(Html.fromHtml(string));
        jkStatus = getIntent().getBooleanExtra("jkStatus", false);
        // In the done state no click listener is attached, so the button does nothing.
        if (jkStatus) {
            setResultSuccess();
        } else {
            // Each tap builds a new dialog; the request goes out only from the dialog's confirm
            // button, which dismisses the dialog first.
            mSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PregOrderCheckDialog dialog = new PregOrderCheckDialog(v.getContext(), PregOrderCheckDialog.Type.JianKa);
                    dialog.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            commit();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    private void initData() {
        String name = mLoginEvent.getCurrentUser().getName();
        String time = getIntent().getStringExtra("time");
        String id = mLoginEvent.getCurrentUser().getIdNo();
        String phone = mLoginEvent.getCurrentUser().getPhoneNumber();

        mName.setText(name);
        // Concatenating with "" turns a missing extra into the text "null" here, while mTime2 gets
        // null, which a TextView shows as empty.
        mTime.setText(time + "");
        mID.setText(id);
        mPhone.setText(phone);
        mTime2.setText(time);
    }

    private void commit() {
        MmApplication.getInstance().showProgressDialog(this);
        String idNo = mLoginEvent.getCurrentUser().getIdNo();
        // Read from the intent at call time; this id is the one stored in sCommitIds on success.
        final String jkId = getIntent().getStringExtra(JK_ID);

        mHttpEvent.impDecodePosReq(new ReqParamHelper().confirmObstetricsJK(idNo, jkId), AuditResultListRsp.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object response, int flag, String message) {
                        super.onResponseSuccess(response, flag, message);
                        // Flag 1 means the server accepted, and the id is recorded before the UI
                        // switch so start treats it as done next time. Other flags show the server
                        // message.
                        if (flag == 1) {
                            isCommit = true;
                            sCommitIds.add(jkId);
                            setResultSuccess();
                        } else {
                            MmApplication.getInstance().showToast("" + message, 1);
                        }
                        // Dismissed after both branches so the dialog never outlives the response.
                        MmApplication.getInstance().dismissProgressDialog();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(PregOrderCheckActivity.this.getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                        MmApplication.getInstance().dismissProgressDialog();
                    }
                });
    }

    /**
     * setClickable(false) stops further taps, so the confirmation cannot be sent again from this
     * screen.
     */
    private void setResultSuccess() {
        mSure.setClickable(false);
        mSure.setText("已建卡");
        mSure.setBackgroundResource(com.cynerio.newlib.R.color.theme_line_light_bg);
        mCheckResult.setImageResource(R.drawable.ico_pregorder_check_true);
    }
}
