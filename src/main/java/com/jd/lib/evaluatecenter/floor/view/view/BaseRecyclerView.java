/*
 * A RecyclerView whose two constructors run the same setup, so a list made in code and one
 * inflated from xml behave alike.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;

/**
 * 楼层列表基类：评价页的楼层列表和车服务楼层共用
 */
public class BaseRecyclerView extends RecyclerView {

    public BaseRecyclerView(Context context) {
        super(context);
        init();
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Floors are rebound in place (notifyItemChanged) on every grade, tag or media change. The
     * change animation would cross-fade the whole floor and take the focus from its input, so it
     * is turned off; the over-scroll glow is off as well.
     */
    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        ItemAnimator animator = getItemAnimator();
        // This runs only in the constructors, so an animator set later with setItemAnimator keeps
        // its own change animations; an animator that is not a SimpleItemAnimator is left as it
        // is.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
