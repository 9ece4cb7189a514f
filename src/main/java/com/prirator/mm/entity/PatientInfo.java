/*
 * Carries a patient's name, ID number, phone, guardian ID and card flag, plus a flag that decides
 * whether the phone is masked for display, and can be passed between components as a Parcelable.
 * The display getters hand the phone and ID to CheckUtil.checkPersonalInfo. The phone uses the
 * flag, while the ID is always passed with true. Equality and hashing depend only on patientID, so
 * two objects with the same ID but different names count as the same patient in sets and maps.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirator.mm.common.util.CheckUtil;

public class PatientInfo implements Parcelable {

	/**
	 * The platform uses this to rebuild instances. createFromParcel delegates to the private
	 * constructor.
	 */
	public static final Parcelable.Creator<PatientInfo> CREATOR = new Parcelable.Creator<PatientInfo>() {
		@Override
		public PatientInfo createFromParcel(Parcel source) {
			return new PatientInfo(source);
		}

		@Override
		public PatientInfo[] newArray(int size) {
			return new PatientInfo[size];
		}
	};

	private String patientName = "";
	private String patientID = ""; // 证件号
	private String patientPhoneNum = ""; // 电话
	private String guarderIdNo = "";
	/**
	 * Starts as "0", unlike the other fields, and keeps that value for objects made by either
	 * public constructor.
	 */
	private String cardFlag = "0";

	// 是否需要隐藏手机号码
	private boolean needHideInfo = true;

	public PatientInfo() {
	}

	/**
	 * Reads in the order writeToParcel writes: guardian ID, patient ID, name, phone, then the hide
	 * flag and the card flag.
	 */
	private PatientInfo(Parcel source) {
		guarderIdNo = source.readString();
		patientID = source.readString();
		patientName = source.readString();
		patientPhoneNum = source.readString();
		// Byte 1 becomes true and any other byte becomes false. writeToParcel only ever writes 0
		// or 1.
		needHideInfo = (source.readByte() == 1) ? true : false;
		cardFlag = source.readString();
	}

	/**
	 * Leaves guarderIdNo as "", cardFlag as "0" and needHideInfo as true.
	 */
	public PatientInfo(String patientName, String patientID, String patientPhoneNum) {
		this.patientName = patientName;
		this.patientID = patientID;
		this.patientPhoneNum = patientPhoneNum;
	}

	public String getCardFlag() {
		return cardFlag;
	}

	public void setCardFlag(String cardFlag) {
		this.cardFlag = cardFlag;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPatientID() {
		return patientID;
	}

	public void setPatientID(String patientID) {
		this.patientID = patientID;
	}

	public void setPatientPhoneNum(String patientPhoneNum) {
		this.patientPhoneNum = patientPhoneNum;
	}
	
	public String getPatientPhoneNum() {
		return patientPhoneNum;
	}

	public void setGuarderIdNo(String guarderIdNo) {
		this.guarderIdNo = guarderIdNo;
	}
	
	public String getGuarderIdNo() {
		return guarderIdNo;
	}

	public boolean isNeedHideInfo() {
		return needHideInfo;
	}

	public void setNeedHideInfo(boolean needHideInfo) {
		this.needHideInfo = needHideInfo;
	}

	public String getShowPatientPhoneNum() {
		// Passes needHideInfo as the second argument, so setNeedHideInfo(false) changes what this
		// returns.
		return CheckUtil.checkPersonalInfo(patientPhoneNum, needHideInfo);
	}

	public String getShowPatientID() {
		// Always passes true, whatever needHideInfo holds.
		return CheckUtil.checkPersonalInfo(patientID, true);
	}

	@Override
	public String toString() {
		// Returns the name without surrounding spaces: " abc " gives "abc". A name set to null
		// makes trim throw NullPointerException.
		return this.patientName.trim();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(guarderIdNo);
		dest.writeString(patientID);
		dest.writeString(patientName);
		dest.writeString(patientPhoneNum);
		// Stores the boolean as one byte, matching the readByte in the private constructor.
		dest.writeByte((byte) (needHideInfo ? 1 : 0));
		dest.writeString(cardFlag);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (this == o) {
			return true;
		}
		if (!(o instanceof PatientInfo)) {
			return false;
		}
		// Compares only patientID, which keeps equals consistent with hashCode below.
		return ((PatientInfo) o).patientID.equals(this.patientID);
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, so equal objects share a hash.
		return patientID.hashCode();
	}
}
