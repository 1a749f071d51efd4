/*
 * Holds one picture or video slot for the evaluation upload flow: a picture comes in as a Uri plus
 * suffix, a video as a File, and the server's reply fields (picture URLs, size, media id and
 * length) arrive through setters or JSON mapping. MEDIA_SUFFIX sorts each instance into picture,
 * video, the add-button placeholder made by getFunAdd, or NON from the no-arg constructor, and the
 * static helpers branch on it. convert turns a list into pre-picked LocalMedia entries for the
 * picker. getVideoEditInfo and getPicEditInfo build edit summary strings from file names that
 * contain "cut" or "filter-".
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jd.framework.json.anotation.JSONField;
import com.jd.lib.evaluatecenter.common.MediaTypeUtils;
import com.jd.lib.evaluatecenter.floor.util.MediaSuffix;
import com.jd.lib.evaluatecenter.floor.util.VideoUploadStatus;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.sdk.oklog.OKLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于上传图片/视频的数据结构
 */
public class UploadMedia {

    /**
     * 图片/视频的类型
     */
    public MediaSuffix MEDIA_SUFFIX = MediaSuffix.PIC;

    /**
     * 视频上传状态
     */
    public VideoUploadStatus VIDEO_UPLOAD_STATUS = VideoUploadStatus.INIT;

    /**
     * 用于图片上传处理
     */
    private Uri  mediaUri;
    /**
     * Decides VIDEO versus PIC in the two-argument constructor and becomes the LocalMedia picture
     * type in convert.
     */
    private String mediaSuffix;
    private int rotate;//旋转角度
    private int retryNumber;//失败重试次数

    /**
     * 用于视频上传处理
     */
    private long   videoSize;
    private String videoUploadUrl;
    private String videoPath;
    private String videoName;

    /**
     * 返回参数 Video对象
     */
    private String picDescription;
    private String picURL;
    private String picWidth;
    private String picHeight;
    private String largePicURL;
    private String mediaType;
    /**
     * The JSON key "mediaId" fills videoId, and below it "mediaLength" fills videoLength.
     */
    @JSONField(name = "mediaId")
    private String videoId;
    @JSONField(name = "mediaLength")
    private String videoLength;

    /**
     * Overrides the PIC default with NON, so instances built this way (for example by JSON
     * mapping) are skipped by both edit-info helpers unless MEDIA_SUFFIX is assigned afterwards.
     */
    public UploadMedia() {
        this.MEDIA_SUFFIX = MediaSuffix.NON;
    }

    public UploadMedia(Uri mediaUri, String mediaSuffix) {
        this.mediaUri = mediaUri;
        this.mediaSuffix = mediaSuffix;
        // The only place MEDIA_SUFFIX is derived from the suffix; calling setMediaSuffix later
        // does not reclassify the instance.
        this.MEDIA_SUFFIX = MediaTypeUtils.isVideoSuffix(mediaSuffix) ? MediaSuffix.VIDEO : MediaSuffix.PIC;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    public void setMediaUri(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    public String getMediaSuffix() {
        return mediaSuffix;
    }

    public void setMediaSuffix(String mediaSuffix) {
        this.mediaSuffix = mediaSuffix;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getRetryNumber() {
        return retryNumber;
    }

    public void setRetryNumber(int retryNumber) {
        this.retryNumber = retryNumber;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUploadUrl() {
        return videoUploadUrl;
    }

    public void setVideoUploadUrl(String videoUploadUrl) {
        this.videoUploadUrl = videoUploadUrl;
    }

    public String getPicURL() {
        return picURL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public String getLargePicURL() {
        return largePicURL;
    }

    public void setLargePicURL(String largePicURL) {
        this.largePicURL = largePicURL;
    }

    public String getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(String picWidth) {
        this.picWidth = picWidth;
    }

    public String getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(String picHeight) {
        this.picHeight = picHeight;
    }

    public String getPicDescription() {
        return picDescription;
    }

    public void setPicDescription(String picDescription) {
        this.picDescription = picDescription;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    /**
     * The placeholder has no Uri, so convert leaves it out of the picker list.
     */
    public static UploadMedia getFunAdd() {
        UploadMedia uploadMedia = new UploadMedia();
        uploadMedia.MEDIA_SUFFIX = MediaSuffix.FUN_ADD;
        return uploadMedia;
    }

    /**
     * Fills path, name and size only for a usable file; a null, missing or empty file leaves the
     * earlier values untouched.
     */
    public void setUploadFile(File file) {
        if (isAvailable(file)) {
            setVideoPath(file.getPath()); //视频绝对路径
            setVideoName(file.getName()); //视频名称
            setVideoSize(file.length());  //视频大小
        }
    }

    /**
     * 校验文件的可用性
     */
    public static boolean isAvailable(File file) {
        // A file that exists but has length 0 is rejected, as is null.
        return file != null && file.exists() && file.length() > 0 && !TextUtils.isEmpty(file.getName());
    }

    /**
     * 数据结构的转换，适应图片/视频选择模块
     */
    public static ArrayList<LocalMedia> convert(List<UploadMedia> uploadMediaList) {
        // Null or empty input yields an empty list, never null.
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (uploadMediaList != null && !uploadMediaList.isEmpty()) {
            for (UploadMedia uploadMedia : uploadMediaList) {
                Uri mediaUri = uploadMedia.mediaUri;
                // Entries without a Uri, such as the add placeholder, are skipped.
                if (mediaUri != null) {
                    if (OKLog.D) {
                        OKLog.d("ZSJ",mediaUri.getPath());
                    }
                    if ("file".equals(mediaUri.getScheme())) {//文件uri
                        String filePath = mediaUri.getPath();
                        //去掉路径上的"file://"
                        filePath = filePath.replaceFirst("file://", "");
                        addSelectedMedia(result, filePath, uploadMedia.mediaSuffix);
                    } else {
                        addSelectedMedia(result, mediaUri.getPath(), uploadMedia.mediaSuffix);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 默认所有上传的多媒体，都是已选状态。
     */
    private static void addSelectedMedia(ArrayList<LocalMedia> list, String path, String type) {
        // Duration is read from the path only when the suffix is a video suffix; pictures keep the
        // LocalMedia default.
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPicked(true);
        localMedia.setPath(path);
        localMedia.setPictureType(type);
        if (MediaTypeUtils.isVideoSuffix(type)) {
            localMedia.setDuration(MediaTypeUtils.getVideoDuration(path));
        }
        list.add(localMedia);
    }

    /**
     * 拼接视频编辑过程中，涉及到的信息
     */
    public static String getVideoEditInfo(@NonNull List<UploadMedia> videoUploadMediaList) {

        // Only the first list element is inspected, and only if it is a VIDEO; otherwise the name
        // stays "" and the result is "0_-100".
        String videoFilePath = "";

        if (!videoUploadMediaList.isEmpty()) {
            UploadMedia videoUploadMedia = videoUploadMediaList.get(0);
            if (null != videoUploadMedia && videoUploadMedia.MEDIA_SUFFIX == MediaSuffix.VIDEO) {
                videoFilePath = videoUploadMedia.getVideoName();
                if (TextUtils.isEmpty(videoFilePath)) {
                    videoFilePath = "";
                }
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        //首先判断是否 有工具参与编辑
        if (videoFilePath.contains("cut")) { //有剪辑的时候
            // Result shape is cut flag, "_", filter type. Example: name "cut_filter-3.mp4" gives
            // "1", then splitting on "-" yields ["cut_filter", "3.mp4"], the text before the last
            // dot is "3", and the result is "1_3".
            stringBuilder.append("1");
        } else { //没有剪辑的时候
            stringBuilder.append("0");
        }

        //然后判断是否 有滤镜参与编辑
        if (videoFilePath.contains("filter-")) {
            String[] split = videoFilePath.split("-");
            // Exactly one hyphen is required; a name like "filter-a-b.mp4" splits into three parts
            // and falls through to the "-100" ending.
            if (split.length == 2) {
                String str = split[1];
                if (!TextUtils.isEmpty(str)) {
                    int index = str.lastIndexOf(".");
                    // index > 0 rejects a part that starts with the dot, e.g. ".mp4", which falls
                    // through to "-100".
                    if (index > 0 && index < str.length()) {
                        String filterType = str.substring(0, index);
                        stringBuilder.append("_").append(filterType);
                        return stringBuilder.toString().trim();
                    }
                }
            }
        }
        // Reached whenever no filter type could be parsed, giving "0_-100" or "1_-100".
        return stringBuilder.append("_").append("-100").toString().trim();
    }

    /**
     * 拼接图片编辑过程中，涉及到的信息
     */
    public static String getPicEditInfo(@NonNull List<UploadMedia> picUploadMediaList) {

        // An empty list returns "-100", but a non-empty list in which no item is a PIC with a path
        // returns "".
        String temp = "-100";
        String result = "";
        if (picUploadMediaList.isEmpty()) {
            return temp;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (UploadMedia uploadMedia : picUploadMediaList) {

            if (null != uploadMedia && uploadMedia.MEDIA_SUFFIX == MediaSuffix.PIC) {

                Uri mediaUri = uploadMedia.getMediaUri();
                if (null != mediaUri && !TextUtils.isEmpty(mediaUri.getPath())) {
                    String path = mediaUri.getPath();

                    // The last path segment is treated as the file name.
                    String[] pathSplit = path.split("/");
                    if (pathSplit.length != 0) {
                        String filterName = pathSplit[pathSplit.length - 1];

                        // Names containing "filter-" contribute their filter type, or nothing if
                        // parsing fails; all other names contribute "-100". Example:
                        // ".../filter-2.jpg" and ".../a.jpg" build "2#-100#".
                        if (null != filterName && filterName.contains("filter-")) {
                            String[] split = filterName.split("-");
                            if (split.length == 2) {
                                String str = split[1];
                                if (!TextUtils.isEmpty(str)) {
                                    int index = str.lastIndexOf(".");
                                    if (index > 0 && index < str.length()) {
                                        String filterType = str.substring(0, index);
                                        stringBuilder.append(filterType).append("#");
                                    }
                                }
                            }
                        } else {
                            stringBuilder.append(temp).append("#");
                        }
                    }
                }
            }


        }

        String str = stringBuilder.toString();
        str = str.trim();
        if (!TextUtils.isEmpty(str)) {
            // Drops the trailing "#", turning "2#-100#" into "2#-100".
            result = str.substring(0, str.length() - 1);
        }

        return result;
    }
}
