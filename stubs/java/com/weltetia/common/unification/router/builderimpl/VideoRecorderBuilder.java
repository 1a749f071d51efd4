package com.weltetia.common.unification.router.builderimpl;

import android.app.Activity;
import android.content.Intent;

import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.video.VideoParam;

import java.util.ArrayList;

/**
 * Stand-in for the host's camera and video recorder page: an Intent, carrying the recorder settings as
 * extras named after the VideoParam fields, that is started for a result; the photo or video comes back
 * through onActivityResult.
 */
public class VideoRecorderBuilder {

    public static final String ACTION = "com.weltetia.action.VIDEO_RECORDER";

    private VideoParam videoParam;
    private int requestCode = -1;

    public VideoRecorderBuilder videoParam(VideoParam videoParam) {
        this.videoParam = videoParam;
        return this;
    }

    public VideoRecorderBuilder requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void jump(Activity activity) {
        Intent intent = new Intent(ACTION);
        VideoParam p = videoParam;
        if (p != null) {
            intent.putExtra("recordCurrentState", p.recordCurrentState);
            intent.putExtra("recordFunctionControl", p.recordFunctionControl);
            intent.putExtra("recordMinTime", p.recordMinTime);
            intent.putExtra("recordMaxTime", p.recordMaxTime);
            intent.putExtra("needEditor", p.needEditor);
            intent.putExtra("editorFunctionControl", p.editorFunctionControl);
            intent.putExtra("cutMinTime", p.cutMinTime);
            intent.putExtra("cutMaxTime", p.cutMaxTime);
            intent.putExtra("needEditorPic", p.needEditorPic);
            if (p.filterTypes != null) {
                intent.putExtra("filterTypes", new ArrayList<Object>(p.filterTypes));
            }
            if (p.picFilterTypes != null) {
                intent.putExtra("picFilterTypes", new ArrayList<Object>(p.picFilterTypes));
            }
        }
        JDRouter.startPage(activity, intent, requestCode, null);
    }
}
