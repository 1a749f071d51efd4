/*
 * Popup for reply actions, anchored to a view and inflated from lib_ec_reply_pop. togglePopup
 * either dismisses it, or measures its content, places it above or below the anchor according to
 * the space left on screen, and shows it right-aligned to the app width. The background and
 * animation are chosen to match the side. setContentClickListener attaches one click handler to
 * the whole content.
 */
package com.jd.lib.evaluatecenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.evaluatecenter.R;
import com.weltetia.common.widget.JDFixedPopupWindow;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 评价回复弹出窗口
 */
public final class ReplyPopupWindow extends JDFixedPopupWindow {

    protected Context context;
    private View anchorView;

    private View contentView;

    /**
     * Extra leftward shift, in pixels, subtracted from the right-aligned x position when the popup
     * is shown.
     */
    private int xOffset;

    ReplyPopupWindow(Context context, View anchor, int xOffset) {
        super(context);

        this.context = context;
        this.anchorView = anchor;
        this.xOffset = xOffset;

        // 设置布局文件
        this.contentView = View.inflate(this.context, R.layout.lib_ec_reply_pop, null);

        this.setContentView(contentView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // PopupWindow reacts to outside touches reliably only when a background is set, which is
        // why an empty drawable is used.
        this.setBackgroundDrawable(new BitmapDrawable());

        setAnimationStyle(R.style.lib_ec_popwin_anim_style);
    }

    /**
     * show or dismiss this pop up
     */
    final void togglePopup() {

        // Calling this while the popup is shown dismisses it; showing requires both an anchor and
        // content.
        if (this.isShowing()) {
            this.dismiss();
        } else if (anchorView != null && contentView != null) {//show
            int[] location = new int[2];
            int[] contentLocation = new int[2];
            anchorView.getLocationOnScreen(location);

            int anchorViewWidth = anchorView.getWidth();
            int anchorViewHeight = anchorView.getHeight();

            int offsetX;
            int offsetY;

            // The app width and height come from DPIUtil, which receives the context as an
            // Activity, or null when the context is not one.
            int screenWidth = DPIUtil.getAppWidth(context instanceof Activity ? (Activity) context : null);
            int screenHeight = DPIUtil.getAppHeight(context instanceof Activity ? (Activity) context : null);

            int windowWidth;
            int windowHeight;

            // The content is measured with unspecified specs, so it reports its natural size
            // before it has ever been shown.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            windowWidth = contentView.getMeasuredWidth();
            windowHeight = contentView.getMeasuredHeight();

            // The popup goes above the anchor when the space below is smaller than its height. For
            // example, on a 1920-high screen with an anchor top of 1700 and height of 100, 120
            // remains: a 200-high popup shows above at y 1500, while a 100-high one shows below at
            // y 1800.
            boolean isShowTop = (screenHeight - location[1] - anchorViewHeight < windowHeight);//show top if no enough space

            if (isShowTop) {
                // x is the same on both sides: the popup's right edge meets the app's right edge,
                // and xOffset then moves it left. For example, a width of 1080, a popup of 300 and
                // an xOffset of 40 give x 740.
                offsetX = screenWidth - windowWidth;
                offsetY = location[1] - windowHeight;
                contentView.setBackgroundResource(R.drawable.lib_ec_reply_pop_up);
                // The 4dp padding goes on the edge nearest the anchor: the bottom when the popup
                // is above, and the top when it is below.
                contentView.setPadding(0, 0, 0, DPIUtil.dip2px(4f));
                setAnimationStyle(R.style.lib_ec_popwin_anim_up_style);
            } else {
                offsetX = screenWidth - windowWidth;
                offsetY = location[1] + anchorViewHeight;
                contentView.setBackgroundResource(R.drawable.lib_ec_reply_pop_down);
                contentView.setPadding(0, DPIUtil.dip2px(4f), 0, 0);
                setAnimationStyle(R.style.lib_ec_popwin_anim_style);
            }

            // Any exception from showAtLocation is printed and swallowed, leaving the popup
            // unshown.
            try {
                this.showAtLocation(anchorView, Gravity.START | Gravity.TOP, offsetX - xOffset, offsetY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void setContentClickListener(View.OnClickListener listener) {
        if (contentView != null) {
            contentView.setOnClickListener(listener);
        }
    }

}
