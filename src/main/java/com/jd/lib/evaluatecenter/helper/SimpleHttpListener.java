package com.jd.lib.evaluatecenter.helper;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * HttpGroup.OnAllListener 的简化实现，
 * onStart 与 onProgress 为空实现，子类只需实现 onEnd 与 onError<br/>
 */
public abstract class SimpleHttpListener implements HttpGroup.OnAllListener {
    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onProgress(int max, int progress) {
    }
}
