/*
 * Binds each CommentWare row of the evaluation ware list. A row gets its image and name, a status
 * line shown as HTML, a comment button whose label, background and margin follow the ware's state,
 * and click listeners on the icon, name, button and whole row. Binding runs through
 * CommonAdapter's bindItem and keeps no state of its own; the activity is read for the page source
 * and for string resources. The status line's text depends on three things: whether the activity
 * implements PageSourceProvider, the value its fromPage returns, and the SortMode that
 * voucherStatus maps to.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.core.adapter.base.CommonAdapter;
import com.jd.lib.evaluatecenter.core.adapter.base.CommonViewHolder;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.helper.PageSourceProvider;
import com.jd.lib.evaluatecenter.helper.SortMode;
import com.weltetia.common.BaseActivity;
import com.weltetia.sdk.utils.DPIUtil;

import javax.annotation.Nullable;

/**
 * description: 评价商品列表适配器
 */

public final class CommentWareAdapter extends CommonAdapter {

    /**
     * 构造函数
     *
     * @param context
     * @param fromPage
     */
    public CommentWareAdapter(@Nullable BaseActivity context, int fromPage) {
        super(context, fromPage, null);
    }

    @Override
    protected void bindItem(CommonViewHolder helper, Object item) {
        // A null item skips all binding for the row.
        CommentWare area = (CommentWare) item;
        //商品信息
        if (area != null) {

            // Only the exact string "1" selects the gift button background; null or any other
            // value gives the plain one.
            boolean isGiftShow = "1".equals(area.commentRewardStatus);

            //商品图片
            helper.setImageUrl(R.id.lib_ec_product_icon, area.imageurl);
            //商品名称
            helper.setText(R.id.lib_ec_product_name, area.wname);
            //可获得的京豆
            TextView tvJdBean = (TextView) helper.getView(R.id.lib_ec_product_jdBean);
            // Starts empty, so any branch that finds no text still writes an empty line into the
            // view.
            String jingBeanString = "";
            if (activity instanceof PageSourceProvider) {
                int adapterFromPage = ((PageSourceProvider) this.activity).fromPage();
                int voucherStatus = SortMode.fromCode(area.voucherStatus);
                //从全部评价来的，未完成的订单情况，需要显示倒计时
                if (adapterFromPage == 1 && voucherStatus == SortMode.TYPE_ONE) {
                    jingBeanString = TextUtils.isEmpty(area.jingBeanOrDeadDays) ? "" : area.jingBeanOrDeadDays;
                } else if (voucherStatus == SortMode.TYPE_TWO) {
                    if (!TextUtils.isEmpty(area.jingBeanOrAuditStatus)) {
                        //包括晒图领京豆的

                        if (!TextUtils.isEmpty(area.picJingBean)) {
                            // Wraps each occurrence of the trimmed picJingBean in a red font tag
                            // so Html.fromHtml colors it. For example, status "get 5 beans" with
                            // picJingBean " 5 " becomes "get <font color = '#F0250F'>5</font>
                            // beans". If the value does not occur, the text is unchanged.
                            jingBeanString = area.jingBeanOrAuditStatus.replace(area.picJingBean.trim(), "<font color = '#F0250F'>" + area.picJingBean.trim() + "</font>");
                        } else {
                            //不用变化,保持jingBeanOrAuditStatus
                            jingBeanString = area.jingBeanOrAuditStatus;
                        }

                    }

                } else if (!TextUtils.isEmpty(area.jingBeanOrAuditStatus)) {
                    //显示jingBeanOrAuditStatus
                    jingBeanString = area.jingBeanOrAuditStatus;
                }
            } else {
                // Without a PageSourceProvider activity, the status text is shown whatever the
                // mode.
                if (!TextUtils.isEmpty(area.jingBeanOrAuditStatus)) {
                    //显示jingBeanOrAuditStatus
                    jingBeanString = area.jingBeanOrAuditStatus;
                }
            }
            //显示可以获得的京豆
            tvJdBean.setText(Html.fromHtml(jingBeanString));
            TextView tvCommentBtn = (TextView) helper.getView(R.id.lib_ec_product_commentBtn);
            // Compares the raw string "2", not the SortMode value used elsewhere, so only that
            // exact code hides the button.
            if (TextUtils.equals("2", area.voucherStatus)) {
                tvCommentBtn.setVisibility(View.GONE);
            } else {
                tvCommentBtn.setVisibility(View.VISIBLE);
            }
            String commentTextStr = "";
            // A non-empty voucherStatusName from the data takes precedence. Otherwise the label
            // comes from SortMode, or is empty when there is no activity to read strings from.
            if (TextUtils.isEmpty(area.voucherStatusName)) {
                String voucherStatus = area.voucherStatus;
                if (activity == null) {
                    commentTextStr = "";
                } else {
                    if (SortMode.fromCode(voucherStatus) == SortMode.TYPE_TWO) {
                        commentTextStr = activity.getString(R.string.lib_ec_btn_pic);
                    } else {
                        commentTextStr = activity.getString(R.string.lib_ec_btn_add_eval);
                    }
                }
            } else {
                //显示voucherStatusName
                commentTextStr = area.voucherStatusName;
            }
            tvCommentBtn.setText(commentTextStr);
            //评价
            tvCommentBtn.setOnClickListener(new CommentButtonClickListener(this, area));

            // The gift background sits flush with the right edge; the plain one gets 10dp,
            // converted to pixels.
            if (isGiftShow) {
                tvCommentBtn.setBackgroundResource(R.drawable.lib_ec_center_coo_gift_new);
                EvaluateUtils.setRightMargin(tvCommentBtn, 0);
            } else {
                tvCommentBtn.setBackgroundResource(R.drawable.lib_ec_button_coo);
                EvaluateUtils.setRightMargin(tvCommentBtn, DPIUtil.dip2px(10.0F));
            }
            // The same icon view that received the image URL above.
            SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.lib_ec_product_icon);
            imageView.setOnClickListener(new ProductIconClickListener(this, area));
            TextView nameView = (TextView) helper.getView(R.id.lib_ec_product_name);
            nameView.setOnClickListener(new ProductNameClickListener(this, area));
            RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.lib_ec_product_item);
            // New listeners are created on every bind so each one holds the ware of the row
            // currently bound, not that of an earlier row shown in the same view.
            relativeLayout.setOnClickListener(new ProductItemClickListener(this, area));
        }
    }
}
