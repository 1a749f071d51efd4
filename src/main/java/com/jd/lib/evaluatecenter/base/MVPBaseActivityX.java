/*
 * Turns the base class's untyped navigator and presenter factories into typed abstract hooks, and
 * narrows getPresenter to the presenter type P. Retaining is switched off, and the progress
 * methods do nothing.
 */
package com.jd.lib.evaluatecenter.base;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

public abstract class MVPBaseActivityX<P extends BasePresenter, N extends BaseNavigator> extends MvpBaseActivity {

    public abstract N createCooNavigator();

    public abstract P createCooPresenter();

    @Override
    public P getPresenter() {
        // The cast is unchecked and only holds because createPresenter returns what
        // createCooPresenter built.
        return (P) super.getPresenter();
    }


    protected BaseNavigator createNavigator() {
        return createCooNavigator();
    }

    protected BasePresenter createPresenter() {
        return createCooPresenter();
    }

    public boolean isRetain() {
        return false;
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }
}
