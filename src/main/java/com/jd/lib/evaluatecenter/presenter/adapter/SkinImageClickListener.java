/*
 * Handles a tap on a user's skin image in an evaluation detail. If the skin entry has a
 * skinOpenApp link, it opens that link as an app jump. When no user is logged in, the jump is
 * deferred: a SkinJumpRunnable is handed to the login helper. The activity's skin tracking
 * callback is called afterwards either way, even when there is no link.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.detail.DetailUserInfo;
import com.jd.lib.evaluatecenter.helper.CommentAdapterListener;
import com.weltetia.common.jump.OpenAppJumpBuilder;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;

/**
 * 跳转皮肤app包
 */
final class SkinImageClickListener implements View.OnClickListener {
    final DetailUserInfo userInfo;
    final EvaluateDetailAdapter adapter;

    SkinImageClickListener(EvaluateDetailAdapter evaluateDetailAdapter, DetailUserInfo detailUserInfo) {
        this.adapter = evaluateDetailAdapter;
        this.userInfo = detailUserInfo;
    }

    @Override
    public void onClick(View v) {
        // An empty link skips navigation but still reaches the tracking call below.
        if (!TextUtils.isEmpty(userInfo.skinInfoMap.skinOpenApp)) {
            if (!LoginUserBase.hasLogin()) {
                // The runnable reads the link again through this listener when it runs, rather
                // than capturing it now.
                LoginUserHelper.getInstance().executeLoginRunnable(adapter.activity, new SkinJumpRunnable(this));
            } else {
                new OpenAppJumpBuilder.Builder(Uri.parse(userInfo.skinInfoMap.skinOpenApp)).build().jump(adapter.activity);
            }
        }

        //装修皮肤模块Mta
        if (adapter.activity instanceof CommentAdapterListener) {
            ((CommentAdapterListener) adapter.activity).onClickShinImageMta();
        }
    }
}
