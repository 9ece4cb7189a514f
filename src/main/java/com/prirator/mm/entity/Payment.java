/*
 * Holds one payment and registration record as a Parcelable. It has thirty text fields covering
 * fees, hospital, department, doctor, visit time, patient, order numbers and queue position, plus
 * a list of Tips. Every string starts as "" and the list starts empty. writeToParcel and the
 * private Parcel constructor process the strings in declaration order and then the list, and
 * CREATOR connects them. getRealSeeTime turns the stored visit time into a display label, and
 * getTips replaces a null list before returning it.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * 支付实体
 * </p>
 */
public class Payment implements Parcelable {
    private String payMethod = "";
    private String typeId = ""; // 号源类型： 0：14号平台非实名类号源 1：14号平台实名类号源 2：17号平台类号源
    private String tranceStatus = ""; // 交易状态：1 待支付2 已支付
    private String rcptStreamNo = ""; // 账单流水号

    /**
     * Fees are kept as text; this class does no parsing or arithmetic on them.
     */
    private String totalFee = ""; // 费用总额
    private String originalPrice = ""; // 原始价格,没有传百分比的话该字段为空
    private String additionalFee = ""; // 就诊卡费用

    private String hospitalCode = "";
    private String hospitalName = "";
    private String departmentId = "";
    private String departmentName = "";

    private String doctorId = "";
    private String doctorName = "";
    private String doctorTitle = "";
    private String doctorImgUrl = "";

    private String clinicDate = "";
    /**
     * May hold either a numeric code or a label. getSeeTime returns it raw, while getRealSeeTime
     * gives the normalised label.
     */
    private String seeTime = "";

    private String name = ""; // 患者的姓名或者40平台的名称
    private String cardNo = "";
    private String remaindCount = ""; // 剩余号源数
    private String registerCount = ""; // 剩余约号数

    private String orderNo = ""; // 订单编号
    private String registerNo = ""; // 流水单号
    private String registerFlow = ""; // 流水号
    private String firstOderNo = ""; // 确认到诊后获取的第一个订单编号

    private String currentNo = ""; // 当前项目等待人数
    private String idNo = ""; // 当前就诊人证件号码

    private String waitNo = ""; // 当前用户等待了(项目)
    private String position = ""; // 当前用户的等待号

    // 数据来源：0：40预约 1：14预约; 不返回
    private String reservationFrom = "";

    /**
     * Starts as an empty list. setTips can replace it, even with null, which getTips later
     * repairs.
     */
    private ArrayList<Tips> tips = new ArrayList<Tips>();

    public Payment() {
    }

    /**
     * Reads the thirty strings in declaration order, the same order writeToParcel writes them,
     * then the tips list. A new field needs its read and write inserted at the same position in
     * both methods.
     */
    private Payment(Parcel source) {
        payMethod = source.readString();
        typeId = source.readString();
        tranceStatus = source.readString();
        rcptStreamNo = source.readString();
        totalFee = source.readString();
        originalPrice = source.readString();
        additionalFee = source.readString();
        hospitalCode = source.readString();
        hospitalName = source.readString();
        departmentId = source.readString();
        departmentName = source.readString();
        doctorId = source.readString();
        doctorName = source.readString();
        doctorTitle = source.readString();
        doctorImgUrl = source.readString();
        clinicDate = source.readString();
        seeTime = source.readString();
        name = source.readString();
        cardNo = source.readString();
        remaindCount = source.readString();
        registerCount = source.readString();
        orderNo = source.readString();
        registerNo = source.readString();
        registerFlow = source.readString();
        firstOderNo = source.readString();
        currentNo = source.readString();
        idNo = source.readString();
        waitNo = source.readString();
        position = source.readString();
        // reservationFrom is the last string, so the typed list begins immediately after it in the
        // parcel.
        reservationFrom = source.readString();
        // Replaces the list made by the field initializer with a new empty one. Either way,
        // readTypedList gets an empty list to fill with objects built by Tips.CREATOR.
        tips = new ArrayList<Tips>();
        source.readTypedList(tips, Tips.CREATOR);
    }

    public String getReservationFrom() {
        return reservationFrom;
    }

    public void setReservationFrom(String reservationFrom) {
        this.reservationFrom = reservationFrom;
    }

    public String getWaitNo() {
        return waitNo;
    }

    public void setWaitNo(String waitNo) {
        this.waitNo = waitNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTranceStatus() {
        return tranceStatus;
    }

    public void setTranceStatus(String tranceStatus) {
        this.tranceStatus = tranceStatus;
    }

    public String getRcptStreamNo() {
        return rcptStreamNo;
    }

    public void setRcptStreamNo(String rcptStreamNo) {
        this.rcptStreamNo = rcptStreamNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getAdditionalFee() {
        return additionalFee;
    }

    public void setAdditionalFee(String additionalFee) {
        this.additionalFee = additionalFee;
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

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getDoctorImgUrl() {
        return doctorImgUrl;
    }

    public void setDoctorImgUrl(String doctorImgUrl) {
        this.doctorImgUrl = doctorImgUrl;
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    public String getSeeTime() {
        return seeTime;
    }

    /**
     * Maps seeTime, whether a code "1" to "6" or a label, to a label. For example, "1" gives "上午",
     * "4" gives "夜晚" and "6" gives "全天". Any other non-empty value, such as "7", comes back
     * unchanged, and null or "" gives "".
     */
    public String getRealSeeTime() {
        // Checked first because the fallback branch calls seeTime.length(), which would throw on
        // null. The equals calls put the constant first, so they cannot fail on null.
        if (seeTime == null) {
            return "";
        }
        if ("1".equals(seeTime) || "上午".equals(seeTime)) {
            return "上午";
        } else if ("2".equals(seeTime) || "中午".equals(seeTime)) {
            return "下午";
        } else if ("3".equals(seeTime) || "下午".equals(seeTime)) {
            return "下午";
        } else if ("4".equals(seeTime) || "夜晚".equals(seeTime)) {
            return "夜晚";
        } else if ("5".equals(seeTime) || "早班".equals(seeTime)) {
            return "早班";
        } else if ("6".equals(seeTime) || "全天".equals(seeTime)) {
            return "全天";
        } else {
            // Both branches return seeTime's own value: a non-empty string as it is, and an empty
            // one as "".
            if (seeTime.length() > 0) {
                return seeTime;
            } else {
                return "";
            }
        }
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRemaindCount() {
        return remaindCount;
    }

    public void setRemaindCount(String remaindCount) {
        this.remaindCount = remaindCount;
    }

    public String getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(String registerCount) {
        this.registerCount = registerCount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public String getRegisterFlow() {
        return registerFlow;
    }

    public void setRegisterFlow(String registerFlow) {
        this.registerFlow = registerFlow;
    }

    public String getFirstOderNo() {
        return firstOderNo;
    }

    public void setFirstOderNo(String firstOderNo) {
        this.firstOderNo = firstOderNo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCurrentNo() {
        return currentNo;
    }

    public void setCurrentNo(String currentNo) {
        this.currentNo = currentNo;
    }

    /**
     * Swaps a null list, left by setTips(null), for a new empty one so callers can iterate or add
     * without checking. The list returned is the stored one, so additions persist and get
     * parcelled.
     */
    public ArrayList<Tips> getTips() {
        if (tips == null) {
            tips = new ArrayList<Tips>();
        }
        return tips;
    }

    /**
     * Stores the reference as given, without copying, so the caller's later edits show up here.
     */
    public void setTips(ArrayList<Tips> tips) {
        this.tips = tips;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the private constructor reads: the thirty strings in declaration
        // order, then the list. Reordering either method alone corrupts every field after the
        // change.
        dest.writeString(payMethod);
        dest.writeString(typeId);
        dest.writeString(tranceStatus);
        dest.writeString(rcptStreamNo);
        dest.writeString(totalFee);
        dest.writeString(originalPrice);
        dest.writeString(additionalFee);
        dest.writeString(hospitalCode);
        dest.writeString(hospitalName);
        dest.writeString(departmentId);
        dest.writeString(departmentName);
        dest.writeString(doctorId);
        dest.writeString(doctorName);
        dest.writeString(doctorTitle);
        dest.writeString(doctorImgUrl);
        dest.writeString(clinicDate);
        dest.writeString(seeTime);
        dest.writeString(name);
        dest.writeString(cardNo);
        dest.writeString(remaindCount);
        dest.writeString(registerCount);
        dest.writeString(orderNo);
        dest.writeString(registerNo);
        dest.writeString(registerFlow);
        dest.writeString(firstOderNo);
        dest.writeString(currentNo);
        dest.writeString(idNo);
        dest.writeString(waitNo);
        dest.writeString(position);
        dest.writeString(reservationFrom);
        // Uses the field directly rather than getTips, so the null replacement in getTips is not
        // applied here. writeTypedList writes the count, then each Tips through its own
        // writeToParcel.
        dest.writeTypedList(tips);
    }

    /**
     * The platform looks up this static field to rebuild instances. createFromParcel hands the
     * parcel to the private constructor.
     */
    public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {

        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        @Override
        public Payment[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Payment[size];
        }
    };
}
