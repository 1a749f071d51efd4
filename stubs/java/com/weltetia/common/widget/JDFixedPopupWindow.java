package com.weltetia.common.widget;

import android.content.Context;
import android.widget.PopupWindow;

/** Stand-in for the host's popup window base: a plain PopupWindow that its subclasses fill and show. */
public class JDFixedPopupWindow extends PopupWindow {

    public JDFixedPopupWindow(Context context) {
        super(context);
    }
}
