/*
 * Handles the broadcast sent when a medicine-reminder notification is tapped, and only opens a
 * screen. If BasicActivity reports a current activity, the app is taken to be running and
 * MyMedicineActivity opens directly. Otherwise LoadingActivity starts with an extra telling it to
 * go on to the reminder page.
 */
package com.prirator.mm.module.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.LoadingActivity;
import com.prirator.mm.module.activity.MyMedicineActivity;

/**
 * 该接收器存在的意义:
 *      点击通知栏中的 药品提醒信息 ==> 跳转到 目标activity ==> 无其他任何动作
 */
public class MedicineRemindNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

        Intent localintent = new Intent();

        //获得当前的activity
        Activity mActivity = BasicActivity.getmCurrentActivity();
        if(mActivity!=null){
            //设置前台界面为药品提醒页面
            localintent.setClass(mActivity,MyMedicineActivity.class);
            // A receiver's Context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            localintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localintent);
            return;
        }

        localintent.setClass(context,LoadingActivity.class);
		localintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // LoadingActivity reads this extra to decide its next screen once loading is done.
        localintent.putExtra("INTENT_TURNTO_WHERE", ComConstant.LocalPush.Arg.INTENT_REMIND_FLAG);
		context.startActivity(localintent);

	}

}
