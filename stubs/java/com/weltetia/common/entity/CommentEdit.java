package com.weltetia.common.entity;

import java.util.Date;
import java.util.List;

/** Stand-in for the host's comment draft: one saved, unsent comment of an order's product. */
public class CommentEdit {

    private String orderId;
    private String sku;
    private String content;
    private int score;
    private Date lastModify;
    private List<String> imgs;
    private List<String> mediaIds;
    private List<String> businessMediaTags;
    private List<String> multiDimenInfos;

    public CommentEdit() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public Date getLastModify() {
        return lastModify;
    }

    public void setLastModify(Date lastModify) {
        this.lastModify = lastModify;
    }

    /** Picture and video URIs, as strings. */
    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<String> getMediaIds() {
        return mediaIds;
    }

    public void setMediaIds(List<String> mediaIds) {
        this.mediaIds = mediaIds;
    }

    public List<String> getBusinessMediaTags() {
        return businessMediaTags;
    }

    public void setBusinessMediaTags(List<String> businessMediaTags) {
        this.businessMediaTags = businessMediaTags;
    }

    public List<String> getMultiDimenInfos() {
        return multiDimenInfos;
    }

    public void setMultiDimenInfos(List<String> multiDimenInfos) {
        this.multiDimenInfos = multiDimenInfos;
    }
}
