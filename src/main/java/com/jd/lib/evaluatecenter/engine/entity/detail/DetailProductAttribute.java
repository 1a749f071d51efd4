/*
 * A detail row of view type 5, bound from the same commentInfo string as the user and text rows.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

/**
 * The attribute row under the comment: the ware's attributes, the view count and whether the
 * comment can be reported ("1").
 */
public class DetailProductAttribute extends BaseDetailEntity {
    public String wareAttribute;
    public String viewCount;
    public String isSupportReport;
    public String ownerStatus;

    public DetailProductAttribute() {
        super(5);
    }
}
