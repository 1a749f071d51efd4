/*
 * Queries the device media store for pictures or videos, newest first. It drops missing files and
 * videos outside the duration limits, and groups what remains by the parent folder's name.
 * Everything runs on the calling thread, and the listener is called exactly once before loadMedia
 * returns, even if the query fails.
 */
package com.jd.lib.evaluatecenter.common;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.jd.lib.evaluatecenter.engine.entity.LocalMediaFolder;
import com.weltetia.common.unification.album.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 读取本机的图片或视频，按所在文件夹分组
 */
public final class MediaLoader {

    public interface LocalMediaLoadListener {
        /**
         * @param folders the first holds every medium found, newest first; then one per folder
         */
        void loadComplete(ArrayList<LocalMediaFolder> folders);
    }

    private MediaLoader() {
    }

    /**
     * @param type 1 pictures, 2 videos
     * @param min  the shortest video kept, in milliseconds (0: no limit)
     * @param max  the longest video kept, in milliseconds; when cut is set, longer ones are kept
     *             to be cut down
     */
    public static void loadMedia(int type, long min, long max, boolean cut, Activity activity, LocalMediaLoadListener listener) {
        boolean video = type == 2;
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // DURATION is requested only for videos. Pictures query just the first two columns, so
        // column 2 is read only when video is true.
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION};
        ArrayList<LocalMedia> all = new ArrayList<>();
        // A LinkedHashMap keeps folders in first-seen order. Because the query is newest first,
        // that is the order of each folder's newest item.
        LinkedHashMap<String, ArrayList<LocalMedia>> byFolder = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, video ? columns : new String[]{columns[0], columns[1]},
                    null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                long duration = video ? cursor.getLong(2) : 0;
                // For example, with min 3000, max 15000 and cut false, durations 2000 and 20000
                // are dropped and 9000 is kept. With cut true, 20000 is kept as well. Pictures
                // have duration 0 and skip this test.
                if (path == null || !new File(path).exists()
                        || video && (min > 0 && duration < min || max > 0 && !cut && duration > max)) {
                    continue;
                }
                LocalMedia media = new LocalMedia(path, duration, false, cursor.getString(1));
                all.add(media);
                // Groups are keyed by the directory name alone, so same-named directories on
                // different paths share one group.
                String folder = new File(path).getParentFile().getName();
                if (!byFolder.containsKey(folder)) {
                    byFolder.put(folder, new ArrayList<LocalMedia>());
                }
                byFolder.get(folder).add(media);
            }
        } catch (RuntimeException e) {
            // no media provider: nothing to show
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ArrayList<LocalMediaFolder> folders = new ArrayList<>();
        // The all-media entry always comes first, even when nothing was found. In that case it has
        // 0 items and an empty first path.
        folders.add(folder("", all));
        for (String name : byFolder.keySet()) {
            folders.add(folder(name, byFolder.get(name)));
        }
        listener.loadComplete(folders);
    }

    private static LocalMediaFolder folder(String name, ArrayList<LocalMedia> images) {
        LocalMediaFolder folder = new LocalMediaFolder();
        folder.setName(name);
        folder.setImages(images);
        folder.setImageNum(images.size());
        // Lists keep the query order, so the first path is the group's newest item.
        folder.setFirstImagePath(images.isEmpty() ? "" : images.get(0).getPath());
        return folder;
    }
}
