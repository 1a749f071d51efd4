/*
 * One-shot pre-draw listener for a reply row. If a container was laid out with no width, it hides
 * that container and lets the text view take the free row space instead.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

final class WidthFixPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SecondReplyView replyView;
    final View container;
    final TextView textView;

    WidthFixPreDrawListener(SecondReplyView self, View view, TextView text) {
        replyView = self;
        container = view;
        textView = text;
    }

    @Override
    public final boolean onPreDraw() {
        if (container != null && textView != null) {
            // The listener is removed before any check, so it runs once per registration.
            container.getViewTreeObserver().removeOnPreDrawListener(this);

            // A measured width of zero or less means the container got no room. The text view then
            // gets width 0 and weight 1 so it fills the leftover LinearLayout space; this applies
            // only when its params are LinearLayout params.
            if (container.getMeasuredWidth() <= 0) {
                container.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).width = 0;
                    ((LinearLayout.LayoutParams) layoutParams).weight = 1f;
                    textView.setLayoutParams(layoutParams);
                }
            }
        }
        // Returning true lets the current frame draw whatever happened above.
        return true;
    }
}
