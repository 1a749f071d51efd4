/*
 * Hosts a bottom panel that stacks three child fragments (media picker, emoji input, voice input)
 * in one container and shows at most one of them at a time. The host binds its edit text and
 * content view first; onCreateView then adds every child hidden and hands the panel view to
 * PaneUtil, which later calls back showPaneView or hidePaneView. changeToolPane picks the child
 * through showPane and then asks PaneUtil to open or toggle the panel. paneType remembers the last
 * chosen child so the callbacks know which one to start or stop.
 */
package com.jd.lib.evaluatecenter.floor.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.floor.util.PaneUtil;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 评价二楼面板 图片选择框 表情 语音输入
 */
public class CommentInputFragment extends BaseFragment implements PaneUtil.HidePaneViewListener {
    public static final String PANE_SELECT_MEDIA = "0";
    public static final String PANE_EMOJI_INPUT = "1";
    public static final String PANE_VOICE_INPUT = "2";
    /**
     * Null until onCreateView runs, so every delegate below does nothing or returns false before
     * then.
     */
    @Nullable
    private PaneUtil paneUtil;
    private SelectMediaFragment selectMediaFragment;
    private EmojiInputFragment emojiInputFragment;
    private VoiceInputFragment voiceInputFragment;
    /**
     * Written by showPane and read by the PaneUtil callbacks; a String switch on null throws
     * NullPointerException, so changeToolPane must run before the panel is shown or hidden.
     */
    private String paneType;
    @Nullable
    private View contentView;
    @Nullable
    private EditText editText;

    public static CommentInputFragment newInstance(Bundle bundle) {
        CommentInputFragment fragment = new CommentInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setIsUseBasePV(false);
        View view = inflater.inflate(R.layout.lib_ec_pane, null);
        // The panel starts GONE, and the children are added before PaneUtil receives it.
        view.setVisibility(View.GONE);
        addAllPane();
        paneUtil = PaneUtil.with(thisActivity, view, contentView, editText, this);
        return view;
    }

    /** 加载所有面板 */
    private void addAllPane() {
        // Each child gets onAttach called directly with the activity; then all three go into one
        // container in a single transaction, each hidden, so none shows until showPane picks one.
        selectMediaFragment = SelectMediaFragment.newInstance(null);
        selectMediaFragment.onAttach(thisActivity);
        emojiInputFragment = EmojiInputFragment.newInstance(null);
        emojiInputFragment.onAttach(thisActivity);
        voiceInputFragment = VoiceInputFragment.newInstance(null);
        voiceInputFragment.onAttach(thisActivity);
        getChildFragmentManager().beginTransaction().add(R.id.lib_ec_pane_container, selectMediaFragment).hide(selectMediaFragment)
               .add(R.id.lib_ec_pane_container, emojiInputFragment).hide(emojiInputFragment)
               .add(R.id.lib_ec_pane_container, voiceInputFragment).hide(voiceInputFragment).commit();
    }

    /** 根据点击按钮隐藏或显示对应面板 */
    private void showPane(String type) {
        paneType = type;
        // Shows the chosen child and hides the other two in one transaction; an unknown type still
        // overwrites paneType but changes no visibility.
        switch (type) {
            case PANE_SELECT_MEDIA:
                getChildFragmentManager().beginTransaction().show(selectMediaFragment).hide(emojiInputFragment).hide(voiceInputFragment)
                       .commit();
                break;
            case PANE_EMOJI_INPUT:
                getChildFragmentManager().beginTransaction().hide(selectMediaFragment).show(emojiInputFragment).hide(voiceInputFragment)
                       .commit();
                break;
            case PANE_VOICE_INPUT:
                getChildFragmentManager().beginTransaction().hide(selectMediaFragment).hide(emojiInputFragment).show(voiceInputFragment)
                       .commit();
                break;
        }
    }

    /** 切换面板 */
    public void changeToolPane(ImageView imageView, String type) {
        // type must be non-null; any string other than the three keys does nothing.
        if (paneUtil == null) {
            return;
        }
        switch (type) {
            case PANE_SELECT_MEDIA:
                showPane(PANE_SELECT_MEDIA);
                paneUtil.openPane(imageView, DPIUtil.dip2px(275));
                break;
            case PANE_EMOJI_INPUT:
                showPane(PANE_EMOJI_INPUT);
                paneUtil.openPane(imageView, DPIUtil.dip2px(275));
                break;
            case PANE_VOICE_INPUT:
                showPane(PANE_VOICE_INPUT);
                // Only the voice pane is passed to PaneUtil.showPane, which toggles the panel
                // (275dp converted to pixels). The media and emoji branches open a hidden panel
                // and otherwise only switch which child is visible.
                paneUtil.showPane(imageView, R.drawable.lib_ec_input_voice, DPIUtil.dip2px(275));
                break;
        }
    }

    /** 点击输入框后使用该方法代替系统方法 */
    public void showSoftKeyboard(MotionEvent motionEvent) {
        if (paneUtil == null) {
            return;
        }
        paneUtil.showSoftKeyboard(motionEvent);
    }

    /**
     * The bound views are handed to PaneUtil.with inside onCreateView, so bindEditText and
     * bindContentView must be called before the view is created; later calls only change these
     * fields.
     */
    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    public void bindContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Returns false before onCreateView, which leaves back handling to the host.
     */
    public boolean interceptBackPressed() {
        return paneUtil != null && paneUtil.interceptBackPressed();
    }

    public void saveSoftKeyboardHeight(final int newHeight) {
        if (paneUtil != null) {
            paneUtil.saveSoftKeyboardHeight(newHeight);
        }
    }

    public boolean isSoftKeyboardShow() {
        return paneUtil != null && paneUtil.isSoftKeyboardShow();
    }

    public void saveSoftKeyboardShow(boolean isShow) {
        if (paneUtil == null) {
            return;
        }
        paneUtil.saveSoftKeyboardShow(isShow);
    }

    /**
     * Called by PaneUtil when the panel appears: the activity is told first if it implements
     * OnPaneChangeListener, then only the voice pane acts and starts recording; media and emoji
     * need nothing.
     */
    @Override
    public void showPaneView() {
        if (getActivity() instanceof OnPaneChangeListener) {
            ((OnPaneChangeListener) getActivity()).showPaneView(paneType);
        }
        switch (paneType) {
            case PANE_SELECT_MEDIA:
                break;
            case PANE_EMOJI_INPUT:
                break;
            case PANE_VOICE_INPUT:
                if (voiceInputFragment != null) {
                    voiceInputFragment.start();
                }
                break;
        }
    }

    /**
     * Mirror of showPaneView for closing: only the voice pane is stopped, through stopAll, which
     * needs the voice fragment's views to exist.
     */
    @Override
    public void hidePaneView() {
        if (getActivity() instanceof OnPaneChangeListener) {
            ((OnPaneChangeListener) getActivity()).hidePaneView(paneType);
        }
        switch (paneType) {
            case PANE_SELECT_MEDIA:
                break;
            case PANE_EMOJI_INPUT:
                break;
            case PANE_VOICE_INPUT:
                if (voiceInputFragment != null) {
                    voiceInputFragment.stopAll();
                }
                break;
        }
    }

    /**
     * Optional callback for the host activity to learn which pane type was shown or hidden; other
     * activities are skipped.
     */
    public interface OnPaneChangeListener {
        void showPaneView(String type);

        void hidePaneView(String type);
    }

}
