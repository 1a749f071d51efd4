/*
 * Runs when the album's pictures have been read. It marks them loaded, appends the first folder's
 * media to mMedias and merges the folders through filterDuplicateAlbum. It then either reads
 * videos next or fills the grid.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.jd.lib.evaluatecenter.common.MediaLoader;
import com.jd.lib.evaluatecenter.engine.entity.LocalMediaFolder;

import java.util.ArrayList;

/**
 * The album's pictures are read: videos follow when the page may take one, otherwise the grid
 * is filled.
 */
final class LoadImagesCallback implements MediaLoader.LocalMediaLoadListener {

    final PhotoAlbumActivity activity;

    LoadImagesCallback(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadComplete(ArrayList<LocalMediaFolder> folders) {
        activity.isImageLoaded = true;
        // folders must hold at least one folder, since the first one's media is taken.
        activity.mMedias.addAll(folders.get(0).getImages());
        activity.filterDuplicateAlbum(folders, activity.mMediaFolders);
        if (activity.canRecordVideo) {
            activity.loadLocalVideo();
        } else {
            activity.fillData();
        }
    }
}
