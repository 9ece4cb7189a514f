/*
 * Holds the receipt stream number returned by the mobile payment interface, through a plain getter
 * and setter.
 */
package com.prirator.mm.entity.paybean;

/**
 * 移动支付接口，返回挂号单号Bean
 */
public class RegRequestResult {

    private String rcptStreamNo;

    public String getRcptStreamNo() {
        return rcptStreamNo;
    }

    public void setRcptStreamNo(String rcptStreamNo) {
        this.rcptStreamNo = rcptStreamNo;
    }
}
