/*
 * Handles a tap on the Plus badge in the user info block. It sends a click event, then either
 * opens info.plusAddress directly or, for a user who is not logged in, runs login with an
 * UserPlusLoginRunnable. That runnable later opens the same address through this listener.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;
import android.view.View;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailUserInfo;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;

final class UserPlusClickListener implements View.OnClickListener {

  final EvaluateDetailAdapter adapter;
  final DetailUserInfo info;

  UserPlusClickListener(EvaluateDetailAdapter adapter, DetailUserInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  @Override
  public final void onClick(View v) {
    //埋点
    MtaTracker.sendClick(adapter.activity, "Evaluate_CommentDetail", "CommentsShare_MemberPlus");
    // Not logged in: the web page is opened only by the runnable, once the login helper runs it.
    if (!LoginUserBase.hasLogin()) {
      LoginUserHelper.getInstance().executeLoginRunnable(
          adapter.activity,
          new UserPlusLoginRunnable(UserPlusClickListener.this)
      );
    } else {
      // Logged in: the page opens right away with the user info's address.
      JumpUtils.startWebPage((Context) adapter.activity, info.plusAddress);
    }
  }
}
