/*
 * Order-level data holding the ware list, the payment and order types, the shipment type and a
 * publish flag that defaults to 1.
 */
package com.jd.lib.evaluatecenter.entity;

import java.util.List;

/**
 * 订单总信息 主要是评价
 */
public class OrderVoucherDetail {
	public String idPaymentType = "";
	public List<WareInfo> wareInfoList;
	public String orderType = "";
	public String shipmentType;
	public int isPublish=1;
}
