/*
 * Shows a 50dp-high reward banner with a background image and a title. When the reward content is
 * present, a tap opens a bottom dialog holding a GiftBottomView. Each bindData either builds a new
 * dialog and click listener or clears both, so the banner's tap behaviour follows the latest data.
 * The image and title views are looked up on each bind.
 */
package com.jd.lib.evaluatecenter.floor.view.floor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.DialogHelper;
import com.jd.lib.evaluatecenter.floor.engine.bean.CommentRewardFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.BannerInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentRewardInfo;
import com.jd.lib.evaluatecenter.floor.util.IFloorView;
import com.jd.lib.evaluatecenter.floor.view.view.GiftBottomView;
import com.weltetia.common.ui.JDBottomDialog;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * desc：晒单有礼楼层
 */
public class CommentRewardFloor extends RelativeLayout implements IFloorView<CommentRewardFloorBean> {

    /**
     * Dialog built by the latest bindData; it is null when the reward content is empty, which the
     * click handler checks.
     */
    JDBottomDialog giftBottomDialog;

    public CommentRewardFloor(Context context) {
        super(context);
        initView(context);
    }

    public CommentRewardFloor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.lib_ec_view_gift_banner, this);
        // The height comes from dip2px(50) and replaces any layout params the XML constructor may
        // have set.
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DPIUtil.dip2px(50)));
    }

    @Override
    public void bindData(@NonNull CommentRewardFloorBean floorModel) {
        BannerInfo bannerInfo = floorModel.bannerInfo;
        CommentRewardInfo commentRewardInfo = floorModel.commentRewardInfo;

        SimpleDraweeView drawee = (SimpleDraweeView) findViewById(R.id.lib_ec_giftBannerBg);
        JDImageUtils.displayImage(bannerInfo.bannerImage, drawee);
        TextView tvTitle = (TextView) findViewById(R.id.lib_ec_giftBannerTitle);
        // When bannerMessage is empty or null, the title falls back to the lib_ec_floor_giftTitle
        // string resource.
        tvTitle.setText(!TextUtils.isEmpty(bannerInfo.bannerMessage) ? bannerInfo.bannerMessage : getContext().getString(R.string.lib_ec_floor_giftTitle));
        if (TextUtils.isEmpty(commentRewardInfo.content)) {
            // With empty content, both the listener and the dialog are dropped, so a tap on the
            // banner runs no handler.
            setOnClickListener(null);
            giftBottomDialog = null;
        } else {
            // 数据有效才有响应
            giftBottomDialog = new JDBottomDialog(getContext());
            giftBottomDialog.setCanceledOnTouchOutside(true);
            // The dialog's back button and the GiftBottomView's own close callback both dismiss
            // the dialog through DialogHelper.
            giftBottomDialog.setBackClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.dismissDialog(giftBottomDialog);
                }
            });
            GiftBottomView giftBottomView = new GiftBottomView(getContext(), commentRewardInfo, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.dismissDialog(giftBottomDialog);
                }
            });
            // The content is added with an empty title string.
            giftBottomDialog.addContent(giftBottomView, "");
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a tap shows whichever dialog the most
                    // recent bind created.
                    if (null != giftBottomDialog) {
                        giftBottomDialog.show();
                    }
                }
            });
        }

    }
}
