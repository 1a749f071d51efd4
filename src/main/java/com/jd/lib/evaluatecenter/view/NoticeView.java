/*
 * Shows one line of notice text that scrolls sideways, with a close mark on the right. It stays
 * hidden until bindNotice gets a non-empty notice the user has not closed under the running app
 * version. Taps on the bar and on the close mark go to listeners built with the activity and the
 * notice. The static stopNotice finds the bar by id in an activity to end its scrolling.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.NoticeInfo;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.utils.PackageInfoUtil;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 评价中心通告栏：单行滚动的通告文字和关闭按钮
 */
public class NoticeView extends LinearLayout {
    //通告文字
    private TextView contentView;
    //关闭按钮
    private TextView closeView;

    public NoticeView(Context context) {
        super(context);
        initViews(context);
    }

    public NoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#FFFFF4E5"));
        setPadding(DPIUtil.dip2px(12), DPIUtil.dip2px(8), DPIUtil.dip2px(12), DPIUtil.dip2px(8));
        contentView = new TextView(context);
        contentView.setTextSize(12f);
        contentView.setTextColor(Color.parseColor("#FFFF6A00"));
        // A single line that scrolls while selected, so a long notice can be read in full.
        contentView.setSingleLine();
        contentView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat without end.
        contentView.setMarqueeRepeatLimit(-1);
        contentView.setHorizontallyScrolling(true);
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        closeView = new TextView(context);
        closeView.setText("\u00D7");
        closeView.setTextSize(16f);
        closeView.setTextColor(Color.parseColor("#FF848484"));
        closeView.setPadding(DPIUtil.dip2px(10), 0, 0, 0);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until a notice is bound.
        setVisibility(GONE);
    }

    /**
     * Shows the notice unless it is empty or was closed under the current app version, since the
     * close listener stores its flag under a key that ends with the version name.
     */
    public final void bindNotice(BaseActivity activity, NoticeInfo info) {
        // Any one of these conditions hides the bar and returns, leaving text and listeners from
        // an earlier bind in place.
        if (activity == null || info == null || TextUtils.isEmpty(info.content)
                || SharedPreferencesUtil.getBoolean("key_ec_center_notice_close" + PackageInfoUtil.getVersionName(), false)) {
            setVisibility(GONE);
            return;
        }
        contentView.setText(info.content);
        // Each bind replaces the bar's and the close mark's click listeners with ones holding the
        // new notice.
        setOnClickListener(new NoticeClickListener(this, activity, info));
        closeView.setOnClickListener(new NoticeCloseClickListener(this, activity));
        setVisibility(VISIBLE);
        // 开始滚动
        contentView.setSelected(true);
    }

    /**
     * Stops the scrolling of the notice shown in the activity's center header; does nothing while
     * the header is not attached to the activity.
     */
    public static void stopNotice(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        // findViewById returns null when the id is absent, and the instanceof check then skips it.
        View view = activity.findViewById(R.id.lib_ec_center_main_notice);
        if (view instanceof NoticeView) {
            ((NoticeView) view).contentView.setSelected(false);
        }
    }
}
