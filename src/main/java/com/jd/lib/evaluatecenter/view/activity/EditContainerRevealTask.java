/*
 * Makes the edit container and the mic layout visible together and fades both in over 200 ms. It
 * runs only when both views exist, reached through the holder's activity.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class EditContainerRevealTask implements Runnable {
    final CustomEditFocusRunnable holder;

    EditContainerRevealTask(CustomEditFocusRunnable holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.activity.editContainer != null && holder.activity.micLayout != null) {
            holder.activity.editContainer.setVisibility(View.VISIBLE);
            holder.activity.micLayout.setVisibility(View.VISIBLE);
            // One animation object drives both views.
            AlphaAnimation appearAnimation = new AlphaAnimation(0f, 1f);
            appearAnimation.setDuration(200);
            holder.activity.editContainer.startAnimation(appearAnimation);
            holder.activity.micLayout.startAnimation(appearAnimation);
        }
    }
}
