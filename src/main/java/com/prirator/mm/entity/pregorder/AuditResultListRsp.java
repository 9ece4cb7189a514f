/*
 * Models the audit-result response: the body carries reservation times, tips and one AuditResult,
 * and AuditResult stores a raw reservation status code. The ReservateStatus enum turns that code
 * into a constant, and AuditResult uses it to give display text through getReservateStr and a
 * small integer through getReservateInt. Its card flag jkStatus can override the display text for
 * approved entries.
 */
package com.prirator.mm.entity.pregorder;

import com.prirator.mm.entity.Tips;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuditResultListRsp {

    private AuditResultRsp body;

    public AuditResultRsp getBody() {
        return body;
    }

    public void setBody(AuditResultRsp body) {
        this.body = body;
    }

    /**
     * Each constant pairs a Chinese display name with its wire code. getReservateStr shows name()
     * directly, so renaming a constant changes the text users see.
     */
    public enum ReservateStatus {
        审核中("0"),
        审核通过("1"),
        审核未通过("2"),
        用户退约("3"),
        未审核("");

        String value = "";

        private ReservateStatus(String value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order, calling equals on each stored code with the
         * argument. A null or unrecognised code such as "9" matches nothing and falls back to 未审核,
         * as does "", which is 未审核's own code.
         */
        public static ReservateStatus get(String value) {
            for (ReservateStatus reservateStatus : ReservateStatus.values()) {
                if (reservateStatus.value.equals(value)) {
                    return reservateStatus;
                }
            }
            return ReservateStatus.未审核;
        }

    }

    public static class AuditResultRsp implements Serializable {

        private String reservateTimes = "";
        private List<Tips> tips;
        private AuditResult auditResult;

        public String getReservateTimes() {
            return reservateTimes;
        }

        public void setReservateTimes(String reservateTimes) {
            this.reservateTimes = reservateTimes;
        }

        public List<Tips> getTips() {
            // Replaces a null list with a new empty one and stores it. Callers can then iterate or
            // add without a null check, and anything they add stays in the field.
            tips = tips == null ? new ArrayList<Tips>() : tips;
            return tips;
        }

        public void setTips(List<Tips> tips) {
            this.tips = tips;
        }

        public AuditResult getAuditResult() {
            return auditResult;
        }

        public void setAuditResult(AuditResult auditResult) {
            this.auditResult = auditResult;
        }

    }

    public static class AuditResult implements Serializable {

        /**
         * Starts non-null, but setTips can still put null here, and this getter does not guard
         * against that.
         */
        private List<Tips> tips = new ArrayList<Tips>();
        private String auditDoctor = "";
        private String auditTime = "";
        private String reservateStatus = "";
        private String refuseMsg = "";
        private String ycqms = "";
        private String ycqFlow = "";
        private String jkId = "";
        /**
         * Defaults to "0", so a record that never receives a card status counts as not carded.
         */
        private String jkStatus = "0";// 0未建卡 1已建卡
        private String createTimeStr = "";

        public List<Tips> getTips() {
            return tips;
        }

        public void setTips(List<Tips> tips) {
            this.tips = tips;
        }

        public String getYcqFlow() {
            return ycqFlow;
        }

        public void setYcqFlow(String ycqFlow) {
            this.ycqFlow = ycqFlow;
        }

        public String getAuditDoctor() {
            return auditDoctor;
        }

        public void setAuditDoctor(String auditDoctor) {
            this.auditDoctor = auditDoctor;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public String getReservateStatus() {
            return reservateStatus;
        }

        public void setReservateStatus(String reservateStatus) {
            this.reservateStatus = reservateStatus;
        }

        public String getRefuseMsg() {
            return refuseMsg;
        }

        public void setRefuseMsg(String refuseMsg) {
            this.refuseMsg = refuseMsg;
        }

        public String getYcqms() {
            return ycqms;
        }

        public void setYcqms(String ycqms) {
            this.ycqms = ycqms;
        }

        public String getJkId() {
            return jkId;
        }

        public void setJkId(String jkId) {
            this.jkId = jkId;
        }
        public void setJkStatus(String jkStatus) {
            this.jkStatus = jkStatus;
        }
        public String getJkStatus() {
            return jkStatus;
        }
        /**
         * True only for the exact string "1"; "0", "" or null all give false.
         */
        public boolean jkStatus(){
            return "1".equals(jkStatus);
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public String getReservateStr() {
            // The carded check runs first, so jkStatus "1" with status "1" gives "已建卡". jkStatus
            // "0" with status "2" goes on to get("2") and returns "审核未通过".
            if ("1".equals(jkStatus) && reservateStatus.equals(ReservateStatus.审核通过.value)) {
                return "已建卡";
            }
            return ReservateStatus.get(reservateStatus).name();
        }

        public int getReservateInt() {
            // Only pending (code "0") gives 0 and approved (code "1") gives 1. Rejected,
            // withdrawn, unaudited and any unknown code all give -1, so with jkStatus "1" and
            // status "1" this still returns 1.
            switch(ReservateStatus.get(reservateStatus)){
                case 审核中:
                    return 0;
                case 审核通过:
                    return 1;
                case 审核未通过:
                case 用户退约:
                case 未审核:
                default:
                    return -1;
            }
        }

    }

}
