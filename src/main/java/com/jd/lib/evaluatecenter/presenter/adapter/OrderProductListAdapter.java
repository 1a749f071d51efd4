/*
 * Binds the order product list, a multi-type RecyclerView with five view types, 0 to 4, each
 * paired with a layout in the constructor. Type 0 rows carry an OplError, type 1 an OplProduct and
 * type 3 an OplFinishProduct, while types 2 and 4 are bound without entity data. convert casts
 * each entity to the class matching its view type, so the data source must keep types and entity
 * classes aligned. Every click goes to a small listener object that receives this adapter and,
 * where needed, the product.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseMultiItemQuickAdapter;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseViewHolder;
import com.jd.lib.evaluatecenter.core.view.ErrorView;
import com.jd.lib.evaluatecenter.engine.entity.opl.BaseOplEntity;
import com.jd.lib.evaluatecenter.engine.entity.opl.OplError;
import com.jd.lib.evaluatecenter.engine.entity.opl.OplFinishProduct;
import com.jd.lib.evaluatecenter.engine.entity.opl.OplProduct;
import com.jd.lib.evaluatecenter.helper.SortMode;
import com.weltetia.common.BaseActivity;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 订单商品列表适配器
 */

public class OrderProductListAdapter extends BaseMultiItemQuickAdapter{

    /**
     * Used for string lookups and as the color context; when it is null, the button-text fallback
     * shows an empty string.
     */
    BaseActivity activity;

    /**
     * Declares four host callbacks taking a voucher status, a product, nothing, or a sku with
     * target id and comment version; within this file the adapter only checks whether the activity
     * implements it.
     */
    public interface OrderProductListCallback {
        void adapterJumpCenter(int voucherStatus);
        void adapterJumpEdit(OplProduct product);
        void adapterRetryInitData();
        void adapterJumpProductInfo(String sku, String targetId, String commentVersion);
    }

    public OrderProductListAdapter(BaseActivity activity) {
        super(null);
        this.activity = activity;
        addItemType(0, R.layout.lib_ecc_include_error);
        addItemType(1, R.layout.lib_ec_item_center_order_product);
        addItemType(2, R.layout.lib_ec_item_finish_title);
        addItemType(3, R.layout.lib_ec_item_center_product_finish);
        // Type 2 has no case in convert, so its layout is shown exactly as inflated.
        addItemType(4, R.layout.lib_ec_item_center_product_list_bottom);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object bo) {
        // The unchecked casts below throw ClassCastException if an entity's class does not match
        // its view type.
        BaseOplEntity baseOplEntity = (BaseOplEntity) bo;
        switch (baseViewHolder.getItemViewType()) {
            case 0: {
                OplError oplError = (OplError) baseOplEntity;
                ErrorView errorView = (ErrorView) baseViewHolder.getView(R.id.lib_ecc_error);
                errorView.setCanRetry(oplError.canRetry);
                errorView.setOnRetryListener(new RetryClickListener(this));
                break;
            }
            case 1: {
                OplProduct product = (OplProduct) baseOplEntity;
                // Only a commentRewardStatus of exactly "1" selects the gift-style button
                // background and a zero right margin.
                boolean jdBeanInfoNew = "1".equals(product.commentRewardStatus);
                baseViewHolder.setImageUrl(R.id.lib_ec_product_icon, product.imageurl);
                baseViewHolder.setText(R.id.lib_ec_product_name, product.wname);

                // 晒单京豆小标签
                TextView jdBeanTv = (TextView) baseViewHolder.getView(R.id.lib_ec_product_jdBean);
                // Visibility is set in both branches because holders are recycled and would
                // otherwise keep a previous product's state.
                if(!TextUtils.isEmpty(product.jingBeanCommentMessage)) {
                    jdBeanTv.setVisibility(View.VISIBLE);
                    // Every occurrence of the trimmed textJingBean in the message is wrapped in a
                    // font tag with color #F0250F; for message "Get 20 beans" and textJingBean "
                    // 20 ", the result is "Get <font color = '#F0250F'>20</font> beans".
                    String jdBeanMsg = !TextUtils.isEmpty(product.textJingBean) ? product.jingBeanCommentMessage.replace(product.textJingBean.trim(),"<font " +
                            "color = '#F0250F'>"+product.textJingBean.trim()+"</font>") : product.jingBeanCommentMessage;
                    jdBeanTv.setText(Html.fromHtml((jdBeanMsg)));
                }else{
                    jdBeanTv.setVisibility(View.GONE);
                }

                // 发表评价入口
                TextView commentBtn = (TextView) baseViewHolder.getView(R.id.lib_ec_product_commentBtn);
                if (TextUtils.equals("2", product.voucherStatus)) {
                    // voucherStatus为2时不展示
                    commentBtn.setVisibility(View.GONE);
                } else {
                    commentBtn.setVisibility(View.VISIBLE);
                }
                if (jdBeanInfoNew) {
                    commentBtn.setBackgroundResource(R.drawable.lib_ec_center_coo_gift_new);
                    EvaluateUtils.setRightMargin(commentBtn, 0);
                } else {
                    commentBtn.setBackgroundResource(R.drawable.lib_ec_button_coo);
                    EvaluateUtils.setRightMargin(commentBtn, DPIUtil.dip2px(10.0f));
                }
                // Button text prefers the server's voucherStatusName; otherwise
                // SortMode.fromCode(voucherStatus) picks lib_ec_btn_pic for TYPE_TWO and
                // lib_ec_btn_add_eval for any other result.
                String commentMessage = null;
                if (!TextUtils.isEmpty(product.voucherStatusName)) {
                    commentMessage = product.voucherStatusName;
                } else {
                    String voucherStatus = product.voucherStatus;
                    if (activity == null) commentMessage = "";
                    else {
                        commentMessage = SortMode.fromCode(voucherStatus) == SortMode.TYPE_TWO ?
                                activity.getString(R.string.lib_ec_btn_pic) : activity.getString(R.string.lib_ec_btn_add_eval);
                    }
                }
                commentBtn.setText(commentMessage);

                // 商品图标点击事件
                SimpleDraweeView draweeView = (SimpleDraweeView) baseViewHolder.getView(R.id.lib_ec_product_icon);
                draweeView.setOnClickListener(new PictureShareClickListener(this, product));

                // 商品名称点击事件
                TextView productTextView = (TextView) baseViewHolder.getView(R.id.lib_ec_product_name);
                productTextView.setOnClickListener(new TitleShareClickListener(this, product));

                // 商品点击事件
                RelativeLayout productLayout = (RelativeLayout) baseViewHolder.getView(R.id.lib_ec_product_item);
                productLayout.setOnClickListener(new ProductDetailClickListener(this, product));

                // 发表评价点击事件
                TextView editCommentBtn = (TextView) baseViewHolder.getView(R.id.lib_ec_product_commentBtn);
                // This is the same view as commentBtn, so the click listener lands on the button
                // whose text and background were chosen above.
                editCommentBtn.setOnClickListener(new EditCommentClickListener(this, product));

                // 追加评价入口
                String canAdd = product.afterCommentStatus;
                // Any afterCommentStatus other than "0", including null, hides the after-comment
                // button.
                if ("0".equals(canAdd)) {// 0可追评
                    final TextView afterCommentBtn = (TextView) baseViewHolder.getView(R.id.lib_ec_product_afterCommentBtn);
                    String afterCommentStr = null;
                    if (!TextUtils.isEmpty(product.afterCommentMessage)) {
                        afterCommentStr = product.afterCommentMessage;
                    } else {
                        // Uses mContext from the base adapter rather than activity, and falls back
                        // to an empty string when it is null.
                        afterCommentStr = mContext != null ? mContext.getString(R.string.lib_ec_btn_after_eval) : "";
                    }
                    afterCommentBtn.setText(afterCommentStr);
                    // 按评价状态设置追评按钮的文字颜色和背景
                    if (SortMode.fromCode(product.voucherStatus) == SortMode.TYPE_TWO) {
                        afterCommentBtn.setTextColor(Color.BLACK);
                        afterCommentBtn.setBackgroundResource(R.drawable.lib_ec_button_coo_dark);
                    } else {
                        // Only hosts implementing OrderProductListCallback get the c_F23030 text
                        // color; for other hosts this branch leaves the text color unchanged.
                        if (activity instanceof OrderProductListCallback) {
                            afterCommentBtn.setTextColor(ContextCompat.getColor(activity, com.weltetia.common.R.color.c_F23030));
                        }
                        afterCommentBtn.setBackgroundResource(R.drawable.lib_ec_button_coo);
                    }
                    // 显示追评按钮并设置点击事件
                    baseViewHolder.setVisible(R.id.lib_ec_product_afterCommentBtn, true);
                    afterCommentBtn.setOnClickListener(new AddCommentClickListener(this, product));
                } else {
                    baseViewHolder.setVisible(R.id.lib_ec_product_afterCommentBtn, false);
                }
                break;
            }
            case 3: {
                // Finished products get only image, name and reward text, with three click targets
                // and no comment buttons.
                OplFinishProduct product = (OplFinishProduct) baseOplEntity;
                baseViewHolder.setImageUrl(R.id.lib_ec_product_icon, product.imageurl);
                baseViewHolder.setText(R.id.lib_ec_product_name, product.wname);
                // Unlike type 1, the jingBeanCommentMessage is set as plain text without
                // highlighting, and the view is never hidden.
                baseViewHolder.setText(R.id.lib_ec_product_finish_jdBean, product.jingBeanCommentMessage);
                // 商品图标点击事件
                SimpleDraweeView draweeView = (SimpleDraweeView) baseViewHolder.getView(R.id.lib_ec_product_icon);
                draweeView.setOnClickListener(new FinishPictureShareClickListener(this, product));
                // 商品名称点击事件
                TextView productTextView = (TextView) baseViewHolder.getView(R.id.lib_ec_product_name);
                productTextView.setOnClickListener(new FinishTitleShareClickListener(this, product));
                // 商品点击事件
                RelativeLayout productLayout = (RelativeLayout) baseViewHolder.getView(R.id.lib_ec_product_item);
                productLayout.setOnClickListener(new ProductJumpClickListener(this, product));
                break;
            }
            case 4: {
                // Footer rows carry no entity data; only the button's click listener is bound.
                TextView checkBtn = (TextView) baseViewHolder.getView(R.id.lib_ec_product_checkBtn);
                checkBtn.setOnClickListener(new LookAllClickListener(this));
                break;
            }
        }
    }
}
