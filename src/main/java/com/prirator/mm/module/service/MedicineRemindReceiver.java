/*
 * Receives the medicine-reminder alarm broadcast and groups the MedicineRemind entries in its
 * "medicineRemindList" extra by patient name. It then shows one message per patient, either as a
 * status-bar notification or as an AlarmDialogActivity window, depending on the stored remind
 * style. Along the way, one-off reminders with no time left today are switched off and saved. In
 * notification mode, the next alarm is then scheduled from all of the current user's reminders
 * through AlarmUtil.setNearestAlarm. Tapping a notification broadcasts to
 * MedicineRemindNotificationReceiver.
 */
package com.prirator.mm.module.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.AlarmDialogActivity;
import com.prirator.mmgl.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 药品提醒的 数据接收器,包含功能如下:
 *      a.给定默认提示语句, 或者给与具体的 medicineRemindList
 *      b.通知栏 || 窗口式 的形式展示
 */
public class MedicineRemindReceiver extends
		BroadcastReceiver {
	/**
	 * Static, so it is shared by every receiver instance in the process and starts at 0 whenever
	 * the process starts. Each notify call takes the current value and increments it, so
	 * notifications in one process get distinct ids and do not replace one another.
	 */
	static int idNum;

	@Override
	public void onReceive(Context context, Intent intent) {
        // Read once per broadcast: 0 selects notifications, 1 selects dialogs, and any other value
        // shows nothing.
        int remindStyle = SharePrefereceHelper.getInstance().getRemindStyle();
		String showedMessage = null;
		//1: 对文字内容的处理
		if(intent.hasExtra("medicineRemindContent")){
			showedMessage = intent.getStringExtra("medicineRemindContent");
		}else{
			showedMessage = "温馨提示";
		}
		//2: 发送提醒
		unitRemindByPatient(context, intent, showedMessage, remindStyle);
	}
	
	/*** To make a notification : build and shows it.*/
	private void makeNotification(Context context, String content) {
		// 获取NotificationManager对象
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification MedicineRemindNotificationReceiver ,监听提醒通知窗点击情况
		Intent mActIntent = new Intent(context, MedicineRemindNotificationReceiver.class);
		mActIntent.setAction("com.prirator.mm.medicial.remindnotify.gl");
		// 允许广播送达处于停止状态的应用
		if (Build.VERSION.SDK_INT >= 12) {
			// FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12. setFlags replaces any flags
			// already on the intent.
			mActIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		// 创建或更新点击通知时发送的广播
		PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0,
				mActIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 构造Notification
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.icon)
				.setContentTitle("温馨提示").setContentText(content);
		// 启动通知的文字描述
		builder.setTicker("温馨提示");
		// 不设置大图标
		builder.setLargeIcon(null);
		// 设置通知被点击后是否自动删除(默认不是)
		builder.setAutoCancel(true);
		// 设置通知被点击时的动作
		builder.setContentIntent(mPendingIntent);

		// Every notification shares one PendingIntent (request code 0 with FLAG_UPDATE_CURRENT).
		// That works because the intent carries no per-reminder extras and a tap only opens a
		// screen.
		Notification noti = builder.build();

		// 触发该通知
		notificationManager.notify(idNum++, noti);
	}

	/** 弹窗的形式来通知用户 ==> 个数=1*/
	private void makeDialogIntent(Context context, String content){
		Intent mActIntent = new Intent(context, AlarmDialogActivity.class);
		// NEW_TASK is required when starting from a receiver Context. Combined with MULTIPLE_TASK,
		// each patient's dialog starts in its own task instead of an existing one being reused.
		mActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		mActIntent.putExtra("medicineRemindContent", content);
		context.startActivity(mActIntent);
	}
	
	/** 获取所有的药物提醒*/
	private List<MedicineRemind> getMedicineRemindList(Context context, String userid) {
		return MedicineRemindDao.findAllByUserId(userid);		
	}
	
	/**
	 * 根据 接收而得的数据, 以通知的形式进行提醒
	 */
	@SuppressWarnings("unused")
	@Deprecated
	private void distributeRemind(Context context, Intent intent, String showedMessage,
			int remindStyle) {
		// 1: 仅在通知方式下 进行通知
		ArrayList<MedicineRemind> medicineRemindList = intent
				.getParcelableArrayListExtra("medicineRemindList");
		if (medicineRemindList != null && medicineRemindList.size() > 0) {
			for (MedicineRemind medicineRemind : medicineRemindList) {
				String remindContent = medicineRemind.getRemindContent();
				if (remindStyle != 0) {
					continue;
				}
				makeNotification(context, remindContent);
			}
		}
		// 2: 下一次闹钟设置
		ImpLoginEvent mImpLoginEvent = new ImpLoginEvent((Application) context.getApplicationContext());
		String userid = mImpLoginEvent.getCurrentUser().getIdNo();
		AlarmUtil.setNearestAlarm(context, userid,
				getMedicineRemindList(context, userid));
	}

	/**
	 * 根据 接收而得的数据, 按患者分组后 进行各种类型的提醒
	 *
	 * @param context
	 * @param intent
	 * @param showedMessage
	 * @param remindStyle
	 */
	private void unitRemindByPatient(Context context, Intent intent, String showedMessage, int remindStyle) {
		// 1: 判断提醒方式, 进行弹窗 or 通知
		ArrayList<MedicineRemind> medicineRemindList = intent
				.getParcelableArrayListExtra("medicineRemindList");
		// A missing or empty list shows nothing, switches off nothing and schedules no next alarm.
		if (medicineRemindList != null && medicineRemindList.size() > 0) {
			//将所有的提醒按照patient分成一组, 每个patient里面包含若干之前arrayList里面的remind
			Map<String, List<MedicineRemind>> patientRemindMap = new HashMap<>();

			for (MedicineRemind medicineRemind : medicineRemindList) {
				// Entries with no patient name all share the "" key. For example, entries for A,
				// none, A give two groups: A with two entries and "" with one.
				String patientName = "";
				// 是否为 "本人" ?
				if(AppUtil.isEmpty(medicineRemind.getPatientName())){
					patientName = "";
				}else {
					patientName = medicineRemind.getPatientName();
				}
				//将提醒按照人分成列表 放好
				List<MedicineRemind> patientList = patientRemindMap.get(patientName);

				if(patientList == null){
					patientList = new ArrayList<>();
				}
				patientList.add(medicineRemind);
				patientRemindMap.put(patientName, patientList);
				//如果该提醒被发出 且无周期, 且今天的时间已经发完
				if(AppUtil.isEmpty(medicineRemind.getReminderRepeat()) && !haveOtherReminderTime(medicineRemind)){
					medicineRemind.setReminderSwitch("0");
					MedicineRemindDao.saveOrUpdate(medicineRemind);
				}

			}
			//将分好的患者提醒 各自建立一个通知
			switch (remindStyle) {
				case 0:
					unitRemindByPatient_Notify(context,patientRemindMap,showedMessage);
					break;
				case 1:
					unitRemindByPatient_Dialog(context,patientRemindMap,showedMessage);
					break;
				default:
					break;
			}
		}
	}

	/** 将 medicineRemindList 分组后,每组的数据 会在同一个提醒中进行显示*/
	private void unitRemindByPatient_Notify(Context context, Map<String, List<MedicineRemind>> patientRemindMap, String showedMessage){

		// patientRemindMap is a HashMap, so the order in which the patients' notifications are
		// posted is unspecified.
		for (Map.Entry<String, List<MedicineRemind>> patientEntry : patientRemindMap.entrySet()) {
			
			String remindContent = unitMedicineRemindList(patientEntry.getValue());
			makeNotification(context, remindContent);
			//抛出去显示
		}

		// 2: 下一次闹钟设置
		ImpLoginEvent mImpLoginEvent = new ImpLoginEvent((Application) context.getApplicationContext());
		String userid = mImpLoginEvent.getCurrentUser().getIdNo();
		// Reminders come from the DAO rather than from the intent. The switch-offs saved earlier
		// in unitRemindByPatient are therefore already visible when the nearest alarm is chosen.
		AlarmUtil.setNearestAlarm(context, userid,
				getMedicineRemindList(context, userid));
	}

	/** 将 medicineRemindList 分组后, 每人的资料,以弹窗的形式, 各自显示*/
	private void unitRemindByPatient_Dialog(Context context, Map<String, List<MedicineRemind>> patientRemindMap, String showedMessage){
		for (Map.Entry<String, List<MedicineRemind>> patientEntry : patientRemindMap.entrySet()) {
			String remindContent = unitMedicineRemindList(patientEntry.getValue());
			makeDialogIntent(context, remindContent);
			//抛出去显示
		}
	}

	/** 当前的patient 统一的数据,都集线成 某人的xx该服用药品. */
	private String unitMedicineRemindList(List<MedicineRemind> medicineRemindList){
		// A null list gives an empty message.
		if(medicineRemindList == null)
			return "";
		String medicineListStr = "";
		//拼接list里的药品名称
		for(MedicineRemind medicineRemind : medicineRemindList){
			medicineListStr += medicineRemind.getMedicineName() + "、";
		}
		// Drops the trailing "、", so A and B become "A、B、" and then "A、B". The first entry's
		// patient name is then compared with its user name, ignoring case. If they match, the
		// message addresses the user as "您"; otherwise it names the patient.
		medicineListStr = medicineListStr.substring(0, medicineListStr.length() - 1);
		//后期控制名称
		Boolean isPatient = medicineRemindList.get(0).getPatientName().equalsIgnoreCase(medicineRemindList.get(0).getUserName());
		//抛出数据
		return (isPatient ? "您" : medicineRemindList.get(0).getPatientName()) + "该服用 " + medicineListStr
				+ (isPatient ? " 啦，快点好起来喔!" : " 啦，快点提醒他吧!");
	}

	/** 判断 当前这条提醒的 今天还有没有别的时间提醒, 无\\有.  ==> boolean*/
	private boolean haveOtherReminderTime(MedicineRemind medicineRemind){
		boolean haveTime = false;
		//1: 对于 今天的 四次提醒的满足 , 检测当前的 时间是否有 比  xx:xx 时间早
		haveTime = haveTime | isTimeArgLaterThanNow(medicineRemind.getFirstReminderTime());
		haveTime = haveTime | isTimeArgLaterThanNow(medicineRemind.getSecondReminderTime());
		haveTime = haveTime | isTimeArgLaterThanNow(medicineRemind.getThirdReminderTime());
		haveTime = haveTime | isTimeArgLaterThanNow(medicineRemind.getFourthReminderTime());
		return haveTime;
	}

	private boolean isTimeArgLaterThanNow(String timeArg){
		long nowTime = System.currentTimeMillis();
		//1: 将 提醒时间设置为calendar后取得time
		Calendar calendar = Calendar.getInstance();
		// Only the hour and minute of the parsed time are copied onto today's date, with seconds
		// and milliseconds set to zero. For example, "08:30" checked at 09:00 gives 08:30 today,
		// which is earlier, so the result is false.
		SimpleDateFormat reminderTimeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
		if(!AppUtil.isEmpty(timeArg)){
			try{
				Date reminderDate = reminderTimeFormat.parse(timeArg);
				calendar.set(Calendar.HOUR_OF_DAY, reminderDate.getHours());
				calendar.set(Calendar.MINUTE, reminderDate.getMinutes());
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				//判断今天的提醒时间是否还未到
				if(calendar.getTimeInMillis() > nowTime)
					return true;
			}catch (ParseException e){
				// A time that fails to parse counts as not later, the same as an empty one.
				e.printStackTrace();
			}
		}
		return false;
	}
}
