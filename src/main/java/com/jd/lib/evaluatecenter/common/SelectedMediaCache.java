/*
 * Process-wide singleton holding one media list, shared by reference between the album and preview
 * pages. Whichever page calls save last decides its contents.
 */
package com.jd.lib.evaluatecenter.common;

import com.weltetia.common.unification.album.LocalMedia;

import java.util.ArrayList;

/**
 * 相册与预览之间传递的媒体列表：列表太大不宜放进 Intent，预览页直接读写同一个列表
 */
public final class SelectedMediaCache {

    private static final SelectedMediaCache INSTANCE = new SelectedMediaCache();
    private ArrayList<LocalMedia> mediaList;

    public static SelectedMediaCache getInstance() {
        return INSTANCE;
    }

    public void save(ArrayList<LocalMedia> mediaList) {
        // The caller's list itself is stored, so changes made by either page are seen by the
        // other.
        this.mediaList = mediaList;
    }

    public ArrayList<LocalMedia> getMediaList() {
        return mediaList;
    }

    /**
     * After clear, getMediaList returns null until the next save.
     */
    public void clear() {
        mediaList = null;
    }
}
