/*
 * Mutable holder for an order's type, payment type id and publish map.
 */
package com.jd.lib.evaluatecenter.engine.entity;

public class OrderVoucherDetail {
    public String orderType;
    public String idPaymentType;
    /**
     * Created here so a new instance starts with a non-null publishMap.
     */
    public PublishMap publishMap = new PublishMap();
}
