/*
 * Public fields with no logic: each starts null and a newer reply overwrites it, and the two
 * ReplyEntity slots are replaced independently of each other.
 */
package com.jd.lib.evaluatecenter.engine.db;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.evaluatecenter.engine.entity.PubReply;
import com.jd.lib.evaluatecenter.engine.entity.detail.ReplyEntity;
import com.jd.lib.evaluatecenter.engine.entity.officer.CommentOfficerStatusInfo;

/**
 * The detail page's last replies in memory; the comment itself is kept as the raw reply.
 */
public class EvaluateDetailDB {
    public JDJSONObject commentDetail;
    public ReplyEntity replyEntity;
    public ReplyEntity replyLocationEntity;
    public PubReply pubReply;
    public CommentOfficerStatusInfo officerStatusInfo;
}
