/*
 * Performs the deferred skin app jump once the user has logged in. It reads the link and the
 * activity through the listener that created it.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.net.Uri;

import com.weltetia.common.jump.OpenAppJumpBuilder;

final class SkinJumpRunnable implements Runnable {
    final SkinImageClickListener parent;

    SkinJumpRunnable(SkinImageClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        // Uses the same builder call as a logged-in tap, so both paths open the same target.
        new OpenAppJumpBuilder.Builder(Uri.parse(parent.userInfo.skinInfoMap.skinOpenApp)).build().jump(parent.adapter.activity);
    }
}
