/*
 * Builds each dialog from a vertical layout that holds the non-empty title and message texts, then
 * its buttons; the overload taking a gravity ignores it and returns the same one-button dialog.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the host's dialog factory: a text dialog with one button (posButton) or two
 * (the first button text goes to posButton, the second to negButton).
 */
public class JDDialogFactory {

    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    public JDDialog createJdDialogWithStyle1_redbg(Context context, String message, String buttonText) {
        JDDialog dialog = new JDDialog(context);
        LinearLayout layout = content(context, null, message);
        dialog.posButton = button(layout, buttonText);
        dialog.setContentView(layout);
        return dialog;
    }

    public JDDialog createJdDialogWithStyle1_redbg(Context context, String message, String buttonText, int gravity) {
        return createJdDialogWithStyle1_redbg(context, message, buttonText);
    }

    public JDCheckDialog createJdDialogWithStyle6(Context context, String title, String message,
                                                  String posText, String negText) {
        JDCheckDialog dialog = new JDCheckDialog(context);
        LinearLayout layout = content(context, title, message);
        dialog.posButton = button(layout, posText);
        dialog.negButton = button(layout, negText);
        dialog.setContentView(layout);
        return dialog;
    }

    private static LinearLayout content(Context context, String title, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String text : new String[]{title, message}) {
            if (!TextUtils.isEmpty(text)) {
                TextView view = new TextView(context);
                view.setText(text);
                layout.addView(view);
            }
        }
        return layout;
    }

    private static Button button(LinearLayout layout, String text) {
        Button button = new Button(layout.getContext());
        button.setText(text);
        layout.addView(button);
        return button;
    }
}
