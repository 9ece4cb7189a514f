/*
 * Holds one department configuration row, mapped by xUtils annotations to the DepartmentsConfig
 * table, and carries it between Android components as a Parcelable. hospitalCode and departmentId
 * both carry @Id with @NoAutoIncrement, so no value is generated for them and the caller must fill
 * both before the row is saved. writeToParcel and the private Parcel constructor share one fixed
 * sequence of six strings, and CREATOR routes unparceling through that constructor, so adding a
 * field means adding it at the same position in both.
 */
package com.prirator.mm.entity.hosbasedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 科室配置
 */
@Table(name = "DepartmentsConfig")
public class DepConfig implements Parcelable {

    /**
     * 创建
     */
    public static final Parcelable.Creator<DepConfig> CREATOR = new Parcelable.Creator<DepConfig>() {
        // Rebuilds an instance by handing the parcel to the private constructor, which reads the
        // strings back in write order.
        public DepConfig createFromParcel(final Parcel source) {
            return new DepConfig(source);
        }

        // Returns an array of nulls of the requested length, as the Parcelable contract asks.
        public DepConfig[] newArray(final int size) {
            return new DepConfig[size];
        }
    };

    /**
     * 医院编码
     */
    @Id
    @NoAutoIncrement
    private String hospitalCode;

    /**
     * 科室ID
     */
    @Id
    @NoAutoIncrement
    private String departmentId;

    /**
     * 是否可以排班
     */
    private String whetherSchedule;

    /**
     * 是否显示
     */
    private String whetherDisplay;

    /**
     * 操作类型
     */
    private String operateType;

    /**
     * 上次更新时间
     */
    private String lastUpdateTime;

    /**
     * Leaves every field null; the Parcel constructor is private, so this is the only constructor
     * open to other code.
     */
    public DepConfig() {
    }

    /**
     * 获取hospitalCode
     * 
     * @return hospitalCode
     */
    public String getHospitalCode() {
        return hospitalCode;
    }

    /**
     * 设置hospitalCode
     * 
     * @param hospitalCode
     *            目标 hospitalCode.
     */
    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    /**
     * 获取departmentId
     * 
     * @return departmentId
     */
    public String getDepartmentId() {
        return departmentId;
    }

    /**
     * 设置departmentId
     * 
     * @param departmentId
     *            目标 departmentId.
     */
    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    /**
     * 获取whetherSchedule
     * 
     * @return whetherSchedule
     */
    public String getWhetherSchedule() {
        return whetherSchedule;
    }

    /**
     * 设置whetherSchedule
     * 
     * @param whetherSchedule
     *            目标 whetherSchedule.
     */
    public void setWhetherSchedule(String whetherSchedule) {
        this.whetherSchedule = whetherSchedule;
    }

    /**
     * 获取whetherDisplay
     * 
     * @return whetherDisplay
     */
    public String getWhetherDisplay() {
        return whetherDisplay;
    }

    /**
     * 设置whetherDisplay
     * 
     * @param whetherDisplay
     *            目标 whetherDisplay.
     */
    public void setWhetherDisplay(String whetherDisplay) {
        this.whetherDisplay = whetherDisplay;
    }

    /**
     * 获取operateType
     * 
     * @return operateType
     */
    public String getOperateType() {
        return operateType;
    }

    /**
     * 设置operateType
     * 
     * @param operateType
     *            目标 operateType.
     */
    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * 获取lastUpdateTime
     * 
     * @return lastUpdateTime
     */
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * 设置lastUpdateTime
     * 
     * @param lastUpdateTime
     *            目标 lastUpdateTime.
     */
    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, with no file descriptors in the parcel.
        return 0;
    }

    /**
     * Description 写入的属性
     * 
     * @param dest
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the private constructor one for one;
        // Parcel.writeString also accepts null, which reads back as null.
        dest.writeString(hospitalCode);
        dest.writeString(departmentId);
        dest.writeString(whetherSchedule);
        dest.writeString(whetherDisplay);
        dest.writeString(operateType);
        dest.writeString(lastUpdateTime);
    }

    /**
     * Reads the six strings in exactly the order writeToParcel wrote them; a mismatch would
     * silently shift values into the wrong fields, such as departmentId landing in hospitalCode.
     */
    private DepConfig(final Parcel src) {
        hospitalCode = src.readString();
        departmentId = src.readString();
        whetherSchedule = src.readString();
        whetherDisplay = src.readString();
        operateType = src.readString();
        lastUpdateTime = src.readString();
    }
}
