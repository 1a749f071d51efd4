/*
 * A detail row of view type 10, bound from commentInfo, that carries the order and product ids.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

/**
 * The row shown when the ware has no comment yet; it leads to the comment floor.
 */
public class DetailNoCommentId extends BaseDetailEntity {
    public String orderId;
    public String productId;

    public DetailNoCommentId() {
        super(10);
    }
}
