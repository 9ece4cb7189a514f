/*
 * Base jump descriptor with a jump type and a hospital code, both starting as empty strings. The
 * TYPE_ constants list possible type values; AppFunc.ExpertAnswer sets TYPE_APP_FUNC. AppFunc
 * extends this class to add a function ID.
 */
package com.prirator.mm.entity.appfunc;

import java.io.Serializable;

/**
 * App功能跳转
 */
public class BaseFunc implements java.io.Serializable
{
	public static final String TYPE_APP_FUNC = "appFunc";
	public static final String TYPE_SHARE = "share";
	public static final String TYPE_YB = "ybPay";
	public static final String TYPE_SELF = "selfPay";
	public static final String TYPE_SCAN = "scan";

	private static final long serialVersionUID = -8580462160225016467L;
	
	/** 功能跳转 */
	protected String type = "";
	/** 医院code */
	protected String hospitalCode = "";
	/**
	 * 无参构造函数
	 */
	public BaseFunc()
	{

	}

	/**
	 * Stores both arguments as given, so a null argument replaces the empty default.
	 */
	public BaseFunc(String type, String hospitalCode)
	{
		this.type = type;
		this.hospitalCode = hospitalCode;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getHospitalCode()
	{
		return hospitalCode;
	}

	public void setHospitalCode(String hospitalCode)
	{
		this.hospitalCode = hospitalCode;
	}

}
