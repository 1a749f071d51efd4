/*
 * Shares three reply lists process-wide through public static fields; readers see null until some
 * caller assigns them.
 */
package com.jd.lib.evaluatecenter.common;

import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;

import java.util.List;

public final class ReplyCache {
    public static List<SecondReplyItem> secondReplies;
    public static List<DetailReplyItem> detailReplies;
    public static List<SecondReplyItem> pendingSecondReplies;
}
