/*
 * Keeps a toolbar with a voice button and a character-limit label floating inside a parent
 * ViewGroup, positioned by translationY rather than by layout. The constructor adds the view to
 * the parent hidden and offset upward. show puts its bottom edge at a given y, hide moves it up by
 * its own height, and release detaches it and drops the view references. A tap on the voice button
 * goes to the listener set by setListener. If the parent is not a ViewGroup nothing is inflated:
 * the view methods then do nothing and getToolbarHeight returns 0.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.oklog.OKLog;

/**
 * 编辑器工具栏
 */
public final class EditToolbar implements View.OnClickListener {

    public interface OnVoiceSpeekListener {
        void onOpenVoiceSpeek();
    }

    /**
     * Initialized true and not changed in this class, so the floor layout and the floor microphone
     * icon are the ones used.
     */
    private boolean floorMode = true;

    private ViewGroup container;
    private View toolbarView;
    private ImageView voiceButton;
    private TextView limitText;
    private OnVoiceSpeekListener listener;
    /**
     * The last translationY applied, kept so show can skip a move to the same spot.
     */
    private int toolbarY;
    private boolean shown;

    public EditToolbar(Context context, View parent) {
        if (parent instanceof ViewGroup) {
            container = (ViewGroup) parent;
        } else {
            if (OKLog.D) {
                OKLog.d("EditToolbar", "is not viewgroup.");
            }
            // Returning here leaves toolbarView, voiceButton and limitText null.
            return;
        }

        if (floorMode) {
            // Inflated with attachToRoot false so the parent's layout params apply, then added
            // explicitly below.
            toolbarView = LayoutInflater.from(context).inflate(R.layout.lib_ec_view_floor_edit_toolbar, container, false);
        } else {
            toolbarView = LayoutInflater.from(context).inflate(R.layout.lib_ec_view_edit_toolbar, container, false);
        }

        toolbarView.setOnTouchListener(new ToolbarTouchListener(this));

        //该view的作用是防止触摸时到了下层布局，不能删除
        container.addView(toolbarView);

        toolbarView.setVisibility(View.INVISIBLE);
        // Starts hidden and shifted 100 px up until the first show call.
        toolbarView.setTranslationY(-100);

        voiceButton = (ImageView) toolbarView.findViewById(R.id.lib_ec_edit_toolbar_voice_speek);
        limitText = (TextView) toolbarView.findViewById(R.id.lib_ec_edit_toolbar_limit);
        FontsUtil.changeTextFont(limitText);
        voiceButton.setOnClickListener(this);
    }

    /**
     * 显示在y位置之上
     */
    public final void show(int y) {
        if (toolbarView == null)
            return;
        if (voiceButton != null) {
            voiceButton.setVisibility(View.VISIBLE);
        }

        // The toolbar's bottom edge lands on y. For example, y = 1500 and a height of 120 give a
        // translationY of 1380. Before layout the height is 0, so the top edge sits at y.
        int realY = y - toolbarView.getHeight();
        if (!shown)
            ;
        else {
            // Only an already shown toolbar skips an unchanged position; the first show always
            // applies.
            if (realY == toolbarY) {
                if (OKLog.D) {
                    OKLog.d("EditToolbar", "location Y is same.");
                }
                return;
            }
        }

        toolbarY = realY;
        toolbarView.setTranslationY(toolbarY);
        toolbarView.setVisibility(View.VISIBLE);
        shown = true;
    }

    /**
     * 隐藏
     */
    public final void hide() {
        if (shown && toolbarView != null) {
            int margin = toolbarView.getHeight();
            toolbarView.setVisibility(View.GONE);

            // Once hidden, the toolbar is moved up by its full height as well as being GONE.
            toolbarY = -margin;
            toolbarView.setTranslationY(toolbarY);
            shown = false;
        }
    }

    /**
     * 工具栏高度
     */
    public final int getToolbarHeight() {
        return toolbarView != null ? toolbarView.getHeight() : 0;
    }

    /**
     * 释放引用
     */
    public final void release() {
        // After release, show, hide, setLimitText and setVoiceEnabled find null views and do
        // nothing.
        if (container != null) {
            container.removeView(toolbarView);
            container = null;
        }
        toolbarView = null;
        voiceButton = null;
        limitText = null;
    }

    /**
     * 设置文字数量限制
     */
    public final void setLimitText(String text) {
        if (limitText != null) {
            limitText.setText(text);
        }
    }

    /**
     * 设置语音
     */
    public final void setVoiceEnabled(boolean enabled) {
        if (enabled) {
            if (voiceButton != null) {
                voiceButton.setClickable(true);
                if (floorMode) {
                    voiceButton.setImageResource(R.drawable.lib_ec_floor_edit_toobar_mic);
                } else {
                    voiceButton.setImageResource(R.drawable.lib_ec_custom_edit_mic);
                }
            }
        } else if (voiceButton != null) {
            // Disabling makes the button unclickable and switches it to the gray icon.
            voiceButton.setClickable(false);
            voiceButton.setImageResource(R.drawable.lib_ec_edit_toobar_mic_gray);
        }
    }

    public final void setListener(OnVoiceSpeekListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Only the voice button's id triggers the callback, and with no listener set the tap is
        // ignored.
        if (v != null && v.getId() == R.id.lib_ec_edit_toolbar_voice_speek) {
            if (OKLog.D) {
                OKLog.d("EditToolbar", "toogle voice speek.");
            }
            if (listener != null) {
                listener.onOpenVoiceSpeek();
            }
        }
    }
}
