/*
 * Runs when videos have been read after the pictures: marks them loaded, merges the folders, then
 * fills the grid.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.jd.lib.evaluatecenter.common.MediaLoader;
import com.jd.lib.evaluatecenter.engine.entity.LocalMediaFolder;

import java.util.ArrayList;

/**
 * The album's videos are read after its pictures: they join the same folders, then the grid is
 * filled.
 */
final class LoadVideosCallback implements MediaLoader.LocalMediaLoadListener {

    final PhotoAlbumActivity activity;

    LoadVideosCallback(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadComplete(ArrayList<LocalMediaFolder> folders) {
        activity.isVideoLoaded = true;
        // Inserted at index 0, so videos come first: 3 pictures and 2 videos read video, video,
        // picture, picture, picture.
        activity.mMedias.addAll(0, folders.get(0).getImages());
        activity.filterDuplicateAlbum(folders, activity.mMediaFolders);
        activity.fillData();
    }
}
