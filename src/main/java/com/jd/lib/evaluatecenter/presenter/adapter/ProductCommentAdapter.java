/*
 * Binds CommentWare rows and routes their taps through the activity. convert fills in the icon,
 * name, bean/audit text and comment button. It then attaches one shared ProductClickListener to
 * the icon, name and row, storing wareId, jump URL and jump type as view tags. The button gets one
 * shared CommentButtonClickListener with the ware as its tag. Both listeners are created lazily
 * and read all row data from the tapped view, so they work across recycled holders. A product tap
 * opens a web page or the product detail; a button tap sends a Bundle to EvalButtonListener.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.core.adapter.base.BaseCommentAdapter;
import com.jd.lib.evaluatecenter.core.adapter.base.CommentViewHolder;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.helper.EvalButtonListener;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.helper.PageSourceProvider;
import com.weltetia.common.BaseActivity;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 产品评论adapter
 */
public final class ProductCommentAdapter extends BaseCommentAdapter {
    /**
     * A single instance is reused for every bound view. Per-row data travels in the view tags, not
     * in the listener.
     */
    @Nullable
    private ProductClickListener productClickListener;
    /**
     * Shared in the same way; it reads the CommentWare from the button's tag at click time.
     */
    @Nullable
    private CommentButtonClickListener commentButtonListener;

    public ProductCommentAdapter(BaseActivity activity, int layoutResId, @Nullable List data) {
        super(activity, layoutResId, data);
    }

    /**
     * Every item is cast to CommentWare, so the data list must hold only that type.
     */
    @Override
    protected final void convert(@NonNull CommentViewHolder helper, @NonNull Object item) {
        final CommentWare ware = (CommentWare) item;
        // A reward status of "1" switches the button to the gift background with a 5dp right
        // margin. Any other value, including null, uses the plain button with 15dp.
        final boolean jisHasCommentReward = "1".equals(ware.commentRewardStatus);
        helper.setImageUrl(R.id.lib_ec_product_icon, ware.imageurl);
        helper.setText(R.id.lib_ec_product_name, ware.wname);

        TextView jbeanTv = (TextView) helper.getView(R.id.lib_ec_product_jdBean);
        // A null or empty status becomes "" so Html.fromHtml always gets a string. The text may
        // carry HTML markup.
        String jbContentStr = TextUtils.isEmpty(ware.jingBeanOrAuditStatus) ? "" : ware.jingBeanOrAuditStatus;
        jbeanTv.setText(Html.fromHtml(jbContentStr));

        TextView commentBtnTv = (TextView) helper.getView(R.id.lib_ec_product_commentBtn);
        // Uses the default evaluate label when voucherStatusName is empty, or "" if activity is
        // also null.
        String statusStr = TextUtils.isEmpty(ware.voucherStatusName) ? (activity == null ? "" : activity.getString(R.string.lib_ec_center_evaluate)) : ware.voucherStatusName;
        commentBtnTv.setText(statusStr);
        if (jisHasCommentReward) {
            commentBtnTv.setBackgroundResource(R.drawable.lib_ec_center_coo_gift_new);
            EvaluateUtils.setRightMargin(commentBtnTv, DPIUtil.dip2px(5f));
        } else {
            commentBtnTv.setBackgroundResource(R.drawable.lib_ec_button_coo);
            EvaluateUtils.setRightMargin(commentBtnTv, DPIUtil.dip2px(15f));
        }
        // Icon, name and whole row all open the product. The click handler tells icon and name
        // apart by view id for tracking only.
        setCommentBtnListener(helper, R.id.lib_ec_product_icon, ware);
        setCommentBtnListener(helper, R.id.lib_ec_product_name, ware);
        setCommentBtnListener(helper, R.id.lib_ec_product_item, ware);
        // The ware passed here is what CommentButtonClickListener later reads back with
        // v.getTag().
        setCommentButtonListener(helper, R.id.lib_ec_product_commentBtn, ware);
    }

    /**
     * 跳转事件监听
     */
    private void setCommentBtnListener(CommentViewHolder mHelper, int id, CommentWare ware) {
        if (productClickListener == null) {
            productClickListener = new ProductClickListener();
        }
        View view = mHelper.getView(id);
        view.setOnClickListener(productClickListener);
        // The tags are rewritten on every bind, so a recycled view carries the current ware's
        // values.
        view.setTag(R.id.tag_first, ware.wareId);
        view.setTag(R.id.tag_second, ware.wareJumpUrl);
        view.setTag(R.id.tag_three, ware.wareJumpType);
    }

    /**
     * 评论事件监听
     */
    private void setCommentButtonListener(CommentViewHolder mHelper, int id, CommentWare ware) {
        if (commentButtonListener == null) {
            commentButtonListener = new CommentButtonClickListener();
        }
        mHelper.setTaggedClickListener(id,commentButtonListener,ware);
    }

    /**
     * 跳转监听
     */
    private final class ProductClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // Without an activity there is nowhere to jump. Rapid repeat taps are also ignored.
            if (activity == null || EvaluateUtils.isRapidClick()) {
                return;
            }
            // The tags are cast to String, so wareId, wareJumpUrl and wareJumpType must be Strings
            // or null.
            String wareId = (String) v.getTag(R.id.tag_first);
            String jumpUrl = (String) v.getTag(R.id.tag_second);
            String jumpType = (String) v.getTag(R.id.tag_three);
            //跳转优先级为：jumpUrl -> 商详
            if (TextUtils.equals(jumpType, "1") && !TextUtils.isEmpty(jumpUrl)) {
                // Jump type "1" with a non-empty URL opens the web page. Type "1" with an empty
                // URL, or type "0", falls through to the product detail.
                JumpUtils.startWebPage((Context) activity, jumpUrl);
            } else {
                JumpUtils.openProductDetail(activity, wareId);
            }
            //点击产品查看商品详情
            if (v.getId() == R.id.lib_ec_product_icon) {
                // Only icon and name taps are tracked. A tap on the row container jumps without an
                // event.
                MtaTracker.sendClickWithExtra(activity, "Evaluate_NewCommentCenter", "CommentsShare_NewGoods", wareId);
                //点击产品标题查看商品详情
            } else if (v.getId() == R.id.lib_ec_product_name) {
                MtaTracker.sendClickWithExtra(activity, "Evaluate_NewCommentCenter", "CommentsShare_Titles", wareId);
            }
        }
    }

    /**
     * 评价按钮监听
     */
    private final class CommentButtonClickListener implements View.OnClickListener {
        @Override
        public final void onClick(final View v) {
            if (activity != null && !EvaluateUtils.isRapidClick()) {
                CommentWare data = (CommentWare) v.getTag();
                // A view whose tag was never set has no ware, so the tap is ignored.
                if (data == null) {
                    return;
                }
                if (activity instanceof EvalButtonListener) {
                    // The show type is fixed at 0 here, unlike the order-list listeners, which
                    // choose 0, 1 or 2.
                    int commentShowType = 0;
                    Bundle ext = new Bundle();
                    ext.putInt("EXTRA_COMMENT_SHOW_TYPE", commentShowType);
                    ext.putString("orderId", data.orderId);
                    ext.putString("wareId", data.wareId);
                    // ab_test is true only when the activity is a PageSourceProvider reporting
                    // fromPage() == 2.
                    ext.putBoolean("ab_test", activity instanceof PageSourceProvider && ((PageSourceProvider) activity).fromPage() == 2);
                    ext.putBoolean("extra_is_main_comment", true);
                    ext.putBoolean("extra_car_service_state", data.carServiceStatus);
                    // The voucher parcelable is added only when carServiceStatus is true;
                    // otherwise the key is absent from the Bundle.
                    if (data.carServiceStatus) {
                        ext.putParcelable("extra_car_service_comment_voucher", data.carServiceCommentVoucher);
                    }
                    ((EvalButtonListener) activity).onEvalBtnClick(ext);
                }
                // Tracking runs after the callback and does not depend on it. Only fromPage 2
                // sends an event, with the extra wareId + "_-100", for example "100_-100".
                if (activity instanceof PageSourceProvider) {
                    switch (((PageSourceProvider) activity).fromPage()) {
                        case 2:
                            MtaTracker.sendClickWithExtra(activity, "Evaluate_NewCommentCenter", "CommentsShare_NewEvaluate", String.valueOf(data.wareId + "_" + -100));
                            break;
                    }
                }
            }
        }
    }
}
