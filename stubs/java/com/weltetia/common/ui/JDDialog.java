package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

/** Stand-in for the host's dialog: a plain Dialog with a positive and a negative button. */
public class JDDialog extends Dialog {

    public Button posButton;
    public Button negButton;

    public JDDialog(Context context) {
        super(context);
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        posButton.setOnClickListener(listener);
    }
}
