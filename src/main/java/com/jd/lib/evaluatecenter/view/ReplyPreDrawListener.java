/*
 * One-time layout adjustment for a reply row. Just before drawing, it checks whether the target
 * view got any width; if it did not, it hides the target and lets the text view fill the free
 * space in the row.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ReplyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ReplyItemView view;
    final View target;
    final TextView textView;

    ReplyPreDrawListener(ReplyItemView view, View target, TextView textView) {
        this.view = view;
        this.target = target;
        this.textView = textView;
    }

    @Override
    public boolean onPreDraw() {
        boolean result = true;
        if (target != null && textView != null) {
            // Removing the listener on its first call makes the check run once; returning true
            // lets the current draw go ahead.
            target.getViewTreeObserver().removeOnPreDrawListener(this);
            // When the target measured to no width, width 0 with weight 1 makes the LinearLayout
            // hand the text view all leftover space.
            if (target.getMeasuredWidth() <= 0) {
                target.setVisibility(View.GONE);
                ViewGroup.LayoutParams textPm = textView.getLayoutParams();
                if (textPm instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) textPm).width = 0;
                    ((LinearLayout.LayoutParams) textPm).weight = 1;
                    textView.setLayoutParams(textPm);
                }
            }
        }
        return result;
    }
}
