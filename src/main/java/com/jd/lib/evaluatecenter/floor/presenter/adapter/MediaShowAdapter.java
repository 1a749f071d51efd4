/*
 * Shows media as read-only cells in a single layout: each UploadMedia's picture URL is loaded into
 * the image view, and the video icon's visibility is set from its media type string.
 */
package com.jd.lib.evaluatecenter.floor.presenter.adapter;

import android.support.annotation.Nullable;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseQuickAdapter;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseViewHolder;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;

import java.util.List;

/**
 * 仅图片展示
 */
public class MediaShowAdapter extends BaseQuickAdapter<UploadMedia, BaseViewHolder> {

    public MediaShowAdapter(@Nullable List<UploadMedia> data) {
        super(R.layout.lib_ec_item_media_show, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadMedia item) {
        helper.setImageUrl(R.id.lib_ec_item_mediaPic, item.getPicURL());
        // A null media type is replaced before the contains check so that the check cannot throw.
        helper.setVisible(R.id.lib_ec_edit_add_video_icon, "2".contains(item.getMediaType() == null ? "" : item.getMediaType()));
    }
}
