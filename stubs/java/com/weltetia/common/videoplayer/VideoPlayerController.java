package com.weltetia.common.videoplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.weltetia.common.utils.CommonUtil;

/**
 * Stand-in for the host player's controller: the prompt shown before playing on mobile data.
 * Its "don't remind me" box writes the preference the callers read ("is_remind_none_wifi").
 */
public class VideoPlayerController {

    public static Dialog createTrafficDailog(Context context, final ITrafficDialog listener) {
        CheckBox noRemind = new CheckBox(context);
        noRemind.setText("Don't remind me again");
        noRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonUtil.getJdSharedPreferences().edit().putBoolean("is_remind_none_wifi", !isChecked).apply();
                if (listener != null) {
                    listener.onCheckedChanged();
                }
            }
        });
        return new AlertDialog.Builder(context)
                .setMessage("You are not on Wi-Fi. Play the video over mobile data?")
                .setView(noRemind)
                .setPositiveButton("Play", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.confirm();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                })
                .create();
    }
}
