/*
 * Holds the response to a payment request. It carries the WeChat Pay parameters (nonce, partner
 * id, prepay id, timestamp, signature), the chosen method, the totals and the status as Strings,
 * plus a list of price texts and a nested DataEntity chain that ends in AlipayEntity with the
 * Alipay request fields. String fields start empty, while payList and data may be null. Their
 * getters return a fresh empty object instead, so a chain such as
 * getData().getRspData().getAlipay().getTotal_fee() runs without null checks. Those fallback
 * objects are not stored, so changes made on them are lost. The nested classes are inner
 * (non-static), so each instance holds a reference to its enclosing object.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayInfoData implements Serializable {

    private static final long serialVersionUID = 6431196912667264318L;

    private String firstVisitFlag ="";//String 是否初诊
    private String needSiCheckCode ="";
    private String nonceStr ="";//String 微信支付参数
    private String partnerId ="";//String 微信支付参数
    /**
     * Left null by default, unlike the String fields; getPayList hides this from callers.
     */
    private List<PayListEntity> payList;//List<PayListEntity> 支付方式描述
    private String payMethod ="";//String 支付方式
    private String paySign ="";//String 支付签名
    private String prepayId ="";//String 微信支付参数
    private String rcptStreamNo ="";
    private String status ="";//String 处理状态
    private String timeStamp ="";//String 微信支付参数
    private String total ="";//String 总价
    private String typeId ="";
    private String xjzf ="";//String 自费支付

    /**
     * 支付渠道列表
     */
    public class PayListEntity implements Serializable{

        private static final long serialVersionUID = -5032255017388041060L;
        /**
         * Null until set; no default is given here, unlike the outer String fields.
         */
        private String priceText;

        public void setPriceText(String priceText) {
            this.priceText = priceText;
        }

        public String getPriceText() {
            return priceText;
        }
    }

    public void setFirstVisitFlag(String firstVisitFlag) {
        this.firstVisitFlag = firstVisitFlag;
    }

    public String getFirstVisitFlag() {
        return firstVisitFlag;
    }

    public void setNeedSiCheckCode(String needSiCheckCode) {
        this.needSiCheckCode = needSiCheckCode;
    }

    public String getNeedSiCheckCode() {
        return needSiCheckCode;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPayList(List<PayListEntity> payList) {
        this.payList = payList;
    }

    /**
     * Returns a new empty list when payList is null. Adding to that list leaves payList null, so
     * use setPayList to store entries.
     */
    public List<PayListEntity> getPayList() {
        return payList==null? new ArrayList<PayListEntity>():payList;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setRcptStreamNo(String rcptStreamNo) {
        this.rcptStreamNo = rcptStreamNo;
    }

    public String getRcptStreamNo() {
        return rcptStreamNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal() {
        return total;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setXjzf(String xjzf) {
        this.xjzf = xjzf;
    }

    public String getXjzf() {
        return xjzf;
    }

    /**
     * Inner class: when created with new DataEntity() inside getData, it binds to this
     * PayInfoData. Code outside needs an enclosing instance, as in payInfo.new DataEntity().
     */
    public class DataEntity implements Serializable{
        private static final long serialVersionUID = 5890674243841930060L;

        private String rspCode = "";//String 返回代码
        private RspDataEntity rspData;//RspDataEntity 返回数据

        public void setRspCode(String rspCode) {
            this.rspCode = rspCode;
        }
        public String getRspCode() {
            return rspCode;
        }

        public void setRspData(RspDataEntity rspData) {
            this.rspData = rspData;
        }
        public RspDataEntity getRspData() {
            // Same fallback as getPayList: a null rspData yields a fresh, unstored RspDataEntity
            // bound to this DataEntity, so getRspData().getAlipay() does not throw when data is
            // missing.
            return rspData==null? new RspDataEntity():rspData;
        }

        public class RspDataEntity implements Serializable{

            private static final long serialVersionUID = -6545263538185864115L;
            private AlipayEntity alipay; //AlipayEntity 支付宝支付相关对象

            public void setAlipay(AlipayEntity alipay) {
                this.alipay = alipay;
            }
            public AlipayEntity getAlipay() {
                // Returns a new AlipayEntity with all fields empty when alipay is null. A caller
                // reading getOut_trade_no() then gets an empty string, so an empty value may mean
                // the whole object was missing.
                return alipay==null? new AlipayEntity():alipay;
            }

            public class AlipayEntity implements Serializable{
                /**
                 * Every field below starts as an empty string, so each getter returns "" until it
                 * is set and returns null only after a setter receives null.
                 */
                private static final long serialVersionUID = -5107562478693608827L;

                private String body = "";//String 描述了交易的商品信息
                private String _input_charset = "";//String 参数编码字符集
                private String it_b_pay = "";//String 未付款交易的超时时间
                private String total_fee = "";//String 该笔订单的资金总额
                private String subject = "";//String 商品的标题/交易标题/订单标题/订单关键字等
                private String service = "";//String 接口名称
                private String notify_url = "";//String 服务器异步通知页面路径
                private String seller_id = "";//String 卖家支付宝用户号
                private String partner = "";//String 合作身份者ID
                private String out_trade_no = "";//String 商户网站唯一订单号
                private String payment_type = "";//String 支付类型
                private String return_url = "";//String 页面跳转同步通知页面路径
                private String signStr = "";
                public void setBody(String body) {
                    this.body = body;
                }
                public String getBody() {
                    return body;
                }

                public void set_input_charset(String _input_charset) {
                    this._input_charset = _input_charset;
                }
                public String get_input_charset() {
                    return _input_charset;
                }

                public void setIt_b_pay(String it_b_pay) {
                    this.it_b_pay = it_b_pay;
                }
                public String getIt_b_pay() {
                    return it_b_pay;
                }

                public void setTotal_fee(String total_fee) {
                    this.total_fee = total_fee;
                }
                public String getTotal_fee() {
                    return total_fee;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }
                public String getSubject() {
                    return subject;
                }

                public void setService(String service) {
                    this.service = service;
                }
                public String getService() {
                    return service;
                }

                public void setNotify_url(String notify_url) {
                    this.notify_url = notify_url;
                }
                public String getNotify_url() {
                    return notify_url;
                }

                public void setSeller_id(String seller_id) {
                    this.seller_id = seller_id;
                }
                public String getSeller_id() {
                    return seller_id;
                }

                public void setPartner(String partner) {
                    this.partner = partner;
                }
                public String getPartner() {
                    return partner;
                }

                public void setOut_trade_no(String out_trade_no) {
                    this.out_trade_no = out_trade_no;
                }
                public String getOut_trade_no() {
                    return out_trade_no;
                }

                public void setPayment_type(String payment_type) {
                    this.payment_type = payment_type;
                }
                public String getPayment_type() {
                    return payment_type;
                }

                public void setReturn_url(String return_url) {
                    this.return_url = return_url;
                }
                public String getReturn_url() {
                    return return_url;
                }

                public String getSignStr() {
                    return signStr;
                }

                public void setSignStr(String signStr) {
                    this.signStr = signStr;
                }
            }
        }
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        // Falls back to a new DataEntity created against this object when data is null. The field
        // is declared below the accessors, which Java allows.
        return data==null? new DataEntity():data;
    }


    /**
     * Null by default; only setData stores a value, and getData never assigns it.
     */
    private DataEntity data;

}
