package com.weltetia.cleanmvp.ui;

import android.os.Bundle;
import android.view.View;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * Stand-in for the host MVP framework's screen: creates the presenter, the navigator and the
 * layout through the subclass's hooks before the subclass's own onCreate code runs.
 */
public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity {

    protected P presenter;
    private N navigator;

    protected abstract P createPresenter();

    protected abstract N createNavigator();

    protected int createLayout() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        navigator = createNavigator();
        int layout = createLayout();
        if (layout != 0) {
            setContentView(layout);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public N getNavigator() {
        return navigator;
    }

    public View getEmptyView() {
        return null;
    }

    public void checkNetwork() {
    }

    public void setNetworkModel(boolean networkModel) {
    }

    public void showToast(String msg) {
        ToastUtils.shortToast(this, msg);
    }

    public void onTitleBack() {
        finish();
    }
}
