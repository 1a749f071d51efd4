package com.weltetia.common.unification.video;

import android.view.ViewGroup;

import com.weltetia.common.unification.video.player.VideoPlayView;

/**
 * Stand-in for the host's video layout helper: the player view fills its parent; the picture
 * inside keeps its own aspect ratio.
 */
public class VideoUtil {

    public static ViewGroup.LayoutParams changeVideoViewParams(VideoPlayView view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return params;
    }
}
