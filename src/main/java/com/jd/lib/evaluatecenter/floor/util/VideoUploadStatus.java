/*
 * Names the states of one video upload: initial, uploading, success, failure or cancel.
 */
package com.jd.lib.evaluatecenter.floor.util;

/**
 * 视频上传状态
 */
public enum VideoUploadStatus {
    INIT, UPLOADING, SUCCESS, FAILED, CANCEL
}
