package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** Stand-in for the host's grid for use inside a scroll view: a GridView that is as tall as all its rows. */
public class JDGridView extends GridView {

    public JDGridView(Context context) {
        super(context);
    }

    public JDGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
