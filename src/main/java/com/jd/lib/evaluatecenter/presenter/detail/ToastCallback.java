/*
 * Keeps the publish-failure message and shows it as a centred toast once AuthenticationPresenter
 * reports that authentication has finished.
 */
package com.jd.lib.evaluatecenter.presenter.detail;

import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;
import com.weltetia.jdsdk.widget.ToastUtils;

final class ToastCallback implements AuthenticationPresenter.AuthCompletionCallback // 实名验证后补发Toast
{
    final String message;

    final DetailPresenter presenter;

    ToastCallback(DetailPresenter presenter, String message)
    {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public final void onAuthFinished()
    {
        ToastUtils.showToastInCenter(message);
    }
}
