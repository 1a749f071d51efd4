/*
 * A vertical layout with a back button, then each added title and content view, shown at the
 * window's bottom.
 */
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the host's bottom sheet dialog: a back button, an optional title and one content view. */
public class JDBottomDialog extends Dialog {

    private final LinearLayout layout;
    private final Button back;

    public JDBottomDialog(Context context) {
        super(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        back = new Button(context);
        back.setText("<");
        layout.addView(back);
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void addContent(View content, String title) {
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            layout.addView(titleView);
        }
        layout.addView(content);
    }
}
