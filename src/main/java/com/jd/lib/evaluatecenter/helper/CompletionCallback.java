package com.jd.lib.evaluatecenter.helper;

/**
 * 执行完回调接口
 *ps:方法执行完后调用该接口
 */
public interface CompletionCallback {

    /**
     * 执行完成
     */
    void onComplete();

}
