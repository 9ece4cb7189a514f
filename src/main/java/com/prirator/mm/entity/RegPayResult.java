/*
 * Carries the outcome of a registration payment for display: department, expert, registration flow
 * and bill numbers, and time and place. It also holds the queue fields firstOderNo, currentNo and
 * refreshTime. It is Serializable with a fixed serialVersionUID; only getOrderNo adds logic, and
 * the rest are plain accessors.
 */
package com.prirator.mm.entity;

import com.prirator.mm.common.util.AppUtil;

import java.io.Serializable;

/**
 * 挂号支付结果
 */
public class RegPayResult implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4981958156437624936L;

    /**
     * 科室名称
     */
    private String departmentName;

    /**
     * 专家名称
     */
    private String expertName;

    /**
     * 挂号流水号
     */
    private String registerFlow;

    /**
     * 挂号账单号
     */
    private String orderNo;
    /**
     * 挂号时间
     */
    private String registerTime;

    /**
     * 挂号地点
     */
    private String registerAddress;
    
    //充值编号
    private String registerNo;
    /**
     * Queue-position fields stored as received; nothing in this class reads them.
     */
    private String firstOderNo;
    private String currentNo;
    private String refreshTime;

	public String getRegisterNo() {
		return registerNo;
	}

	public void setRegisterNo(String registerNo) {
		this.registerNo = registerNo;
	}

	public String getFirstOderNo() {
		return firstOderNo;
	}

	public void setFirstOderNo(String firstOderNo) {
		this.firstOderNo = firstOderNo;
	}

	public String getCurrentNo() {
		return currentNo;
	}

	public void setCurrentNo(String currentNo) {
		this.currentNo = currentNo;
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

	public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getRegisterFlow() {
        return registerFlow;
    }

    public void setRegisterFlow(String registerFlow) {
        this.registerFlow = registerFlow;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

	public String getOrderNo() {
        // Returns "" whenever AppUtil.isEmpty(orderNo) is true, so display code gets a blank
        // instead of the stored value in that case.
        if (AppUtil.isEmpty(orderNo)) return "";
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}


}
