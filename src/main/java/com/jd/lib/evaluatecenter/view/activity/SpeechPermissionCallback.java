/*
 * Permission callback for CustomEditActivity that calls mIat's startSpeak once recording is
 * granted.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.weltetia.common.permission.PermissionHelper;

/**
 * 录音权限授予后开始语音识别，其余结果不处理
 */
final class SpeechPermissionCallback implements PermissionHelper.PermissionResultCallBack {
    final CustomEditActivity activity;

    SpeechPermissionCallback(CustomEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // mIat is read at grant time and may still be null; in that case granting starts nothing.
        if (activity.mIat != null) {
            activity.mIat.startSpeak();
        }
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onIgnored() {
    }

    @Override
    public void onOpenSetting() {
    }
}
