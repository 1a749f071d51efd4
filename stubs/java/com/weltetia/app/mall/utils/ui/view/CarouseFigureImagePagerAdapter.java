package com.weltetia.app.mall.utils.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

/** Stand-in for the host's banner pages: one Fresco image per banner, filled and clicked through the listener. */
public class CarouseFigureImagePagerAdapter extends PagerAdapter {

    /** What the banner shows: how many images, their addresses and options, and what a tap does. */
    public interface CarouseFigureImageAdapterListener {
        int getCount();

        String getImageUrl(int position);

        JDDisplayImageOptions getJDDisplayImageOptions();

        void onClick(int position);
    }

    /** Pages per banner image when the pager loops, so that it can be swiped both ways for long. */
    static final int LOOP_FACTOR = 200;

    private final Context context;
    private final CarouseFigureImageAdapterListener listener;
    private final boolean cycle;

    public CarouseFigureImagePagerAdapter(Context context, CarouseFigureImageAdapterListener listener, boolean cycle) {
        this.context = context;
        this.listener = listener;
        this.cycle = cycle;
    }

    public int getRealCount() {
        return listener == null ? 0 : Math.max(0, listener.getCount());
    }

    public boolean isLooping() {
        return cycle && getRealCount() > 1;
    }

    public int toRealPosition(int position) {
        int real = getRealCount();
        return real == 0 ? 0 : position % real;
    }

    @Override
    public int getCount() {
        int real = getRealCount();
        return isLooping() ? real * LOOP_FACTOR : real;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = toRealPosition(position);
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        JDImageUtils.displayImage(listener.getImageUrl(realPosition), imageView, listener.getJDDisplayImageOptions());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(realPosition);
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
