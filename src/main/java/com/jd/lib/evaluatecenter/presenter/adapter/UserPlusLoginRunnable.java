/*
 * Deferred action for UserPlusClickListener: opens the user info's plusAddress after login,
 * reading it through its owner.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;

import com.jd.lib.evaluatecenter.common.JumpUtils;

final class UserPlusLoginRunnable implements Runnable {

  final UserPlusClickListener owner;

  UserPlusLoginRunnable(UserPlusClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    JumpUtils.startWebPage((Context) owner.adapter.activity, owner.info.plusAddress);
  }
}
