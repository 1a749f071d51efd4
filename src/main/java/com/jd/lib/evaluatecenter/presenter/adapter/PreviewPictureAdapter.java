/*
 * Pages through a list of LocalMedia in a ViewPager, one PreviewPictureFragment per item.
 * setPrimaryItem tracks the current and previous fragment, the last primary position, and a
 * one-time flag. When the primary page changes, it pauses video on the page being left. It also
 * asks the start page's fragment to play the first time that page becomes primary, so
 * setStartPosition has to be called before the pager first selects a page.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.evaluatecenter.view.fragment.PreviewPictureFragment;
import com.weltetia.common.unification.album.LocalMedia;

import java.util.ArrayList;

public class PreviewPictureAdapter extends FragmentStatePagerAdapter {

    private ArrayList<LocalMedia> mediaList;
    private PreviewPictureFragment currentFragment;
    //上次加载fragment
    private PreviewPictureFragment previousFragment;
    private int currentPosition = -1;
    private int startPosition = 0;
    private boolean firstShown = true;

    public PreviewPictureAdapter(FragmentManager fm, ArrayList<LocalMedia> localMedias) {
        super(fm);
        mediaList = localMedias;
    }

    /**
     * 设置起始位置
     *
     * @param position 初始位置
     */
    public final void setStartPosition(int position) {
        startPosition = position;
    }

    @Override
    public Fragment getItem(int position) {
        return PreviewPictureFragment.newInstance(mediaList != null ? mediaList.get(position) : null);
    }

    @Override
    public int getCount() {
        return (mediaList == null ? 0 : mediaList.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return super.isViewFromObject(view, o);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager recreate every fragment on notifyDataSetChanged instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object obj) {
        currentFragment = (PreviewPictureFragment) obj;
        if (null != previousFragment && previousFragment != currentFragment) {
            previousFragment.pauseVideo();
        }
        // ViewPager calls this repeatedly for the same page, and the position check limits the
        // work to page changes. With start position 2, the first time page 2 becomes primary it
        // gets setPendingPlay; returning to page 2 later does not.
        if (null != currentFragment && currentPosition != position) {
            //第一次打开，播放视频
            if (startPosition == position && firstShown) {
                currentFragment.setPendingPlay();
                firstShown = false;
            }
            currentPosition = position;
            previousFragment = currentFragment;
        }
        super.setPrimaryItem(container, position, obj);
    }

    public final PreviewPictureFragment getCurrentFragment() {
        return currentFragment;
    }

}
