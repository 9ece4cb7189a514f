/*
 * Turns a scanned QR code into an in-app action. webToApp URL-decodes the scan, takes the JSON
 * after the first "=", reads its type through BaseFunc and reparses it as AppFunc, ExpertCard or
 * CodePay. Each parsed object goes first to the optional IAppFuncData callback. It then goes to
 * turnToAppFunc, turnToExpertDetail or codeIsPay, which start the matching activity. The
 * pregnancy-related features first ask the logic helper to route to login, then gate on
 * checkGender, which tests the current user's ID-number gender and age; the two helpers built in
 * the constructor serve all these paths.
 */
package com.prirator.mm.eventdispatch.imp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.common.view.dialog.MyAlterDialog;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.appfunc.AppFunc;
import com.prirator.mm.entity.appfunc.BaseFunc;
import com.prirator.mm.entity.appfunc.CodePay;
import com.prirator.mm.entity.appfunc.ExpertCard;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.IAppFuncEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.ObstetricsActivity;
import com.prirator.mm.module.activity.PayQueryCostActivity;
import com.prirator.mm.module.activity.PhysicalsActivity;
import com.prirator.mm.module.activity.PregnantClsActivity;
import com.prirator.mm.module.activity.bsmgt.NutritionActivity;
import com.prirator.mmgl.R;
import com.google.zxing.integration.android.IntentResult;
import com.cynerio.newlib.utils.UtilApp;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;

public class ImpAppFuncEvent extends BaseEvent implements IAppFuncEvent {

    /**
     * Request codes handed to turnToLoginForResult; of these, this class passes CHECKWOMAN,
     * ZHUNMAMA and LOGINTOPAY.
     */
    public static final int INTENTHOS = 1235;
    public static final int QUERYLINEUP = 2323;
    public static final int PHYSICALSWEB = 3434;
    public static final int CHECKWOMAN = 2152;
    public static final int ZHUNMAMA = 6415;
    public static final int LOGINTOPAY = 8554;

    private ILoginEvent mLoginEvent;
    private ILogicEvent mLogicEvent;

    /**
     * Both helpers are built from the application context and are read by the methods below, so
     * every user check takes the current user from mLoginEvent.
     */
    public ImpAppFuncEvent(Application appContext) {
        mLoginEvent = new ImpLoginEvent(appContext);
        mLogicEvent = new ImpLogicEvent(appContext);
    }


    /**
     * 根据二维码类型 进入app功能
     * @param _intentRet
     */
    @Override
    public void webToApp(Activity activity,IntentResult _intentRet,IAppFuncData appFuncData) {
        // A null scan result, or one without contents, means the scan was cancelled, so nothing is parsed.
        if(_intentRet==null || _intentRet.getContents()==null){
            UtilApp.showToast("扫码取消了");
            return;
        }

        // Trimmed before decoding, so surrounding whitespace from the scanner does not reach the
        // payload.
        String content=_intentRet.getContents().trim();
        try {

            if(!AppUtil.isEmpty(content)){
                // After decoding, only the piece between the first and second "=" is kept as JSON:
                // for example page?data={"type":"scan"} becomes {"type":"scan"}, while a string
                // with no "=" leaves an empty payload to parse.
                content=URLDecoder.decode(content,"UTF-8");
                String json=content.split("=").length>1?content.split("=")[1]:"";
                content=json;
            }else{
                content="";
            }

            // Parsed once as BaseFunc only to read the type, then parsed again below as the
            // concrete class for that type. A null type makes the string switch throw
            // NullPointerException, which the catch turns into the same unsupported-code toast.
            BaseFunc baseFunc = JSON.parseObject(content, BaseFunc.class);
            if(baseFunc!=null){
                switch (baseFunc.getType()){
                    case "appFunc":
                      // appFunc
                        AppFunc appFunc=JSON.parseObject(content, AppFunc.class);
                        // When a callback is given, it receives the parsed object before
                        // navigation starts.
                        if(appFuncData!=null){
                            appFuncData.returnData(appFunc);
                        }
                        turnToAppFunc(activity,appFunc);
                        return;
                    case "scan":
                    case "share":
                        ExpertCard expertCard=JSON.parseObject(content, ExpertCard.class);
                        if(appFuncData!=null){
                            appFuncData.returnData(expertCard);
                        }
                        turnToExpertDetail(activity,expertCard);
                        return;
                    // Both payment types share CodePay parsing; codeIsPay itself then turns ybPay
                    // away.
                    case "selfPay":
                    case "ybPay":
                        CodePay codePay=JSON.parseObject(content, CodePay.class);
                        if(appFuncData!=null){
                            appFuncData.returnData(codePay);
                        }
                        codeIsPay(activity,codePay);
                        return;
                    default:
                        UtilApp.showToast("暂且支持医生名片、挂号单二维码扫描");
                        return;
                }
            }

        } catch (Exception e) {
            UtilApp.showToast("暂且支持医生名片、挂号单二维码扫描");
            e.printStackTrace();
        }
    }


    /**
     * 进入app功能
     * @param context
     * @param appFunc
     */
    @Override
    public void turnToAppFunc(Activity context, AppFunc appFunc) {
        if(appFunc!=null){
            // Unknown function ids do nothing. Ids "1" and "4" call turnToLoginForResult first and
            // run the gender check only when it returns false; otherwise only the request code is
            // passed on.
            switch (appFunc.getFuncId()){
                case "1":
                    // 孕检
                    if(!mLogicEvent.turnToLoginForResult(context,CHECKWOMAN)){
                        checkGenderToPregnant( context);
                    }

                    break;
                case "2":
                    context.startActivity(new Intent(
                            context, NutritionActivity.class));
                    break;
                case "3":
                    context.startActivity(new Intent(
                            context, PhysicalsActivity.class));
                    break;
                case "4":
                    if(!mLogicEvent.turnToLoginForResult(context, ZHUNMAMA)){
                        checkGenderToZhunMama(context);
                    }

                    break;
            }
        }
    }

    /**
     * 性别检验
     */
    @Override
    public void checkGenderToPregnant(Context context) {
        // Records the "home_to_chanke" analytics event and opens the obstetrics screen only when
        // checkGender passes.
        if (checkGender(context)) {
            // 产科首页功能点统计事件
            MobclickAgent.onEvent(context, "home_to_chanke");
            context.startActivity(new Intent(context,
                    ObstetricsActivity.class));
        }

    }

    @Override
    public void checkGenderToZhunMama(Context context) {
        if (checkGender(context)) {
            context.startActivity(new Intent(context, PregnantClsActivity.class));
        }
    }

    /**
     * Returns true only when CheckUtil.checkGender gives 1 for the current user's ID number and
     * the user's age is at least 18. For instance, age 17 with a passing gender check returns
     * false. Each failing branch inflates dialog_alter_pregorder, wraps it in MyAlterDialog and
     * wires its button to dismiss it.
     */
    private boolean checkGender(Context context) {
        // 性别检验
        String idno = mLoginEvent.getCurrentUser().getIdNo();
        if (CheckUtil.checkGender(idno) != 1) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_alter_pregorder, null);
            final MyAlterDialog myAlterDialog = new MyAlterDialog(context, dialogView);
            TextView btnDo = (TextView) dialogView.findViewById(R.id.v_dialog_btn);
            btnDo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAlterDialog.dissmissAlterDialog();
                }
            });
            return false;
        }

        // 成人检验
        if (mLoginEvent.getCurrentUser().getAge() < 18) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_alter_pregorder, null);
            final MyAlterDialog myAlterDialog = new MyAlterDialog(context, dialogView);
            TextView btnDo = (TextView) dialogView.findViewById(R.id.v_dialog_btn);
            TextView tv_dialog_content = (TextView) dialogView.findViewById(com.cynerio.newlib.R.id.tv_dialog_content);
            // The age branch reuses the same layout and only replaces its text with the
            // adults-only message.
            tv_dialog_content.setText("该功能仅对成年人开放");
            btnDo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAlterDialog.dissmissAlterDialog();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * 进入名片信息
     * @param context
     * @param expertCard
     */
    @Override
    public void turnToExpertDetail(Context context, ExpertCard expertCard) {
        if(expertCard!=null){
            // Only the hospital code, department, expert id and expert name are copied into a new
            // Reservation, which travels as the reservation_diagnose_detail extra.
            Intent intent =new Intent(context, DoctorDetailActivity.class);
            Reservation mR=new Reservation();
            mR.setHospitalCode(expertCard.getHospitalCode());
            mR.setDepartmentId(expertCard.getDepartmentId());
            mR.setExpertId(expertCard.getExpertId());
            mR.setExpertName(expertCard.getExpertName());

            intent.putExtra("reservation_diagnose_detail",mR);
            // A "scan" card sets FLAG_DOC_DETAIL and a "share" card sets FLAG_DOC_BLOG; any other
            // type starts the activity with neither flag.
            switch (expertCard.getType()){
                case "scan":
                    intent.putExtra("FLAG_DOC_DETAIL", true);
                    break;
                case "share":
                    intent.putExtra("FLAG_DOC_BLOG", true);
                    break;
            }

            context.startActivity(intent);
        }
    }

    /**
     * 缴费二维码扫描
     * @param context
     * @param mCodePay
     */
    @Override
    public void codeIsPay(final Activity context, CodePay mCodePay) {
        // Three gates run in order: the code must carry hospital code 23101, must not be a ybPay
        // code, and must name the logged-in user's ID number as patientId. Only then does the cost
        // query screen open.
        if(!mCodePay.getHospitalCode().equals("23101")){
            AbToastUtil.showToast(context,"非本医院二维码");
            return;
        }

        if(mCodePay.getType().equals("ybPay")){
            AbToastUtil.showToast(context,"暂不支持医保卡，请使用自助机缴费");
            return;
        }

        if(!mLoginEvent.getCurrentUser().getIdNo().equals(mCodePay.getPatientId())){
            // On an ID mismatch, the right-hand confirm button logs the current user out and asks
            // for login with LOGINTOPAY; the left-hand cancel does nothing.
            Dialog_Simplest diaTip=new Dialog_Simplest(context,"请登录与二维码信息相匹配的账号", new IDialog_Simple_ButtonDo() {
                @Override
                public void doSthRight() {
                    mLoginEvent.logout();
                    mLogicEvent.turnToLoginForResult(context, LOGINTOPAY);
                }

                @Override
                public void doSthLeft() {

                }
            });
            diaTip.setLRButtonText("取消", "确定");
            diaTip.show();
        }else{
            context.startActivity(new Intent(context, PayQueryCostActivity.class));
        }
    }

}
