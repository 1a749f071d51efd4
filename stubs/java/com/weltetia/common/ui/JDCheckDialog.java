package com.weltetia.common.ui;

import android.content.Context;

/** Stand-in for the host's two-button dialog. */
public class JDCheckDialog extends JDDialog {

    public JDCheckDialog(Context context) {
        super(context);
    }
}
