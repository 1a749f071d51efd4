/*
 * When the title theme changes, tells the activity's tempTitle to refresh through notifyChange.
 * Both arguments are ignored, and nothing happens if the title is null.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.weltetia.common.unification.title.theme.IThemeChangeListener;

final class OrderThemeChangeListener implements IThemeChangeListener {
    final OrderProductListActivity activity;

    OrderThemeChangeListener(OrderProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThemeChange(boolean hasTheme, String pkString) {
        if (activity.tempTitle != null) {
            activity.tempTitle.notifyChange();
        }
    }
}
