/*
 * Receives the result of VideoDataUitls.getVideoPath, stores the resolved path on the fragment and
 * its PictureInfo, and posts a DetailVideoPlayRunnable through the activity to hand that path to
 * the player. onExTime forwards a load time to the player when it exists.
 */
package com.jd.lib.evaluatecenter.view.fragment;

import com.weltetia.common.videoplayer.IVideoResultLister;

final class DetailVideoResultListener implements IVideoResultLister {
    final DetailPreviewFragment fragment;

    DetailVideoResultListener(DetailPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVideoPath(String path) {
        //成功获取视频链接地址
        fragment.mediaPath = path;
        fragment.pictureInfo.mediaPath = path;
        fragment.thisActivity.post(new DetailVideoPlayRunnable(this, path));
    }

    @Override
    public final void onExTime(long time) {
        if (fragment.videoPlayView != null) {
            fragment.videoPlayView.setLoadUrlTime(time);
        }
    }
}
