package com.weltetia.app.mall.utils.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Stand-in for the host's banner carousel: a ViewPager of banner images with cursor dots, turning pages by itself. */
public class CarouselFigureView extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000L;

    private final ViewPager pager;
    private final LinearLayout cursorLayout;
    private CarouseFigureImagePagerAdapter adapter;
    private boolean autoPlay;
    private boolean cycle = true;
    private boolean playing;
    private int cursorWidth;
    private int cursorHeight;
    private int cursorSpacing;
    private int cursorCheckedRes;
    private int cursorUncheckedRes;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!playing || adapter == null || adapter.getCount() < 2) {
                return;
            }
            int next = pager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                next = startPosition();
                pager.setCurrentItem(next, false);
            } else {
                pager.setCurrentItem(next, true);
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public CarouselFigureView(Context context) {
        this(context, null);
    }

    public CarouselFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cursorLayout = new LinearLayout(context);
        cursorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(cursorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCursor();
            }
        });
    }

    /**
     * Sets the banner height, whether pages turn by themselves, whether the last page leads back to the
     * first, and the space under the cursor dots. The page's root view is not needed here.
     */
    public void init(Activity activity, View subRootView, int height, boolean autoPlay, boolean cycle,
                     int cursorBottomMargin) {
        this.autoPlay = autoPlay;
        this.cycle = cycle;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        } else {
            setMinimumHeight(height);
        }
        LayoutParams cursorLp = (LayoutParams) cursorLayout.getLayoutParams();
        cursorLp.bottomMargin = cursorBottomMargin;
        cursorLayout.setLayoutParams(cursorLp);
    }

    /** Cursor dot size, the space between dots, and the drawables of the current and the other dots. */
    public void setCursor(int width, int height, int spacing, int checkedRes, int uncheckedRes) {
        cursorWidth = width;
        cursorHeight = height;
        cursorSpacing = spacing;
        cursorCheckedRes = checkedRes;
        cursorUncheckedRes = uncheckedRes;
        buildCursor();
    }

    public void setCarouseFigureImageAdapterListener(CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener listener) {
        stopPlay();
        adapter = new CarouseFigureImagePagerAdapter(getContext(), listener, cycle);
        pager.setAdapter(adapter);
        pager.setCurrentItem(startPosition(), false);
        buildCursor();
        startPlay();
    }

    private int startPosition() {
        if (adapter == null || !adapter.isLooping()) {
            return 0;
        }
        return adapter.getRealCount() * (CarouseFigureImagePagerAdapter.LOOP_FACTOR / 2);
    }

    private void buildCursor() {
        cursorLayout.removeAllViews();
        int count = adapter == null ? 0 : adapter.getRealCount();
        if (count < 2) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    cursorWidth > 0 ? cursorWidth : LinearLayout.LayoutParams.WRAP_CONTENT,
                    cursorHeight > 0 ? cursorHeight : LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = i == 0 ? 0 : cursorSpacing;
            cursorLayout.addView(dot, lp);
        }
        updateCursor();
    }

    private void updateCursor() {
        if (adapter == null) {
            return;
        }
        int current = adapter.toRealPosition(pager.getCurrentItem());
        for (int i = 0; i < cursorLayout.getChildCount(); i++) {
            int res = i == current ? cursorCheckedRes : cursorUncheckedRes;
            if (res != 0) {
                ((ImageView) cursorLayout.getChildAt(i)).setImageResource(res);
            }
        }
    }

    private void startPlay() {
        removeCallbacks(nextPage);
        playing = autoPlay && adapter != null && adapter.getRealCount() > 1;
        if (playing) {
            postDelayed(nextPage, AUTO_PLAY_INTERVAL);
        }
    }

    private void stopPlay() {
        playing = false;
        removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }
}
