/*
 * Page navigation for the comment floor page; toBindPhone opens the given URL through
 * JumpUtils.startWebPage on the given activity.
 */
package com.jd.lib.evaluatecenter.floor.presenter.navigator;

import android.app.Activity;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.weltetia.cleanmvp.presenter.BaseNavigator;

/**
 * 评价楼层页面跳转
 */
public class CommentFloorNavigator extends BaseNavigator {

    /**
     * 跳转绑定手机号页面
     */
    public void toBindPhone(Activity activity, String url) {
        JumpUtils.startWebPage(activity, url);
    }
}
