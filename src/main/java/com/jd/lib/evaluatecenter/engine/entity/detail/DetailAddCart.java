/*
 * Product card row, type 6. Its fields are strings, so wareJumpType is matched as text, and each
 * field stays null until filled.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

/**
 * The product card of the detail page. wareJumpType "1" opens wareJumpUrl and hides the cart
 * button.
 */
public class DetailAddCart extends BaseDetailEntity {
    public String wareId;
    public String wname;
    public String imageurl;
    public String wareJumpType;
    public String wareJumpUrl;

    public DetailAddCart() {
        super(6);
    }
}
