/*
 * Pairs an upload URL with the local Uri of the image it belongs to.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import android.net.Uri;

/**
 * 发布图片
 */
public class UploadImage {
    /**
     * 上传URL
     */
    public String mUrl;
    /**
     * 本地resource
     */
    public Uri localUri;

    public UploadImage(String url, Uri uri) {
        this.mUrl = url;
        this.localUri = uri;
    }
}
