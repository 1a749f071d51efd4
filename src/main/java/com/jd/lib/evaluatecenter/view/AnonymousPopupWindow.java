/*
 * Shows a small popup with one switch label, placed below an anchor view or, when there is too
 * little room under the anchor, above it. The constructor inflates the layout once and sets
 * wrap-content size, focus and outside-touch dismissal. showWithState works as a toggle: a call
 * while the popup is showing only dismisses it, and the next call recomputes label, icon,
 * background, position and animation before showing it. Callers attach the switch action through
 * setSwitchClickListener.
 */
package com.jd.lib.evaluatecenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.weltetia.common.widget.JDFixedPopupWindow;
import com.weltetia.sdk.utils.DPIUtil;

public final class AnonymousPopupWindow extends JDFixedPopupWindow {
    protected Context context;
    private TextView switchTextView;
    private int xOffset;
    private View contentView;
    private View anchorView;

    public AnonymousPopupWindow(Context context, View anchorView, int xOffset) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        this.xOffset = xOffset;

        contentView = View.inflate(this.context, R.layout.lib_ec_center_anonymous_pop, null);
        switchTextView = (TextView) contentView.findViewById(R.id.lib_ec_switch_anonymous_tv);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The platform popup honours outside touches only when a background is set, so an empty
        // bitmap drawable is supplied.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.lib_ec_popwin_anim_style);
    }

    public final void showWithState(boolean isAnonymity) {
        if (isShowing()) {
            dismiss();
        } else if (anchorView == null || contentView == null) {
            return;
        } else {
            int[] location = new int[2];
            int[] offsets = new int[2];
            anchorView.getLocationOnScreen(location);
            int anchorW = anchorView.getWidth();
            int anchorH = anchorView.getHeight();
            int screenW = DPIUtil.getAppWidth(context instanceof Activity ? (Activity) context : null);
            int screenH = DPIUtil.getAppHeight(context instanceof Activity ? (Activity) context : null);
            // Measuring with unspecified specs gives the popup's natural size before it is shown,
            // which the placement maths below needs.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popW = contentView.getMeasuredWidth();
            int popH = contentView.getMeasuredHeight();
            // not enough room below the anchor: show the popup above it
            boolean up = (screenH - location[1] - anchorH) < popH;
            switchTextView.setText(isAnonymity ? "启用匿名" : "取消匿名");
            switchTextView.setCompoundDrawablesWithIntrinsicBounds(isAnonymity ? R.drawable.lib_ec_anony_icon : R.drawable.lib_ec_cancel_anony_icon, 0, 0, 0);
            if (up) {
                // Both branches right-align the popup to the screen edge (screenW minus popW);
                // xOffset is subtracted from this left coordinate when showing.
                offsets[0] = screenW - popW;
                // The top sits popH above the anchor's top, moved 10 dp down so it overlaps the
                // anchor a little.
                offsets[1] = location[1] - popH + DPIUtil.dip2px(10);
                contentView.setBackgroundResource(R.drawable.lib_ec_anonymous_bg_down);
                // The same layout params object is reused on every call, so a margin set in one
                // orientation stays in place after switching to the other.
                ViewGroup.LayoutParams layoutParams = switchTextView.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).bottomMargin = DPIUtil.dip2px(2);
                    switchTextView.setLayoutParams(layoutParams);
                }
                setAnimationStyle(R.style.lib_ec_popwin_anim_up_style);
            } else {
                ViewGroup.LayoutParams layoutParams = switchTextView.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = DPIUtil.dip2px(2);
                    switchTextView.setLayoutParams(layoutParams);
                }
                offsets[0] = screenW - popW;
                offsets[1] = location[1] + anchorH - DPIUtil.dip2px(10);
                contentView.setBackgroundResource(R.drawable.lib_ec_anonymous_bg_up);
                setAnimationStyle(R.style.lib_ec_popwin_anim_style);
            }
            // If showAtLocation throws, the exception is printed and the popup is not shown.
            try {
                showAtLocation(anchorView, Gravity.START | Gravity.TOP, offsets[0] - xOffset, offsets[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void setSwitchClickListener(View.OnClickListener listener) {
        if (switchTextView != null) {
            switchTextView.setOnClickListener(listener);
        }
    }

}
