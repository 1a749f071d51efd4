package com.jd.lib.evaluatecenter.helper;

/**
 * 标签点击事件类
 */
public interface TabClickListener {
    /**
     * 点击事件回调
     *
     * @param type int
     */
    void onTabClick(int type);
}
