/*
 * Describes an in-app jump as a type, a hospital code and a function ID; the type and hospital
 * code fields come from BaseFunc. toString turns the whole object into JSON with fastjson, and
 * toUrl passes that JSON to AppConfig to build the link. Because of this, any getter a subclass
 * adds also becomes part of the URL payload. ExpertAnswer presets the type and function ID and
 * adds a consult ID.
 */
package com.prirator.mm.entity.appfunc;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.config.AppConfig;

import java.io.Serializable;

/**
 * App功能跳转
 */
public class AppFunc extends BaseFunc implements java.io.Serializable
{
	public static final String TYPE_PREGNANT = "1";
	public static final String TYPE_NUTRITION = "2";
	public static final String TYPE_PHYSICALS = "3";
	public static final String TYPE_ZHUNMAMA = "4";
	
	/**
	 * Function ID code that ExpertAnswer always sets; the other TYPE_ values above are not used by
	 * the code shown here.
	 */
	public static final String TYPE_EXPERTANSWER = "00104";
	
	private static final long serialVersionUID = -5820896923302559229L;

	/** 跳转功能ID */
	private String funcId = "";

	public AppFunc()
	{
		
	}
	
	public AppFunc(String type, String hospitalCode, String funcId)
	{
		super(type, hospitalCode);
		
		this.funcId = funcId;
	}
	
	public String getFuncId()
	{
		return funcId;
	}

	public void setFuncId(String funcId)
	{
		this.funcId = funcId;
	}
	
	@Override
	public String toString()
	{
		// fastjson serializes through getters, so subclass properties such as tzId are included in
		// the output.
		return JSON.toJSONString(this);
	}
	
	/**
	 * 获取URL
	 */
	public String toUrl()
	{
		return AppConfig.getDlToAppFuncUrl(toString());
	}
	
	/***************************************** 跳转功能集合 *****************************************/

	/**
	 * 专家问答
	 */
	public static class ExpertAnswer extends AppFunc implements java.io.Serializable
	{
		/** 图文咨询ID */
		private String tzId = "";
		
		/**
		 * Sets only the type and function ID, which leaves hospitalCode and tzId as empty strings.
		 */
		public ExpertAnswer()
		{
			setType(AppFunc.TYPE_APP_FUNC);
			setFuncId(AppFunc.TYPE_EXPERTANSWER);
		}
		
		public ExpertAnswer(String tzId)
		{
			setType(AppFunc.TYPE_APP_FUNC);
			setFuncId(AppFunc.TYPE_EXPERTANSWER);
			
			this.tzId = tzId;
		}

		public String getTzId()
		{
			return tzId;
		}

		public void setTzId(String tzId)
		{
			this.tzId = tzId;
		}
	}
}
