/*
 * Holds one hospital record, mapped to the Hospital table keyed by hospitalCode, and passes it
 * between components as a Parcelable. The four support flags and the two distance strings are
 * @Transient, so they are not stored in the table, yet they are parceled and so survive being
 * passed between components. getDistanceFromUserToDispaly builds its text from distanceFromUser on
 * every call instead of returning its own stored field. The eighteen parceled strings share one
 * order between writeToParcel and the private constructor.
 */
package com.prirator.mm.entity.hosbasedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirator.mm.common.util.AppUtil;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.text.DecimalFormat;

/**
 * 医院信息
 */
@Table(name = "Hospital")
public class HosInfo implements Parcelable {

    /**
     * 创建
     */
    public static final Parcelable.Creator<HosInfo> CREATOR = new Parcelable.Creator<HosInfo>() {
        // Delegates to the private constructor, which reads the eighteen strings in write order.
        public HosInfo createFromParcel(final Parcel source) {
            return new HosInfo(source);
        }

        // Returns a null-filled array of the requested length.
        public HosInfo[] newArray(final int size) {
            return new HosInfo[size];
        }
    };

    /**
     * 医院编码
     */
    @Id
    @NoAutoIncrement
    private String hospitalCode = "";

    /**
     * 医院名字
     */
    private String hospitalName;

    /**
     * 医院图片URL
     */
    private String hospitalImgUrl;

    /**
     * 医院Logo URL
     */
    private String hospitalLogoUrl;

    /**
     * 医院级别
     */
    private String hospitalLevel;

    /**
     * 医院电话
     */
    private String hospitalPhone;

    /**
     * 医院坐标
     */
    private String hospitalCoordinate;

    /**
     * 医院描述
     */
    private String hospitalDesc;

    /**
     * 医院地址
     */
    private String hospitalAddress;

    /**
     * 排序级别
     */
    private String orderNo;

    /**
     * 操作类型
     */
    private String operateType;

    /**
     * 上次更新时间
     */
    private String lastUpdateTime;

    /**
     * 是否支持预约
     */
    @Transient
    private String isSupportReg = "0";

    /**
     * 是否支持排队
     */
    @Transient
    private String isSupportQueue = "0";

    /**
     * 是否支持报告查询
     */
    @Transient
    private String isSupportReport = "";

    /**
     * 是否支持住院服务
     */
    @Transient
    private String isSupportHospitalized = "0";

    /**
     * 醫院距離(按米計算)
     */
    @Transient
    private String distanceFromUser = "";

    /**
     * 醫院距離(顯示)
     */
    @Transient
    private String distanceFromUserToDispaly = "";

    /**
     * 构造函数
     */
    public HosInfo() {
    }

    /**
     * 构造函数
     * 
     * @param src
     *            资源
     */
    private HosInfo(final Parcel src) {
        // Reads the strings in writeToParcel's order, including the transient flags and distances,
        // so the parceled values replace the field initializers, becoming null if null was
        // written.
        hospitalCode = src.readString();
        hospitalName = src.readString();
        hospitalImgUrl = src.readString();
        hospitalLogoUrl = src.readString();
        hospitalLevel = src.readString();
        hospitalPhone = src.readString();
        hospitalCoordinate = src.readString();
        hospitalDesc = src.readString();
        hospitalAddress = src.readString();
        orderNo = src.readString();
        operateType = src.readString();
        lastUpdateTime = src.readString();
        isSupportReg = src.readString();
        isSupportQueue = src.readString();
        isSupportReport = src.readString();
        isSupportHospitalized = src.readString();
        distanceFromUser = src.readString();
        distanceFromUserToDispaly = src.readString();
    }

    /**
     * 获取distanceFromUser
     * 
     * @return distanceFromUser
     */
    public String getDistanceFromUser() {
        // Distance in meters, held as text; getDistanceFromUserToDispaly parses it as a double.
        return distanceFromUser;
    }

    /**
     * 设置distanceFromUser
     * 
     * @param distanceFromUser
     *            目标 distanceFromUser.
     */
    public void setDistanceFromUser(String distanceFromUser) {
        // The value must be empty or parse with Double.parseDouble; otherwise the display getter
        // throws NumberFormatException.
        this.distanceFromUser = distanceFromUser;
    }

    /**
     * 获取distanceFromUserToDispaly：超过1000米显示为公里，100米以内显示为100m，超过1000公里不显示
     * 
     * @return distanceFromUserToDispaly
     */
    public String getDistanceFromUserToDispaly() {
        // Stays empty, and is returned as is, when the distance text is empty, when it truncates
        // to 0 or below, or when it exceeds 1,000,000 m.
        String display = "";
        if (!AppUtil.isEmpty(distanceFromUser)) {
            // Throws NumberFormatException on text that is not a number; nothing in this method
            // catches it.
            double d = Double.parseDouble(distanceFromUser);
            // The cast truncates toward zero, so 1500.9 m becomes 1500, and 0.7 m becomes 0, which
            // then shows nothing.
            int disInt = (int) d;
            // Anything over 1,000,000 m, that is 1000 km, is hidden by leaving display empty.
            if (disInt <= 1000000) {
                if (disInt > 1000) {
                    // Divides in float to get kilometers: 2360 m gives 2.36, and the pattern ##0.0
                    // keeps one decimal, giving 2.4km, while 1001 m gives 1.0km; the decimal
                    // separator follows the default locale.
                    float disF = disInt / 1000f;
                    DecimalFormat fnum = new DecimalFormat("##0.0");
                    display = fnum.format(disF) + "km";
                } else if (disInt > 100) {
                    // 101 to 1000 m show as whole meters, so 850 gives 850m and exactly 1000 gives
                    // 1000m rather than 1.0km.
                    display = disInt + "m";
                } else if (disInt > 0) {
                    // Every distance from 1 to 100 m shows as 100m, so 37 m gives 100m.
                    display = "100m";
                }
            }
        }
        return display;
    }

    /**
     * 获取hospitalCode
     * 
     * @return hospitalCode
     */
    public String getHospitalCode() {
        // Starts as an empty string, not null; as the table key with @NoAutoIncrement it must be
        // set to the real code before saving.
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
     * 获取hospitalName
     * 
     * @return hospitalName
     */
    public String getHospitalName() {
        return hospitalName;
    }

    /**
     * 设置hospitalName
     * 
     * @param hospitalName
     *            目标 hospitalName.
     */
    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * 获取hospitalImgUrl
     * 
     * @return hospitalImgUrl
     */
    public String getHospitalImgUrl() {
        return hospitalImgUrl;
    }

    /**
     * 设置hospitalImgUrl
     * 
     * @param hospitalImgUrl
     *            目标 hospitalImgUrl.
     */
    public void setHospitalImgUrl(String hospitalImgUrl) {
        this.hospitalImgUrl = hospitalImgUrl;
    }

    /**
     * 获取hospitalDesc
     * 
     * @return hospitalDesc
     */
    public String getHospitalDesc() {
        return hospitalDesc;
    }

    /**
     * 设置hospitalDesc
     * 
     * @param hospitalDesc
     *            目标 hospitalDesc.
     */
    public void setHospitalDesc(String hospitalDesc) {
        this.hospitalDesc = hospitalDesc;
    }

    /**
     * 获取hospitalAddress
     * 
     * @return hospitalAddress
     */
    public String getHospitalAddress() {
        return hospitalAddress;
    }

    /**
     * 设置hospitalAddress
     * 
     * @param hospitalAddress
     *            目标 hospitalAddress.
     */
    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    /**
     * 获取hospitalLogoUrl
     * 
     * @return hospitalLogoUrl
     */
    public String getHospitalLogoUrl() {
        return hospitalLogoUrl;
    }

    /**
     * 设置hospitalLogoUrl
     * 
     * @param hospitalLogoUrl
     *            目标 hospitalLogoUrl.
     */
    public void setHospitalLogoUrl(String hospitalLogoUrl) {
        this.hospitalLogoUrl = hospitalLogoUrl;
    }

    /**
     * 获取hospitalLevel
     * 
     * @return hospitalLevel
     */
    public String getHospitalLevel() {
        return hospitalLevel;
    }

    /**
     * 设置hospitalLevel
     * 
     * @param hospitalLevel
     *            目标 hospitalLevel.
     */
    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    /**
     * 获取hospitalPhone
     * 
     * @return hospitalPhone
     */
    public String getHospitalPhone() {
        return hospitalPhone;
    }

    /**
     * 设置hospitalPhone
     * 
     * @param hospitalPhone
     *            目标 hospitalPhone.
     */
    public void setHospitalPhone(String hospitalPhone) {
        this.hospitalPhone = hospitalPhone;
    }

    /**
     * 获取isSupportQueue
     * 
     * @return isSupportQueue
     */
    public String getIsSupportQueue() {
        return isSupportQueue;
    }

    /**
     * 设置isSupportQueue
     * 
     * @param isSupportQueue
     *            目标 isSupportQueue.
     */
    public void setIsSupportQueue(String isSupportQueue) {
        this.isSupportQueue = isSupportQueue;
    }

    /**
     * 获取isSupportReport
     * 
     * @return isSupportReport
     */
    public String getIsSupportReport() {
        // Unlike the other three support flags, which start as "0", this one starts as an empty
        // string.
        return isSupportReport;
    }

    /**
     * 设置isSupportReport
     * 
     * @param isSupportReport
     *            目标 isSupportReport.
     */
    public void setIsSupportReport(String isSupportReport) {
        this.isSupportReport = isSupportReport;
    }

    /**
     * 获取isSupportHospitalized
     * 
     * @return isSupportHospitalized
     */
    public String getIsSupportHospitalized() {
        return isSupportHospitalized;
    }

    /**
     * 设置isSupportHospitalized
     * 
     * @param isSupportHospitalized
     *            目标 isSupportHospitalized.
     */
    public void setIsSupportHospitalized(String isSupportHospitalized) {
        this.isSupportHospitalized = isSupportHospitalized;
    }

    /**
     * 获取isSupportReg
     * 
     * @return isSupportReg
     */
    public String getIsSupportReg() {
        // Starts as "0"; being @Transient, it reaches other components only through the parcel and
        // is never stored in the table.
        return isSupportReg;
    }

    /**
     * 设置isSupportReg
     * 
     * @param isSupportReg
     *            目标 isSupportReg.
     */
    public void setIsSupportReg(String isSupportReg) {
        this.isSupportReg = isSupportReg;
    }

    /**
     * 获取hospitalCoordinate
     * 
     * @return hospitalCoordinate
     */
    public String getHospitalCoordinate() {
        // The coordinate is kept as one string; this class neither splits nor parses it.
        return hospitalCoordinate;
    }

    /**
     * 设置hospitalCoordinate
     * 
     * @param hospitalCoordinate
     *            目标 hospitalCoordinate.
     */
    public void setHospitalCoordinate(String hospitalCoordinate) {
        this.hospitalCoordinate = hospitalCoordinate;
    }

    /**
     * 获取orderNo
     * 
     * @return orderNo
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * 设置orderNo
     * 
     * @param orderNo
     *            目标 orderNo.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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
        // Zero since the parcel holds only strings.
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
        // Order must match the private constructor read for read; the six transient fields are
        // written after the stored ones.
        dest.writeString(hospitalCode);
        dest.writeString(hospitalName);
        dest.writeString(hospitalImgUrl);
        dest.writeString(hospitalLogoUrl);
        dest.writeString(hospitalLevel);
        dest.writeString(hospitalPhone);
        dest.writeString(hospitalCoordinate);
        dest.writeString(hospitalDesc);
        dest.writeString(hospitalAddress);
        dest.writeString(orderNo);
        dest.writeString(operateType);
        dest.writeString(lastUpdateTime);
        dest.writeString(isSupportReg);
        dest.writeString(isSupportQueue);
        dest.writeString(isSupportReport);
        dest.writeString(isSupportHospitalized);
        dest.writeString(distanceFromUser);
        // Writes the field itself, not the getter's result, so the parcel carries whatever was
        // stored, not a freshly computed display text.
        dest.writeString(distanceFromUserToDispaly);
    }
}
