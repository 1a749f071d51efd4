/*
 * Base of the floor views. init inflates the subclass layout into this frame and gives the view
 * full width when no params are set. It then lets the subclass look up its children. getView casts
 * findViewById to whatever type the caller assigns it to.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 楼层视图基类：init 时加载 createLayout() 的布局，再由 initView() 取出子视图
 */
public abstract class BaseFloorView extends FrameLayout {

    public BaseFloorView(Context context) {
        super(context);
    }

    public BaseFloorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by each floor's constructors. A floor fills the list's width.
     */
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(createLayout(), this, true);
        // Params set by a parent beforehand are kept; only a view without any gets match-parent
        // width and wrap-content height.
        if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // initView runs after inflation, because its lookups need the inflated children to exist.
        initView();
    }

    protected abstract int createLayout();

    protected abstract void initView();

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The cast is unchecked, so a wrong type fails with ClassCastException where the caller
        // assigns the result, and an unknown id gives null.
        return (T) findViewById(id);
    }
}
