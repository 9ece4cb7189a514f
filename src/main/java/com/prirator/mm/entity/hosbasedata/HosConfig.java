/*
 * Holds one hospital parameter row, made of a code, a value and a name, mapped to the HosParams
 * table and passed between components as a Parcelable. Only paramCode is the table key, with
 * @NoAutoIncrement, so it must be set before saving. hospitalCode is not part of the key: rows for
 * two hospitals with the same paramCode share one key. The six strings are parceled in one fixed
 * order that the private constructor mirrors.
 */
package com.prirator.mm.entity.hosbasedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 医院配置
 */
@Table(name = "HosParams")
public class HosConfig implements Parcelable {

    /**
     * 创建
     */
    public static final Parcelable.Creator<HosConfig> CREATOR = new Parcelable.Creator<HosConfig>() {
        // Unparcels through the private constructor, which reads the six strings in write order.
        public HosConfig createFromParcel(final Parcel source) {
            return new HosConfig(source);
        }

        // Returns a null-filled array of the requested length.
        public HosConfig[] newArray(final int size) {
            return new HosConfig[size];
        }
    };
    /**
     * 医院编码
     */
    private String hospitalCode;

    /**
     * 配置编码
     */
    @Id
    @NoAutoIncrement
    private String paramCode;

    /**
     * 配置值
     */
    private String paramValue;

    /**
     * 配置名字
     */
    private String paramName;

    /**
     * 操作类型
     */
    private String operateType;

    /**
     * 上次更新时间
     */
    private String lastUpdateTime;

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
     * 获取paramName
     * 
     * @return paramName
     */
    public String getParamName() {
        return paramName;
    }

    /**
     * 设置paramName
     * 
     * @param paramName
     *            目标 paramName.
     */
    public void setParamName(String paramName) {
        this.paramName = paramName;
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

    /**
     * Leaves all fields null; other code has no other way to create an instance, since the Parcel
     * constructor is private.
     */
    public HosConfig() {
    }

    /**
     * 获取paramCode
     * 
     * @return paramCode
     */
    public String getParamCode() {
        return paramCode;
    }

    /**
     * 设置paramCode
     * 
     * @param paramCode
     *            目标 paramCode.
     */
    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }

    /**
     * 获取paramValue
     * 
     * @return paramValue
     */
    public String getParamValue() {
        // paramValue is kept as text; this class does no conversion, so any parsing is up to the
        // caller.
        return paramValue;
    }

    /**
     * 设置paramValue
     * 
     * @param paramValue
     *            目标 paramValue.
     */
    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written.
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
        // Each write must line up with the read at the same position in the private constructor;
        // null strings are allowed and read back as null.
        dest.writeString(hospitalCode);
        dest.writeString(paramCode);
        dest.writeString(paramValue);
        dest.writeString(paramName);
        dest.writeString(operateType);
        dest.writeString(lastUpdateTime);
    }

    /**
     * Mirrors writeToParcel's order; swapping two reads would, for example, put the parameter
     * value into paramCode.
     */
    private HosConfig(final Parcel src) {
        hospitalCode = src.readString();
        paramCode = src.readString();
        paramValue = src.readString();
        paramName = src.readString();
        operateType = src.readString();
        lastUpdateTime = src.readString();
    }
}
