/*
 * Reads the album's pictures once storage permission is granted. Denial, cancelling, ignoring and
 * opening settings do nothing, so the album stays empty.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.weltetia.common.permission.PermissionHelper;

/**
 * Storage permission for the album: once granted, the pictures are read.
 */
final class PermissionResultCallback implements PermissionHelper.PermissionResultCallBack {

    final PhotoAlbumActivity activity;

    PermissionResultCallback(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.loadLocalImage();
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onIgnored() {
    }

    @Override
    public void onOpenSetting() {
    }
}
