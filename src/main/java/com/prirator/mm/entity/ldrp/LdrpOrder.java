/*
 * Models ward booking records and the status codes used with them. The outer object wraps a list
 * of Body records, and each holds one applicant's ward choice, identity and contact fields, review
 * state and dates, all as Strings that default to empty. Two Body methods, timeHint and time, both
 * branch on userYcType to pick a date caption and a date value for display. ApplyStatus and
 * LdrpOrderStatus each map the same five string codes to named constants. Each lookup falls back
 * to its own unknown constant when no code matches.
 */
package com.prirator.mm.entity.ldrp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预约病房信息实体
 */
public class LdrpOrder implements Serializable {
    private static final long serialVersionUID = -1125469028080568192L;
    /**
     * Initialised to an empty list so an order with no records can still be iterated without a
     * null check.
     */
    private List<Body> body = new ArrayList<>();

    public List<Body> getBody() {
        return body;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private static final long serialVersionUID = -680550341315093428L;
        //病房ID
        String wardId = "";
        //病房名称
        String wardName = "";
        //病房类型
        String wardType = "";
        //病房面积
        String wardArea = "";
        //病房朝向
        String wardDirection = "";
        //审核状态
        String shStatus = "";
        //申请人姓名
        String userName = "";
        //病房类型描述
        String djms = "";
        //病房价格
        String wardPrice = "";
        //入院通知单
        String userRyTzd = "";
        String userYcInfoId = "";
        //身份证号
        String userIdNo = "";
        //电话号码
        String userPhoneNo = "";
        String shDesc = "";
        String jkFlag = "";
        String userDjId = "";
        //调整后预产期
        String userTzhYcq = "";
        //手术日期
        String userOperationDate = "";
        //决定显示的日期：0为手术日期，1为调整后预产期，其他为预产期
        String userYcType = "";

        public String getWardId() {
            return wardId;
        }

        public void setWardId(String wardId) {
            this.wardId = wardId;
        }

        public String getWardName() {
            return wardName;
        }

        public void setWardName(String wardName) {
            this.wardName = wardName;
        }

        public String getWardType() {
            return wardType;
        }

        public void setWardType(String wardType) {
            this.wardType = wardType;
        }

        public String getWardArea() {
            return wardArea;
        }

        public void setWardArea(String wardArea) {
            this.wardArea = wardArea;
        }

        public String getWardDirection() {
            return wardDirection;
        }

        public void setWardDirection(String wardDirection) {
            this.wardDirection = wardDirection;
        }

        public String getShStatus() {
            return shStatus;
        }

        public void setShStatus(String shStatus) {
            this.shStatus = shStatus;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDjms() {
            return djms;
        }

        public void setDjms(String djms) {
            this.djms = djms;
        }

        public String getWardPrice() {
            return wardPrice;
        }

        public void setWardPrice(String wardPrice) {
            this.wardPrice = wardPrice;
        }

        public String getUserRyTzd() {
            return userRyTzd;
        }

        public void setUserRyTzd(String userRyTzd) {
            this.userRyTzd = userRyTzd;
        }

        public String getUserYcInfoId() {
            return userYcInfoId;
        }

        public void setUserYcInfoId(String userYcInfoId) {
            this.userYcInfoId = userYcInfoId;
        }

        public String getUserIdNo() {
            return userIdNo;
        }

        public void setUserIdNo(String userIdNo) {
            this.userIdNo = userIdNo;
        }

        public String getUserPhoneNo() {
            return userPhoneNo;
        }

        public void setUserPhoneNo(String userPhoneNo) {
            this.userPhoneNo = userPhoneNo;
        }

        public String getShDesc() {
            return shDesc;
        }

        public void setShDesc(String shDesc) {
            this.shDesc = shDesc;
        }

        public String getJkFlag() {
            return jkFlag;
        }

        public void setJkFlag(String jkFlag) {
            this.jkFlag = jkFlag;
        }

        public String getUserDjId() {
            return userDjId;
        }

        public void setUserDjId(String userDjId) {
            this.userDjId = userDjId;
        }

        public String getUserTzhYcq() {
            return userTzhYcq;
        }

        public void setUserTzhYcq(String userTzhYcq) {
            this.userTzhYcq = userTzhYcq;
        }

        public String getUserOperationDate() {
            return userOperationDate;
        }

        public void setUserOperationDate(String userOperationDate) {
            this.userOperationDate = userOperationDate;
        }

        public String getUserYcType() {
            return userYcType;
        }

        public void setUserYcType(String userYcType) {
            this.userYcType = userYcType;
        }

        /**
         * Chooses the caption for the date shown with a booking: userYcType "0" gives the
         * operation-date caption, "1" gives the adjusted-due-date caption, and anything else,
         * including null or empty, gives the due-date caption. The constant is placed first in
         * equals so that a null userYcType takes the fallback branch instead of throwing.
         */
        public String timeHint(){
            if("0".equals(userYcType)){
                return "手术日期";
            }else if("1".equals(userYcType)){
                return "调整后预产期";
            }else{
                return "预产期";
            }
        }

        /**
         * Returns the date value that goes beside timeHint's caption, branching on the same
         * userYcType. For "0" it returns userOperationDate, so both methods must be read against
         * one userYcType value.
         */
        public String time(){
            if("0".equals(userYcType)){
                return userOperationDate;
            }else if("1".equals(userYcType)){
                return userTzhYcq;
            }else{
                return userTzhYcq;
            }
        }
    }

    /**
     * Maps the review-state string of a booking to a named constant; each constant's code is fixed
     * by its constructor argument.
     */
    public enum ApplyStatus implements Serializable {
        未知("-1"),
        通过("1"),
        未通过("0"),
        待审核("2"),
        已取消("3");
        String status;

        ApplyStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code equals the
         * argument; for example "2" yields 待审核. A null or unlisted code such as "5" returns 未知.
         * Calling equals on the constant's code keeps a null argument from throwing.
         */
        public static ApplyStatus getStatus(String status) {
            for (ApplyStatus applyStatus : values()) {
                if (applyStatus.getStatus().equals(status)) {
                    return applyStatus;
                }
            }
            return 未知;
        }

    }

    /**
     * Maps the same five codes to booking-result names, with 无效状态 for "-1". It does not declare
     * Serializable, but Java enums are serializable through Enum anyway.
     */
    public enum LdrpOrderStatus {
        待审核("2"),
        预约成功("1"),
        预约失败("0"),
        已取消("3"),
        无效状态("-1");
        String statusValue;

        LdrpOrderStatus(String statusValue) {
            this.statusValue = statusValue;
        }

        public String getStatusValue() {
            return statusValue;
        }

        /**
         * Same linear lookup as ApplyStatus.getStatus: "1" returns 预约成功, and a null or unmatched
         * value returns 无效状态 instead of null, so callers need no null check.
         */
        public static LdrpOrderStatus getStatus(String statusValue) {
            for (LdrpOrderStatus status : values()) {
                if (status.getStatusValue().equals(statusValue)) {
                    return status;
                }
            }
            return 无效状态;
        }
    }
}
