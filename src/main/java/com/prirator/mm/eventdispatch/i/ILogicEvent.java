package com.prirator.mm.eventdispatch.i;

import android.app.Activity;
import android.content.Context;

import com.prirator.mm.common.view.CalendarPickerView2;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.build.BuildLevel;
import com.prirator.mm.entity.depschedule.ClinicDate;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;

import java.util.List;

/**
 * 处理业务之间的事务
 * 
 * @Title: ILogicEvent.java
 * @Package com.prirator.mm.eventdispatch.i
 */
public interface ILogicEvent {

	/**
	 * 专家挂号跳转
	 * 
	 * @param ctx
	 * @param expert
	 * @param isAppoint
	 * @param from
	 * @param hosCode
	 * @param hosName
	 * @param deptName
	 * @param dateStr
	 */
	public void expertEntryToRegOrResActivity(Context ctx, Expert expert, int isAppoint, ComConstant.ConfirmType from,
			String hosCode, String hosName, String deptName, String dateStr);

	/**
	 * Overload of the expert entry above that also carries the doctor code and the registration
	 * level, unit, type and source codes, plus farragingDate, for callers that already hold them.
	 */
	public void expertEntryToRegOrResActivity(Context ctx, Expert expert, int isAppoint, ComConstant.ConfirmType from,
			String hosCode, String hosName, String deptName, String dateStr, String doctorCode, String regLevCode,
			String regUnitCode, String regTypeCode, String regSourceCode, String farragingDate);

	/**
	 * 普通挂号跳转
	 * 
	 * @param ctx
	 * @param info
	 * @param from
	 * @param hosCode
	 * @param deptCode
	 * @param date
	 */
	public void generalEntryToRegOrResActivity(Context ctx, Schedule info, ComConstant.ConfirmType from, String hosCode,
			String deptCode, String date);

	/**
	 * Overload of the general entry above that also carries the registration codes, doctor code,
	 * time and farragingDate, for callers that already hold them.
	 */
	public void generalEntryToRegOrResActivity(Context ctx, Schedule info, ComConstant.ConfirmType from, String hosCode,
			String deptCode, String date, String regLevCode, String regUnitCode, String regTypeCode,
			String regSourceCode, String doctorCode, String time, String farragingDate);

	/**
	 * 跳转到主界面tab
	 * 
	 * @param ctx
	 */
	public void backToMainTab(Context ctx);

	/**
	 * check plist文件是否第一次加载
	 * 
	 * @return
	 */
	public boolean isFirstEntryApp();

	/**
	 * set plist文件是否第一次加载
	 * 
	 * @param isFirst
	 */
	public void setFirstEntryApp(boolean isFirst);

	/**
	 * 是否已阅读和遵从用户协议
	 * 
	 * @return
	 */
	public boolean isAgreedUserAgreement();

	/**
	 * 设置已阅读和遵从用户协议
	 * 
	 * @param val
	 */
	public void setAgreedUserAgreement(boolean val);

	/**
	 * 跳转到登录界面
	 * 
	 * @param ctx
	 * @return false: 已登录
	 */
	public boolean turnToLogin(Context ctx);

	/**
	 * 跳转到登录界面
	 * 
	 * @param activity
	 * @param requestCode
	 * @return false: 已登录
	 */
	public boolean turnToLoginForResult(Activity activity, int requestCode);

	/**
	 * 跳转到登录界面
	 * 
	 * @param activity
	 * @return false: 已登录
	 */
	public boolean turnToLoginForResult(Activity activity);

	/**
	 * check plist文件是否是强制升级或不提醒升级
	 * 
	 * @return
	 */
	public boolean isNeedPush();

	/**
	 * 生成医院日历日期开始日期和结束日期(初始化calendarview)
	 * 
	 * @param calendarView
	 * @param clinicDates
	 * @param hosCode
	 */
	public void initCalendarParams(CalendarPickerView2 calendarView, List<ClinicDate> clinicDates, String hosCode);

	/**
	 * check 首页必看角色功能，如果当前用户有权限，取其中
	 * 
	 * @param dbLogic
	 * @param loginEvent
	 * @return
	 */
	public boolean checkRoleTypeIsDoc(IDbEvent dbLogic, ILoginEvent loginEvent);

	/**
	 * 
	 * 初始化建档等级
	 */
	public List<BuildLevel> getDataFromLocalJson(String fileName);

	/**
	 * 添加常用就诊人
	 * 
	 * @param name
	 * @param idNo
	 * @param phone
	 * @param cardNoType
	 */
	public void setAddCommUsedPatient(String name, String idNo, String phone, String cardNoType);
}
