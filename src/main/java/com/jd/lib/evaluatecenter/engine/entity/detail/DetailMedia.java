/*
 * One media row of the detail list, view type 4. JDJSON binds it from a pictureInfoList element,
 * and DetailDataParser.addMedia then sets mainEval, isAdd, position and the shared
 * pictureInfoList.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

import com.jd.lib.evaluatecenter.engine.entity.PictureInfo;

import java.util.ArrayList;

/**
 * One picture or video (mediaType "2") row. position is its index in pictureInfoList, the whole
 * media list of the same comment part, which the preview pages; isAdd marks the after-comment's
 * media. imageStatus and imageStatusText describe an audit state of the picture.
 */
public class DetailMedia extends BaseDetailEntity {
    public String mediaType;
    public String picURL;
    public String largePicURL;
    public String picWidth;
    public String picHeight;
    public String mediaId;
    public String mediaLength;
    public String imageStatus;
    public String imageStatusText;
    public boolean isAdd;
    /**
     * Set by addMedia together with isAdd as its inverse; true for the comment's own media.
     */
    public boolean mainEval;
    public int position;
    public ArrayList<PictureInfo> pictureInfoList;

    public DetailMedia() {
        super(4);
    }
}
