/*
 * Header for the reply section: initView inflates it with a zero count, the open-reply tip shown
 * and the look-more icon hidden. bindTitle then shows either the closed-reply tip or the open tip
 * with the formatted reply count and look-more icon. getShowLookMore returns the flag from the
 * last open-state bind.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyTitle;
import com.jd.lib.evaluatecenter.helper.TextFormatUtils;

public class ReplyTitleView extends RelativeLayout {
    private Context context;
    private SimpleDraweeView lookMoreView;
    private TextView replyCountView;

    private boolean showLookMore;
    private LinearLayout openReplyTipView;
    private TextView closeReplyTipView;

    public ReplyTitleView(Context context) {
        super(context);
        initView(context);
    }

    public ReplyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The Context is stored before the null check, so a null Context leaves every child view null
     * and makes bindTitle return at once.
     */
    private void initView(Context context) {
        this.context = context;
        if (context == null) {
            return;
        }
        View root = inflate(context, R.layout.lib_ec_view_reply_title, null);
        openReplyTipView = root.findViewById(R.id.lib_ec_open_reply_tip);
        openReplyTipView.setVisibility(VISIBLE);
        replyCountView = root.findViewById(R.id.lib_ec_view_replyTitle_replyCount);
        replyCountView.setText("0");
        lookMoreView = root.findViewById(R.id.lib_ec_view_replyTitle_lookMore);
        lookMoreView.setVisibility(GONE);
        closeReplyTipView = root.findViewById(R.id.lib_ec_close_reply_tip);
        closeReplyTipView.setVisibility(GONE);
        addView(root);
    }

    /**
     * The count, look-more flag and click listener change only when replies are open; binding a
     * closed title leaves showLookMore at its previous value.
     */
    public final void bindTitle(DetailReplyTitle replyTitle , OnClickListener onClickListener) {
        if (context == null || replyTitle == null) {
            return;
        }

        if (replyTitle.isCloseReply()) {
            openReplyTipView.setVisibility(GONE);
            closeReplyTipView.setVisibility(VISIBLE);
        } else {
            closeReplyTipView.setVisibility(GONE);
            openReplyTipView.setVisibility(VISIBLE);
            if (replyCountView != null) {
                replyCountView.setText(TextFormatUtils.formatCountOrNumber(context, replyTitle.replyCount));
            }
            if (lookMoreView != null) {
                this.showLookMore = replyTitle.isShowLookMore;
                // The listener is attached even when the icon is hidden; a GONE view cannot be
                // tapped.
                lookMoreView.setVisibility(replyTitle.isShowLookMore ? VISIBLE: GONE);
                lookMoreView.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 是否展示全部
     */
    public final boolean getShowLookMore() {
        return showLookMore;
    }


}
