/*
 * Schedules the medicine reminder alarm from reminders stored per user. A fetched drug list, a
 * toggled switch or a deleted drug is first written through MedicineRemindDao. setNearestAlarm
 * then finds the earliest upcoming time across all enabled reminders, cancels the pending alarm
 * and sets one RTC_WAKEUP alarm at that time. The alarm broadcasts a fixed action carrying every
 * enabled reminder due at that moment. requestDrugRemind starts this chain from the network for
 * the logged-in user.
 */
package com.prirator.mm.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.prirator.mm.MmApplication;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.receiver.DrugReceiver;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.lidroid.xutils.exception.HttpException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 提醒服务运用工具类
 */
public class AlarmUtil {

    /** 温馨提示 */
    public static final String DEFUALTTIP = "温馨提示";
    /** 默认的提醒内容 */
    public static final String DEFUALTCONTENT = "对不起，我也不知道该怎么提示您~";

    /**
     * Drops reminders whose start date is later than the date from
     * MedicineRemindUtil.getDefualtDate, or whose date fails to parse as yyyy-MM-dd; an empty
     * start date counts as that date and the reminder stays. The rest ride on the broadcast, and
     * if all are dropped the alarm is still set with an empty list. userNo is not read here.
     */
    private static void setReminderByList(Context context, boolean isOpen, long time,
            ArrayList<MedicineRemind> rList, String userNo) {
        if (rList != null && rList.size() > 0) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dataStr = MedicineRemindUtil.getDefualtDate();
            // Removing through the iterator lets the list be filtered in place while it is walked.
            Iterator<MedicineRemind> iterator = rList.iterator();
            while (iterator.hasNext()) {
                MedicineRemind mr = iterator.next();
                String startDate = mr.getStartDate();
                long dateNow = 0;
                long dateEnd = 0;
                startDate = AppUtil.isEmpty(startDate) ? dataStr : startDate;
                try {
                    dateNow = dateFormat.parse(dataStr).getTime();
                    dateEnd = dateFormat.parse(startDate).getTime();
                    if (dateNow < dateEnd) {
                        iterator.remove();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    iterator.remove();
                }

            }
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("com.prirator.mm.medicial.Alarm.gl");
        if (rList != null) {
            intent.putParcelableArrayListExtra("medicineRemindList", rList);
        }
        // Request code 0, the same action and FLAG_UPDATE_CURRENT make this the same PendingIntent
        // as in setReminder, because matching ignores extras. So a cancel through setReminder
        // removes an alarm set here, and a new set replaces the old one.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (isOpen) {
            am.set(AlarmManager.RTC_WAKEUP, time, sender);
        } else {
            am.cancel(sender);
        }
    }

    /**
     * Still called by setNearestAlarm with a null reminder and isOpen false, which skips the date
     * check and the extras and only cancels the shared alarm.
     */
    @Deprecated
    /* 被替代的方法 */
    private static void setReminder(Context context, boolean isOpen, long time,
            MedicineRemind mr, String userNo) {
        if (mr != null) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dataStr = MedicineRemindUtil.getDefualtDate();
            // 判断今天的日期与设置的开始日期大小，如果开始日期更晚，则不提醒
            String startDate = mr.getStartDate();
            startDate = AppUtil.isEmpty(startDate) ? dataStr : startDate;
            long dateNow = 0;
            long dateEnd = 0;
            try {
                dateNow = dateFormat.parse(dataStr).getTime();
                dateEnd = dateFormat.parse(startDate).getTime();
                if (dateNow < dateEnd) {
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("com.prirator.mm.medicial.Alarm.gl");
        if (mr != null) {
            intent.putExtra("medicineRemindTips", mr.getTips());
            intent.putExtra("medicineRemindRingUri", mr.getReminderRingtoneUri());
            intent.putExtra("medicineRemindName", mr.getMedicineName());
            intent.putExtra("medicineRemindUsage", mr.getUsage());
            intent.putExtra("medicineRemindId", mr.getId());
            intent.putExtra("medicineRemindUserId", userNo);
            intent.putExtra("medicineRemindContent", mr.getRemindContent());
        }
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (isOpen) {
            am.set(AlarmManager.RTC_WAKEUP, time, sender);
        } else {
            am.cancel(sender);
        }
    }

    /**
     * 以pattern=",",解析week
     */
    public static long[] parseDateWeeks(String week) {
        // A null week leaves the result null. On a non-numeric item the exception stops the
        // filling, so the returned array keeps 0 in the remaining slots.
        long weeks[] = null;
        try {
            String items[] = week.split(",");
            int index = 0;
            weeks = new long[items.length];
            for (String item : items) {
                weeks[index++] = Long.valueOf(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weeks;
    }

    /**
     * 获得每周，最近的提醒时间
     * 
     * @param week like "2,3,4,5,6"
     * @param time "20:13"
     */
    public static long getNextAlarmTime(String week, String time) {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        {
            // get nearest hour:minute, seconds cleared
            try {
                // Only hour and minute are taken from time and written into today's calendar. If
                // parsing throws, the calendar keeps the current time of day. An empty time
                // returns Long.MAX_VALUE, so it never wins a minimum.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
                if (AppUtil.isEmpty(time)) {
                    return Long.MAX_VALUE;
                }
                Date parse = dateFormat.parse(time);
                calendar.set(Calendar.HOUR_OF_DAY, parse.getHours());
                calendar.set(Calendar.MINUTE, parse.getMinutes());
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // get earliest day
        long nearest = 0;
        {
            long[] weeks = parseDateWeeks(week);
            if (weeks != null) {
                for (long i : weeks) {
                    // A week value i becomes Calendar day i + 1, so 2 is TUESDAY (3); the date
                    // moves within the current week, and a moment not after now is pushed 7 days
                    // ahead. Example: at Wednesday noon with week "2" and time "09:00", this
                    // Tuesday 09:00 has passed, so next Tuesday 09:00 is returned.
                    calendar.set(Calendar.DAY_OF_WEEK, (int) (i + 1));
                    long triggerAtTime = calendar.getTimeInMillis();
                    // already passed, move to next week
                    if (triggerAtTime <= now) {
                        triggerAtTime += 7 * AlarmManager.INTERVAL_DAY;
                    }
                    if (0 == nearest) {
                        nearest = triggerAtTime;
                    } else {
                        nearest = Math.min(triggerAtTime, nearest);
                    }
                }
            }

        }
        // Returns 0 when no week values were parsed.
        return nearest;
    }

    /**
     * 设置最近的闹钟
     */
    public static void setNearestAlarm(Context context, String userNo, List<MedicineRemind> mds) {
        // get nearest time
        long nearest = Long.MAX_VALUE;
        // 需要设置的列表
        ArrayList<MedicineRemind> list2Set = new ArrayList<MedicineRemind>();
        {
            {
                // 先取消已有的闹钟，再获得最近一次的提醒时间
                setReminder(context, false, 0, null, userNo);
                // The cancel above runs before this check, so a null list still clears any pending
                // alarm.
                if (mds == null) {
                    return;
                }
                for (MedicineRemind mr : mds) {
                    //只保留开启的提醒【防止关闭提醒的闹铃响起】
                    if(!mr.getReminderSwitch().equalsIgnoreCase("1")){
                        continue;
                    }

                    String weekRepeat = mr.getReminderRepeat();
                    if (AppUtil.isEmpty(weekRepeat)) {
                        // An empty repeat means today only: Calendar's Sunday-first day number
                        // minus one, with Sunday turned into 7, so Monday (2) becomes "1".
                        int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;
                        week = 0== week?7:week;
                        weekRepeat = week+"";
                    }
                    long nearestTmp = Long.MAX_VALUE;
                    // nearestTmp ends as the minimum of the running nearest and this reminder's up
                    // to four times, skipping null ones, so after the loop nearest is the earliest
                    // time of any enabled reminder.
                    if (mr.getFirstReminderTime() != null) {
                        long mTmp = getNextAlarmTime(weekRepeat, mr.getFirstReminderTime());
                        nearestTmp = nearest > mTmp ? mTmp : nearest;
                    }
                    if (mr.getSecondReminderTime() != null) {
                        long mTmp = getNextAlarmTime(weekRepeat, mr.getSecondReminderTime());
                        nearestTmp = nearestTmp > mTmp ? mTmp : nearestTmp;
                    }
                    if (mr.getThirdReminderTime() != null) {
                        long mTmp = getNextAlarmTime(weekRepeat, mr.getThirdReminderTime());
                        nearestTmp = nearestTmp > mTmp ? mTmp : nearestTmp;
                    }
                    if (mr.getFourthReminderTime() != null) {
                        long mTmp = getNextAlarmTime(weekRepeat, mr.getFourthReminderTime());
                        nearestTmp = nearestTmp > mTmp ? mTmp : nearestTmp;
                    }
                    long mTmp = nearestTmp;
                    nearest = nearest > mTmp ? mTmp : nearest;
                }
                // 根据最近的提醒时间，筛选需要设置的提醒：
                // 1.第一次提醒
                // 2.第2次提醒
                // 3.第3次提醒
                // 4.第4次提醒
                for (MedicineRemind mr : mds) {
                    //只保留开启的提醒【防止关闭提醒的闹铃响起】
                    if(!mr.getReminderSwitch().equalsIgnoreCase("1")){
                        continue;
                    }
                    // The second pass recomputes the same times and keeps every enabled reminder
                    // with at least one time equal to nearest, so reminders due at the same moment
                    // go out in one broadcast.
                    boolean needSet = false;
                    String week = mr.getReminderRepeat();
                    if (AppUtil.isEmpty(week)) {
                        int weekInt = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;
                        weekInt = 0== weekInt?7:weekInt;
                        week = weekInt+"";
                    }
                    if (mr.getFirstReminderTime() != null
                            && nearest == getNextAlarmTime(week, mr.getFirstReminderTime())) {
                        needSet = true;
                    }
                    if (mr.getSecondReminderTime() != null
                            && nearest == getNextAlarmTime(week, mr.getSecondReminderTime())) {
                        needSet = true;
                    }
                    if (mr.getThirdReminderTime() != null
                            && nearest == getNextAlarmTime(week, mr.getThirdReminderTime())) {
                        needSet = true;
                    }
                    if (mr.getFourthReminderTime() != null
                            && nearest == getNextAlarmTime(week, mr.getFourthReminderTime())) {
                        needSet = true;
                    }
                    if (needSet) {
                        list2Set.add(mr);
                    }
                }
            }
            // set it
            if(list2Set.size() > 0) {
                // If no reminder matched, only the earlier cancel takes effect.
                setReminderByList(context, true, nearest, list2Set, userNo);
            }
        }
    }

    /** 更新现有的药物 */
    public static void update(Context context, String userNo, List<Drug> dug) {
        // Each drug is rewritten as a reminder for userNo, but the switch state of the stored
        // record with the same drug id is carried over, so a server refresh keeps the user's
        // on/off choice.
        if (dug != null) {
            for (Drug drug : dug) {
                MedicineRemind medicine = new MedicineRemind();
                medicine.setMedicineByDrug(drug, userNo);
                if (MedicineRemindDao.getRemindByDrugId(drug.getDrugId(), userNo) != null) {
                    medicine.setReminderSwitch(MedicineRemindDao.getRemindByDrugId(drug.getDrugId(), userNo).getReminderSwitch());
                }
                MedicineRemindDao.saveOrUpdate(medicine);
            }
        }
        // Runs even for a null drug list, rescheduling from what is already stored.
        setNearestAlarm(context, userNo, MedicineRemindDao.findAllByUserId(userNo));
    }

    /** 更新单个药物 */
    public static void updateTheMed(Context context, String userId, Drug drug, String rSwitch) {
        if (null == drug || null == context || AppUtil.isEmpty(userId)) {
            return;
        }
        MedicineRemind medicine = new MedicineRemind();
        medicine.setMedicineByDrug(drug, userId);
        medicine.setReminderSwitch(rSwitch); // 先将开关状态替换为想要更改的状态
        MedicineRemindDao.saveOrUpdate(medicine);
        setNearestAlarm(context, userId, MedicineRemindDao.findAllByUserId(userId));
    }

    /** 删除单个药物 */
    public static boolean delTheMed(Context context, String userId, String medId) {
        // Returns false only for an empty medId; an unknown id still reschedules and returns true.
        if (AppUtil.isEmpty(medId)) {
            return false;
        }
        MedicineRemind medicineRemind = MedicineRemindDao.getRemindByDrugId(medId, userId);
        if (medicineRemind != null) {
            MedicineRemindDao.delete(medicineRemind);
        }
        setNearestAlarm(context, userId, MedicineRemindDao.findAllByUserId(userId));
        return true;
    }

    /** 服药提醒 */
    public static void requestDrugRemind(final IHttpEvent httpEvent, final ILoginEvent loginInfo) {
        if (loginInfo == null || !loginInfo.isLogin()) {
            return;
        }
        if (httpEvent == null) {
            return;
        }
        // The user's id number serves both as the request parameter and as the owner of the saved
        // reminders.
        final String userId = loginInfo.getCurrentUser().getIdNo();
        ReqParamHelper builder = new ReqParamHelper();
        ReqParamHelper.RequestParamsChild url = builder.getDrugRemind(userId, "", loginInfo.getCurrentUser().getSessionId());
        final OnResponseListener onResponseListener = new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object response, int requestCode, String resultDesc) {

            }

			@Override
            protected void onResponseFailure(HttpException e, String errorMsg) {

            }
        };
        httpEvent.impDecodePosReq(url, DrugReceiver.class, new OnBaseResponseListener() {
		
			@Override
			public void onSuccess(ImpHttpEvent httpEvent, Object response, int requestCode, String resultDesc) {
				onResponseListener.onSuccess(httpEvent, response, requestCode, resultDesc);
				// requestCode 1 is the success case: the body's drug list updates reminders and
				// alarms. Any other code shows resultDesc as a toast. onFailure leaves stored
				// reminders and the alarm as they were.
				if (requestCode == 1) {
                    DrugReceiver drugReceiver = (DrugReceiver) response;
                    ArrayList<Drug> drugList = drugReceiver.getBody();
                    AlarmUtil.update(MmApplication.getInstance(), userId, drugList);
                } else {
                    MmApplication.getInstance().showToast(resultDesc, 1);
				}
			}
			@Override
			public void onFailure(HttpException exception, String errorMsg) {
				
			}
		});
    }
}
