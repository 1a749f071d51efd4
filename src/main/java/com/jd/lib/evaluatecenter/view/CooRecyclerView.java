/*
 * A pull-to-refresh, load-more recycler view that attaches a KeyboardLayoutListener to its own
 * view-tree layout callbacks and detaches it on the host's ON_DESTROY. Both constructors register
 * the listener through initContext. The removal runs only when the context is a LifecycleOwner
 * that this view was able to observe.
 */
package com.jd.lib.evaluatecenter.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;

public class CooRecyclerView extends PullToRefreshLoadMoreRecyclerView implements LifecycleObserver {

    Context context;
    int pendingHeight;
    /**
     * Created during field initialization, before initContext runs, so the same instance is
     * registered there and removed later.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new KeyboardLayoutListener(this);

    public CooRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public CooRecyclerView(Context context) {
        super(context);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
        // Only a LifecycleOwner context can deliver the ON_DESTROY call below; with any other
        // context the layout listener stays registered.
        if (context instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) context).getLifecycle();
            lifecycle.addObserver(this);
        }
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void removeGlobalOnLayoutListener() {
        if (context != null) {
            ViewTreeObserver observer = getViewTreeObserver();
            if (observer != null && globalLayoutListener != null) {
                // removeOnGlobalLayoutListener exists only from API 16; older versions need the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    observer.removeOnGlobalLayoutListener(globalLayoutListener);
                } else {
                    observer.removeGlobalOnLayoutListener(globalLayoutListener);
                }
            }
        }
    }
}
