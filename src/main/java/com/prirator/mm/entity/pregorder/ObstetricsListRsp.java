/*
 * Models a list response of obstetric schedule entries together with tips. Body starts non-null,
 * and its entry list getter repairs a null list. Each Obstetrics entry keeps its start and end
 * dates as strings, and inTimes checks whether a given day falls inside that range.
 */
package com.prirator.mm.entity.pregorder;

import com.prirator.mm.entity.Tips;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ObstetricsListRsp {

    /**
     * Pre-built so getBody is non-null until setBody replaces it.
     */
    private Body body = new Body();

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private List<Obstetrics> ycqxxs = new ArrayList<Obstetrics>();
        private List<Tips> tips = new ArrayList<Tips>();

        public List<Obstetrics> getYcqxxs() {
            // Replaces a null list with an empty one and stores it, so callers always get a list
            // they can iterate.
            ycqxxs = ycqxxs == null ? new ArrayList<Obstetrics>() : ycqxxs;
            return ycqxxs;
        }

        public void setYcqxxs(List<Obstetrics> ycqxxs) {
            this.ycqxxs = ycqxxs;
        }

        /**
         * Unlike getYcqxxs, this returns null if setTips(null) was called.
         */
        public List<Tips> getTips() {
            return tips;
        }

        public void setTips(List<Tips> tips) {
            this.tips = tips;
        }

    }

    public static class Obstetrics implements Serializable {

        private String hosCode = "";
        private String ycqxxId = "";
        private String surplusyys = "";
        private String surplusMsg = "";
        private String totalNum = "";
        private String ycqms = "";
        private String ycqStartTime = "";
        private String ycqEndTime = "";

        public String getHosCode() {
            return hosCode;
        }

        public void setHosCode(String hosCode) {
            this.hosCode = hosCode;
        }

        public String getYcqxxId() {
            return ycqxxId;
        }

        public void setYcqxxId(String ycqxxId) {
            this.ycqxxId = ycqxxId;
        }

        public String getSurplusyys() {
            return surplusyys;
        }

        public void setSurplusyys(String surplusyys) {
            this.surplusyys = surplusyys;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public String getYcqms() {
            return ycqms;
        }

        public void setYcqms(String ycqms) {
            this.ycqms = ycqms;
        }

        public String getYcqStartTime() {
            return ycqStartTime;
        }

        public void setYcqStartTime(String ycqStartTime) {
            this.ycqStartTime = ycqStartTime;
        }

        public String getYcqEndTime() {
            return ycqEndTime;
        }

        public void setYcqEndTime(String ycqEndTime) {
            this.ycqEndTime = ycqEndTime;
        }

        /**
         * Parses all three strings as yyyy-MM-dd and compares their epoch milliseconds, with both
         * ends inclusive. A time equal to the end date returns true, and one day after it returns
         * false. Parsing stops after the date pattern, so any trailing text such as a time of day
         * is ignored. An unparsable value, including the default "" start or end, is caught,
         * printed and returns false.
         */
        public boolean inTimes(String time) {
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date s = df.parse(ycqStartTime);
                Date e = df.parse(ycqEndTime);
                Date c = df.parse(time);
                if (c.getTime() >= s.getTime() && c.getTime() <= e.getTime()) {
                    return true;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return false;
        }

        public String getSurplusMsg() {
            return surplusMsg;
        }

        public void setSurplusMsg(String surplusMsg) {
            this.surplusMsg = surplusMsg;
        }

    }

}
