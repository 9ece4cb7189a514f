/*
 * Describes one hospital, with its area, code, name, images, level, phone, address, refresh time
 * and service flags, persisted to the Hospital table via xUtils and sent between components as a
 * Parcelable. The four isSupport flags and the three child lists (hosParams, departments,
 * parentDepartments) are @Transient, so they are not table columns but do travel inside the
 * parcel. writeToParcel emits sixteen strings and then the three typed lists. The private Parcel
 * constructor reads them back in that same order and hands each list element to that element
 * type's own CREATOR.
 */
package com.prirator.mm.entity.hosinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirator.mm.db.table.EntityBase;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.ArrayList;

@Table(name = "Hospital")
public class Hospital extends EntityBase implements Parcelable {

    // 区域Code
    private String areaCode;

    // 区域名称
    private String areaName;

    // 医院Code
    private String hospitalCode;

    // 医院名称
    private String hospitalName;

    // 医院图片链接
    private String hospitalImgUrl;
    // 医院logo图片
    private String hospitalLogoUrl;
    // 医院等级
    private String hospitalLevel;
    // 医院联系电话
    private String hospitalPhone;

    // 医院描述
    private String hospitalDesc;

    // 医院地址
    private String hospitalAddress;

    // 近期刷新时间
    private String lastRefreshTime;

    // 是否已开通预约挂号功能: 0: 未开通; 1: 已开通
    @Transient
    private String isSupportReg = "0";

//    是是否支持候诊队列功能 0否/1是
    @Transient
    private String isSupportQueue = "0";

//    是否支持报告服务功能 0否/1是
    @Transient
    private String isSupportReport = "0";

//    是否支持住院服务功能 0否/1是
    @Transient
    private String isSupportHospitalized = "0";

    // 父科室数量
    private String parentDepartmentCount;

    // 已开通预约挂号功能医院参数
    @Transient
    private ArrayList<HosParams> hosParams;

    // 医院科室列表
    @Transient
    private ArrayList<DepartmentsInfo> departments;

    // 医院二级科室数据
    @Transient
    private ArrayList<ParentDepartments> parentDepartments;

    /**
     * Leaves the four isSupport flags at their "0" initial values, and every other field and all
     * three child lists null until the setters run.
     */
    public Hospital() {

    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalImgUrl() {
        return hospitalImgUrl;
    }

    public void setHospitalImgUrl(String hospitalImgUrl) {
        this.hospitalImgUrl = hospitalImgUrl;
    }

    public String getHospitalDesc() {
        return hospitalDesc;
    }

    public void setHospitalDesc(String hospitalDesc) {
        this.hospitalDesc = hospitalDesc;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    /**
     * Returns the field itself rather than a copy, so changes the caller makes to the list show up
     * in this Hospital and in what writeToParcel sends.
     */
    public ArrayList<HosParams> getHosParams() {
        return hosParams;
    }

    public void setHosParams(ArrayList<HosParams> hosParams) {
        this.hosParams = hosParams;
    }

    public ArrayList<DepartmentsInfo> getDepartments() {
        return departments;
    }

    public void setDepartments(ArrayList<DepartmentsInfo> departments) {
        this.departments = departments;
    }

    /**
     * Android finds this field by the exact name CREATOR; HospitalsInfo passes it to readTypedList
     * to rebuild each Hospital in its body list.
     */
    public static final Parcelable.Creator<Hospital> CREATOR = new Parcelable.Creator<Hospital>() {
        public Hospital createFromParcel(Parcel in) {
            return new Hospital(in);
        }

        public Hospital[] newArray(int size) {
            return new Hospital[size];
        }
    };

    @Override
    public int describeContents() {

        // Returns 0 because nothing in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is positional: twelve descriptive strings ending with parentDepartmentCount,
        // then the four isSupport flags, then hosParams, departments and parentDepartments; the
        // Parcel constructor must mirror this order exactly.
        dest.writeString(areaCode);
        dest.writeString(areaName);
        dest.writeString(hospitalCode);
        dest.writeString(hospitalName);
        dest.writeString(hospitalImgUrl);
        dest.writeString(hospitalLogoUrl);
        dest.writeString(hospitalLevel);
        dest.writeString(hospitalPhone);
        dest.writeString(hospitalDesc);
        dest.writeString(hospitalAddress);
        dest.writeString(lastRefreshTime);
        dest.writeString(parentDepartmentCount);
        dest.writeString(isSupportReg);
        dest.writeString(isSupportQueue);
        dest.writeString(isSupportReport);
        dest.writeString(isSupportHospitalized);
        // writeTypedList writes a count followed by each element's own writeToParcel output, so
        // changing the layout of HosParams, DepartmentsInfo or ParentDepartments changes this
        // parcel too, and each of those types must keep its own write and read in step.
        dest.writeTypedList(hosParams);
        dest.writeTypedList(departments);
        dest.writeTypedList(parentDepartments);
    }

    /**
     * Reads in writeToParcel's order; any mismatch shifts every later value, e.g. reading
     * isSupportReg before parentDepartmentCount would put the count string into the flag.
     */
    private Hospital(Parcel in) {
        areaCode = in.readString();
        areaName = in.readString();
        hospitalCode = in.readString();
        hospitalName = in.readString();
        hospitalImgUrl = in.readString();
        hospitalLogoUrl = in.readString();
        hospitalLevel = in.readString();
        hospitalPhone = in.readString();
        hospitalDesc = in.readString();
        hospitalAddress = in.readString();
        lastRefreshTime = in.readString();
        parentDepartmentCount = in.readString();
        // These reads replace the "0" initial values, so if the sender's flag was null the rebuilt
        // copy holds null here rather than "0".
        isSupportReg = in.readString();

        isSupportQueue = in.readString();
        isSupportReport = in.readString();
        isSupportHospitalized = in.readString();

        // Each list gets a new ArrayList before readTypedList fills it, so after unparceling these
        // three fields hold list objects, while an instance from the public constructor has them
        // null.
        hosParams = new ArrayList<HosParams>();
        in.readTypedList(hosParams, HosParams.CREATOR);
        departments = new ArrayList<DepartmentsInfo>();
        in.readTypedList(departments, DepartmentsInfo.CREATOR);
        parentDepartments = new ArrayList<ParentDepartments>();
        in.readTypedList(parentDepartments, ParentDepartments.CREATOR);
    }

    public String getHospitalLogoUrl() {
        return hospitalLogoUrl;
    }

    public void setHospitalLogoUrl(String hospitalLogoUrl) {
        this.hospitalLogoUrl = hospitalLogoUrl;
    }

    public String getHospitalLevel() {
        return hospitalLevel;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public String getHospitalPhone() {
        return hospitalPhone;
    }

    public void setHospitalPhone(String hospitalPhone) {
        this.hospitalPhone = hospitalPhone;
    }

    public String getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(String lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public String getIsSupportQueue() {
        return isSupportQueue;
    }

    public void setIsSupportQueue(String isSupportQueue) {
        this.isSupportQueue = isSupportQueue;
    }

    public String getIsSupportReport() {
        return isSupportReport;
    }

    public void setIsSupportReport(String isSupportReport) {
        this.isSupportReport = isSupportReport;
    }

    public String getIsSupportHospitalized() {
        return isSupportHospitalized;
    }

    public void setIsSupportHospitalized(String isSupportHospitalized) {
        this.isSupportHospitalized = isSupportHospitalized;
    }

    @Override
    public String toString() {
        // Includes only the descriptive strings; parentDepartmentCount, the isSupport flags and
        // the child lists do not appear in the result.
        return "[areaCode:" + areaCode + ";areaName:" + areaName + ";hospitalCode:" + hospitalCode + ";hospitalName:" + hospitalName + ";hospitalImgUrl:" + hospitalImgUrl + ";hospitalDesc:"
            + hospitalDesc + ";hospitalAddress:" + hospitalAddress + ";hospitalLogoUrl:" + hospitalLogoUrl + ";hospitalLevel:" + hospitalLevel + ";hospitalPhone:" + hospitalPhone
            + ";lastRefreshTime:" + lastRefreshTime + "]";
    }

    public String getIsSupportReg() {
        return isSupportReg;
    }

    public void setIsSupportReg(String isSupportReg) {
        this.isSupportReg = isSupportReg;
    }

    public ArrayList<ParentDepartments> getParentDepartments() {
        return parentDepartments;
    }

    public void setParentDepartments(ArrayList<ParentDepartments> parentDepartments) {
        this.parentDepartments = parentDepartments;
    }

    public String getParentDepartmentCount() {
        return parentDepartmentCount;
    }

    public void setParentDepartmentCount(String parentDepartmentCount) {
        this.parentDepartmentCount = parentDepartmentCount;
    }
}
