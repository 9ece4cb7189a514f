/*
 * Describes one doctor, or, with an empty expertId, a department-wide common entry, together with
 * that doctor's schedules. setSchedules stores the list and rebuilds docScheduleMap, which groups
 * schedules by getClinicDateAddFMPM key, while mapKey keeps those keys in first-seen order. The
 * static filter and index select experts from a list, and compareTo orders them by common status
 * and availability. The Parcel form holds the scalar fields, the schedule list, the key list and
 * one key-and-list pair per map entry, read back in the same order.
 */
package com.prirator.mm.entity.depschedule;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家信息
 */
public class Expert implements Parcelable, Comparable<Expert> {
    private String departmentId="";//记录查询时的后台传过来的科室ID
    private String departmentName="";//记录查询时的后台传过来的科室名
    private String expertId = "";//专家代码
    private String expertName = "";//专家名称
    private String expertDesc = "";//专家简介
    private String expertDeptId = "";//专家科室ID
    private String depName = "";//科室名
    private String imgUrl = "";//专家图片
    private String expertTitle = "";//专家头衔
    private String ordinaryFlag = "";//是否普通挂号
    private List<Schedule> schedules = new ArrayList<>();

    /**
     * Only setSchedules and the Parcel constructor fill these; changing the list returned by
     * getSchedules does not update them. mapKey is needed because HashMap keeps no order.
     */
    private HashMap<String, List<Schedule>> docScheduleMap = new HashMap<>();
    private List<String> mapKey = new ArrayList<>();

    public HashMap<String, List<Schedule>> getDocScheduleMap() {
        return docScheduleMap;
    }

    /**
     * Looks up by the key setSchedules built from getClinicDateAddFMPM and returns null when no
     * schedule produced that key.
     */
    public List<Schedule> getDocScheduleMap(String clinicDate) {

        return docScheduleMap.get(clinicDate);
    }

    public List<String> getMapKey() {
        return mapKey;
    }

    private String expertSpeciality = "";//专家擅长
    private String focusFlag="";//是否专家关注
    private String appointCount="";//专家预约量

    public String getExpertDeptId() {
        return expertDeptId;
    }

    public void setExpertDeptId(String expertDeptId) {
        this.expertDeptId = expertDeptId;
    }

    public String getFocusFlag() {
        return focusFlag;
    }

    public void setFocusFlag(String focusFlag) {
        this.focusFlag = focusFlag;
    }

    public void setAppointCount(String appointCount) {
        this.appointCount = appointCount;
    }

    public String getAppointCount() {
        return appointCount;
    }

    private boolean isFamous = false;//是否是名医

    public boolean isFamous() {
        return isFamous;
    }

    public void setFamous(boolean famous) {
        isFamous = famous;
    }

    public Expert() {

    }

    /**
     * 复制专家对象（排班映射不复制）
     */
    public Expert(Expert old) {
        // Copies the scalar fields and shares the schedules list object rather than copying it.
        // The department fields and depName start empty, and docScheduleMap and mapKey stay empty
        // because setSchedules is not called.
        this.expertId = old.expertId;
        this.expertName = old.expertName;
        this.expertDesc = old.expertDesc;
        this.imgUrl = old.imgUrl;
        this.expertTitle = old.expertTitle;
        this.ordinaryFlag = old.ordinaryFlag;
        this.schedules = old.schedules;
        this.expertSpeciality = old.expertSpeciality;
        this.focusFlag=old.focusFlag;
        this.appointCount=old.appointCount;

        this.isFamous = old.isFamous;
        this.expertDeptId = old.expertDeptId;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getExpertName() {
        if (expertName == null) {
            return "";
        } else
            return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getExpertDesc() {
        return expertDesc;
    }

    public void setExpertDesc(String expertDesc) {
        this.expertDesc = expertDesc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getExpertTitle() {
        return expertTitle;
    }

    public void setExpertTitle(String expertTitle) {
        this.expertTitle = expertTitle;
    }

    public String getOrdinaryFlag() {
        return ordinaryFlag;
    }

    public void setOrdinaryFlag(String ordinaryFlag) {
        this.ordinaryFlag = ordinaryFlag;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    /**
     * 获取对应日期的排班信息
     */
    public List<Schedule> getSchedules(String clinicDate) {
        if (TextUtils.isEmpty(clinicDate)) {
            // An empty date returns the stored list itself, so a caller's changes reach this
            // expert; any other date yields a new list of exact date matches.
            return getSchedules();
        }
        List<Schedule> newList = new ArrayList<>();
        if (schedules != null) {
            for (Schedule schedule : schedules) {
                if (clinicDate.equals(schedule.getClinicDate())) {
                    newList.add(schedule);
                }
            }
        }
        return newList;
    }

    public void setSchedules(List<Schedule> schedules) {
        // Keeps the caller's list object and rebuilds both indexes from scratch, so no earlier
        // grouping lingers; a null list leaves both indexes empty.
        this.schedules = schedules;
        docScheduleMap.clear();
        mapKey.clear();
        if (schedules != null) {
            for (Schedule schedule : schedules) {
                String key = schedule.getClinicDateAddFMPM();
                if (!docScheduleMap.containsKey(key)) {
                    mapKey.add(key);
                    docScheduleMap.put(key, new ArrayList<Schedule>());
                }
                // When a schedule without divide-time support joins a key that already holds
                // another schedule, every schedule under that key is flagged as supporting it. For
                // two schedules on one key with the second unflagged, both end up flagged. This
                // changes the Schedule objects themselves, which may also be held elsewhere.
                docScheduleMap.get(key).add(schedule);

                //判断返回排班信息中是否包含支持分时约号（可能是通用专家的mapList，是多次请求的汇总，需要更新一下）
                if (!schedule.isSupportDivideTime() && docScheduleMap.get(key).size() > 1) {
                    for (Schedule singleSchedule : docScheduleMap.get(key)) {
                        singleSchedule.setSupportDivideTime(true);
                    }
                }
            }
        }
    }

    public String getExpertSpeciality() {
        return expertSpeciality;
    }

    public void setExpertSpeciality(String expertSpeciality) {
        this.expertSpeciality = expertSpeciality;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The write order of these fields must match the reads in the private constructor exactly.
        out.writeString(expertDesc);
        out.writeString(expertId);
        out.writeString(expertName);
        out.writeString(expertSpeciality);
        out.writeString(expertTitle);
        out.writeString(focusFlag);
        out.writeString(imgUrl);
        out.writeString(ordinaryFlag);
        out.writeString(appointCount);
        out.writeString(expertDeptId);
        // isFamous travels as a one-element boolean array and is read back into a fresh array of
        // length one.
        out.writeBooleanArray(new boolean[]{isFamous});
        out.writeTypedList(schedules);
        out.writeStringList(mapKey);
        // Pairs are written in HashMap iteration order. The reader loops mapKey.size() times,
        // which works while mapKey and the map's keys are the same set, as setSchedules keeps
        // them.
        for(Map.Entry<String,List<Schedule>> entry:docScheduleMap.entrySet()){
            out.writeString(entry.getKey());
            out.writeTypedList(entry.getValue());
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * departmentId, departmentName and depName are not in the Parcel, so a restored expert has
     * them as empty strings.
     */
    private Expert(Parcel in) {
        this.expertDesc = in.readString();
        this.expertId = in.readString();
        this.expertName = in.readString();
        this.expertSpeciality = in.readString();
        this.expertTitle = in.readString();
        this.focusFlag=in.readString();
        this.imgUrl = in.readString();
        this.ordinaryFlag = in.readString();
        this.appointCount=in.readString();
        this.expertDeptId=in.readString();
        boolean[] flags = new boolean[1];
        in.readBooleanArray(flags);
        this.isFamous = flags[0];
        schedules = new ArrayList<>();
        in.readTypedList(schedules, Schedule.CREATOR);
        // The field initializers create mapKey and docScheduleMap before this body runs, so the
        // key list can be read into mapKey directly.
        in.readStringList(mapKey);
        for(int i=0;i<mapKey.size();i++){
            List<Schedule> schedules        = new ArrayList<>();
            String key=in.readString();
            in.readTypedList(schedules, Schedule.CREATOR);
            docScheduleMap.put(key,schedules);
        }
    }

    public String getdepName() {
        return depName;
    }

    public void setdepName(String depName) {
        this.depName = depName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public static final Parcelable.Creator<Expert> CREATOR =
            new Parcelable.Creator<Expert>() {
                @Override
                public Expert createFromParcel(Parcel in) {
                    return new Expert(in);
                }

                @Override
                public Expert[] newArray(int size) {
                    return new Expert[size];
                }
            };

    public boolean isCommon() {
        // True when expertId is null or empty, which is how addCommon's placeholder is recognised.
        return TextUtils.isEmpty(expertId);
    }

    /**
     * 筛选出指定日期有排班的专家
     */
    public static List<Expert> filter(List<Expert> experts, String clinicDate) {
        // A null list gives an empty list, and an empty date gives a shallow copy of all experts.
        // Otherwise an expert is kept when Schedule.filter returns at least one schedule for the
        // date.
        if (experts == null) {
            return new ArrayList<>();
        }
        if (TextUtils.isEmpty(clinicDate)) {
            return new ArrayList<>(experts);
        }
        List<Expert> newList = new ArrayList<>();
        for (Expert expert : experts) {
            if (Schedule.filter(expert.getSchedules(), clinicDate).size() > 0) {
                newList.add(expert);
            }
        }
        return newList;
    }

    public static int index(List<Expert> experts, String expertId) {
        // Returns the first position whose expertId equals the given one, or -1 for a null list,
        // an empty id or no match, so common experts cannot be located this way.
        if (experts == null) {
            return -1;
        }
        if (TextUtils.isEmpty(expertId)) {
            return -1;
        }
        for (int i = 0; i < experts.size(); i++) {
            if (expertId.equals(experts.get(i).getExpertId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int compareTo(@NonNull Expert another) {
        //通用排后面
        if (this.isCommon() && !another.isCommon()) {
            return 1;
        }
        if (this.isCommon() == another.isCommon()) {
            //可约的排后面
            boolean flag1 = Schedule.available(this.getSchedules());
            boolean flag2 = Schedule.available(another.getSchedules());
            if (flag1 && !flag2) {
                return 1;
            }
            if (flag1 == flag2) {
                return 0;
            }
            return -1;
        }
        return -1;
    }
}
