package com.jd.lib.evaluatecenter.entity;

/**
 * 订单商品信息
 */
public class WareInfo {

	/**
	 * TransformToJson.getWareInfo fills these fields from JSON by name, so renaming one changes
	 * which key it reads.
	 */
	public String afterCommentText;//店铺追评是否开放（1:开放 0：关闭）
	public String afterCommentMessage;
	public String afterCommentStatus;//服务追评  状态
	public boolean isAfterComment;//是否在可追评时间范围内  ture:在时间范围内 false:不在
	public String voucherStatus;
	public String voucherStatusName;
	public String commentGuid;//评论 GUID
	public String imageurl;
	public String wareId;
	public String wname;
	public String comment;
	/**
	 * 商品晒单状态
	 */
	public boolean isAfterDiscussion;

}
