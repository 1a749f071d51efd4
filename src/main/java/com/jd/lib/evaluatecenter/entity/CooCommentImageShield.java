package com.jd.lib.evaluatecenter.entity;

import com.jd.lib.evaluatecenter.engine.entity.CooCommentShield;

import java.util.ArrayList;

/**
 * Description 评价晒图内容屏蔽
 */
public class CooCommentImageShield {
	/** 被屏蔽图片的URL **/
	public String url;
	/** 敏感词库 **/
	public ArrayList<CooCommentShield> shieldContent;
}
