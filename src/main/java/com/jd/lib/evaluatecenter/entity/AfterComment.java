package com.jd.lib.evaluatecenter.entity;

import com.jd.lib.evaluatecenter.engine.entity.PictureInfo;

import java.util.ArrayList;

/**
 * Description 追评内容
 */
public class AfterComment {

	/** 提交时间 **/
	public String timeText;
	/** 追评时间 **/
	public String createTime;
	/** 追评内容 **/
	public String content;
	/** 文字安全审校状态标志。0-审校通过 1-验证中 2-被过滤 **/
	public String textStatus;
	/** 图片安全审校状态标志。0-审校通过 1-验证中 2-被过滤 **/
	public String imageStatus;
	/** 追评图片 **/
	public ArrayList<PictureInfo> images;
}
