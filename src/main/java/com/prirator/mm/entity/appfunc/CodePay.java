/*
 * Adds the patient's ID number to the BaseFunc fields for a payment code, and is Serializable so
 * it can be passed whole between components.
 */
package com.prirator.mm.entity.appfunc;

/**
 * 缴费二维码（type 为 "selfPay" 或 "ybPay"）
 */
public class CodePay extends BaseFunc implements java.io.Serializable
{
	private static final long serialVersionUID = 2918736405912837465L;

	/** 就诊人身份证号 */
	private String patientId = "";

	public String getPatientId()
	{
		return patientId;
	}

	public void setPatientId(String patientId)
	{
		this.patientId = patientId;
	}
}
