/*
 * Holds one parsed update-check response, filled by fastjson through its setters. It carries
 * whether a newer version exists, the message to show, the download URL, the version string, the
 * package size and a type code that is compared with UPDATE_COERCE and UPDATE_ASK.
 */
package com.prirator.mm.module.service.update;

import java.io.Serializable;

/**
 * 版本更新类
 * 
 */
public class CheckResult implements Serializable
{

	/**
	 * Values of maxType: "1" makes the update mandatory, and "2" lets the user postpone it.
	 */
	public static final String UPDATE_COERCE = "1";
	public static final String UPDATE_ASK = "2";

	private static final long serialVersionUID = 1L;
	private String remarksUpdate;
	private String maxInforId;
	private String maxType;
	private String versionInfo;
	private String upgradeUrl;
	/**
	 * Compared with the length of a previously downloaded package file to decide whether it can be
	 * installed at once.
	 */
	private int contentLength;
	/**
	 * Defaults to false, so a response without this field is treated as no update available.
	 */
	private boolean updateOrNot=false;


	public boolean isUpdateOrNot()
	{
		return updateOrNot;
	}
	public void setUpdateOrNot(boolean updateOrNot)
	{
		this.updateOrNot=updateOrNot;
	}

	public String getRemarksUpdate()
	{
		return remarksUpdate;
	}
	public void setRemarksUpdate(String remarksUpdate)
	{
		this.remarksUpdate=remarksUpdate;
	}
	
	public String getUpgradeUrl()
	{
		return upgradeUrl;
	}
	public void setUpgradeUrl(String upgradeUrl)
	{
		this.upgradeUrl=upgradeUrl;
	}
	
	public String getMaxInforId()
	{
		return maxInforId;
	}
	public void setMaxInforId(String maxInforId)
	{
		this.maxInforId=maxInforId;
	}
	
	public String getMaxType()
	{
		return maxType;
	}
	public void setMaxType(String maxType)
	{
		this.maxType = maxType;
	}
	
	public int getContentLength()
	{
		return contentLength;
	}
	public void setContentLength(int contentLength)
	{
		this.contentLength=contentLength;
	}
	 public String getVersionInfo() {
		 return versionInfo;
	 }
	 
	 public void setVersionInfo(String versionInfo) {
		 this.versionInfo=versionInfo;
	 }

}
