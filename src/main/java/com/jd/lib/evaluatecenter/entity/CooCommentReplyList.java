/*
 * Holds a comment's reply total and its reply entries, filled from JSON under the annotated key
 * names.
 */
package com.jd.lib.evaluatecenter.entity;

import com.jd.framework.json.anotation.JSONField;
import com.weltetia.common.entity.CommentReply;

import java.util.List;

/**
 * Description 评价追评-所有回复集合
 */
public class CooCommentReplyList {
	/**
	 * Filled separately from the list, so nothing here keeps it equal to the list's size.
	 */
	@JSONField(name = "replyCount")
	public int mReplyCount;
	@JSONField(name = "replyInfoList")
	public List<CommentReply> mReplyList;
}
