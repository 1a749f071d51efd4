/*
 * Public slots mirroring EvaluateDetailDB's reply fields for the second-reply page; each starts
 * null and each newer reply overwrites its slot.
 */
package com.jd.lib.evaluatecenter.engine.db;

import com.jd.lib.evaluatecenter.engine.entity.PubReply;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyEntity;

/**
 * The second-reply page's last replies in memory.
 */
public class SecondReplyDetailDB {
    public SecondReplyEntity secondReplyEntity;
    public SecondReplyEntity secondReplyLocationEntity;
    public PubReply pubReply;
}
