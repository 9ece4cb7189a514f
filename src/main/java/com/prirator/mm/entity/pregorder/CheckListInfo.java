/*
 * Wraps a list of check-schedule entries as the response body. The list starts empty so getBody is
 * non-null until setBody replaces it. Each CheckList entry holds string fields defaulting to ""
 * and exposes three named status codes.
 */
package com.prirator.mm.entity.pregorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckListInfo implements Serializable{
    /**
     * A fixed serialization ID. Changing it breaks reading of previously serialized instances.
     */
    private static final long serialVersionUID = -6212717536643285592L;
    /**
     * Starts as an empty list, so an absent body reads as zero entries rather than null.
     */
    private List<CheckList> body = new ArrayList<CheckList>();

    public List<CheckList> getBody() {
        return body;
    }

    public void setBody(List<CheckList> body) {
        this.body = body;
    }

    public static class CheckList implements Serializable {

        private static final long serialVersionUID = -3947925126992116847L;

        /**
         * Codes "1", "2" and "3" for unset, unchecked and checked. They differ from CheckDetail's
         * "0"/"1", so codes from the two classes cannot be compared to each other.
         */
        public static final String unset = "1";

        public static final String unCheck = "2";

        public static final String checked = "3";

        /**
         * Each field defaults to "" so unfilled entries are safe to compare or display.
         */
        private String checkId = "";
        private String checkName = "";
        private String checkWeek = "";
        private String checkResource = "";
        private String checkCode = "";
        private String hosCode = "";
        private String checkDesc = "";
        private String checkType = "";
        private String checkDay = "";

        public String getCheckId() {
            return checkId;
        }

        public void setCheckId(String checkId) {
            this.checkId = checkId;
        }

        public String getCheckName() {
            return checkName;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public String getCheckWeek() {
            return checkWeek;
        }

        public void setCheckWeek(String checkWeek) {
            this.checkWeek = checkWeek;
        }

        public String getCheckResource() {
            return checkResource;
        }

        public void setCheckResource(String checkResource) {
            this.checkResource = checkResource;
        }

        public String getCheckCode() {
            return checkCode;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }

        public String getHosCode() {
            return hosCode;
        }

        public void setHosCode(String hosCode) {
            this.hosCode = hosCode;
        }

        public String getCheckDesc() {
            return checkDesc;
        }

        public void setCheckDesc(String checkDesc) {
            this.checkDesc = checkDesc;
        }

        public String getCheckType() {
            return checkType;
        }

        public void setCheckType(String checkType) {
            this.checkType = checkType;
        }

        public String getCheckDay() {
            return checkDay;
        }

        public void setCheckDay(String checkDay) {
            this.checkDay = checkDay;
        }

    }
}
