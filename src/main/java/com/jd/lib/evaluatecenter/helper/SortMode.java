/*
 * Constants for three list sort modes, with a mapping from server code strings to them.
 */
package com.jd.lib.evaluatecenter.helper;

/**
 * 列表排序模式
 */
public final class SortMode {

    protected SortMode() {
    }

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    /**
     * 所有模式
     */
    private static final int[] VALUES = {
            TYPE_ONE, TYPE_TWO, TYPE_THREE,
    };


    /**
     * 以code生成对应的type
     *
     * @param code "2" 对应 TYPE_THREE，"1" 对应 TYPE_TWO，其余对应 TYPE_ONE
     * @return int
     */
    public static int fromCode(String code) {
        // Calling equals on the literal lets a null code fall through to TYPE_ONE without an
        // exception.
        if ("2".equals(code)) {
            return TYPE_THREE;
        } else if ("1".equals(code)) {
            return TYPE_TWO;
        } else {
            return TYPE_ONE;
        }
    }

}
