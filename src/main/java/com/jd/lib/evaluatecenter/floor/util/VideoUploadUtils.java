/*
 * Prepares a picked video for upload and reports the chosen file through VideoUploadListener.
 * preUpload first checks that the source is available and shows a dialog if it is not. Otherwise
 * it announces uploadStart, then picks the upload file: the source itself when small enough, a
 * compressed copy kept from an earlier run, or a new FFmpeg encode whose result is reported later
 * on the UI thread. getVideoFile and getCompressVideoFile both derive their paths from the shared
 * uploadMedia field, so preUpload sets that field before either is used.
 */
package com.jd.lib.evaluatecenter.floor.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jd.lib.evaluatecenter.common.CompressConfig;
import com.jd.lib.evaluatecenter.common.DialogHelper;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.helper.DialogClickListener;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.sdk.oklog.OKLog;

import java.io.File;

import tv.danmaku.ijk.media.example.widget.media.FFmpegInvoke;

/**
 * 视频上传前处理：源文件过大时先压缩，再回调上传
 */
public class VideoUploadUtils {

    //tag
    private final static String TAG = "VideoUpload";

    //上下文
    BaseActivity baseActivity;

    public VideoUploadUtils(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * 接口监听
     */
    VideoUploadListener videoUploadListener;

    public void setVideoUploadListener(VideoUploadListener videoUploadListener) {
        this.videoUploadListener = videoUploadListener;
    }


    /**
     * On success the callbacks come in order: uploadStart, then preUpload with the upload file
     * set. When compression fails, uploadFailed comes instead of preUpload. fileNoExist is sent
     * only from the missing-file dialog.
     */
    public interface VideoUploadListener {
        /**
         * 视频上传开始
         */
        void uploadStart(@NonNull UploadMedia mUploadMedia);

        /**
         * 预上传
         */
        void preUpload(@NonNull UploadMedia mUploadMedia);

        /**
         * 文件不存在
         */
        void fileNoExist(@NonNull UploadMedia mUploadMedia);

        /**
         * 上传失败回调
         */
        void uploadFailed(@NonNull UploadMedia mUploadMedia);

    }

    //传递过来的视频
    UploadMedia uploadMedia = new UploadMedia();

    public void preUpload(@NonNull UploadMedia mUploadMedia) {
        this.uploadMedia = mUploadMedia;

        // A missing source ends the call here, with no uploadStart. fileNoExist is sent only when
        // the user presses the dialog's right button; the left button does nothing.
        if (!UploadMedia.isAvailable(getVideoFile())) {
            DialogHelper.getInstance().showVideoNotExistDialog(baseActivity, new DialogClickListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    if (videoUploadListener != null) {
                        videoUploadListener.fileNoExist(uploadMedia);
                    }
                }
            });
            return;
        }

        //通知开始上传
        if (videoUploadListener != null) {
            videoUploadListener.uploadStart(uploadMedia);
        }

        //源文件长度：
        if (getVideoFile().length() <= 6291456L) {//不需要压缩源文件：
            // Sources up to 6291456 bytes (6 × 1024 × 1024), including exactly that size, are
            // uploaded unchanged.
            if (OKLog.D) {
                OKLog.d(TAG, "源文件不需要压缩，直接上传");
            }

            //上传源文件
            uploadMedia.setUploadFile(getVideoFile());

            //直接回调开始上传
            if (videoUploadListener != null) {
                videoUploadListener.preUpload(uploadMedia);
            }

        } else if (UploadMedia.isAvailable(getCompressVideoFile())) {
            if (OKLog.D) {
                OKLog.d(TAG, "存在压缩文件，压缩文件可用");
            }

            uploadMedia.setUploadFile(getCompressVideoFile());
            //直接回调开始上传
            if (videoUploadListener != null) {
                videoUploadListener.preUpload(uploadMedia);
            }
        } else {
            if (OKLog.D) {
                OKLog.d(TAG, "不存在压缩文件，开始压缩源文件");
            }

            //判断上下文
            if (!contextIsAvailable()) {
                // If the activity is gone or finishing, nothing is encoded and no callback follows
                // uploadStart.
                return;
            }

            FFmpegInvoke.loadLibrariesOnce(baseActivity);
            // Encoding writes to a temp file that is moved to the compressed path only on success.
            final File compressFile = getCompressVideoFile();
            // For example, cVideo/<hash>/clip.mp4 is first written as cVideo/<hash>/tmp_clip.mp4.
            // The compressed path is only filled by a successful rename, so an interrupted encode
            // is never picked up by the reuse check above.
            final File tempFile = new File(compressFile.getParent(), "tmp_" + compressFile.getName());
            // Clears a temp file left by an earlier encode so the new output starts empty.
            tempFile.delete();
            FFmpegInvoke.exec(FFmpegInvoke.buildCmd(getVideoFile().getPath(), tempFile.getPath(), 25, CompressConfig.getVideoBitrate()), new FFmpegInvoke.OnExecListener() {
                @Override
                public void onExecuted(final int result) {
                    // The encode finishes after preUpload has returned; if the activity has since
                    // closed, the result is dropped and no listener method runs.
                    if (!contextIsAvailable()) {
                        return;
                    }

                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success needs exit code 0, a successful rename, and the renamed file
                            // passing isAvailable. Because of the && order, a failed encode never
                            // renames its temp file. Any failure reports uploadFailed.
                            if (result == 0 && tempFile.renameTo(compressFile) && UploadMedia.isAvailable(compressFile)) {
                                uploadMedia.setUploadFile(compressFile);
                                //直接回调开始上传
                                if (videoUploadListener != null) {
                                    videoUploadListener.preUpload(uploadMedia);
                                }
                            } else {
                                if (videoUploadListener != null) {
                                    videoUploadListener.uploadFailed(uploadMedia);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 判断上下文
     */
    final boolean contextIsAvailable() {
        return (baseActivity != null && !baseActivity.isFinishing());
    }

    /**
     * 视频文件
     */
    private File videoFile;

    @NonNull
    private File getVideoFile() {
        // videoFile is replaced only when the media URI has a non-empty path. If no file was ever
        // set, an empty-path File is returned, so callers never get null.
        if (uploadMedia.getMediaUri() != null && !TextUtils.isEmpty(uploadMedia.getMediaUri().getPath())) {
            videoFile = new File(uploadMedia.getMediaUri().getPath());
        }

        return videoFile == null ? new File("") : videoFile;
    }

    /**
     * 压缩后的视频文件
     */
    private File compressVideoFile;

    @NonNull
    final File getCompressVideoFile() {

        File tempFile = getVideoFile();

        // The compressed file has the same name as the source, in a cVideo folder named from a
        // hash of the source path.
        if (!TextUtils.isEmpty(tempFile.getName())) {

            String tempStr = tempFile.getName();
            // Hashing the absolute source path sends /a/clip.mp4 and /b/clip.mp4 to different
            // folders, even though both compressed files are named clip.mp4.
            File dir = PermissionHelper.getExternalFilesDir("/cVideo/" + Integer.toHexString(tempFile.getAbsolutePath().hashCode()));
            // This runs on every call, including the reuse check in preUpload, so the folder
            // exists before any encode or rename writes into it.
            if (!dir.exists()) {
                dir.mkdir();
            }


            String compressPath = dir.getAbsolutePath() + "/" + tempStr;

            compressVideoFile = new File(compressPath);
        }

        return compressVideoFile == null ? new File("") : compressVideoFile;
    }
}
