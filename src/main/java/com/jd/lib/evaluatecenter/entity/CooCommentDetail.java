package com.jd.lib.evaluatecenter.entity;

import com.jd.lib.evaluatecenter.engine.entity.PictureInfo;

import java.util.ArrayList;

/**
 * 评价详情，返回内容
 * 
 */
public class CooCommentDetail {
	/** 评论者头像 **/
	public String userImgURL;
	/** 商品id **/
	public String productId;
	/** 评论id **/
	public String commentId;
	/** 订单id **/
	public String orderId;
	/** 评论者昵称 **/
	public String userNickName;
	/** 评论者会员等级 **/
	public String userLevel;
	/** 评论时间 **/
	public String commentTime;
	/** 评论分享链接 **/
	public String commentShareUrl;
	/** 评论的商品信息 **/
	public CommentWareInfo commentWareInfo;
	/** 0：显示昵称；1：匿名显示 **/
	public int anonymousFlag;
	/** 是否可以开启+会员，1可以，0不可以 **/
	public String plusAvailable;
	/** 3 好评，2 中评，1差评 **/
	public String score;
	/** 评论内容 **/
	public String content;
	/** 图片列表 **/
	public ArrayList<PictureInfo> picInfoList;
	/** 追评列表页面标识：1-有追加评价(已设为隐藏) 0-无 **/
	public int commentType;
	/** 文字安全审校状态标志。0-审校通过 1-验证中 2-被过滤 **/
	public String textStatus;
	/** 图片安全审校状态标志。0-审校通过 1-验证中 2-被过滤 **/
	public String imageStatus;
	/** 您提交的评论或晒图违反相关规定，暂时屏蔽；如有疑问，请联系客服 **/
	public String noCommentMessage;
	/** +会员相关地址 **/
	public String plusAddress;
	/** 追评的内容 **/
	public AfterComment afterComment;
	/** 针对此条评论的回复条数 **/
	public int replyCount;
	/** 点赞数量 **/
	public int usefulCount;
}
