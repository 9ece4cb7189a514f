package com.prirator.mm.eventdispatch.i;

import android.app.Activity;
import android.content.Context;

import com.prirator.mm.entity.appfunc.AppFunc;
import com.prirator.mm.entity.appfunc.CodePay;
import com.prirator.mm.entity.appfunc.ExpertCard;
import com.google.zxing.integration.android.IntentResult;

/**
 * 处理txt和业务的关系的事务
 * 
 * @Title: IAppFuncEvent.java
 * @Package com.prirator.mm.eventdispatch.i
 */
public interface IAppFuncEvent {

	/**
	 * 根据txt协议进入指定的功能.
	 *
	 * @param activity the activity
	 * @param appFunc the app func
	 */
	void turnToAppFunc(Activity activity, AppFunc appFunc);

	/**
	 * 根据二维码内容跳转到指定的页面
	 *
	 * @param activity the activity
	 * @param scanResult the scan result
	 * @param data the data
	 */
	void webToApp(Activity activity, IntentResult scanResult, IAppFuncData data);

	/**
	 * 判断付费情况.
	 *
	 * @param activity the activity
	 * @param codePay the code pay
	 */
	void codeIsPay(Activity activity, CodePay codePay);

	/**
	 * 转到专家会诊详情.
	 *
	 * @param activity the activity
	 * @param expertCarding the expert carding
	 */
	void turnToExpertDetail(Context activity, ExpertCard expertCarding);

	/**
	 * 检查性别和备孕的互相跳转
	 *
	 * @param context the context
	 */
	void checkGenderToPregnant(Context context);

	/**
	 * Check gender to zhun mama.
	 *
	 * @param context the context
	 */
	void checkGenderToZhunMama(Context context);

	/**
	 * Callback that hands data back to the caller.
	 */
	interface IAppFuncData {

		/**
		 * Return data.
		 *
		 * @param data the data
		 */
		void returnData(Object data);
	}
}
