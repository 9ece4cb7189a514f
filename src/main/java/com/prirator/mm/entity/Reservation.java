/*
 * Holds one registration or appointment order as flat strings from the server and turns its codes
 * into display values: status codes map to the State enum, seeTime codes map to a time-of-day
 * label, and Tips lists become HTML reminder and status text. Status, the history flag and the
 * payment flags are linked. setStatus can mark the order as history, and needPay can rewrite
 * status, so calling needPay before canPay (as showPay does) changes canPay's answer. The object
 * moves between Android components as a Parcelable, and its write and read orders must match field
 * for field.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.ab.util.AbDateUtil;
import com.alibaba.fastjson.JSONObject;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm_baseevent.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class Reservation implements Parcelable {

    /**
     * Every String field starts as an empty string, so a default-built object passes the
     * TextUtils.isEmpty checks below as empty instead of failing on null; setters and the Parcel
     * constructor can still store null.
     */
    private String hospitalCode = "";
    private String hospitalName = "";
    private String preRegisterFlow = "";
    private String clinicDate = "";
    private String seeTime = "";
    private String departmentName = "";
    private String expertName = "";
    private String expertTitle = "";
    private String imgUrl = "";
    private String totalFee = "";
    private String registerFee = "";
    private String diagnoseFee = "";
    private String additionalFee = "";
    private String verifyCode = "";
    private String cancelFlag = "";
    private String cancelTime = "";
    private String registerFlag = "";
    private String position = "";
    private String cardNo = "";
    private String cardNoType = "";
    private String orderNo = "";
    /**
     * History marker: getIsHistory treats "1" as history. An empty value lets setStatus fill it
     * in, and any other value, such as the "0" the Payment constructor sets, keeps the order out
     * of history.
     */
    private String isHistory = "";
    /**
     * Server status code, turned into a State by State.parse; see the State constants for the
     * meaning of each code.
     */
    private String status = "";
    private String registerFlow = "";
    /**
     * usable() returns true for "2".
     */
    private String typeId = "";// 1:挂号
    private String departmentId = "";
    private String expertId = "";
    private String firstOderNo = "";
    private String currentNo = "";
    private String refreshTime = "";
    private String expertDesc = "";
    private String expertSpeciality = "";
    /**
     * "1" means payment is needed; needPay reads it and may rewrite status as a side effect.
     */
    private String needPayStatus = "";
    private String reservationFrom = "";
    private String idNo = ""; // 证件号
    private String name = "";
    private String phone = "";
    private String registerNo = "";// 医院的挂号标识
    private String fetchTime = "";// 取号时间
    /**
     * Starts empty but can become null through setTips or unparcelling. The tip readers null-check
     * it.
     */
    private ArrayList<Tips> tips = new ArrayList<Tips>();

    /**
     * When non-null, tipReminStr reads only this tip for the type "2" reminder and ignores the
     * tips list.
     */
    private Tips tipsMessage;

    public void setTipsMessage(Tips tipsMessage) {
        this.tipsMessage = tipsMessage;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

	/**
     * 根据支付信息构造一个挂号成功、非历史的订单
     *
     * @param payment
     */
    public Reservation(Payment payment) {
		setCardNo(payment.getCardNo());
		setClinicDate(payment.getClinicDate());
		setDepartmentId(payment.getDepartmentId());
		setDepartmentName(payment.getDepartmentName());
		setExpertId(payment.getDoctorId());
		setHospitalCode(payment.getHospitalCode());
		setHospitalName(payment.getHospitalName());
		setIdNo(payment.getIdNo());
		setName(payment.getName());
		setImgUrl(payment.getDoctorImgUrl());
		setExpertName(payment.getDoctorName());
		setOrderNo(payment.getOrderNo());
        setTotalFee(payment.getTotalFee());
        setRegisterNo(payment.getRegisterNo());
        setRegisterFlow(payment.getRegisterFlow());
        setTypeId(payment.getTypeId());
        setSeeTime(payment.getSeeTime());
        setExpertTitle(payment.getDoctorTitle());
        setReservationFrom(payment.getReservationFrom());
        // setStatus runs while isHistory is still empty, so status "2" (progress 1) first flips
        // isHistory to "1"; the setIsHistory("0") below must stay after this call to keep the new
        // order out of history.
        setStatus(State.挂号成功.getState());
        // setTips stores the list Payment returns without copying it, and it may be null
        // afterwards, which the tip readers allow for.
        setTips(payment.getTips());
        setIsHistory("0");
        setTypeId(payment.getTypeId());
        setPosition(payment.getPosition());
	}

    /**
     * Leaves every field at its default: empty strings, an empty tips list and no tipsMessage.
     */
    public Reservation() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        // 未标记历史且进度已完成时，归类为历史订单
        if (TextUtils.isEmpty(isHistory) && state().getProgress() > 0) {
            isHistory = "1";
        }
    }

    public String getRegisterFlow() {
        return registerFlow;
    }

    public void setRegisterFlow(String registerFlow) {
        this.registerFlow = registerFlow;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getFirstOderNo() {
        return firstOderNo;
    }

    public void setFirstOderNo(String firstOderNo) {
        this.firstOderNo = firstOderNo;
    }

    public String getCurrentNo() {
        return currentNo;
    }

    public void setCurrentNo(String currentNo) {
        this.currentNo = currentNo;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getNeedPayStatus() {
        return needPayStatus;
    }

    public void setNeedPayStatus(String needPayStatus) {
        this.needPayStatus = needPayStatus;
    }

    public String getExpertTitle() {
        return expertTitle;
    }

    public void setExpertTitle(String expertTitle) {
        this.expertTitle = expertTitle;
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

    public String getPreRegisterFlow() {
        return preRegisterFlow;
    }

    public void setPreRegisterFlow(String preRegisterFlow) {
        this.preRegisterFlow = preRegisterFlow;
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

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getExpertName() {
        // A null or empty name falls back to the general-clinic label, so this getter never
        // returns an empty string.
        if (TextUtils.isEmpty(expertName)) {
            return "普通门诊";
        }
        return expertName;
    }

    /**
     * Decides by expertId, not by name: an order with an expert name but no expertId still counts
     * as common.
     */
    public boolean isCommon() {
        return TextUtils.isEmpty(expertId);
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTotalFee() {
        return totalFee;
    }

    /**
     * Parses the stored text on every call; "" or non-numeric text throws NumberFormatException
     * and null throws NullPointerException, so callers must guard the call.
     */
    public double gitTotalFee() throws NumberFormatException {
        return Double.parseDouble(totalFee);
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getRegisterFee() {
        return registerFee;
    }

    public void setRegisterFee(String registerFee) {
        this.registerFee = registerFee;
    }

    public String getDiagnoseFee() {
        return diagnoseFee;
    }

    public void setDiagnoseFee(String diagnoseFee) {
        this.diagnoseFee = diagnoseFee;
    }

    public String getAdditionalFee() {
        return additionalFee;
    }

    public void setAdditionalFee(String additionalFee) {
        this.additionalFee = additionalFee;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(String cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getRegisterFlag() {
        return registerFlag;
    }

    public void setRegisterFlag(String registerFlag) {
        this.registerFlag = registerFlag;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNoType() {
        return cardNoType;
    }

    public void setCardNoType(String cardNoType) {
        this.cardNoType = cardNoType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getExpertDesc() {
        return expertDesc;
    }

    public void setExpertDesc(String expertDesc) {
        this.expertDesc = expertDesc;
    }

    public String getExpertSpeciality() {
        return expertSpeciality;
    }

    public void setExpertSpeciality(String expertSpeciality) {
        this.expertSpeciality = expertSpeciality;
    }

    public String getReservationFrom() {
        return reservationFrom;
    }

    public void setReservationFrom(String reservationFrom) {
        this.reservationFrom = reservationFrom;
    }

    /**
     * Only the exact string "1" counts; null, "" and "0" all give false.
     */
    public boolean getIsHistory() {
        return "1".equals(isHistory);// 1为历史
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFetchTimeFormat() {
        // When AppUtil.isEmpty reports the fetch time empty the result is ""; otherwise the suffix
        // 前 is appended, so "10:30" becomes "10:30前".
        if (com.prirator.mm.common.util.AppUtil.isEmpty(fetchTime)) {
            return "";
        } else {
            return fetchTime + "前";
        }

    }

    public String getFetchTime() {
        return fetchTime;
    }

    public void setFetchTime(String fetchTime) {
        this.fetchTime = fetchTime;
    }

    public ArrayList<Tips> getTips() {
        return tips;
    }

    public void setTips(ArrayList<Tips> tips) {
        // Accepts null; tipReminStr, tipStatusStr and isStop each check for it before reading.
        this.tips = tips;
    }

    /**
     * 获得挂号Json：科室名、医生名、就诊日期
     */
    public String getJson() {
        JSONObject mJSONObject = new JSONObject();

        String realPhone = "";
        if (!TextUtils.isEmpty(getExpertName())) {
            realPhone = getExpertName();
        } else {
            realPhone = "普通门诊";
        }

        // The three keys carry the department name, the doctor label and the raw clinicDate
        // string, and fastjson's toJSONString serializes them into one JSON object text.
        mJSONObject.put("deptName", departmentName);
        mJSONObject.put("doctorName", realPhone);
        mJSONObject.put("medicalDate", clinicDate);

        return mJSONObject.toJSONString();
    }

    /**
     * 把就诊时间的编码或文字转换为统一的显示文字
     */
    public String getRealSeeTime() {
        // Null seeTime gives "". Codes "1" to "6" and the listed words map to a label as the
        // branches show, for example "1" gives 上午, and any other non-empty text is returned
        // unchanged.
        if (getSeeTime() == null) {
            return "";
        } else {
            if ("1".equals(getSeeTime()) || "上午".equals(getSeeTime())) {
                return "上午";
            } else if ("2".equals(getSeeTime()) || "中午".equals(getSeeTime())) {
                return "下午";
            } else if ("3".equals(getSeeTime()) || "下午".equals(getSeeTime())) {
                return "下午";
            } else if ("4".equals(getSeeTime()) || "夜晚".equals(getSeeTime())) {
                return "夜晚";
            } else if ("5".equals(getSeeTime()) || "早班".equals(getSeeTime())) {
                return "早班";
            } else if ("6".equals(getSeeTime()) || "全天".equals(getSeeTime())) {
                return "全天";
            } else {
                if (getSeeTime().length() > 0) {
                    return getSeeTime();
                } else {
                    return "";
                }
            }
        }
    }

    public String time() {
        String _date;
        String seeTimeText = "";
        if (!TextUtils.isEmpty(clinicDate)) {
            // clinicDate is expected as yyyy-MM-dd; it is parsed and formatted again with the
            // weekday (EEE) appended, then the seeTime label follows after a space.
            Date date = AbDateUtil.getDateByFormat(clinicDate, "yyyy-MM-dd");
            _date = AbDateUtil.getStringByFormat(date, "yyyy-MM-dd EEE");
            seeTimeText = _date + " " + getRealSeeTime();
        } else {
            // Without a date only the time label is returned, which may itself be empty.
            seeTimeText = getRealSeeTime();
        }
        return seeTimeText;
    }

    /**
     * 显示类型为2的提示
     */
    public Spanned tipRemin(int color) {
        // Html.fromHtml turns the markup built by tipReminStr into styled text for display.
        return Html.fromHtml(tipReminStr(color));
    }

    private String tipReminStr(int color) {
        StringBuilder sb = new StringBuilder();

        // 优先使用 tipsMessage，没有时使用 tips 中第一条类型为2的提示
        if (tipsMessage != null) {
            // A tipsMessage of any other type produces nothing here and does not fall back to the
            // tips list.
            if (tipsMessage.getTipType().equals("2")) {
                ArrayList<Content> contents = tipsMessage.getContents();
                // Each content adds a grey subtitle and a content line in the caller's color, each
                // ending in <br />; a part is skipped when AppUtil.isEmpty reports it empty.
                for (Content cont : contents) {
                    if (!AppUtil.isEmpty(cont.getSubTitle())) {
                        sb.append("<font color='#666666'>");
                        sb.append(cont.getSubTitle());
                        sb.append("</font><br />");
                    }
                    if (!AppUtil.isEmpty(cont.getContent())) {
                        sb.append("<font color=");
                        // The color int is written as its decimal digits inside the font tag.
                        sb.append(color);
                        sb.append(">");
                        sb.append(cont.getContent());
                        sb.append("</font><br />");
                    }
                }
            }
        } else {
            if (tips != null) {
                for (Tips tip : tips) {
                    boolean yes = tip.getTipType().equals("2");
                    if (!yes) continue;
                    ArrayList<Content> contents = tip.getContents();
                    for (Content cont : contents) {
                        if (!AppUtil.isEmpty(cont.getSubTitle())) {
                            sb.append("<font color='#666666'>");
                            sb.append(cont.getSubTitle());
                            // In this branch the subtitle and content share one line, separated by
                            // a space, unlike the tipsMessage branch.
                            sb.append("</font> ");
                        }
                        if (!AppUtil.isEmpty(cont.getContent())) {
                            sb.append("<font color=");
                            sb.append(color);
                            sb.append(">");
                            sb.append(cont.getContent());
                            sb.append("</font><br />");
                        }
                    }
                    // Stops after the first type "2" tip, so later ones are ignored.
                    break;
                }
            }
        }

        // Deletes everything from the last <br /> to the end, which removes the trailing break;
        // for example "A<br />B<br />" becomes "A<br />B".
        int index = sb.lastIndexOf("<br />");
        if (index >= 0) {
            sb.delete(index, sb.length());
        }
        return sb.toString();


    }

    /**
     * 状态文字，没有提示时显示状态名
     */
    public Spanned tipStatus(int color) {
        // Falls back to the State constant's name, the Chinese status word, when no tip text
        // exists; for example status "9" with no tips shows 已退号.
        String tipStatus = tipStatusStr(color);
        String s = TextUtils.isEmpty(tipStatus) ? state().name() : tipStatus;
        return Html.fromHtml("<font color=" + color + ">" + s + "</font>");
    }

    private String tipStatusStr(int color) {
        StringBuilder sb = new StringBuilder();

        if (tips != null) {
            for (Tips tip : tips) {
                // Picks the first tip of type "1"; when the list holds exactly one tip, that tip
                // is taken whatever its type.
                if (tip.getTipType().equals("1") || tips.size() == 1) {
                    // 只取第一条内容
                    Iterator<Content> iterator = tip.getContents().iterator();
                    // Only the first content of the chosen tip is used, and a tip without contents
                    // adds nothing.
                    if (iterator.hasNext()) {
                        Content cont = iterator.next();
                        if (!AppUtil.isEmpty(cont.getSubTitle())) {
                            sb.append("<font color='#666666'>");
                            sb.append(cont.getSubTitle());
                            sb.append("</font> ");
                        }
                        if (!AppUtil.isEmpty(cont.getContent())) {
                            sb.append("<font color=");
                            sb.append(color);
                            sb.append(">");
                            sb.append(cont.getContent());
                            sb.append("</font><br />");
                        } else {
                            // A bare break keeps the ending the same for the trim below; when both
                            // parts are empty the result becomes "" and tipStatus falls back to
                            // the state name.
                            sb.append("<br />");
                        }
                    }
                    break;
                }
            }
        }

        int index = sb.lastIndexOf("<br />");
        if (index >= 0) {
            sb.delete(index, sb.length());
        }
        return sb.toString();
    }

    /**
     * 医院编码是否为 32010100-0
     */
    public boolean isJBFY() {
        return "32010100-0".equals(getHospitalCode());
    }

    public boolean isGuaHao() {
        return "1".equals(typeId);// 1为挂号
    }

    public boolean isToday() {
        // True only when DateUtil.getBetweenTime, given today's date and clinicDate, returns the
        // string "0".
        return "0".equals(DateUtil.getBetweenTime(DateUtil.getDateToDay(), this.getClinicDate()));
    }

    public boolean usable() {
        // True only for typeId "2".
        return "2".equals(typeId);
    }

    /**
     * 停诊
     * 第一条tips类型为12说明就是停诊了
     */
    public boolean isStop() {
        // Null or empty tips give false, and only the first entry is inspected.
        if (this.getTips() != null && !this.getTips().isEmpty() && "12".equals(this.getTips().get(0).getTipType())) return true;
        return false;
    }

    public boolean needPay() {
        // Side effect: when payment is needed and status is empty or "-1", status is set to "5"
        // directly, bypassing setStatus; code "5" has progress 0, so the history flag would not
        // change anyway.
        if ("1".equals(needPayStatus)) {
            if (TextUtils.isEmpty(status) || "-1".equals(status))
                status = State.可支付.getState();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 如果可支付状态为空时，表示可支付
     */
    public boolean canPay() {
        /**
         * 5 ，或者未知状态
         */
        return "5".equals(status) || TextUtils.isEmpty(status);
    }

    public boolean showPay() {
        // needPay runs first so that canPay sees its status rewrite. With needPayStatus "1",
        // status "-1" becomes "5" and the pay option shows, while status "6" stays unchanged and
        // hides it.
        return needPay() && canPay();
    }

    /**
     * 状态获取
     */
    public State state() {
        // Parses on every call, so the result always follows the current status string; null or an
        // unlisted code gives 未知状态.
        return State.parse(status);
    }

    public boolean canCancle() {
        // Either cancelFlag "1" or status code "3" allows cancellation; status "4" alone does not.
        return "1".equals(cancelFlag) || state() == State.预约可取消;
    }

    /**
     * Maps each server status code to a progress value, which drives history classification in
     * setStatus and the display color.
     */
    public enum State {
        未知状态("", -1,R.color.theme_text_black),    //服务器没有返回这个数据
        未知状态2("-1", -1,R.color.theme_text_black),    //服务器未知状态
        已违约("0", 1,R.color.theme_text_black),
        已取消("1", 1,R.color.theme_text_black),
        挂号成功("2", 1,R.color.theme_text_black),//手机端挂号成功订单
        预约可取消("3", -1,R.color.theme_text_black),//status = 3，表示预约可以取消
        预约不可取消("4", -1,R.color.theme_text_black),//status = 4，表示预约不可以取消
        可支付("5", 0,R.color.theme_text_black),
        不可支付("6", 1,R.color.theme_text_black),//未支付，支付超时
        处理中("7", -1,R.color.theme_text_black),
        挂号失败("8", 1,R.color.theme_text_black),

        已退号("9", 1,R.color.theme_text_black),
        已就诊("10", 1,R.color.theme_text_black);

        private String state;
        private int progress = -1;//-1 不支持进度显示， 0正在进行， 1进度完成
        private int color_2 = R.color.theme_text_black;

        State(String state, int progress,int color) {
            this.state = state;
            this.progress = progress;
            // The color is chosen from progress alone: negative gives black text, 0 the theme
            // color and positive grey; for example 可支付 (progress 0) gets the theme color.
            if (progress < 0) {
                color_2 = R.color.theme_text_black;
            } else if (progress == 0) {
                color_2 = R.color.theme_text_theme;
            } else if (progress > 0) {
                color_2 = R.color.theme_text_grey;
            }
        }

        public String getState() {
            return state;
        }

        public int getProgress() {
            return progress;
        }

        public int getColor() {
            return color_2;
        }

        public static State parse(String s) {
            // Linear scan comparing codes with equals: "-1" matches 未知状态2, "" matches 未知状态, and
            // null or any unknown code falls through to 未知状态.
            for (State _state : State.values()) {
                if (_state.state.equals(s))
                    return _state;
            }
            return State.未知状态;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must mirror the read order in Reservation(Parcel), so a new field
        // has to be added at the same position in both.
        dest.writeString(this.hospitalCode);
        dest.writeString(this.hospitalName);
        dest.writeString(this.preRegisterFlow);
        dest.writeString(this.clinicDate);
        dest.writeString(this.seeTime);
        dest.writeString(this.departmentName);
        dest.writeString(this.expertName);
        dest.writeString(this.expertTitle);
        dest.writeString(this.imgUrl);
        dest.writeString(this.totalFee);
        dest.writeString(this.registerFee);
        dest.writeString(this.diagnoseFee);
        dest.writeString(this.additionalFee);
        dest.writeString(this.verifyCode);
        dest.writeString(this.cancelFlag);
        dest.writeString(this.cancelTime);
        dest.writeString(this.registerFlag);
        dest.writeString(this.position);
        dest.writeString(this.cardNo);
        dest.writeString(this.cardNoType);
        dest.writeString(this.orderNo);
        dest.writeString(this.isHistory);
        dest.writeString(this.status);
        dest.writeString(this.registerFlow);
        dest.writeString(this.typeId);
        dest.writeString(this.departmentId);
        dest.writeString(this.expertId);
        dest.writeString(this.firstOderNo);
        dest.writeString(this.currentNo);
        dest.writeString(this.refreshTime);
        dest.writeString(this.expertDesc);
        dest.writeString(this.expertSpeciality);
        dest.writeString(this.needPayStatus);
        dest.writeString(this.reservationFrom);
        dest.writeString(this.idNo);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.registerNo);
        dest.writeString(this.fetchTime);
        // writeTypedList records a null list as null, so a null tips list comes back null when
        // read.
        dest.writeTypedList(this.tips);
        dest.writeParcelable(this.tipsMessage, flags);
    }

    /**
     * Assigns fields directly, so setStatus's history rule does not run and isHistory is restored
     * exactly as it was written.
     */
    protected Reservation(Parcel in) {
        this.hospitalCode = in.readString();
        this.hospitalName = in.readString();
        this.preRegisterFlow = in.readString();
        this.clinicDate = in.readString();
        this.seeTime = in.readString();
        this.departmentName = in.readString();
        this.expertName = in.readString();
        this.expertTitle = in.readString();
        this.imgUrl = in.readString();
        this.totalFee = in.readString();
        this.registerFee = in.readString();
        this.diagnoseFee = in.readString();
        this.additionalFee = in.readString();
        this.verifyCode = in.readString();
        this.cancelFlag = in.readString();
        this.cancelTime = in.readString();
        this.registerFlag = in.readString();
        this.position = in.readString();
        this.cardNo = in.readString();
        this.cardNoType = in.readString();
        this.orderNo = in.readString();
        this.isHistory = in.readString();
        this.status = in.readString();
        this.registerFlow = in.readString();
        this.typeId = in.readString();
        this.departmentId = in.readString();
        this.expertId = in.readString();
        this.firstOderNo = in.readString();
        this.currentNo = in.readString();
        this.refreshTime = in.readString();
        this.expertDesc = in.readString();
        this.expertSpeciality = in.readString();
        this.needPayStatus = in.readString();
        this.reservationFrom = in.readString();
        this.idNo = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.registerNo = in.readString();
        this.fetchTime = in.readString();
        this.tips = in.createTypedArrayList(Tips.CREATOR);
        // Uses the Tips class loader to resolve the parcelled object; a null that was written is
        // read back as null.
        this.tipsMessage = in.readParcelable(Tips.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<Reservation> CREATOR = new Parcelable.Creator<Reservation>() {
        @Override
        public Reservation createFromParcel(Parcel source) {
            return new Reservation(source);
        }

        @Override
        public Reservation[] newArray(int size) {
            return new Reservation[size];
        }
    };
}
