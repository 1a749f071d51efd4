package com.weltetia.common.unification.router.builderimpl;

import android.app.Activity;
import android.content.Intent;

import com.weltetia.common.unification.album.AlbumParam;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.JDRouter;

import java.util.ArrayList;

/**
 * Stand-in for the host's album page: an Intent, carrying the album settings as extras named after the
 * AlbumParam fields, that is started for a result; the picked media come back through onActivityResult.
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
                intent.putParcelableArrayListExtra("selectedMedia", new ArrayList<LocalMedia>(p.selectedMedia));
            }
            intent.putExtra("videoMinTime", p.videoMinTime);
            intent.putExtra("videoMaxTime", p.videoMaxTime);
            intent.putExtra("videoEditorAction", p.videoEditorAction);
            intent.putExtra("needEditorPic", p.needEditorPic);
            intent.putExtra("showAnimatePic", p.showAnimatePic);
        }
        JDRouter.startPage(activity, intent, requestCode, listener);
    }
}
