/*
 * Holds the item type numbers that tell the floor beans apart in the floor list. It also holds one
 * process-wide time stamp naming the floor the user touched last. The time stamp is a plain static
 * field with no locking: setTimeStamp overwrites it, and getTimeStamp reads the last value, which
 * is 0 until first set.
 */
package com.jd.lib.evaluatecenter.floor.util;

/**
 * 评价楼层常量：楼层类型，以及当前操作楼层的时间戳
 */
public final class FloorConstants {

    /**
     * Item types of the floor list, one per floor bean.
     */
    public static final int FLOOR_TYPE_REMOTE = 0;
    public static final int FLOOR_TYPE_PRODUCT_COMMENT = 1;
    public static final int FLOOR_TYPE_AFTER_COMMENT = 2;
    public static final int FLOOR_TYPE_CAR_SERVICE = 3;
    public static final int FLOOR_TYPE_TRADE_COMMENT = 4;
    public static final int FLOOR_TYPE_INSTALL_COMMENT = 5;
    public static final int FLOOR_TYPE_SERVICE_PLUS = 6;
    public static final int FLOOR_TYPE_COMMENT_REWARD = 7;

    /**
     * The time stamp of the floor the user works on last (each floor has its own). Results that
     * come back to the page without a floor, such as picked media, go to the floor with this time
     * stamp.
     */
    private static long timeStamp;

    private FloorConstants() {
    }

    public static void setTimeStamp(long timeStamp) {
        FloorConstants.timeStamp = timeStamp;
    }

    public static long getTimeStamp() {
        return timeStamp;
    }
}
