/*
 * Plain holder of string values for one result row: bactFlowId and bacterialid, an item code and
 * name, a test result, and the outCheckWay, outMICMIC, outYJH and outReference values, each read
 * and written through a matching getter and setter with no checks or conversion.
 */
package com.prirator.mm.entity;

public class Algres {
	/**
	 * Every field starts as null, unlike the entities here that start at "", so a getter read
	 * before its setter has run returns null.
	 */
	private String bactFlowId;
	private String bacterialid;
	
	private String itemCode;
	private String itemName;
	
	private String testResult;
	private String outCheckWay;
	
	private String outMICMIC;
	private String outYJH;
	private String outReference;
	public String getBacterialid() {
		return bacterialid;
	}
	public void setBacterialid(String bacterialid) {
		this.bacterialid = bacterialid;
	}
	public String getBactFlowId() {
		return bactFlowId;
	}
	public void setBactFlowId(String bactFlowId) {
		this.bactFlowId = bactFlowId;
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
	public String getTestResult() {
		return testResult;
	}
	public void setTestResult(String testResult) {
		this.testResult = testResult;
	}
	public String getOutCheckWay() {
		return outCheckWay;
	}
	public void setOutCheckWay(String outCheckWay) {
		this.outCheckWay = outCheckWay;
	}
	public String getOutMICMIC() {
		return outMICMIC;
	}
	public void setOutMICMIC(String outMICMIC) {
		this.outMICMIC = outMICMIC;
	}
	public String getOutYJH() {
		return outYJH;
	}
	public void setOutYJH(String outYJH) {
		this.outYJH = outYJH;
	}
	public String getOutReference() {
		return outReference;
	}
	public void setOutReference(String outReference) {
		this.outReference = outReference;
	}
	
	
}
