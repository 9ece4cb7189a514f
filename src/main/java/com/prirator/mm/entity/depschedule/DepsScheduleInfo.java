/*
 * Holds one department's schedule data: the experts, the candidate clinic dates in timeBody, and
 * the schedules that belong to the department rather than to one expert. addCommon turns those
 * shared schedules into an extra expert at the front. getExpertsList puts bookable experts first,
 * and getClinicDateList keeps only the timeBody dates that some schedule uses. Parcel writing and
 * the private constructor must keep the same list order: experts, schedules, then dates.
 */
package com.prirator.mm.entity.depschedule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 科室排班信息表
 */
public class DepsScheduleInfo implements Parcelable {

    private ArrayList<Expert> expertBody = new ArrayList<>();
    private ArrayList<ClinicDate> timeBody = new ArrayList<>();
    private ArrayList<Schedule> schedules = new ArrayList<>();

    public DepsScheduleInfo() {
    }

    /**
     * 获取专家列表
     */
    public ArrayList<Expert> getExpertBody() {
        return expertBody;
    }

    /**
     * 设置专家列表
     */
    public void setExpertBody(ArrayList<Expert> expertBody) {
        this.expertBody = expertBody;
    }

    /**
     * 获取门急诊时间列表
     */
    public ArrayList<ClinicDate> getTimeBody() {
        return timeBody;
    }

    /**
     * 设置门急诊时间列表
     */
    public void setTimeBody(ArrayList<ClinicDate> timeBody) {
        this.timeBody = timeBody;
    }

    /**
     * 获取科室或专用号源
     */
    public ArrayList<Schedule> getSchedules() {
        return schedules;
    }

    /**
     * 设置科室或专用号源
     */
    public void setSchedules(ArrayList<Schedule> schedules) {
        this.schedules = schedules;
    }

    /**
     * 添加科室或专用号源专家作为通用专家
     */
    public void addCommon() {
        // The placeholder has an empty expertId, so isCommon is true for it and compareTo ranks it
        // last. It shares the same schedules list object, and its setSchedules call may set
        // supportDivideTime on those shared Schedule objects. Each call inserts another such
        // expert at index 0.
        Expert commonExpert = new Expert();
        commonExpert.setSchedules(schedules);
        expertBody.add(0, commonExpert);
    }

    /**
     * 获取专家列表（ps:可约专家放上面）
     */
    public List<Expert> getExpertsList() {
        // Splits experts into those with at least one schedule whose stop-flag status is "可约" and
        // the rest, keeping each group in its original order: for experts [A no, B yes, C yes] the
        // result is [B, C, A]. The break stops at the first match, so each expert appears once.
        List<Expert> result = new ArrayList<>();

        List<Expert> tmpCanAppoint = new ArrayList<>();
        List<Expert> tmpNoAppoint = new ArrayList<>();
        for (Expert expert : this.getExpertBody()) {
            boolean flag = false;
            for (Schedule schedule : expert.getSchedules()) {
                if ("可约".equals(schedule.getStopFlagStatus())) {
                    tmpCanAppoint.add(expert);
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                tmpNoAppoint.add(expert);
            }
        }
        result.addAll(tmpCanAppoint);
        result.addAll(tmpNoAppoint);
        return result;
    }

    /**
     * 获取该科室有排班的门诊时间列表
     */
    public List<ClinicDate> getClinicDateList() {
        // Dates are gathered in expert order and then from the shared schedules, so the result
        // follows first use, not timeBody order. With timeBody [d1, d2, d3] and schedules on d3
        // then d1, it returns [d3, d1]; a date that no schedule mentions is dropped.
        List<Expert> expertList = getExpertsList();
        ArrayList<ClinicDate> timeBodyList = getTimeBody();
        ArrayList<Schedule> sharedSchedule = getSchedules();
        List<ClinicDate> dateList = new ArrayList<>();
        if (expertList != null) {
            for (Expert expert : expertList) {
                for (Schedule schedule : expert.getSchedules()) {
                    for (ClinicDate clinicDate : timeBodyList) {
                        if (clinicDate.getClinicDate().equals(schedule.getClinicDate())) {
                            dateList.add(clinicDate);
                        }
                    }
                }
            }
        }
        if (sharedSchedule != null) {
            for (Schedule schedule : sharedSchedule) {
                for (ClinicDate clinicDate : timeBodyList) {
                    if (clinicDate.getClinicDate().equals(schedule.getClinicDate())) {
                        dateList.add(clinicDate);
                    }
                }
            }
        }
        // Only timeBody objects are added here, so the linked set removes repeats of the same
        // object and keeps first-seen order.
        Set<ClinicDate> set = new LinkedHashSet<>();
        set.addAll(dateList);
        dateList.clear();
        dateList.addAll(set);
        return dateList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the reads in the private constructor.
        parcel.writeTypedList(expertBody);
        parcel.writeTypedList(schedules);
        parcel.writeTypedList(timeBody);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private DepsScheduleInfo(Parcel parcel) {
        expertBody = new ArrayList<>();
        schedules = new ArrayList<>();
        timeBody = new ArrayList<>();
        parcel.readTypedList(expertBody, Expert.CREATOR);
        parcel.readTypedList(schedules, Schedule.CREATOR);
        parcel.readTypedList(timeBody, ClinicDate.CREATOR);
    }

    public static final Creator<DepsScheduleInfo> CREATOR = new Creator<DepsScheduleInfo>() {
        @Override
        public DepsScheduleInfo createFromParcel(Parcel parcel) {
            return new DepsScheduleInfo(parcel);
        }

        @Override
        public DepsScheduleInfo[] newArray(int i) {
            return new DepsScheduleInfo[i];
        }
    };
}
