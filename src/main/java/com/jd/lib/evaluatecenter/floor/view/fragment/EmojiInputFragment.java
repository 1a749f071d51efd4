/*
 * Supplies the emoji pane that CommentInputFragment adds hidden to its panel container; it only
 * inflates its layout and has no arguments or logic of its own.
 */
package com.jd.lib.evaluatecenter.floor.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.evaluatecenter.R;
import com.weltetia.cleanmvp.ui.BaseFragment;

public class EmojiInputFragment extends BaseFragment {

    public static EmojiInputFragment newInstance(Bundle args) {
        EmojiInputFragment fragment = new EmojiInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setIsUseBasePV(false);
        // With a null root, the layout's own layout_ attributes are dropped when the fragment
        // manager places the view in the container.
        return inflater.inflate(R.layout.lib_ec_pane_emoji, null);
    }

}
