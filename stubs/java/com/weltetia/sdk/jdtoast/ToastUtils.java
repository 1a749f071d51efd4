package com.weltetia.sdk.jdtoast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Stand-in for the host's centred toast. */
public class ToastUtils {

    public static void showToastInCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
