/*
 * Deferred action for PlusClickListener: opens the reply item's plusAddress after login, reading
 * both values from its owner.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;

import com.jd.lib.evaluatecenter.common.JumpUtils;

final class PlusLoginRunnable implements Runnable{

  final PlusClickListener owner;

  PlusLoginRunnable(PlusClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    JumpUtils.startWebPage((Context) owner.adapter.activity, owner.item.plusAddress);
  }
}
