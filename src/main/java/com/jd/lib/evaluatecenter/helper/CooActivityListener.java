package com.jd.lib.evaluatecenter.helper;

/**
 * 界面返回回调接口
 */
public interface CooActivityListener {

    /**
     * 界面返回回调方法
     * @param urlForCook String
     */
    void onCooActivityBack(String urlForCook);

}
