/*
 * Holds one department's waiting-room snapshot as plain text fields: the current and first waiting
 * numbers, the booking status, the wait time and the waiting count. Every field has a plain getter
 * and setter with no checks or conversion.
 */
package com.prirator.mm.entity;

/**
 * 等候诊查询实体
 */
public class QueueInfo {
	/** 科室 */
	private String spot;

	/** 当前就诊人号 */
	private String currentNo;

	/** 第一候诊人号 */
	private String firstNo;

	/** 科室预约状态 0始终接受预约 1队列满后不再接受预约 */
	private String status;

	/** 候诊时间 */
	private String waitTime;

	/** 等待就诊人数 */
	private String waitNum;

	/**
	 * waitNum is kept as text, so any numeric use is up to the caller.
	 */
	public String getWaitNum() {
		return waitNum;
	}

	public void setWaitNum(String waitNum) {
		this.waitNum = waitNum;
	}

	public String getSpot() {
		return spot;
	}

	public void setSpot(String spot) {
		this.spot = spot;
	}

	public String getCurrentNo() {
		return currentNo;
	}

	public void setCurrentNo(String currentNo) {
		this.currentNo = currentNo;
	}

	public String getFirstNo() {
		return firstNo;
	}

	public void setFirstNo(String firstNo) {
		this.firstNo = firstNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}
}
