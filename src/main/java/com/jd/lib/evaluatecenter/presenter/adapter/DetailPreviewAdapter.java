/*
 * Feeds one DetailPreviewFragment per picture to a ViewPager and tracks the current page so that
 * video stops on the page left behind. setPrimaryItem does the work: it records the current
 * fragment, pauses the previously kept one, reports a slide event on each position change, and
 * marks the initial page for pending play once. Because getItemPosition returns POSITION_NONE,
 * every data-set change rebuilds the pages.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.evaluatecenter.engine.entity.PictureInfo;
import com.jd.lib.evaluatecenter.view.fragment.DetailPreviewFragment;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;

public class DetailPreviewAdapter extends FragmentStatePagerAdapter {

    private ArrayList<PictureInfo> pictures;
    private DetailPreviewFragment primaryFragment;
    private DetailPreviewFragment keepFragment;
    /**
     * -1 means no page has been handled yet, so the first setPrimaryItem call counts as a position
     * change.
     */
    private int keepPosition = -1;

    /**
     * Cleared after the first pending play, so coming back to the initial page later does not
     * start playback again.
     */
    private boolean firstFlag = true;
    private boolean isAutoPlay = false;
    private String commentId;
    private Context context;
    private String pageId;

    public DetailPreviewAdapter(Context context, FragmentManager fm,
                                ArrayList<PictureInfo> pictureInfos, boolean isAutoPlay, String commentId, String pageId) {
        super(fm);
        this.pictures = pictureInfos;
        this.isAutoPlay = isAutoPlay;
        this.commentId = commentId;
        this.context = context;
        this.pageId = pageId;
    }


    @Override
    public Fragment getItem(int position) {
        PictureInfo item = null;
        if (pictures != null) {
            item = pictures.get(position);
        }
        return DetailPreviewFragment.newInstance(item, commentId, pageId);
    }

    /**
     * Must be set before the initial page is first made primary for its pending play to happen;
     * defaults to 0.
     */
    private int mInitialPostion = 0;

    public final void setInitialPosition(int position) {
        mInitialPostion = position;
    }


    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return super.isViewFromObject(view, o);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public final DetailPreviewFragment getPrimaryFragment() {
        return primaryFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        final DetailPreviewFragment tmpFragment = (DetailPreviewFragment) object;
        primaryFragment = tmpFragment;


        // setPrimaryItem may be called repeatedly for the same page, so pausing happens only when
        // a different fragment becomes current.
        if (keepFragment != null && keepFragment != tmpFragment) {
            keepFragment.pauseVideo();
        }

        if (tmpFragment != null && keepPosition != position) {
            // The try keeps a failed picture lookup or report from stopping the pending-play and
            // bookkeeping steps below.
            try {
                JDMtaUtils.onClickWithPageId(context, "CommentsShare_DetailBigPicSlide", context.getClass().getName(), pictures.get(position).mediaType, "Evaluate_CommentDetail");
            } catch (Exception e) {
                e.printStackTrace();
            }
            //初始位置第一次显示时准备播放
            if (mInitialPostion == position
                    && firstFlag) {
                tmpFragment.setPendingPlay();
                firstFlag = false;
            }
            keepPosition = position;
            keepFragment = tmpFragment;
        }
        super.setPrimaryItem(container, position, object);
    }
}
