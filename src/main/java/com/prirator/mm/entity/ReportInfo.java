/*
 * Holds one report's details as a record that can be sorted and passed through a Parcel, built on
 * Tjbg. Several getters return the non-empty value from the Tjbg part (getOrgName, getTjbh,
 * getZjrq, getPatientName) and otherwise fall back to this class's own field. setReportDate
 * derives reportTime, which drives both compareTo ordering and month(), so sorting and month
 * grouping rest on the parsed time. Writing to and reading from a Parcel handle the Tjbg part
 * first, then the own fields in one fixed order that both sides must keep in step.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ab.util.AbDateUtil;

import java.util.Calendar;
import java.util.Date;

public class ReportInfo extends Tjbg implements Parcelable, Comparable<ReportInfo> {

    /**
     * Rebuilds instances through the protected Parcel constructor, so that constructor's read
     * order has to match writeToParcel.
     */
    public static final Parcelable.Creator<ReportInfo> CREATOR = new Creator<ReportInfo>() {
        @Override
        public ReportInfo createFromParcel(Parcel source) {
            return new ReportInfo(source);
        }

        @Override
        public ReportInfo[] newArray(int size) {
            return new ReportInfo[size];
        }
    };
    // 是否是我的：1 是，-1 否
    private int isMe;

    private String flow = "";                    // 公网一级流水号
    private String reportFlow = "";            // 公网二级流水号
    private String hospitalName = "";            // 医院名称
    private String name = "";                // 体检名称
    private String reportCheckMore = "";         // 检查的项目名称
    private String applyDeptname = ""; // 申请科室

    private String reportId = "";             // 检查号
    private String reportDate = "";             // 检查日期
    /**
     * Epoch milliseconds parsed by setReportDate, or -1 when parsing failed; stays 0 if
     * setReportDate is never called, and 0 counts as a valid time in compareTo and month().
     */
    private long reportTime;
    private String patientName = "";            // 患者姓名

    private String reportType = "";             // 报告类型
    private String reportClass = "";            // 报告分类：常规报告 / 微生物
    private String printFlag;                // 是否可出 0 不可打印 1可以打印
    private String showUrl = "";

    private String queryType = "";                // 病人类型
    private String hospitalCode = "";            // 医院代码

    /**
     * The fields already start as empty strings except printFlag, which only this constructor
     * turns from null to empty; reportTime stays 0 here.
     */
    public ReportInfo() {
        flow = "";
        reportFlow = "";
        hospitalName = "";
        name = "";
        patientName = "";
        reportCheckMore = "";
        reportId = "";
        reportDate = "";
        reportType = "";
        reportClass = "";
        printFlag = "";
        showUrl = "";
        queryType = "";
        hospitalCode = "";
        applyDeptname = "";
    }

    /**
     * Reads the Tjbg part first, then each own field in exactly the order writeToParcel writes
     * them; adding or moving a field means changing both methods together.
     */
    protected ReportInfo(Parcel source) {
        super(source);
        this.isMe = source.readInt();
        this.flow = source.readString();
        this.reportFlow = source.readString();
        this.hospitalName = source.readString();
        this.name = source.readString();
        this.patientName = source.readString();
        this.reportCheckMore = source.readString();
        this.reportId = source.readString();
        this.reportDate = source.readString();
        this.reportTime = source.readLong();
        this.reportType = source.readString();
        this.reportClass = source.readString();
        this.printFlag = source.readString();
        this.showUrl = source.readString();
        this.queryType = source.readString();
        this.hospitalCode = source.readString();
        this.applyDeptname = source.readString();
    }

    /**
     * Copies only this class's fields; the Tjbg part comes from its no-argument constructor, so
     * values held in the Tjbg part of info are not carried over to the copy.
     */
    public ReportInfo(ReportInfo info) {
        this.isMe = info.isMe;
        this.flow = info.flow;
        this.reportFlow = info.reportFlow;
        this.hospitalName = info.hospitalName;
        this.name = info.name;
        this.patientName = info.patientName;
        this.reportCheckMore = info.reportCheckMore;
        this.reportId = info.reportId;
        this.reportDate = info.reportDate;
        this.reportTime = info.reportTime;
        this.reportType = info.reportType;
        this.applyDeptname = info.applyDeptname;
        this.reportClass = info.reportClass;
        this.printFlag = info.printFlag;
        this.showUrl = info.showUrl;
        this.queryType = info.queryType;
        this.hospitalCode = info.hospitalCode;
    }

    public int isMe() {
        return isMe;
    }

    /**
     * Maps true to 1 and false to -1, so a value of 0 means setIsMe was never called.
     */
    public void setIsMe(boolean me) {
        this.isMe = me ? 1 : -1;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getReportFlow() {
        return reportFlow;
    }

    public void setReportFlow(String reportFlow) {
        this.reportFlow = reportFlow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the Tjbg org name when it is non-empty, otherwise the local hospitalName.
     */
    public String getHospitalName() {
        if (!TextUtils.isEmpty(super.getOrgName())) {
            return super.getOrgName();
        }
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getReportId() {
        // Returns the Tjbg getTjbh value when it is non-empty, otherwise the local reportId.
        if (!TextUtils.isEmpty(super.getTjbh())) {
            return super.getTjbh();
        }

        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }


    /**
     * Returns the Tjbg getZjrq value when non-empty; reportTime is derived only from the string
     * passed to setReportDate, never from that Tjbg value.
     */
    public String getReportDate() {
        if (!TextUtils.isEmpty(super.getZjrq())) {
            return super.getZjrq();
        }
        return reportDate;
    }


    /**
     * Keeps the raw string and parses it with the pattern yyyy-MM-dd HH:mm:ss; any exception while
     * parsing or reading the time sets reportTime to -1, so compareTo sorts the report first and
     * month() returns null.
     */
    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
        try {
            Date date = AbDateUtil.getDateByFormat(reportDate, "yyyy-MM-dd HH:mm:ss");
            this.reportTime = date.getTime();
        } catch (Exception e) {
            this.reportTime = -1;
        }
    }

    @Override
    public String getPatientName() {
        // The Tjbg value is returned as is, while the local fallback is trimmed of surrounding
        // spaces.
        if (!TextUtils.isEmpty(super.getPatientName())) {
            return super.getPatientName();
        }

        return patientName.trim();
    }

    @Override
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getReportClass() {
        return reportClass;
    }

    public void setReportClass(String reportClass) {
        // Turns a numeric code into a display label: 1 gives 常规报告, 2 gives 微生物, and null, empty or
        // any other number also gives 常规报告. A non-numeric string makes Integer.valueOf throw
        // NumberFormatException to the caller, leaving the field unchanged.
        if (reportClass != null && !reportClass.equals("")) {
            switch (Integer.valueOf(reportClass)) {
                case 1:
                    this.reportClass = "常规报告";
                    break;
                case 2:
                    this.reportClass = "微生物";
                    break;
                default:
                    this.reportClass = "常规报告";
            }
        } else {
            this.reportClass = "常规报告";
        }
    }

    public String getPrintFlag() {
        return printFlag;
    }

    public void setPrintFlag(String printFlag) {
        this.printFlag = printFlag;
    }

    /**
     * Parses printFlag as an int; null or non-numeric text is logged and yields 0, the same result
     * as an explicit "0", while "1" returns 1.
     */
    public int checkPrintFlag() {
        int flag = 0;
        try {
            flag = Integer.valueOf(printFlag);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }


    public String getReportCheckMore() {
        return reportCheckMore;
    }


    public void setReportCheckMore(String reportCheckMore) {
        this.reportCheckMore = reportCheckMore;
    }

    /**
     * Two reports are equal when their own reportId and hospitalCode fields match; the raw fields
     * are compared, not what getReportId would return from the Tjbg part. ReportInfoList relies on
     * this to find duplicates.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ReportInfo))
            return false;
        ReportInfo info = (ReportInfo) o;
        return this.reportId.equals(info.reportId) && this.hospitalCode.equals(info.hospitalCode);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Tjbg part goes first, then the own fields in the same order the Parcel constructor
        // reads them.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.isMe);
        dest.writeString(flow);
        dest.writeString(reportFlow);
        dest.writeString(hospitalName);
        dest.writeString(name);
        dest.writeString(patientName);
        dest.writeString(reportCheckMore);
        dest.writeString(reportId);
        dest.writeString(reportDate);
        dest.writeLong(reportTime);
        dest.writeString(reportType);
        dest.writeString(reportClass);
        dest.writeString(printFlag);
        dest.writeString(showUrl);
        dest.writeString(queryType);
        dest.writeString(hospitalCode);
        dest.writeString(applyDeptname);
    }

    /**
     * return -1小于 1大于 0等于 check by reportTime
     */
    @Override
    public int compareTo(ReportInfo another) {
        // Reports with a negative reportTime (date not parsed) sort before all others and tie with
        // each other; the rest sort ascending by time, so -1 against 5000 gives -1 and 5000
        // against 3000 gives 1.
        if (this.reportTime < 0) {
            return another.reportTime < 0 ? 0 : -1;
        }
        if (another.reportTime < 0) {
            return 1;
        }
        if (this.reportTime > another.reportTime) {
            return 1;
        }
        if (this.reportTime < another.reportTime) {
            return -1;
        }
        return 0;
    }

    /**
     * Converts reportTime to a year and a 1-based month in the default time zone; Calendar.MONTH
     * counts from 0, so the +1 turns index 2 into month 3. Returns null for a negative time.
     */
    public Month month() {
        if (this.reportTime < 0) {
            return null;
        }
        Calendar canlendar = Calendar.getInstance();
        canlendar.setTime(new Date(this.reportTime));
        return new Month(canlendar.get(Calendar.YEAR), canlendar.get(Calendar.MONTH) + 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApplyDeptname() {
        return applyDeptname;
    }

    public void setApplyDeptname(String applyDeptname) {
        this.applyDeptname = applyDeptname;
    }

    /**
     * 报告时间的年月
     *
     * @see Month#getType(): month=0:按年  ;month>0:按月
     */
    public static class Month implements Comparable<Month> {

        private int year;
        /**
         * 0 marks a whole-year entry as built by ReportInfoList.countMonth; 1 to 12 mark a single
         * month.
         */
        private int month;

        public Month(int year, int month) {
            this.year = year;
            this.month = month;
        }

        public int getType() {
            return month == 0 ? 0 : 1;
        }

        @Override
        public boolean equals(Object o) {
            // Equal when both year and month match; ReportInfoList depends on this through
            // List.contains and indexOf.
            if (!(o instanceof Month))
                return false;

            Month m = (Month) o;
            return m.year == year && m.month == month;
        }

        @Override
        public String toString() {
            // No zero padding, so month 3 prints as 3 and a year entry ends in -0.
            return year + "-" + month;
        }

        @Override
        public int compareTo(Month another) {
            // Orders by year, then month; a year entry has month 0, so it sorts just before the
            // months of the same year, e.g. (Y,0) < (Y,1) < (Y+1,0).
            if (this.year > another.year) {
                return 1;
            }
            if (this.year < another.year) {
                return -1;
            }
            if (this.month > another.month) {
                return 1;
            }
            if (this.month < another.month) {
                return -1;
            }
            return 0;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public void setMonth(int month) {
            this.month = month;
        }
    }


}
