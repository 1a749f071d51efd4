/*
 * Fades the officer title background from clear to white as the list scrolls. Progress is the
 * scroll offset divided by 1.2 times the title height, which is measured once and cached on the
 * activity.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

final class OfficerScrollListener extends RecyclerView.OnScrollListener {
    final EvaluationOfficerActivity activity;

    OfficerScrollListener(EvaluationOfficerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        float offset = recyclerView.computeVerticalScrollOffset();
        // -1 marks the height as not yet read; it is read and cached on the first scroll event.
        if (activity.titleMeasuredHeight == -1) {
            activity.titleMeasuredHeight = activity.title.getMeasuredHeight();
        }
        float alphaScrollHeight = activity.titleMeasuredHeight * 1.2f;
        float alphaProgress = offset / alphaScrollHeight;
        // Example: a title height of 100 gives 120 px of range, and an offset of 60 gives progress
        // 0.5, alpha 127, hex 7f and color #7fFFFFFF. At 0.1 or below the light title is off, from
        // 0.98 to 5 it is on, and above 5 nothing changes.
        if (alphaProgress <= 0.1f && alphaProgress >= 0f) {
            activity.initLightTitle(false);
        } else if (alphaProgress > 0.1f && alphaProgress < 0.98f) {
            // 在0.1到0.98之间逐渐加深 避免跳跃
            int currentAlpha = (int) (alphaProgress * 255);
            if (currentAlpha <= 0 || currentAlpha > 255) {
                return;
            }
            String alphaString = Integer.toHexString(currentAlpha);
            if (!TextUtils.isEmpty(alphaString) && alphaString.length() <= 2) {
                // 补齐2位
                if (alphaString.length() != 2) {
                    alphaString = 0 + alphaString;
                }
                String colorString = "#" + alphaString + "FFFFFF";
                activity.title.titleBg.setBackgroundColor(Color.parseColor(colorString));
            }
        } else if (alphaProgress >= 0.98f && alphaProgress <= 5f) {
            activity.initLightTitle(true);
        }
    }
}
