/*
 * Holds one inspection report: header fields as text, a collect flag, a flow value and the list of
 * result items in body. setRspData can fill body from a JSON response. As a Parcelable it moves
 * between Android components, with writeToParcel and CREATOR handling every field in one fixed
 * order. collectFlag is stored as text and exposed as a boolean through the overloaded collectFlag
 * methods.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * 检查报告实体
 */
public class ReportDetail implements Parcelable {

	private String reportDate;
	private String reportType;
	private String sampleNo;
	private String sampleType;
	private String samplingDate;
	private String testDate;
	private String patientName;
	private String patientSex;
	private String patientAge;
	private String applyDepartment;
	private String applyArea;
	private String bedNo;
	private String sendDoctor;
	private String sendDate;
	private String checkDoctor;
	private String reportDoctor;
	private String diagnose;
	private String patientId;
	private String barCode;
	private String hospitalName;
	/**
	 * Text holding an integer; any non-zero value means collected, as read by collectFlag().
	 */
	private String collectFlag;

	private String flow;

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getSampleNo() {
		return sampleNo;
	}

	public void setSampleNo(String sampleNo) {
		this.sampleNo = sampleNo;
	}

	public String getSampleType() {
		return sampleType;
	}

	public void setSampleType(String sampleType) {
		this.sampleType = sampleType;
	}

	public String getSamplingDate() {
		return samplingDate;
	}

	public void setSamplingDate(String samplingDate) {
		this.samplingDate = samplingDate;
	}

	public String getTestDate() {
		return testDate;
	}

	public void setTestDate(String testDate) {
		this.testDate = testDate;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPatientSex() {
		return patientSex;
	}

	public void setPatientSex(String patientSex) {
		this.patientSex = patientSex;
	}

	public String getPatientAge() {
		return patientAge;
	}

	public void setPatientAge(String patientAge) {
		this.patientAge = patientAge;
	}

	public String getApplyDepartment() {
		return applyDepartment;
	}

	public void setApplyDepartment(String applyDepartment) {
		this.applyDepartment = applyDepartment;
	}

	public String getApplyArea() {
		return applyArea;
	}

	public void setApplyArea(String applyArea) {
		this.applyArea = applyArea;
	}

	public String getBedNo() {
		return bedNo;
	}

	public void setBedNo(String bedNo) {
		this.bedNo = bedNo;
	}

	public String getSendDoctor() {
		return sendDoctor;
	}

	public void setSendDoctor(String sendDoctor) {
		this.sendDoctor = sendDoctor;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getCheckDoctor() {
		return checkDoctor;
	}

	public void setCheckDoctor(String checkDoctor) {
		this.checkDoctor = checkDoctor;
	}

	public String getReportDoctor() {
		return reportDoctor;
	}

	public void setReportDoctor(String reportDoctor) {
		this.reportDoctor = reportDoctor;
	}

	public String getDiagnose() {
		return diagnose;
	}

	public void setDiagnose(String diagnose) {
		this.diagnose = diagnose;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getCollectFlag() {
		return collectFlag;
	}

	public void setCollectFlag(String collectFlag) {
		this.collectFlag = collectFlag;
	}
    /**
     * Reads the stored text as an integer: "1" or "2" give true and "0" gives false, while null or
     * non-numeric text prints the stack trace and gives false.
     */
    public boolean collectFlag(){
        int temp = 0;
        try {
            temp = Integer.parseInt(getCollectFlag());
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return 0 != temp ;
    }
	 /**
	  * Writes "1" or "0", so the boolean read back by collectFlag() round-trips.
	  */
	 public void collectFlag(boolean flag){
        collectFlag = flag ? "1" : "0";
    }
	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public void setRspData(String rspData) {
	    // fastjson parses the whole response into a fresh instance of the runtime class, so
	    // subclasses parse as themselves, but only its body list is copied; every other field of
	    // this object keeps its value.
	    ReportDetail obj = JSON.parseObject(rspData, getClass());
	    body = obj.body;
	}
	
    private ArrayList<ReportItemDetail> body;
    public ArrayList<ReportItemDetail> getBody() {
        return body;
    }
    
    public void setBody(ArrayList<ReportItemDetail> body) {
        this.body = body;
    }

    /**
     * CREATOR builds each instance through this no-argument constructor before filling its fields.
     */
    public ReportDetail() {
    }

    public static final Parcelable.Creator<ReportDetail> CREATOR = new Creator<ReportDetail>() {
        // Reads values in exactly the order writeToParcel writes them, since a Parcel carries no
        // field names. Adding or moving a field means changing both methods together, or every
        // later field lands in the wrong slot.
        public ReportDetail createFromParcel(Parcel source) {
            ReportDetail person = new ReportDetail();
            person.reportDate = source.readString();
            person.reportType = source.readString();
            person.sampleNo = source.readString();
            person.sampleType = source.readString();
            person.samplingDate = source.readString();
            person.testDate = source.readString();
            person.patientName = source.readString();
            person.patientSex = source.readString();
            person.patientAge = source.readString();
            person.applyDepartment = source.readString();
            person.applyArea = source.readString();
            person.bedNo = source.readString();
            person.sendDoctor = source.readString();
            person.sendDate = source.readString();
            person.checkDoctor = source.readString();
            person.reportDoctor = source.readString();
            person.diagnose = source.readString();
            person.patientId = source.readString();
            person.barCode = source.readString();
            person.hospitalName = source.readString();
            person.collectFlag = source.readString();
            person.flow = source.readString();
            // readTypedList fills an existing list, so body is created first; items are rebuilt
            // with ReportItemDetail.CREATOR to match writeTypedList.
            person.body = new ArrayList<ReportItemDetail>();
            source.readTypedList(person.body, ReportItemDetail.CREATOR);
            return person;
        }

        // Used when a Parcel reads arrays of ReportDetail; the new array holds nulls of the
        // requested size.
        public ReportDetail[] newArray(int size) {
            return new ReportDetail[size];
        }
    };

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportDate);
        dest.writeString(reportType);
        dest.writeString(sampleNo);
        dest.writeString(sampleType);
        dest.writeString(samplingDate);
        dest.writeString(testDate);
        dest.writeString(patientName);
        dest.writeString(patientSex);
        dest.writeString(patientAge);
        dest.writeString(applyDepartment);
        dest.writeString(applyArea);
        dest.writeString(bedNo);
        dest.writeString(sendDoctor);
        dest.writeString(sendDate);
        dest.writeString(checkDoctor);
        dest.writeString(reportDoctor);
        dest.writeString(diagnose);
        dest.writeString(patientId);
        dest.writeString(barCode);
        dest.writeString(hospitalName);
        dest.writeString(collectFlag);
        dest.writeString(flow);
        // The item list goes last, after the 22 strings, matching the read order in CREATOR.
        dest.writeTypedList(body);
    }
}
