package com.weltetia.cleanmvp.engine;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/** Stand-in for the host's request-queue factory: every screen gets a queue on background threads. */
public class HttpGroupUtil {

    public HttpGroup getHttpGroupaAsynPool(IMyActivity activity, Object setting) {
        return new HttpGroup();
    }
}
