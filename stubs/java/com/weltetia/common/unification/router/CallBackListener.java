package com.weltetia.common.unification.router;

/** Stand-in for the host router's callback: the page opened, or it could not be opened (with a code). */
public interface CallBackListener {

    void onComplete();

    void onError(int errorCode);
}
