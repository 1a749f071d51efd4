package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** Stand-in for the host's scroll view: a plain ScrollView. */
public class JDScrollView extends ScrollView {

    public JDScrollView(Context context) {
        super(context);
    }

    public JDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
