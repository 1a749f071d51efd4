/*
 * ViewPager that takes a mainly downward one-finger drag on the current page's content view. The
 * drag moves and shrinks that view while the black background fades. On release it either exits,
 * when the view is more than 15% of the height below its rest place, or springs back. Every exit
 * (drag, back key, button, tap) runs through dispatchBack. It animates the view back to the tapped
 * view's place, or down off the bottom when no enter animation ran, then reports the close type.
 * The touch code, the animations and the static helpers share state through package-private
 * fields. The pager is handed to the Pager* listeners along with that state. Until
 * setDropDownCallback is called, drags and backs do nothing.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 大图预览的ViewPager：从点击的小图位置放大进入，下拉缩小并露出下面的页面，松手后超过阈值则缩回小图位置退出，
 * 否则回弹。返回键、返回按钮和单击也走同一个退出动画。
 * <p>
 * Close modes handed to the callback: "1" back button, "2" drag down, "3" single tap, "4" system
 * back.
 */
public class DropDownViewPager extends ViewPager {

    /**
     * 预览页提供给ViewPager的内容和回调
     */
    public interface DropDownCallback {
        Intent getIntent();

        String getPageId();

        /**
         * 当前页的内容视图，进入和退出动画作用在它上面
         */
        View getContentView();

        /**
         * 当前页内容是否在顶部（未放大、未滚动），只有在顶部时才能下拉
         */
        boolean isScrollTop();

        void onDropDownStart();

        /**
         * snapBack reports false here once the view is back in place.
         */
        void onDropDownEnd(boolean isBack);

        /**
         * 退出动画结束，页面应关闭
         */
        void onShare(String type);

        void onPageSelected(int position);
    }

    /**
     * Same role as DropDownCallback under the name the album preview uses.
     */
    public interface OnPageListener extends DropDownCallback {
    }

    /**
     * Hands the pager's animation steps to the page's DropDownCallback.
     */
    static final class CallbackBridge {
        final DropDownCallback target;

        CallbackBridge(DropDownCallback target) {
            this.target = target;
        }

        Intent getIntent() {
            return target.getIntent();
        }

        String getInitialData() {
            return target.getPageId();
        }

        View getTargetView() {
            return target.getContentView();
        }

        boolean isScrollTop() {
            return target.isScrollTop();
        }

        void onAnimStart() {
            target.onDropDownStart();
        }

        void onShown(boolean isBack) {
            target.onDropDownEnd(isBack);
        }

        void onAnimEnd(String type) {
            target.onShare(type);
        }

        void onPageSelected(int position) {
            target.onPageSelected(position);
        }
    }

    //下拉超过这个比例（相对高度）松手即退出
    private static final float EXIT_RATIO = 0.15f;
    /**
     * One duration shared by the enter, exit and snap-back animations.
     */
    private static final long ANIM_DURATION = 250L;

    /**
     * Null until a callback is set; canDrag and dispatchBack do nothing while it is null.
     */
    CallbackBridge callback;
    //当前页的pageId，进入时取一次
    String initialData;
    /**
     * canDrag allows a drag only while this holds SCROLL_STATE_IDLE.
     */
    int scrollState = SCROLL_STATE_IDLE;
    //0未拖动，1下拉中
    int dragState;
    int startLeft;
    int startTop;
    int startWidth;
    int startHeight;
    int startCenterX;
    int startCenterY;
    int viewWidth;
    int viewHeight;
    /**
     * While hasEnterAnim is true and this is still false, canDrag refuses drags, so a drag cannot
     * start during the enter animation.
     */
    boolean enterAnimDone;
    /**
     * Chooses the exit path: back to the tapped view's place, or down off the bottom.
     */
    boolean hasEnterAnim;
    //拖动开始时内容视图的位置
    float restX;
    float restY;
    /**
     * The transform the view had while placed over the tapped view. Enter scales from startScale
     * to 1; exit returns to these values.
     */
    float startScaleX;
    float startScaleY;
    float startTranslationX;
    float startTranslationY;
    //松手时背景透明度与缩放的比值，退出动画据此让背景继续变淡
    float scaleFactor = 1f;

    /**
     * The distance in pixels a finger must move down before the pager takes the gesture as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    //拖动中的内容视图
    private View dragView;
    /**
     * The last level set by access$8400. Release divides it by the view's scale to get
     * scaleFactor.
     */
    private float currentAlpha = 1f;
    /**
     * Set once dispatchBack starts and never cleared in this class. From then on, further backs
     * and new drags are refused.
     */
    private boolean exiting;

    public DropDownViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    public DropDownViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    private void init() {
        addOnPageChangeListener(new DropDownPageChangeListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new PagerGlobalLayoutListener(this));
    }

    public final void setDropDownCallback(DropDownCallback dropDownCallback) {
        // Null clears the callback.
        callback = dropDownCallback == null ? null : new CallbackBridge(dropDownCallback);
    }

    public final void addOnPageListener(OnPageListener listener) {
        setDropDownCallback(listener);
    }

    /**
     * Screen position and size of the tapped view under "left", "top", "width" and "height", for
     * the enter animation of the preview it opens.
     */
    public static Bundle getViewInfo(View view) {
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // Screen coordinates, matching the raw touch coordinates used for dragging. A view that
        // has not been laid out yet reports width and height 0.
        view.getLocationOnScreen(location);
        bundle.putInt("left", location[0]);
        bundle.putInt("top", location[1]);
        bundle.putInt("width", view.getWidth());
        bundle.putInt("height", view.getHeight());
        return bundle;
    }

    public static Bundle buildViewInfo(View view) {
        return getViewInfo(view);
    }

    /**
     * Both this and onBack forward to dispatchBack unchanged.
     */
    public final void handleBackEvent(String type) {
        dispatchBack(type);
    }

    public final void onBack(String type) {
        dispatchBack(type);
    }

    /**
     * Plays the exit animation and then reports the close type; a second back while it runs is
     * ignored.
     */
    public final void dispatchBack(String type) {
        // A back while the exit runs, or with no callback, is dropped.
        if (exiting || callback == null) {
            return;
        }
        exiting = true;
        // During a drag the dragged view animates from where the finger left it; otherwise the
        // current page's content view does.
        View view = dragView != null ? dragView : callback.getTargetView();
        // With nothing to animate, the close is reported at once. exiting stays true.
        if (view == null) {
            callback.onAnimEnd(type);
            return;
        }
        // A drag already called onAnimStart when it began, so it is called here only for non-drag
        // closes.
        if (dragState == 0) {
            callback.onAnimStart();
        }
        AnimatorSet set = new AnimatorSet();
        if (hasEnterAnim) {
            // Back into the tapped view's place.
            ValueAnimator x = ValueAnimator.ofFloat(ViewCompat.getX(view), view.getLeft() + startTranslationX);
            x.addUpdateListener(new PagerSetXUpdater(this, view));
            ValueAnimator y = ValueAnimator.ofFloat(ViewCompat.getY(view), view.getTop() + startTranslationY);
            y.addUpdateListener(new PagerSetYUpdater(this, view));
            ValueAnimator scaleX = ValueAnimator.ofFloat(view.getScaleX(), startScaleX);
            ValueAnimator scaleY = ValueAnimator.ofFloat(view.getScaleY(), startScaleY);
            if (dragState != 0) {
                // The background keeps the lighter tone it had when the finger left.
                scaleX.addUpdateListener(new PagerScaleXScaledUpdater(this, view));
                scaleY.addUpdateListener(new PagerScaleYScaledUpdater(this, view));
            } else {
                scaleX.addUpdateListener(new PagerScaleXAltUpdater(this, view));
                scaleY.addUpdateListener(new PagerScaleYAltUpdater(this, view));
            }
            set.playTogether(x, y, scaleX, scaleY);
            set.addListener(new PagerTransitionListener(this, type));
        } else {
            // No start place known: shrink away while dropping to the bottom.
            ValueAnimator y = ValueAnimator.ofFloat(ViewCompat.getY(view), getHeight());
            y.addUpdateListener(new PagerSetYUpdater(this, view));
            ValueAnimator scaleX = ValueAnimator.ofFloat(view.getScaleX(), 0f);
            scaleX.addUpdateListener(new PagerScaleXAltUpdater(this, view));
            ValueAnimator scaleY = ValueAnimator.ofFloat(view.getScaleY(), 0f);
            scaleY.addUpdateListener(new PagerScaleYAltUpdater(this, view));
            set.playTogether(y, scaleX, scaleY);
            set.addListener(new PagerTransitionStringListener(this, type));
        }
        set.setDuration(ANIM_DURATION);
        set.start();
    }

    /**
     * Enter animation: the view, already placed over the tapped view, grows into its own place
     * while the background turns black.
     */
    static void access$6400(DropDownViewPager pager, View view) {
        // The background starts clear so the page below shows until the enter animation darkens
        // it.
        pager.setBackgroundColor(Color.TRANSPARENT);
        // The target is the view's layout position, i.e. translation 0.
        ValueAnimator x = ValueAnimator.ofFloat(ViewCompat.getX(view), view.getLeft());
        x.addUpdateListener(new PagerTranslateUpdateListener(pager, view));
        ValueAnimator y = ValueAnimator.ofFloat(ViewCompat.getY(view), view.getTop());
        y.addUpdateListener(new PagerSetYAltUpdater(pager, view));
        ValueAnimator scaleX = ValueAnimator.ofFloat(pager.startScaleX, 1f);
        scaleX.addUpdateListener(new PagerScaleXCallbackUpdater(pager, view));
        ValueAnimator scaleY = ValueAnimator.ofFloat(pager.startScaleY, 1f);
        scaleY.addUpdateListener(new PagerScaleYUpdater(pager, view));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y, scaleX, scaleY);
        set.setDuration(ANIM_DURATION);
        set.addListener(new PagerAnimationStateListener(pager));
        set.start();
    }

    /**
     * Background darkness follows the given level, 0 clear to 1 black.
     */
    static void access$8400(DropDownViewPager pager, float level) {
        // Clamped, so 1.3 gives 1 and -0.2 gives 0. The alpha byte is alpha * 255 truncated, e.g.
        // 0.5 gives 127.
        float alpha = Math.max(0f, Math.min(1f, level));
        pager.currentAlpha = alpha;
        pager.setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
    }

    /**
     * Snap-back finished: the dragged view is back at full size and in place.
     */
    static void access$9400(DropDownViewPager pager) {
        View view = pager.dragView;
        if (view != null) {
            view.setTranslationX(0f);
            view.setTranslationY(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }

    /**
     * The background returns to full black after a snap-back.
     */
    static void access$9500(DropDownViewPager pager) {
        access$8400(pager, 1f);
    }

    /**
     * Clears the drag state so the next gesture starts fresh.
     */
    static void access$9600(DropDownViewPager pager) {
        pager.dragState = 0;
        pager.dragView = null;
        pager.scaleFactor = 1f;
    }

    /**
     * Puts the dragged view at (x, y). The further down from its rest place, the smaller it gets
     * (down to half size at a full page height) and the lighter the background behind it.
     */
    final void moveTo(float x, float y) {
        View view = dragView;
        if (view == null) {
            return;
        }
        // Guards against dividing by zero before layout.
        float height = getHeight() > 0 ? getHeight() : 1f;
        // Only the distance below the rest place counts, so dragging up keeps full size and black.
        // Example: height 2000 and 400px below rest give progress 0.2, scale 0.9 and background
        // level 0.8.
        float progress = Math.max(0f, Math.min(1f, (y - restY) / height));
        float scale = 1f - progress * 0.5f;
        ViewCompat.setX(view, x);
        ViewCompat.setY(view, y);
        view.setScaleX(scale);
        view.setScaleY(scale);
        access$8400(this, 1f - progress);
    }

    private boolean canDrag() {
        // A drag needs a callback, no exit under way, an idle pager, no running enter animation,
        // and page content at its top.
        return callback != null && !exiting && scrollState == SCROLL_STATE_IDLE
                && (enterAnimDone || !hasEnterAnim) && callback.isScrollTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Screen coordinates, so the reference point holds for the whole gesture.
                // onTouchEvent measures the drag from this point.
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one drag at a time, and only with a single finger.
                if (dragState == 0 && ev.getPointerCount() == 1 && canDrag()) {
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    // Only a mainly downward move starts the drag; sideways moves page as usual.
                    if (dy > touchSlop && dy > Math.abs(dx)) {
                        View view = callback.getTargetView();
                        if (view != null) {
                            // The rest place is taken before the view moves; every later position
                            // and the snap-back are measured from it.
                            dragView = view;
                            restX = ViewCompat.getX(view);
                            restY = ViewCompat.getY(view);
                            dragState = 1;
                            callback.onAnimStart();
                            // Returning true takes the gesture from the children; further events
                            // arrive in onTouchEvent.
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Once dragging, every event goes to onTouchEvent.
        if (dragState != 0) {
            return true;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Pointer index errors of the stock pager on multi-touch.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not dragging: normal paging.
        if (dragState == 0) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        // The view follows the finger one to one, offset from its rest place.
        float x = restX + ev.getRawX() - downX;
        float y = restY + ev.getRawY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel always springs back. Up exits only past 15% of the height, e.g. more than
                // 300px below rest when the height is 2000.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && y - restY > getHeight() * EXIT_RATIO) {
                    float scale = dragView.getScaleX();
                    // Example: at progress 0.3 the scale is 0.85 and alpha 0.7, so scaleFactor is
                    // about 0.82. A zero scale falls back to 1.
                    scaleFactor = scale > 0f ? currentAlpha / scale : 1f;
                    dispatchBack("2");
                } else {
                    snapBack();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns the dragged view to its rest place; the updater resets everything and reports
     * onShown(false) when it arrives.
     */
    private void snapBack() {
        // Only reached while dragging, so dragView is set.
        View view = dragView;
        float currentX = ViewCompat.getX(view);
        float currentY = ViewCompat.getY(view);
        ValueAnimator animator;
        // Only one axis is animated, Y whenever the view moved vertically. The updater is given
        // both starting coordinates.
        if (currentY != restY) {
            animator = ValueAnimator.ofFloat(currentY, restY);
            animator.addUpdateListener(new PagerColorStartUpdater(this, currentY, currentX));
        } else if (currentX != restX) {
            animator = ValueAnimator.ofFloat(currentX, restX);
            animator.addUpdateListener(new PagerColorEndUpdater(this, currentX, currentY));
        } else {
            access$9400(this);
            access$9500(this);
            access$9600(this);
            callback.onShown(false);
            return;
        }
        animator.setDuration(ANIM_DURATION);
        animator.start();
    }
}
