package com.prirator.mm.entity.paybean;

import java.io.Serializable;

/**
 * 支付宝支付返回Bean
 */
public class RegAlipayPayResult implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form readable after fields are added or
     * removed. Changing it breaks compatibility with data that was already stored.
     */
    private static final long serialVersionUID = -954361787279943099L;

    /**
     * Every field, amounts included, is kept as a String. Nothing here parses or checks the
     * values.
     */
    private String            RcptStreamNo;                             // 交易流水号

    private String            payMethod;                                // 所用移动支付方式 A：支付宝支付

    private String            total;                                    // 回调成功金额

    private String            addfee;                                   // 加衰金额

    /**
     * Only code "0" is documented. Any other value is stored unchanged.
     */
    private String            Status;                                   // 交易状态 0：第三方未提交返回；
    
    private String            typeId;                                   //检查或检验标志 0:检查；1：检验

    private String            firstVisitFlag;                            //初复诊标志 1初诊/2复诊

    public String getRcptStreamNo() {
        return RcptStreamNo;
    }

    public void setRcptStreamNo(String rcptStreamNo) {
        RcptStreamNo = rcptStreamNo;
    }

    /**
     * @return the payMethod
     */
    public String getPayMethod() {
        return payMethod;
    }

    /**
     * @param payMethod
     *            the payMethod to set
     */
    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * @return the total
     */
    public String getTotal() {
        return total;
    }

    /**
     * @param total
     *            the total to set
     */
    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * @return the addfee
     */
    public String getAddfee() {
        return addfee;
    }

    /**
     * @param addfee
     *            the addfee to set
     */
    public void setAddfee(String addfee) {
        this.addfee = addfee;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return Status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getFirstVisitFlag() {
        return firstVisitFlag;
    }

    public void setFirstVisitFlag(String firstVisitFlag) {
        this.firstVisitFlag = firstVisitFlag;
    }

    /**
     * This static accessor exposes the same constant declared above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
