package com.jd.lib.evaluatecenter.plugin;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * 登录回调：成功后进入评价中心，失败时提示原因
 */
final class LoginCallback implements LoginUserBase.LoginCallback {

    final MainActivity activity;

    LoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.onLoginSuccess();
    }

    @Override
    public void onFail(String message) {
        ToastUtils.shortToast(activity, message);
    }
}
