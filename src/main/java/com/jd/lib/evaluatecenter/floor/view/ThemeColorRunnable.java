/*
 * Posted task that, under the DARK theme style only, sets the title's right-hand text to the
 * common c_F0250F color when that view exists.
 */
package com.jd.lib.evaluatecenter.floor.view;

import android.support.v4.content.ContextCompat;

import com.weltetia.common.R;

class ThemeColorRunnable implements Runnable {

    final ThemeChangeListener parent;
    final String curThemeStyle;

    ThemeColorRunnable(ThemeChangeListener parent, String curThemeStyle) {
        this.parent = parent;
        this.curThemeStyle = curThemeStyle;
    }

    @Override
    public void run() {
        // 深色主题下设置标题右侧文字颜色
        if ("DARK".equals(curThemeStyle)) {
            // Calling equals on the literal keeps a null theme style from throwing; it simply
            // skips the change.
            if (parent.activity.titleRightTv != null) {
                parent.activity.titleRightTv.setTextColor(ContextCompat.getColor(parent.activity.getApplicationContext(), R.color.c_F0250F));
            }
        }
    }

}
