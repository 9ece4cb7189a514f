/*
 * Holds the list of treatment cards for a patient, each card with its number, type, name and
 * default flag as text. The body is a concrete ArrayList, not a List, so any list assigned must be
 * an ArrayList.
 */
package com.prirator.mm.entity.cardmanager;

import java.util.ArrayList;

/**
 * 就诊人的就诊卡列表
 */
public class UserCardInfo {
    private ArrayList<UserCard> body = new ArrayList<UserCard>();

    public ArrayList<UserCard> getBody() {
        return body;
    }

    public void setBody(ArrayList<UserCard> body) {
        this.body = body;
    }

    /**
     * 一张就诊卡
     */
    public static class UserCard {
        private String patientId = "";
        private String cardNo = "";
        private String cardNoType = "";
        private String cardName = "";
        private String sbNo = "";
        /** "1" 为默认卡 */
        private String isDefault = "0";

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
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

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getSbNo() {
            return sbNo;
        }

        public void setSbNo(String sbNo) {
            this.sbNo = sbNo;
        }

        /**
         * 是否默认卡（isDefault 为 "1"）
         */
        public boolean isDefault() {
            // Only the exact string "1" counts as default; "0", "", null or "true" all give false.
            return "1".equals(isDefault);
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}
