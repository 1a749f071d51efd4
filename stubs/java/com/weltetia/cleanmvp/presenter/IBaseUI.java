package com.weltetia.cleanmvp.presenter;

/** Stand-in for the host MVP framework's view contract. */
public interface IBaseUI {
    boolean isRetain();

    void showProgress();

    void hideProgress();

    void showToast(String msg);
}
