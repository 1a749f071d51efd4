package com.jd.lib.evaluatecenter.helper;

/**
 * Dialog中单击事件回调
 */
public interface DialogClickListener {

    /**
     * 左侧按键按中
     */
    void onLeftClick();

    /**
     * 右侧按键被按中
     */
    void onRightClick();
}
