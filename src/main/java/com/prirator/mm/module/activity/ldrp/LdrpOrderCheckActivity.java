/*
 * Shows an admission-registration order passed in by start, asks the server whether it has already
 * been verified, and lets the user confirm verification. onCreate reads the Body extra, looks up
 * views in initView, then getState requests the server record. On success, setDataToView fills the
 * fields from the passed-in order and reads only the server record's jkFlag to choose between
 * setResultSuccess and setNotCheck. In the unverified state the confirm button opens a dialog
 * whose confirm listener runs commit, and a successful commit switches the screen to the verified
 * look without reloading. Both requests are keyed on the passed-in order's getUserDjId.
 */
package com.prirator.mm.module.activity.ldrp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.PregOrderCheckDialog;
import com.prirator.mm.common.view.dialog.PregOrderCheckDialog.Type;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.ldrp.LdrpOrder.Body;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 入院登记，订单核实的Activity
 */
public class LdrpOrderCheckActivity extends BasicActivity  {

    private ImageView mCheckResult;
    private TextView mNotes;
    private TextView mSure;//确定核实
    private TextView mName;//姓名
    private TextView mTime;//入住科室
    private TextView mID;//身份证
    private TextView mPhone;//电话
    private TextView mTime2Hint;
    private TextView mTime2;//入住时间
    
    /**
     * Read from the intent in onCreate; it supplies every displayed field and the id for both
     * requests, so it must be non-null before getState runs.
     */
    private Body ldrpOrder;//申请订单
    /**
     * Parsed from the body of the getState response; only its jkFlag is ever read.
     */
    private Body ldrpHttp;//网络信息
    
    /**
     * The order travels as a Serializable extra under the key "ldrp", the same key onCreate reads
     * back.
     */
    public static void start(Context context , Body ldrpOrder){
        Intent it = new Intent(context , LdrpOrderCheckActivity.class);
        it.putExtra("ldrp", ldrpOrder);
        context.startActivity(it);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldrp_order_check);
        
        ldrpOrder = (Body) getIntent().getSerializableExtra("ldrp");
        
        // initView must run before getState because the response callback writes into the views it
        // looks up.
        initView();
        getState();
    }

    private void initView() {
        super.initViewTitleNoButton();
        tv_title_name.setText("入院验证");
        img_title_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LdrpOrderCheckActivity.this.finish();
            }
        });
        
        mCheckResult = (ImageView) this.findViewById(R.id.imageView1);
        
        mName = (TextView) this.findViewById(R.id.pregorder_check_name_tv);
        mTime = (TextView) this.findViewById(R.id.pregorder_check_time_tv);
        mID = (TextView) this.findViewById(R.id.pregorder_check_id_tv);
        mPhone = (TextView) this.findViewById(R.id.pregorder_check_phone_tv);
        
        mTime2Hint = (TextView) this.findViewById(R.id.time2_hint_tv);
        mTime2 = (TextView) this.findViewById(R.id.pregorder_check_time2_tv);
        mSure = (TextView) this.findViewById(com.cynerio.newlib.R.id.tv_sure);
        mNotes = (TextView) this.findViewById(R.id.notes_tv);//预约须知
        
        // The notes text comes from the layout and is set again as parsed HTML, so its markup
        // renders instead of showing as literal tags.
        String notes = mNotes.getText().toString();
        //须知按HTML显示
        mNotes.setText(Html.fromHtml(notes));
        
    }
    
    /**
     * 查看订单的相关信息
     */
    private void getState() {
        MmApplication.getInstance().showProgressDialog(this);
        
         mHttpEvent.impDecodePosReq(new ReqParamHelper().getWardDjJkInfoForApp(ldrpOrder.getUserDjId()), String.class, new OnResponseListener(){
            @Override
            protected void onResponseSuccess(Object response, int flag , String message) {
                // Only flag 1 counts as success. Any other flag shows the server message, where
                // appending an empty string turns a null message into the text "null" rather than
                // failing.
                if(flag == 1){
                    String json = (String)response;
                    try {
                        JSONObject http = new JSONObject(json);
                        // If the response has no body object, optJSONObject returns null and the
                        // toString call throws. That error and any parse error are only printed,
                        // which leaves the views unfilled and the confirm button without a
                        // listener.
                        JSONObject bodyHttp = http.optJSONObject("body");
                        ldrpHttp = JSON.parseObject(bodyHttp.toString(), Body.class);
                        setDataToView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    
                }else {
                    MmApplication.getInstance().showToast( message+"" , Toast.LENGTH_LONG);
                }

            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
               MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });
    }
    
    /**
     * 提交验证结果到服务器上
     */
    private void commit() {
        MmApplication.getInstance().showProgressDialog(this);
        
         // Sends only the order's getUserDjId. NullResult is passed as the response type because
         // the success path reads nothing from the response.
         mHttpEvent.impDecodePosReq(new ReqParamHelper().editWardDjJkInfoForApp(ldrpOrder.getUserDjId()), NullResult.class, new OnResponseListener(){
            @Override
            protected void onResponseSuccess(Object response, int flag , String message) {
                super.onResponseSuccess(response, flag, message);
                if(flag == 1){
                    // A successful commit reuses the same verified look as a server-reported flag,
                    // so the screen updates without calling getState again.
                    setResultSuccess();
                }else {
                    MmApplication.getInstance().showToast(message+"", Toast.LENGTH_LONG);
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
               MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 根据响应结果显示给用户
     */
    private void setDataToView() {
        // These fields come from the passed-in order, not from ldrpHttp, so the server record
        // affects only the verification state chosen below.
        mName.setText(ldrpOrder.getDjms());
        mTime.setText(ldrpOrder.getWardName());
        mID.setText(ldrpOrder.getUserIdNo());
        mPhone.setText(ldrpOrder.getUserPhoneNo());
        
        mTime2Hint.setText(ldrpOrder.timeHint());
        mTime2.setText(ldrpOrder.time());
        
        // 1为验证通过，其他为未验证
        if("1".equals(ldrpHttp.getJkFlag())){
            setResultSuccess();
        }else {
            setNotCheck();
        }
    }

    private void setResultSuccess() {
        // Turning clickability off stops the confirm listener, if setNotCheck installed one, from
        // firing again after verification.
        mSure.setClickable(false);
        mSure.setText("已验证");
        mSure.setBackgroundResource(com.cynerio.newlib.R.color.theme_line_light_bg);
        
        mCheckResult.setImageResource(R.drawable.ico_pregorder_check_true);
    }
    
    private void setNotCheck(){
        mSure.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, and only its confirm listener dismisses it
                // and starts commit.
                final PregOrderCheckDialog dialog = new PregOrderCheckDialog(v.getContext() , Type.Ldrp);
                dialog.setListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        commit();
                    }
                });
                dialog.show();
            }
        });
        mCheckResult.setImageResource(R.drawable.ico_pregorder_check_false);
    }
    
}
