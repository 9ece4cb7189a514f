/*
 * Shows the feedback menu screen and routes its entries. onCreate sets the layout, binds the views
 * and sets the title. Each onResume asks UtilFeedBack for the unread reply count and shows or
 * hides an unread marker. onMainFuncClick dispatches on the clicked view's id. Problem feedback
 * first requests camera and storage permissions, then opens the feedback UI with the current
 * user's details. The service entry places a call through mIntentEvent, and the other two entries
 * open web pages in NewsActivity.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.aliFeed.UtilFeedBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackMainActivity extends BasicActivity {

    /**
     * Assigned only in initEvent; the service-call entry uses it, so it must be set before that
     * click arrives.
     */
    private IIntentEvent mIntentEvent;
    @BindView(R.id.feedback_problem_btn)
    TextView problemFeedBack;
    @BindView(R.id.feedback_phone_rl)
    View phoneFeedBack;
    @BindView(R.id.feedback_main_ll)
    LinearLayout mainLl;
    @BindView(R.id.not_read_msg)
    View mNotReadMsg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeng_activity_feedback_main);
        // Binding must follow setContentView so the ids exist; the returned Unbinder is not kept,
        // so the bindings last as long as the activity.
        ButterKnife.bind(this);
        super.initViewTitleNoButton();

        // tv_title_name is inherited from BasicActivity and is written right after the inherited
        // title setup.
        tv_title_name.setText("意见反馈");

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the marker refreshes after the user returns from the feedback
        // UI.
        UtilFeedBack.getUnreadCount(new UtilFeedBack.IUnreadCountCallback() {
            @Override
            public void onSuccess(final int unreadCount) {
                // The result is posted to the UI thread before the view is touched, whatever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a count of 3 shows the marker, while 0, or any negative
                        // value, hides it.
                        mNotReadMsg.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onError(int errorCount, String errorMsg) {

            }
        });
    }

    @OnClick({R.id.feedback_problem_btn, R.id.feedback_phone_rl, R.id.paraise_complaints_rl, R.id.satisfaction_rl})
    public void onMainFuncClick(View v) {
        // A click on any id not listed here does nothing.
        switch (v.getId()) {
            case R.id.feedback_problem_btn://问题反馈
                // The request code comes from this object's hashCode, kept within the 16 bits a
                // request code may use. If getPermission returns false, feedBack can still run
                // later from onSuccessPermissions, which checks for the same code.
                if (getPermission(Math.abs(hashCode() % 65000), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    feedBack();
                }
                break;
            case R.id.feedback_phone_rl://客服
                // Dials the fixed service number through the intent event.
                mIntentEvent.intentToSysCall(this, "4000000000");
                break;
            case R.id.paraise_complaints_rl:
                //表扬与投诉
                NewsActivity.start(this, "http://complaints.example:8080/pcs/welcome.do?hospitalId=6&type=3&fromSource=1", "表扬与投诉", false);
                break;
            case R.id.satisfaction_rl:
                //满意度调查
                NewsActivity.start(this, "https://survey.example/web-bin/m/nosen/oneparam/followup/form/to_replyForm_page/sqr?id=fefb6c0e3e8f4a21a09ceb4a6acda3be", "满意度调查", false);
                break;
        }
    }

    /**
     * 意见反馈
     */
    private void feedBack() {
        // If a put fails, the exception is printed and the partly filled object is still passed to
        // openActivity; getCurrentUser must return a user here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", mLoginEvent.getCurrentUser().getPhoneNumber());
            jsonObject.put("name", mLoginEvent.getCurrentUser().getName());
            jsonObject.put("idNo", mLoginEvent.getCurrentUser().getIdNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilFeedBack.openActivity(jsonObject);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    /**
     * Left empty; every view is already set up by binding and the title call.
     */
    private void initView() {
    }


    @OnClick(R.id.img_title_back)
    public void back(View view) {
        this.finish();
    }


    @Override
    public void onSuccessPermissions(int requestCode) {
        // The same expression is recomputed here, so it matches the code sent from
        // onMainFuncClick. For example, a hashCode of -131000 gives -1000 and then 1000. Results
        // for any other request code are ignored.
        if (requestCode == Math.abs(hashCode() % 65000)) {
            feedBack();
        }
    }
}
