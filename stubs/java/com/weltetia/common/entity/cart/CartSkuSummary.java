package com.weltetia.common.entity.cart;

/** Stand-in for the host's cart line: a product id and how many of it to add. */
public class CartSkuSummary {

    private final String skuId;
    private final int num;

    public CartSkuSummary(String skuId, int num) {
        this.skuId = skuId;
        this.num = num;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getNum() {
        return num;
    }
}
