/*
 * String checks on MIME types, plus two lookups on a file: a MIME type guessed from the path's
 * extension, and a video's duration read from its metadata.
 */
package com.jd.lib.evaluatecenter.common;

import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

/**
 * 媒体类型工具类：类型为 MIME 类型（image/jpeg、video/mp4）
 */
public final class MediaTypeUtils {

    public static boolean isImageType(String type) {
        // This is only a prefix test, so "image/png" matches and null never does.
        return type != null && type.startsWith("image");
    }

    /**
     * This is the same prefix test as isImageType, applied to "video". Null gives false.
     */
    public static boolean isVideoSuffix(String type) {
        return type != null && type.startsWith("video");
    }

    /**
     * The MIME type of a media file from its name's extension (image/jpeg, video/mp4); "" when
     * the extension is unknown.
     */
    public static String resolvePictureType(String path) {
        // Spaces are removed because the platform returns no extension for a file name that
        // contains them. Lowercasing makes "IMG.JPG" map the same way as "img.jpg".
        String extension = MimeTypeMap.getFileExtensionFromUrl(path == null ? "" : path.replace(" ", ""));
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "" : type;
    }

    /**
     * 视频时长（毫秒），读取失败为 0
     */
    public static long getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Metadata that is not numeric throws NumberFormatException, which is a
            // RuntimeException, so it also yields 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // release() declares IOException on newer platform levels. A failure there must not
            // replace the duration already being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }
}
