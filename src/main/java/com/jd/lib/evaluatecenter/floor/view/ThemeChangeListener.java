/*
 * Theme listener that tells the page title to refresh itself, then posts a ThemeColorRunnable to
 * adjust the right-hand title text.
 */
package com.jd.lib.evaluatecenter.floor.view;

import com.weltetia.common.unification.title.theme.IThemeChangeListener;

class ThemeChangeListener implements IThemeChangeListener  {

    final CommentFloorActivity activity;

    ThemeChangeListener(CommentFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThemeChange(boolean isNightMode, String curThemeStyle) {
        if (activity.tempTitle != null) {
            activity.tempTitle.notifyChange();
            // Posting makes the color change run after notifyChange has returned, so it is applied
            // last.
            activity.tempTitle.post(new ThemeColorRunnable(this, curThemeStyle));
        }
    }

}
