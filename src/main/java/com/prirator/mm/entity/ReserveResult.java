/*
 * Carries the server's answer to a submitted reservation: flow identifiers, a register address, a
 * verify code, a value named yyNO and a list of Tips. It moves between Android components as a
 * Parcelable.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirator.mm.common.util.AppUtil;

import java.util.ArrayList;

/**
 * 订单提交成功
 */
public class ReserveResult implements Parcelable {
	/**
	 * No field has an initializer, so every getter except getVerifyCode can return null on a
	 * default-built object.
	 */
	private String pltPreRegisterFlow;
	private String preRegisterFlow;
	private String registerAddress;
	private String verifyCode;
	private String yyNO;
	/**
	 * 提示信息
	 */
	private ArrayList<Tips> tips;

	public ReserveResult() {
		
	}

	public String getPltPreRegisterFlow() {
		return pltPreRegisterFlow;
	}

	public void setPltPreRegisterFlow(String pltPreRegisterFlow) {
		this.pltPreRegisterFlow = pltPreRegisterFlow;
	}

	public String getPreRegisterFlow() {
		return preRegisterFlow;
	}

	public void setPreRegisterFlow(String preRegisterFlow) {
		this.preRegisterFlow = preRegisterFlow;
	}

	public String getRegisterAddress() {
		return registerAddress;
	}

	public void setRegisterAddress(String registerAddress) {
		this.registerAddress = registerAddress;
	}

	/**
	 * 验证码如果为空 转为""
	 */
	public String getVerifyCode() {
		// A verify code that AppUtil.isEmpty reports empty comes back as "", so callers can
		// concatenate without a null check; the raw field, not this result, is what gets
		// parcelled.
		if(AppUtil.isEmpty(verifyCode)){
			return "";
		}else{
			return verifyCode;
		}
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getYyNO() {
		return yyNO;
	}

	public void setYyNO(String yyNO) {
		this.yyNO = yyNO;
	}

	public ArrayList<Tips> getTips() {
		return tips;
	}

	public void setTips(ArrayList<Tips> tips) {
		this.tips = tips;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in ReserveResult(Parcel) field for field.
		dest.writeString(this.pltPreRegisterFlow);
		dest.writeString(this.preRegisterFlow);
		dest.writeString(this.registerAddress);
		dest.writeString(this.verifyCode);
		dest.writeString(this.yyNO);
		dest.writeTypedList(this.tips);
	}

	private ReserveResult(Parcel in) {
		this.pltPreRegisterFlow = in.readString();
		this.preRegisterFlow = in.readString();
		this.registerAddress = in.readString();
		this.verifyCode = in.readString();
		this.yyNO = in.readString();
		// readTypedList fills an existing list, so the list has to be created before the call.
		this.tips = new ArrayList<Tips>();
		in.readTypedList(this.tips, Tips.CREATOR);
	}

	/**
	 * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
	 */
	public static final Parcelable.Creator<ReserveResult> CREATOR = new Parcelable.Creator<ReserveResult>() {
		public ReserveResult createFromParcel(Parcel source) {
			return new ReserveResult(source);
		}

		public ReserveResult[] newArray(int size) {
			return new ReserveResult[size];
		}
	};
}
