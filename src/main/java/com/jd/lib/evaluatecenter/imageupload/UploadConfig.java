package com.jd.lib.evaluatecenter.imageupload;

import com.weltetia.jdsdk.config.HostConfig;

/**
 * Where comment pictures go. On the production host they go through getShaidanUploadUrl; on the
 * beta host they are posted raw to the upload host's /upload address with the upload key.
 */
public class UploadConfig {

    private static final String HOST_KEY = "comment_img_upload_host";

    public boolean isProduction() {
        return !HostConfig.getInstance().isUseBeta(HOST_KEY);
    }

    public String getUploadUrl() {
        return "http://" + HostConfig.getInstance().getHost(HOST_KEY) + "/upload";
    }

    public String getUploadKey() {
        return "evaluatecenter";
    }
}
