/*
 * Describes a doctor card on top of BaseFunc and turns it into a link: toUrl serializes the whole
 * object with fastjson and hands the JSON text to AppConfig.getDlToAppFuncUrl. The full
 * constructor fills the BaseFunc part and the four doctor fields at once; the empty one keeps
 * every field at "".
 */
package com.prirator.mm.entity.appfunc;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.config.AppConfig;

/**
 * 医生名片（type 为 "scan"：扫码；"share"：分享的医生经验）
 */
public class ExpertCard extends BaseFunc implements java.io.Serializable
{
	private static final long serialVersionUID = -3305916722148506291L;

	/** 科室ID */
	private String departmentId = "";
	/** 医生ID */
	private String expertId = "";
	/** 医生姓名 */
	private String expertName = "";
	/** 医生主页打开的页签，分享的经验为 "3" */
	private String tabIndex = "";

	public ExpertCard()
	{

	}

	public ExpertCard(String hospitalCode, String departmentId, String expertId, String expertName, String tabIndex,
			String type)
	{
		// Hands BaseFunc type first and hospitalCode second, the reverse of their order in this
		// constructor's parameters.
		super(type, hospitalCode);
		this.departmentId = departmentId;
		this.expertId = expertId;
		this.expertName = expertName;
		this.tabIndex = tabIndex;
	}

	public String getDepartmentId()
	{
		return departmentId;
	}

	public void setDepartmentId(String departmentId)
	{
		this.departmentId = departmentId;
	}

	public String getExpertId()
	{
		return expertId;
	}

	public void setExpertId(String expertId)
	{
		this.expertId = expertId;
	}

	public String getExpertName()
	{
		return expertName;
	}

	public void setExpertName(String expertName)
	{
		this.expertName = expertName;
	}

	public String getTabIndex()
	{
		return tabIndex;
	}

	public void setTabIndex(String tabIndex)
	{
		this.tabIndex = tabIndex;
	}

	/**
	 * 获取URL
	 */
	public String toUrl()
	{
		// fastjson writes the properties it finds through getters, so adding or renaming a getter
		// on this class changes the JSON inside the link.
		return AppConfig.getDlToAppFuncUrl(JSON.toJSONString(this));
	}
}
