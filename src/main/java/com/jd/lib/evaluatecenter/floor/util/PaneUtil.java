package com.jd.lib.evaluatecenter.floor.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weltetia.common.utils.CommonUtil;

/**
 * 输入面板与软键盘的切换：面板与键盘同高，切换时锁定内容区高度，避免页面跳动
 */
public final class PaneUtil {

    private static final String SOFT_KEYBOARD_HEIGHT_KEY = "LIB_EC_SOFT_KEYBOARD_HEIGHT";
    /**
     * How long the content height stays locked while the keyboard and the pane swap.
     */
    private static final long UNLOCK_DELAY = 200L;

    private final Activity activity;
    private final View paneView;
    private final View contentView;
    private final EditText editText;
    private final HidePaneViewListener listener;
    private final InputMethodManager inputMethodManager;
    private boolean softKeyboardShow;

    private PaneUtil(Activity activity, View paneView, View contentView, EditText editText, HidePaneViewListener listener) {
        this.activity = activity;
        this.paneView = paneView;
        this.contentView = contentView;
        this.editText = editText;
        this.listener = listener;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static PaneUtil with(Activity activity, View paneView, View contentView, EditText editText, HidePaneViewListener listener) {
        return new PaneUtil(activity, paneView, contentView, editText, listener);
    }

    /**
     * Opens the pane in place of the keyboard, or closes it and brings the keyboard back.
     *
     * @param height the pane's height when no keyboard height has been saved yet
     */
    public void showPane(ImageView imageView, int drawableRes, int height) {
        imageView.setImageResource(drawableRes);
        if (paneView.isShown()) {
            lockContentHeight();
            hidePane(true);
            imageView.setSelected(false);
            unlockContentHeightDelayed();
        } else {
            openPane(imageView, height);
        }
    }

    /**
     * Opens the pane in place of the keyboard. An open pane stays open, so a button that only
     * switches what the pane shows keeps it in view.
     */
    public void openPane(ImageView imageView, int height) {
        if (paneView.isShown()) {
            return;
        }
        boolean keyboardShow = isSoftKeyboardShow();
        if (keyboardShow) {
            lockContentHeight();
        }
        showPaneView(height);
        imageView.setSelected(true);
        if (keyboardShow) {
            unlockContentHeightDelayed();
        }
    }

    /**
     * A tap on the input while the pane is open closes the pane and shows the keyboard.
     */
    public void showSoftKeyboard(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && paneView.isShown()) {
            lockContentHeight();
            hidePane(true);
            unlockContentHeightDelayed();
        }
    }

    /**
     * Back closes an open pane first.
     *
     * @return true when the pane was closed
     */
    public boolean interceptBackPressed() {
        if (paneView.isShown()) {
            hidePane(false);
            return true;
        }
        return false;
    }

    public void saveSoftKeyboardHeight(int newHeight) {
        if (newHeight > 0) {
            CommonUtil.getJdSharedPreferences().edit().putInt(SOFT_KEYBOARD_HEIGHT_KEY, newHeight).apply();
        }
    }

    public boolean isSoftKeyboardShow() {
        return softKeyboardShow;
    }

    public void saveSoftKeyboardShow(boolean isShow) {
        this.softKeyboardShow = isShow;
    }

    private void showPaneView(int height) {
        int keyboardHeight = CommonUtil.getJdSharedPreferences().getInt(SOFT_KEYBOARD_HEIGHT_KEY, 0);
        hideSoftKeyboard();
        ViewGroup.LayoutParams layoutParams = paneView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = keyboardHeight > 0 ? keyboardHeight : height;
            paneView.setLayoutParams(layoutParams);
        }
        paneView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.showPaneView();
        }
    }

    private void hidePane(boolean showSoftKeyboard) {
        paneView.setVisibility(View.GONE);
        if (listener != null) {
            listener.hidePaneView();
        }
        if (showSoftKeyboard) {
            showSoftKeyboard();
        }
    }

    private void showSoftKeyboard() {
        if (editText != null) {
            editText.requestFocus();
            inputMethodManager.showSoftInput(editText, 0);
            softKeyboardShow = true;
        }
    }

    private void hideSoftKeyboard() {
        View focus = editText != null ? editText : activity.getCurrentFocus();
        if (focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        softKeyboardShow = false;
    }

    /**
     * Fixes the content at its present height, so it neither grows nor shrinks while the keyboard
     * and the pane swap.
     */
    private void lockContentHeight() {
        if (contentView != null && contentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            params.height = contentView.getHeight();
            params.weight = 0.0F;
            contentView.setLayoutParams(params);
        }
    }

    private void unlockContentHeightDelayed() {
        if (contentView == null) {
            return;
        }
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (contentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) contentView.getLayoutParams()).weight = 1.0F;
                    contentView.requestLayout();
                }
            }
        }, UNLOCK_DELAY);
    }

    /**
     * 面板显示/隐藏回调
     */
    public interface HidePaneViewListener {
        void showPaneView();

        void hidePaneView();
    }
}
