package com.jd.lib.evaluatecenter.helper;

/**
 * 功 能： 软键盘监听
 */
public interface KeyboardListener {

    /**
     * 键盘的变化监听
     * @param isShow 是否显示
     */
    void onKeyboard(boolean isShow);

    /**
     * 键盘是否弹出
     * @return boolean
     */
    boolean keyboardIsShow();
}
