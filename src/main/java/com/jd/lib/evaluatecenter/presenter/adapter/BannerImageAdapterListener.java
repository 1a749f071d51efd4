/*
 * Feeds a carousel pager with banner images and click handling from a list of BannerPic entries
 * kept for the listener's lifetime. The pager reads the page count and each image URL by position.
 * A click first logs an analytics event, then picks a destination from the clicked banner's
 * content and redirect URL.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.BannerPic;
import com.weltetia.app.mall.utils.ui.view.CarouseFigureImagePagerAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkStoryHelper;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;

/**
 * 滚动图片监听
 */
public final class BannerImageAdapterListener implements CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener {
    private ArrayList<BannerPic> banners;
    private BaseActivity activity;

    public BannerImageAdapterListener(BaseActivity activity, ArrayList<BannerPic> banners) {
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public final int getCount() {
        return banners.size();
    }

    @Override
    public final String getImageUrl(int position) {
        return banners.get(position).bannerPicUrl;
    }

    @Override
    public final void onClick(final int position) {
        String bannerName = banners.get(position).bannerContent;
        String host = banners.get(position).bannerRedirectUrl;
        // The event label joins position and redirect URL; a null URL at position 2 yields
        // "2_null" through string concatenation.
        JDMtaUtils.onClick(activity, "CommentsShare_BannerImg", activity.getClass().getName(), position + "_" + host);
        // A banner whose content is "story" opens the story page whatever its redirect URL holds.
        if ("story".equals(bannerName)) {
            DeepLinkStoryHelper.startStoryMain(activity, null);
            return;
        }
        // TextUtils.isEmpty covers both null and empty, so the startsWith call below never
        // receives null.
        if (TextUtils.isEmpty(host)) {
            DeepLinkStoryHelper.startStoryMain(activity, null);
        } else if (host.startsWith("router")) {
            JDRouter.build(activity, host).open();
        } else {
            JumpUtils.startWebPage((Context) activity, host);
        }
    }

    @Override
    public final JDDisplayImageOptions getJDDisplayImageOptions() {
        return new JDDisplayImageOptions().setPlaceholder(19);
    }
}
