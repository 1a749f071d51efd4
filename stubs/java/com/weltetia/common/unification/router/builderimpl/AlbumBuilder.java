package com.weltetia.common.unification.router.builderimpl;

import android.app.Activity;
import android.content.Intent;

import com.weltetia.common.unification.album.AlbumParam;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.JDRouter;

import java.util.ArrayList;

/**
 * Stand-in for the host's album route: an Intent with the album action, carrying the album settings as
 * the extras the module's own album (view/activity/PhotoAlbumActivity, which the manifest registers for
 * the action) reads, started for a result; the picked media come back through onActivityResult.
 */
public class AlbumBuilder {

    public static final String ACTION = "com.weltetia.action.ALBUM";

    private AlbumParam albumParam;
    private CallBackListener listener;
    private int requestCode = -1;

    public AlbumBuilder albumParam(AlbumParam albumParam) {
        this.albumParam = albumParam;
        return this;
    }

    public AlbumBuilder onCallBackListener(CallBackListener listener) {
        this.listener = listener;
        return this;
    }

    public AlbumBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void jump(Activity activity) {
        Intent intent = new Intent(ACTION);
        AlbumParam p = albumParam;
        if (p != null) {
            intent.putExtra("source", p.source);
            intent.putExtra("cameraOrVideoAction", p.cameraOrVideoAction);
            intent.putExtra("loadCameraOrVideo", p.loadCameraOrVideo);
            intent.putExtra("canSelectMediaCount", p.canSelectMediaCount);
            if (p.selectedMedia != null) {
                intent.putParcelableArrayListExtra("selcteMedias", new ArrayList<LocalMedia>(p.selectedMedia));
            }
            // The album takes a video when a longest one is given; durations in seconds.
            intent.putExtra("canRecordVideo", p.videoMaxTime != null && !p.videoMaxTime.isEmpty());
            intent.putExtra("videoMinDuration", p.videoMinTime);
            intent.putExtra("videoMaxDuration", p.videoMaxTime);
            intent.putExtra("videoEditorAction", p.videoEditorAction);
            intent.putExtra("needEditorPic", p.needEditorPic);
            intent.putExtra("showAnimatePic", p.showAnimatePic);
        }
        JDRouter.startPage(activity, intent, requestCode, listener);
    }
}
