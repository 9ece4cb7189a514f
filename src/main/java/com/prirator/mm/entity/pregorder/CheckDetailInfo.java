/*
 * Wraps a single check-detail record as the response body, and both levels are Serializable. The
 * body starts as an empty CheckDetail, so getBody gives a usable object until setBody replaces it.
 * Every field is a string that defaults to "".
 */
package com.prirator.mm.entity.pregorder;

import java.io.Serializable;

public class CheckDetailInfo implements Serializable {

    /**
     * A fixed ID keeps previously serialized instances readable. Changing it makes them fail to
     * deserialize.
     */
    private static final long serialVersionUID = -6212717536643285592L;
    /**
     * Pre-built so that callers reading a response that never set a body get empty strings instead
     * of a null body.
     */
    private CheckDetail body = new CheckDetail();

    public CheckDetail getBody() {
        return body;
    }

    public void setBody(CheckDetail body) {
        this.body = body;
    }

    public static class CheckDetail implements Serializable {

        private static final long serialVersionUID = -3947925126992116847L;
        /**
         * String codes "0" and "1" for the two check states. The list entries in CheckListInfo use
         * a different numbering, "1" to "3".
         */
        public static final String unCheck = "0";
        public static final String checked = "1";
        /**
         * All fields default to "" instead of null, so string comparisons and display on an
         * unfilled record do not need null checks.
         */
        private String checkDetailId = "";
        private String checkId = "";
        private String infoId = "";
        private String checkDatailState = "";
        private String checkDatailCheckDate = "";
        private String hosCode = "";
        private String checkName = "";
        private String checkDesc = "";

        public String getCheckDetailId() {
            return checkDetailId;
        }

        public void setCheckDetailId(String checkDetailId) {
            this.checkDetailId = checkDetailId;
        }

        public String getCheckId() {
            return checkId;
        }

        public void setCheckId(String checkId) {
            this.checkId = checkId;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public String getCheckDatailState() {
            return checkDatailState;
        }

        public void setCheckDatailState(String checkDatailState) {
            this.checkDatailState = checkDatailState;
        }

        public String getCheckDatailCheckDate() {
            return checkDatailCheckDate;
        }

        public void setCheckDatailCheckDate(String checkDatailCheckDate) {
            this.checkDatailCheckDate = checkDatailCheckDate;
        }

        public String getHosCode() {
            return hosCode;
        }

        public void setHosCode(String hosCode) {
            this.hosCode = hosCode;
        }

        public String getCheckName() {
            return checkName;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public String getCheckDesc() {
            return checkDesc;
        }

        public void setCheckDesc(String checkDesc) {
            this.checkDesc = checkDesc;
        }
    }
}
