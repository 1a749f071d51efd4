/*
 * The finished-product row, item type 3. It carries the image, name, message and product link, but
 * no order or status fields.
 */
package com.jd.lib.evaluatecenter.engine.entity.opl;

/**
 * A product of the order whose comment is finished.
 */
public class OplFinishProduct extends BaseOplEntity {
    public String imageurl;
    public String wname;
    public String jingBeanCommentMessage;
    public String wareId;
    public String wareJumpUrl;
    public String wareJumpType;

    public OplFinishProduct() {
        super(3);
    }
}
