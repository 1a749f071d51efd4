package com.jd.lib.evaluatecenter.imageupload;

import com.jd.lib.evaluatecenter.common.CompressConfig;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;

/**
 * Compresses a picture for upload at the configured quality, and holds the upload settings.
 */
public final class ImageCompressor {

    private static final ImageCompressor INSTANCE = new ImageCompressor();
    private final UploadConfig config = new UploadConfig();

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }

    public UploadConfig getConfig() {
        return config;
    }

    /** JPEG bytes of the picture; null when it cannot be read. */
    public byte[] compressImage(UploadMedia media) {
        return EvaluateUtils.compressMedia(media, CompressConfig.getImageQuality());
    }
}
