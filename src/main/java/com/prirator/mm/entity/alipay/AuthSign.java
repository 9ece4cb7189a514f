/*
 * Serializable holder for one signature string, which starts as an empty string rather than null.
 */
package com.prirator.mm.entity.alipay;

import java.io.Serializable;

public class AuthSign implements java.io.Serializable
{

	private static final long serialVersionUID = -4059147048653962443L;

	/**
	 * 签名串
	 */
	private String signStr = "";

	public String getSignStr()
	{
		return signStr;
	}

	public void setSignStr(String signStr)
	{
		this.signStr = signStr;
	}
}
