/*
 * Turns app decisions into navigation and stored flags. It sets up the clinic-date calendar, sends
 * users without an active login to one of two login screens, and checks whether registration is
 * allowed before opening the confirmation screen. It also reads and writes the first-run and
 * agreement flags in shared preferences. Login state and the stored account count come from the
 * ImpLoginEvent built in the constructor, and hospital parameters come from the ImpDbEvent. Each
 * registration entry calls checkDisableFlagByHosParams, which writes the global
 * ComConstant.DISABLE_REG_FUN, before it reads that flag.
 */
package com.prirator.mm.eventdispatch.imp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ab.util.AbDateUtil;
import com.alibaba.fastjson.JSON;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.common.view.CalendarPickerView2;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.build.BuildLevel;
import com.prirator.mm.entity.build.Builds;
import com.prirator.mm.entity.build.BuildsLocation;
import com.prirator.mm.entity.depschedule.ClinicDate;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.module.activity.LoginByPhoneActivity;
import com.prirator.mm.module.activity.LoginGLockVerifyActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.RegOrReserveConfirmActivity;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ImpLogicEvent extends BaseEvent implements ILogicEvent{
	private static final String TAG = "ImpLogicEvent";
	/** @Fields mDbEvent : 数据库事件  */
	private ImpDbEvent mDbEvent;
	/** @Fields mLoginEvent : 登陆事件  */
	private ImpLoginEvent mLoginEvent;
	/**
	 * Application context handed to both helper events, so neither helper holds an activity.
	 */
	private Application appContext;
	/**
	 * Builds its own database and login helpers. The login helper keeps its user and account count
	 * in static fields, so this instance sees the same login state as every other ImpLoginEvent.
	 */
	public ImpLogicEvent(Application context){
		appContext = context;
		mDbEvent = new ImpDbEvent(appContext);
		mLoginEvent= new ImpLoginEvent(appContext);
	}
	/**
	 * Limits the calendar to a window from today through today plus 20 days. When clinic dates are
	 * given, only those dates are marked selectable, and registeredDate is preselected when it is
	 * present.
	 */
	@Override
	public void initCalendarParams(CalendarPickerView2 calendarlayout , List<ClinicDate> clinicDateList ,String registeredDate){
  	//日历控件
      // 默认时间 当前时间加一年
      Calendar afterOneYear = Calendar.getInstance();
      afterOneYear.add(Calendar.YEAR, +1);
      
      Calendar beforeOneYear = Calendar.getInstance();
      beforeOneYear.add(Calendar.YEAR, -1);
     
      Date defFuture = null;

      if(clinicDateList == null || clinicDateList.size() == 0){
      	defFuture = AbDateUtil.getDateByFormat(DateUtil.getSysDate2Date(), "yyyy-MM-dd");
      }else{
      	defFuture = AbDateUtil.getDateByFormat(DateUtil.getSysDate2Date(), "yyyy-MM-dd");
      }
      
      
      
      Calendar minDate = Calendar.getInstance();
 
      minDate.setTime(defFuture);
      
      Calendar maxDate = Calendar.getInstance();
      maxDate.setTime(defFuture);
      // Worked example: if today is day D, the maximum is D plus 20, and Calendar.add carries the
      // overflow into the next month when needed.
      maxDate.add(Calendar.DAY_OF_MONTH, 20);

      // The parsed clinic dates from getSelectAbleDate become the selectable-cell condition; with
      // no clinic dates, null is passed instead.
      if(clinicDateList != null && clinicDateList.size() != 0)
      	calendarlayout.setSelectedCellsCondition(getSelectAbleDate(clinicDateList));
      else
      	calendarlayout.setSelectedCellsCondition(null);
      // Without a registered date the calendar opens with nothing preselected. Otherwise
      // registeredDate is parsed with yyyy-MM-dd and passed to withSelectedDate on the result of
      // init.
      if(AppUtil.isEmpty(registeredDate)){
      //设置最小 最大限制
      calendarlayout.init(minDate.getTime(), maxDate.getTime());
      }else{
      Calendar regDate = Calendar.getInstance();
      Date d = AbDateUtil.getDateByFormat(registeredDate, "yyyy-MM-dd");
      regDate.setTime(d);
      calendarlayout.init(minDate.getTime(), maxDate.getTime()).withSelectedDate(regDate.getTime());
      }
     
      
	}
	
	/**
	 * Parses each ClinicDate string with yyyy-MM-dd and keeps the input order; a null list gives
	 * an empty result.
	 */
	private List<Date> getSelectAbleDate(List<ClinicDate> clinicDateList){
		List<Date> list = new ArrayList<Date>();
    	if(clinicDateList!= null){
    		for (int i = 0; i < clinicDateList.size(); i++) {
    			Date realDate = AbDateUtil.getDateByFormat(clinicDateList.get(i).getClinicDate(), "yyyy-MM-dd");
    			list.add(realDate);
			}
    	}
    	return list;
	}
	@Override
	public void setAddCommUsedPatient(String addCommUsedPatientId,
			String addCommUsedPatientName, String addCommUsedPatientMobile,
			String cardNo) {
		// Stores the four patient values together in preferences through SharePrefereceHelper.
		SharePrefereceHelper.getInstance().setAddCommUsedPatientSp(addCommUsedPatientId, addCommUsedPatientName, addCommUsedPatientMobile, cardNo);
	}
	/**
	 * Returns true only when no active user exists and a login screen was started. If any stored
	 * accounts exist (count above zero) it opens LoginGLockVerifyActivity, otherwise
	 * LoginByPhoneActivity.
	 */
	@Override
	public boolean turnToLogin(Context context) {
		if(!mLoginEvent.isLogin()){
			Intent intent = new Intent();
			if(mLoginEvent.getCurrentUserList() > 0){
				intent.setClass(context, LoginGLockVerifyActivity.class);
			}else{
				intent.setClass(context, LoginByPhoneActivity.class);	
			}
			context.startActivity(intent);
			return true;
		}
	    else{
	    	return false;
	    }
		
		
	}
	/**
	 * Makes the same screen choice as turnToLogin, but starts it for a result with request code
	 * 99, which is the code the caller's onActivityResult receives.
	 */
	@Override
	public boolean turnToLoginForResult(Activity context) {
		if(!mLoginEvent.isLogin()){
			Intent intent = new Intent();
			if(mLoginEvent.getCurrentUserList() > 0){
				intent.setClass(context, LoginGLockVerifyActivity.class);
			}else{
				intent.setClass(context, LoginByPhoneActivity.class);	
			}
			context.startActivityForResult(intent, 99);
			return true;
		}
	    else{
	    	return false;
	    }		
	}
	
	/**
	 * The resultCode argument is used as the request code for startActivityForResult.
	 */
	@Override
	public boolean turnToLoginForResult(Activity context,int resultCode) {
		if(!mLoginEvent.isLogin()){	            
			Intent intent = new Intent();
			if(mLoginEvent.getCurrentUserList() > 0){
				intent.setClass(context, LoginGLockVerifyActivity.class);
			}else{
				intent.setClass(context, LoginByPhoneActivity.class);	
			}
			context.startActivityForResult(intent, resultCode);
			return true;
		}
	    else{
	    	return false;
	    }	
	}
	
	/**
	 * 
	 * @Title: checkDisableFlagByHosParams
	 * @Description: 根据醫院參數查詢 是否使用預掛號功能
	 * @param context
	 * @param hospitalCode
	 */
	private void checkDisableFlagByHosParams(Context context,String hospitalCode){
		 // Loads this hospital's parameters, then sets the global flag. Registration becomes
		 // disabled whenever checkRegSupportStatus returns anything other than "3".
		 List<HosParam> hosParams = mDbEvent.findHosParamsByHosCode(hospitalCode);
		 ComConstant.DISABLE_REG_FUN = !mDbEvent.checkRegSupportStatus(hosParams).equals("3");
		
	}
	
	
	
	
	
	@Override
	public void generalEntryToRegOrResActivity(Context context,Schedule detail, ComConstant.ConfirmType Type, String hospitalCode,
			String hospitalName, String departmentName) {
		// Only REG is gated by the hospital parameters; other confirm types go straight to the
		// confirmation screen. When registration is disabled, a dialog with the no-support message
		// is shown and no activity is started.
		if(Type == ComConstant.ConfirmType.REG){
			checkDisableFlagByHosParams(context,hospitalCode);
			if(ComConstant.DISABLE_REG_FUN){
				disableRegFun(context, true, context.getString(R.string.no_support_reg_msg));
				return;
			}
		}
		Intent  intent = new Intent(context,RegOrReserveConfirmActivity.class);
		// The schedule goes in as GENERAL_DETAIL, while the expert entries use EXPERT_DETAIL plus
		// a schedule index; that is how the confirmation screen receives the two entry paths
		// differently.
		intent.putExtra("GENERAL_DETAIL", detail);
		intent.putExtra("HOSPITAL_NAME", hospitalName);
		intent.putExtra("HOSPITAL_CODE", hospitalCode);
		intent.putExtra("DEPARTMENT_NAME", departmentName);
		intent.putExtra("confrimType", Type);
		context.startActivity(intent);
		
	}
	@Override
	public void expertEntryToRegOrResActivity(Context context,Expert detail,int position, ComConstant.ConfirmType Type,
			String hospitalCode, String hospitalName, String departmentName,String from) {
		
		
		if(Type == ComConstant.ConfirmType.REG){
			checkDisableFlagByHosParams(context,hospitalCode);
			if(ComConstant.DISABLE_REG_FUN){
				disableRegFun(context, true, context.getString(R.string.no_support_reg_msg));
				return;
			}
		}
		
		// position indexes the expert's schedule list and must be in range. An empty remaining
		// count skips the check. Otherwise it is parsed with Integer.valueOf, which throws
		// NumberFormatException on non-numeric text. Example: "0" shows the full-registration
		// dialog and returns, while "3" continues.
		List<Schedule> detailList = detail.getSchedules();
		//加判断 锁号了看 不能挂号了
		if(AppUtil.isEmpty(detailList.get(position).getRemainCount())){
		}else{
			Integer remainCount = Integer.valueOf(detailList.get(position).getRemainCount());
			if(remainCount <=0 ){
				disableRegFun(context, true, context.getString(R.string.reg_is_full_msg));
				return;
			}
		}
		Intent  intent = new Intent(context,RegOrReserveConfirmActivity.class);
		intent.putExtra("EXPERT_DETAIL", detail);
		// The index is sent along with the whole expert so that the chosen schedule can be picked
		// out of EXPERT_DETAIL.
		intent.putExtra("EXPERT_SCHEDULE_INDEX", position);
		intent.putExtra("HOSPITAL_NAME", hospitalName);
		intent.putExtra("HOSPITAL_CODE", hospitalCode);
		intent.putExtra("DEPARTMENT_NAME", departmentName);
		intent.putExtra("INTENT_RESERVATION_FROM", from);
		intent.putExtra("confrimType", Type);
		context.startActivity(intent);
	}
	/**
	 * Returns false only when the key IS_FIRST_1 is present and isFirst() is true. A missing key
	 * therefore reads as a first entry.
	 */
	@Override
	public boolean isFirstEntryApp() {
		//取反
		return !(SharePrefereceHelper.getInstance().getSp().contains("IS_FIRST_1") 	   //如果之前不包含
				&& SharePrefereceHelper.getInstance().isFirst());

	}
	@Override
	public void setFirstEntryApp(boolean isFirst) {
		// Stores the inverse of the argument; isFirstEntryApp inverts again when it reads.
		SharePrefereceHelper.getInstance().setFirst(!isFirst);
	}
	@Override
	public boolean checkRoleTypeIsDoc(IDbEvent dbImp, ILoginEvent loginImp) {
		User user = loginImp.getCurrentUser();
		String roleType = user.getRoleType();
		if(AppUtil.isEmpty(roleType)){
			return false;
		}else{
			return roleType.trim().equals("1");
		}
	}
	@Override
	public boolean isNeedPush() {
		return SharePrefereceHelper.getInstance().isNeedPushFunc();
	}
	/**
	 * Applies the same REG gate and extras as the shorter overload, and adds the patient, card,
	 * pay-check and reservation-source values.
	 */
	@Override
	public void generalEntryToRegOrResActivity(Context context,
			Schedule scheduleDetail, ComConstant.ConfirmType confirmType,
			String hospitalCode, String hospitalName, String departmentName,
			String reservationFrom, String addCommUsedPatientId,
			String addCommUsedPatientName, String addCommUsedPatientMobile,
			String addCommUsedPatientCardNo, String addCommUsedPatientCardType,String fromPayCheck) {
		if(confirmType == ComConstant.ConfirmType.REG){
			checkDisableFlagByHosParams(context,hospitalCode);
			if(ComConstant.DISABLE_REG_FUN){
				disableRegFun(context, true, context.getString(R.string.no_support_reg_msg));
				return;
			}
		}
		Intent  intent = new Intent(context,RegOrReserveConfirmActivity.class);
		intent.putExtra("GENERAL_DETAIL", scheduleDetail);
		intent.putExtra("HOSPITAL_NAME", hospitalName);
		intent.putExtra("HOSPITAL_CODE", hospitalCode);
		intent.putExtra("DEPARTMENT_NAME", departmentName);
		intent.putExtra("confrimType", confirmType);
		//增加 常用就诊人 id姓名 手機 status ,uuid, cardType
		intent.putExtra("INTENT_PATIENT_ID", addCommUsedPatientId);
		intent.putExtra("INTENT_PATIENT_NAME", addCommUsedPatientName);
		intent.putExtra("INTENT_PATIENT_PHONE", addCommUsedPatientMobile);
		intent.putExtra("INTENT_CARD_NO", addCommUsedPatientCardNo);
		intent.putExtra("INTENT_CARD_NO_TYPE", addCommUsedPatientCardType);
		intent.putExtra("FROM_PAY_CHECK", fromPayCheck);
		intent.putExtra("INTENT_RESERVATION_FROM", reservationFrom);
		
		context.startActivity(intent);

		
	}
	/**
	 * Unlike the shorter expert overload, this one gates only on hospital parameters and does not
	 * check the schedule's remaining count before opening the confirmation screen.
	 */
	@Override
	public void expertEntryToRegOrResActivity(Context context,Expert detail, int scheduareIdx,
			ComConstant.ConfirmType confirmType, String hospitalCode,
			String hospitalName, String departmentName, String reservationFrom, String addCommUsedPatientId,
			String addCommUsedPatientName, String addCommUsedPatientMobile,
			String addCommUsedPatientCardNo, String addCommUsedPatientCardType ,String fromPayCheck) {
		if(confirmType == ComConstant.ConfirmType.REG){
			checkDisableFlagByHosParams(context,hospitalCode);
			if(ComConstant.DISABLE_REG_FUN){
				disableRegFun(context, true, context.getString(R.string.no_support_reg_msg));
				return;
			}
		}
		Intent  intent = new Intent(context,RegOrReserveConfirmActivity.class);
		intent.putExtra("EXPERT_DETAIL", detail); 
		intent.putExtra("EXPERT_SCHEDULE_INDEX", scheduareIdx);
		intent.putExtra("HOSPITAL_NAME", hospitalName);
		intent.putExtra("HOSPITAL_CODE", hospitalCode);
		intent.putExtra("DEPARTMENT_NAME", departmentName);
		intent.putExtra("confrimType", confirmType);	
		//增加 常用就诊人 id姓名 手機 status ,uuid, cardType
		intent.putExtra("INTENT_PATIENT_ID", addCommUsedPatientId);
		intent.putExtra("INTENT_PATIENT_NAME", addCommUsedPatientName);
		intent.putExtra("INTENT_PATIENT_PHONE", addCommUsedPatientMobile);
		intent.putExtra("INTENT_CARD_NO", addCommUsedPatientCardNo);
		intent.putExtra("INTENT_CARD_NO_TYPE", addCommUsedPatientCardType);	
		intent.putExtra("FROM_PAY_CHECK", fromPayCheck);
		intent.putExtra("INTENT_RESERVATION_FROM", reservationFrom);
		context.startActivity(intent);
	}
  
	/**
	 * Shows a Dialog_Simpler with the message and forwards needFinish to it; every gate in this
	 * class passes true.
	 */
	public void disableRegFun(final Context context, boolean needFinish ,String msg){
		new Dialog_Simpler(context, needFinish, msg);
	}
	/**
	 * Reads and parses the bundled raw resource hosbuildguide on every call. It returns the levels
	 * of the first location whose build id equals buildId, or null when none matches.
	 */
	@Override
	public List<BuildLevel> getDataFromLocalJson(String buildId) {
		    //获得对象集合
			String json = AppUtil.getJsonResult(R.raw.hosbuildguide);
		    Builds bs = JSON.parseObject(json, Builds.class);
		    ArrayList<BuildsLocation> list = bs.getBuilds();
		    for (int i = 0; i < list.size(); i++) {
		    	if(list.get(i).getBuildId().equals(buildId)){
		    		return list.get(i).getBuildLevel();

		    	}
			}
		    return null;

	}
	@Override
	public void backToMainTab(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MainTabActivity.class);
		// FLAG_ACTIVITY_NEW_TASK allows the launch from a non-activity Context such as the
		// Application.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		
	}
	
	
	/**
	 * Returns false when the key IS_AGREE is present and isAgree() is true. In every other case,
	 * including a missing key, it returns true.
	 */
	@Override
	public boolean isAgreedUserAgreement() {
		//取反
		return !(SharePrefereceHelper.getInstance().getSp().contains("IS_AGREE") 	   //如果包含
				&& SharePrefereceHelper.getInstance().isAgree());  //  并且这个值为true
	}
	@Override
	public void setAgreedUserAgreement(boolean isAgree) {
		// Stores the inverse of the argument; isAgreedUserAgreement inverts again when it reads.
		SharePrefereceHelper.getInstance().setAgree(!isAgree);		
	}

	
}
