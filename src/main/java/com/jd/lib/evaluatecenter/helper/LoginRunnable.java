/*
 * Runnable handed to the login helper; when run, it calls requestAuthentication, which applies its
 * own rapid-click guard before sending.
 */
package com.jd.lib.evaluatecenter.helper;

/**
 * 登录回调实现类
 */
final class LoginRunnable implements Runnable {

    final AuthenticationPresenter presenter;

    LoginRunnable(AuthenticationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.requestAuthentication();
    }

}
