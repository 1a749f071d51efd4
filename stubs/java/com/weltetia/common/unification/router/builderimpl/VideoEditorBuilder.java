package com.weltetia.common.unification.router.builderimpl;

import android.app.Activity;
import android.content.Intent;

import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.video.VideoParam;

import java.util.ArrayList;

/**
 * Stand-in for the host's video editor page: an Intent, carrying the video path and editor settings as
 * extras named after the VideoParam fields, that is started for a result; the edited video's path comes
 * back through onActivityResult.
 */
public class VideoEditorBuilder {

    public static final String ACTION = "com.weltetia.action.VIDEO_EDITOR";

    private VideoParam videoParam;
    private int requestCode = -1;

    public VideoEditorBuilder videoParam(VideoParam videoParam) {
        this.videoParam = videoParam;
        return this;
    }

    public VideoEditorBuilder requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void jump(Activity activity) {
        Intent intent = new Intent(ACTION);
        VideoParam p = videoParam;
        if (p != null) {
            intent.putExtra("editorVideoPath", p.editorVideoPath);
            intent.putExtra("editorFunctionControl", p.editorFunctionControl);
            intent.putExtra("cutMinTime", p.cutMinTime);
            intent.putExtra("cutMaxTime", p.cutMaxTime);
            if (p.filterTypes != null) {
                intent.putExtra("filterTypes", new ArrayList<Object>(p.filterTypes));
            }
        }
        JDRouter.startPage(activity, intent, requestCode, null);
    }
}
