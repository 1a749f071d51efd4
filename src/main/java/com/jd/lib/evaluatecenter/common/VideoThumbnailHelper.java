/*
 * Builds a small MINI_KIND thumbnail bitmap from a local video file through ThumbnailUtils. It
 * returns null when no frame can be read.
 */
package com.jd.lib.evaluatecenter.common;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * 本地视频缩略图
 */
public final class VideoThumbnailHelper {

    public static Bitmap createThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
