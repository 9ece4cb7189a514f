/*
 * Carries six item strings (code, name, value, flag, unit and reference) with plain getters and
 * setters, and can be passed through a Parcel. All fields start out null, and writing and reading
 * use one fixed field order shared by writeToParcel and the private Parcel constructor.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportItemDetail implements Parcelable {

	/**
	 * Creates instances only through the private Parcel constructor.
	 */
	public static final Parcelable.Creator<ReportItemDetail> CREATOR = new Creator<ReportItemDetail>() {
		@Override
		public ReportItemDetail createFromParcel(Parcel source) {
			return new ReportItemDetail(source);
		}

		@Override
		public ReportItemDetail[] newArray(int size) {
			return new ReportItemDetail[size];
		}
	};
	/**
	 * Null values are written to the Parcel and read back as null.
	 */
	private String itemCode;
	private String itemName;
	private String itemValue;
	private String itemFlag;
	private String itemUnit;

	private String itemRefrence;

	public ReportItemDetail() {
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public String getItemFlag() {
		return itemFlag;
	}

	public void setItemFlag(String itemFlag) {
		this.itemFlag = itemFlag;
	}

	public String getItemUnit() {
		return itemUnit;
	}

	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}

	public String getItemRefrence() {
		return itemRefrence;
	}

	public void setItemRefrence(String itemRefrence) {
		this.itemRefrence = itemRefrence;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here differs from declaration order; the private constructor reads in the same
		// order, so the two must change together.
		dest.writeString(itemCode);
		dest.writeString(itemFlag);
		dest.writeString(itemName);
		dest.writeString(itemRefrence);
		dest.writeString(itemUnit);
		dest.writeString(itemValue);
	}

	private ReportItemDetail(Parcel source) {
		itemCode = source.readString();
		itemFlag = source.readString();
		itemName = source.readString();
		itemRefrence = source.readString();
		itemUnit = source.readString();
		itemValue = source.readString();
	}
}
