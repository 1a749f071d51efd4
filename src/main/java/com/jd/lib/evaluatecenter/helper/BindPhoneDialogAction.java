/*
 * Handles the two buttons of the bind-phone dialog that AuthenticationPresenter shows for result
 * code "2". The right button notifies the activity, if it implements BindPhoneDialogListener, and
 * then opens authentication.bindPhoneUrl as a web page. The left button only notifies. Neither
 * button calls the presenter's completion callback.
 */
package com.jd.lib.evaluatecenter.helper;

import android.content.Context;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;

/**
 * 点击绑定手机号对话框的事件处理
 */
@SuppressWarnings({"PMD.GodClass", "PMD.ClassNamingConventions"})
final class BindPhoneDialogAction implements DialogClickListener {
    final AuthenticationPresenter presenter;

    final UserAuthentication authentication;

    BindPhoneDialogAction(AuthenticationPresenter presenter, UserAuthentication authentication) {
        this.presenter = presenter;
        this.authentication = authentication;
    }

    @Override
    public final void onRightClick() {
        if (presenter.activity instanceof AuthenticationPresenter.BindPhoneDialogListener) {
            ((AuthenticationPresenter.BindPhoneDialogListener) presenter.activity).onBindPhotoDialogRightClick();
        }

        // The URL is non-empty here, because the presenter shows this dialog only when
        // bindPhoneUrl is set.
        JumpUtils.startWebPage((Context) presenter.activity, authentication.bindPhoneUrl);
    }

    @Override
    public final void onLeftClick() {
        if (presenter.activity instanceof AuthenticationPresenter.BindPhoneDialogListener) {
            ((AuthenticationPresenter.BindPhoneDialogListener) presenter.activity).onBindPhotoDialogLeftClick();
        }
    }

}
