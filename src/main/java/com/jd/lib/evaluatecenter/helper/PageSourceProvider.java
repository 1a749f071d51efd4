package com.jd.lib.evaluatecenter.helper;

/**
 * 页面来源提供者
 */
public interface PageSourceProvider {

    /**
     * 返回页面来源
     * @return int
     */
    int fromPage();
}
