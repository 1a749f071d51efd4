/*
 * Two strings with no logic, both null until filled.
 */
package com.jd.lib.evaluatecenter.engine.entity;

/**
 * Where to upload a video and the id it gets.
 */
public class UploadVideoEntity {
    public String uploadUrl;
    public String videoId;
}
