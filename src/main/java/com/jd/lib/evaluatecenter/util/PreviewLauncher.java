/*
 * Opens a preview activity for a result, passing the tapped view's screen bounds so the preview
 * can grow out of that view. It also turns off the system transition.
 */
package com.jd.lib.evaluatecenter.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jd.lib.evaluatecenter.view.DropDownViewPager;

/**
 * 打开大图预览：预览页从点击的视图位置放大进入，不用系统转场
 */
public final class PreviewLauncher {

    private PreviewLauncher() {
    }

    public static void launch(Activity activity, Intent intent, int requestCode, View enterView) {
        intent.putExtra("EXTRA_VIEW_INFO", DropDownViewPager.buildViewInfo(enterView));
        intent.putExtra("disposableUdnableAnim", true);
        activity.startActivityForResult(intent, requestCode);
        // Zero for both resources means no window animation, so the preview's own enter animation
        // is the only one seen.
        activity.overridePendingTransition(0, 0);
    }
}
