/*
 * Runs once the pager is laid out and chooses between a plain opaque-black start and a zoom-in
 * from a source rectangle. The rectangle comes from the intent's EXTRA_VIEW_INFO bundle. The
 * target view is shrunk and shifted so that its centre and size match that rectangle before it is
 * handed to access$6400.
 */
package com.jd.lib.evaluatecenter.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

final class PagerGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DropDownViewPager pager;

    PagerGlobalLayoutListener(DropDownViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16, so on older versions this listener
        // stays registered and can run again on later layouts.
        if (Build.VERSION.SDK_INT >= 16) {
            pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        if (pager.callback == null) {
            pager.hasEnterAnim = false;
            pager.setBackgroundColor(0xFF000000);
        } else {
            pager.initialData = pager.callback.getInitialData();
            Bundle bundle = null;
            boolean isOpenAnim = true;
            if (pager.callback.getIntent() != null) {
                bundle = pager.callback.getIntent().getBundleExtra("EXTRA_VIEW_INFO");
            }
            // A missing bundle or a "left" of -1 means no enter animation, so a real left of -1
            // also takes the plain path.
            if (bundle == null || bundle.getInt("left", -1) == -1) {
                isOpenAnim = false;
            }
            if (!isOpenAnim) {
                pager.hasEnterAnim = false;
                pager.setBackgroundColor(0xFF000000);
                pager.callback.onShown(true);
            } else {
                View view = pager.callback.getTargetView();
                if (view == null) {
                    pager.hasEnterAnim = false;
                    pager.setBackgroundColor(0xFF000000);
                    pager.callback.onShown(true);
                } else {
                    pager.hasEnterAnim = true;
                    pager.startLeft = bundle.getInt("left", 0);
                    pager.startTop = bundle.getInt("top", 0);
                    pager.startWidth = bundle.getInt("width", 0);
                    pager.startHeight = bundle.getInt("height", 0);
                    // Example: left 100, top 200, width 300 and height 400 give a centre of (250,
                    // 400). Integer division drops half pixels, so a width of 301 still adds 150.
                    pager.startCenterX = pager.startLeft + pager.startWidth / 2;
                    pager.startCenterY = pager.startTop + pager.startHeight / 2;
                    int[] locations = new int[2];
                    view.getLocationOnScreen(locations);
                    pager.viewWidth = view.getWidth();
                    pager.viewHeight = view.getHeight();
                    // The scale is the source size over the view size. For a 1080x1920 view this
                    // gives about 0.278 and 0.208; the view must already have a non-zero size.
                    pager.startScaleX = (float) pager.startWidth / (float) pager.viewWidth;
                    pager.startScaleY = (float) pager.startHeight / (float) pager.viewHeight;
                    float anchorViewCenterX = (float) locations[0] + (float) pager.viewWidth / 2.0F;
                    float anchorViewCenterY = (float) locations[1] + (float) pager.viewHeight / 2.0F;
                    // The offset moves the view's screen centre onto the source centre. With the
                    // view at (0, 0) and 1080x1920, its centre is (540, 960), so the translation
                    // is (-290, -560).
                    pager.startTranslationX = (float) pager.startCenterX - anchorViewCenterX;
                    pager.startTranslationY = (float) pager.startCenterY - anchorViewCenterY;
                    view.setTranslationX(pager.startTranslationX);
                    view.setTranslationY(pager.startTranslationY);
                    view.setScaleX(pager.startScaleX);
                    view.setScaleY(pager.startScaleY);
                    DropDownViewPager.access$6400(pager, view);
                }
            }
        }
    }
}
