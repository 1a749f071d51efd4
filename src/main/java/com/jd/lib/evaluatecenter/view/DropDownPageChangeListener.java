/*
 * Passes ViewPager events on to the owning DropDownViewPager. A page selection goes to its
 * callback, and each scroll state change is stored in its scrollState field.
 */
package com.jd.lib.evaluatecenter.view;

import android.support.v4.view.ViewPager;

final class DropDownPageChangeListener implements ViewPager.OnPageChangeListener {
    final DropDownViewPager pager;

    DropDownPageChangeListener(DropDownViewPager pager) {
        this.pager = pager;
    }

    /**
     * Scroll offsets are not used.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // With no callback set, selections are ignored.
        if (pager.callback != null) {
            pager.callback.onPageSelected(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        pager.scrollState = state;
    }
}
