/*
 * Callbacks a floor view uses to reach its page. They refresh one floor, give the product id, add,
 * replace or remove picked media, retry a failed video and drive the progress dialog.
 */
package com.jd.lib.evaluatecenter.floor.util;

import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;

import java.util.List;

/**
 * 楼层所在的页面。楼层视图通过 (IFloor) getContext() 回调页面
 */
public interface IFloor {

    /**
     * 楼层数据变化，刷新该楼层
     */
    void notifyFloorDataChanged(BaseCommentFloorEntity floorEntity);

    String getProductId();

    void addMedia(UploadMedia media);

    void setNewMediaList(List<UploadMedia> mList);

    void removeMedia(UploadMedia media);

    /**
     * 重新上传失败的视频
     */
    void reUploadVideo(UploadMedia data);

    void onProgressDialogShow();

    void onProgressDialogMessage(String message);

    void onProgressDialogDismiss();
}
