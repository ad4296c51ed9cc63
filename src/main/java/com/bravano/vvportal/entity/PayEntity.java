package com.bravano.vvportal.entity;

// 支付/钱包验证请求的订单信息
public class PayEntity {
    public String orderId;
    public int payType;
    public int productType;
    public int productId;
    /**
     * RequestParamWorker.payParams sends these five fields by name for both pay and wallet
     * verification.
     */
    public String couponCode;
}
