/*
 * Static holder for the album image-loading options. The private constructor prevents instances,
 * and callers get the options through getOptions.
 */
package com.jd.lib.evaluatecenter.common;

import com.weltetia.app.util.image.JDDisplayImageOptions;

/**
 * 相册缩略图的加载选项：本地文件，按缩略图加载并按 EXIF 旋转
 */
public final class AlbumImageOptions {

    private AlbumImageOptions() {
    }

    public static JDDisplayImageOptions getOptions() {
        return JDDisplayImageOptions.createSimple().isUseThumbnail(true).considerExifParams(true);
    }
}
