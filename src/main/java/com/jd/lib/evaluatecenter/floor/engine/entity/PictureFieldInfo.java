/*
 * Media picker settings for a floor: the guide line, whether a follow-up may add media, and the
 * video settings.
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

/**
 * 图片/视频选择配置
 */
public class PictureFieldInfo {
    /**
     * The guide line above the media picker.
     */
    public String guideMessage;
    /**
     * 追评是否可传图："0" 可以，其他值不可以
     */
    public String afterCommentDiscussion;
    public VideoConfig videoConfig;

    public PictureFieldInfo() {
    }
}
