/*
 * Shows a shop card on the evaluation success screen, with a logo, the shop name, a store-type
 * badge or a score, a three-part follow description and a follow button. bindShop fills every view
 * from an EvaluateSuccessShopInfo and makes the card visible. updateShop later refreshes only the
 * description and the button, and toggleFollow applies the result of a follow request. A click on
 * the button asks the hosting context, through FollowListener, to send the request, and that
 * context is expected to call toggleFollow with the outcome; a click anywhere else on the card
 * opens the shop home. All of these share shopInfo, whose followed flag and followCount
 * toggleFollow changes in place.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateSuccessShopInfo;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopView extends RelativeLayout implements View.OnClickListener {
    @Nullable private SimpleDraweeView logoView;
    @Nullable private TextView shopNameView;
    @Nullable private TextView shopNameVView;
    @Nullable private TextView ziyingIconView;
    @Nullable private TextView scoreView;
    @Nullable private TextView scoreTextView;
    @Nullable private LinearLayout scoreParent;
    @Nullable private TextView concernLeftText;
    @Nullable private TextView concernMiddleText;
    @Nullable private TextView concernRightText;
    @Nullable private TextView followButton;

    /**
     * Kept for clicks, toasts and resources; onClick acts only when it is a BaseActivity.
     */
    @Nullable private Context context;
    /**
     * Set by bindShop and updateShop. While it is null, onClick and toggleFollow do nothing.
     */
    @Nullable private EvaluateSuccessShopInfo shopInfo;

    public ShopView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        this.context = context;
        // The null check comes after the assignment, so a null context leaves every child view
        // null, and each public method then returns early on its own null checks.
        if (context == null) {
            return;
        }
        inflate(context, R.layout.lib_ec_view_success_shop, this);
        logoView = (SimpleDraweeView) findViewById(R.id.lib_ec_success_shopLogo);
        shopNameView = (TextView) findViewById(R.id.lib_ec_success_shopName);
        shopNameVView = (TextView) findViewById(R.id.lib_ec_success_shopNameV);
        ziyingIconView = (TextView) findViewById(R.id.lib_ec_success_ziyingIcon);

        scoreView = (TextView) findViewById(R.id.lib_ec_success_shopScore);
        scoreTextView = (TextView) findViewById(R.id.lib_ec_success_shopScoreText);
        scoreParent = (LinearLayout) findViewById(R.id.lib_ec_success_shopScoreParent);
        FontsUtil.changeTextFont(scoreView, 4099);

        concernLeftText = (TextView) findViewById(R.id.lib_ec_success_concernLeftText);
        concernMiddleText = (TextView) findViewById(R.id.lib_ec_success_concernMiddleText);
        FontsUtil.changeTextFont(concernMiddleText, 4099);
        concernRightText = (TextView) findViewById(R.id.lib_ec_success_concernRightText);

        followButton = (TextView) findViewById(R.id.lib_ec_success_gzBtn);
        // The button and the whole card share this listener; onClick tells them apart by the
        // button's id.
        followButton.setOnClickListener(this);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (shopInfo == null) {
            return;
        }
        if (!(context instanceof BaseActivity)) {
            return;
        }
        // Both the tracked event and the requested state come from the current followed flag: a
        // followed shop sends the cancel-follow event and asks for isFollow false. shopInfo is not
        // changed here; toggleFollow flips it once the result arrives.
        if (v.getId() == R.id.lib_ec_success_gzBtn) {
            // MTA埋点
            MtaTracker.sendClickWithExtra((BaseActivity) context, "", shopInfo.followed?"CommentsShare_SuccessCommentCancleFollow":"CommentsShare_SuccessCommentFollow", String.valueOf(shopInfo.shopId));
            // 关注
            if (context instanceof FollowListener) {
                ((FollowListener) context).fetchShopFollow(String.valueOf(shopInfo.shopId), !shopInfo.followed);
            }
        } else {
            // MTA埋点
            MtaTracker.sendClickWithExtra((BaseActivity) context, "", "CommentsShare_SuccessCommentShop", String.valueOf(shopInfo.shopId));
            // 访问店铺
            BaseActivity activity = (BaseActivity) context;
            // Opening the shop packs shopId and venderId as strings into a JSON object under the
            // brand.json extra, adds a source entity, and hands those extras to the shop home deep
            // link helper.
            String shopid = String.valueOf(shopInfo.shopId);
            String venderId = String.valueOf(shopInfo.venderId);
            if (activity != null && !TextUtils.isEmpty(shopid) && !TextUtils.isEmpty(venderId)) {
                JSONObject json = null;
                try {
                    json = new JSONObject();
                    json.put("shopId", shopid);
                    json.put("venderId", venderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Setting json to null on a JSON failure means no navigation happens.
                    json = null;
                }
                if (json != null) {
                    // 正常App跳转
                    Intent intent = new Intent();
                    intent.putExtra("brand.json", json.toString());
                    intent.putExtra("source", new SourceEntity("EvaluateSuccess_GotoShop", shopid));
                    DeepLinkJShopHomeHelper.gotoJShopHome(activity, intent.getExtras());
                }
            }
        }
    }

    /**
     * 绑定关联店铺信息
     * @param info
     */
    public final void bindShop(@NonNull EvaluateSuccessShopInfo info) {
        // If any text view is missing, the method returns before storing info or showing the card,
        // so the card keeps whatever visibility it had.
        if (shopNameView == null || shopNameVView == null || concernLeftText == null || concernMiddleText == null || concernRightText == null) {
            return;
        }
        // 先设置信息
        this.shopInfo = info;
        // 控制店铺是否展示
        setVisibility(View.VISIBLE);
        // 基础信息
        shopNameView.setText(info.shopName);
        shopNameVView.setText(info.shopName);

        // 设置关注状态
        updateFollowButton(info.followed);
        // 解析文案
        if (!TextUtils.isEmpty(info.recommentDes)) {
            // The split result is read at indices 0, 1 and 2 into the left, middle and right
            // texts. An empty recommentDes leaves those texts as they were.
            String[] result = EvaluateUtils.splitNumericText(info.recommentDes);
            concernRightText.setText(result[2]);
            concernMiddleText.setText(result[1]);
            concernLeftText.setText(result[0]);
        }
        if (ziyingIconView != null && shopNameView != null && shopNameVView != null && scoreView != null && scoreTextView != null && scoreParent != null && shopInfo != null) {
            // Logo
            JDImageUtils.displayImage(shopInfo.logoUrl, logoView);
            // Every optional piece is hidden first, and the branches below turn back on only what
            // they need, so a rebind never leaves views from an earlier shop showing.
            shopNameView.setVisibility(GONE);
            shopNameVView.setVisibility(GONE);
            ziyingIconView.setVisibility(GONE);
            scoreParent.setVisibility(GONE);
            // venderType 商家类型：1-自营
            if ("1".equals(shopInfo.venderType)) {
                // 展示自营图标
                ziyingIconView.setVisibility(VISIBLE);
                shopNameView.setVisibility(VISIBLE);
            } else if ("0".equals(shopInfo.venderType)) {
                // For venderType "0", the score row appears only when the middle part of the split
                // score is non-empty and not "0". For example, a middle part of "0" falls back to
                // shopNameVView with no score row.
                if (TextUtils.isEmpty(shopInfo.shopScore)) {
                    shopNameVView.setVisibility(VISIBLE);
                } else {
                    // Index 1 becomes the score number and index 2 the text that follows it.
                    String[] result = EvaluateUtils.splitNumericText(shopInfo.shopScore);
                    String text1 = result[1];
                    String text2 = result[2];
                    if (TextUtils.isEmpty(text1)) {
                        shopNameVView.setVisibility(VISIBLE);
                    } else if ("0".equals(text1)) {
                        // 没有得分
                        shopNameVView.setVisibility(VISIBLE);
                    } else {
                        shopNameView.setVisibility(VISIBLE);
                        scoreView.setText(text1);
                        scoreTextView.setText(text2);
                        scoreParent.setVisibility(VISIBLE);
                    }
                }
            } else {
                // 不展示
                ziyingIconView.setVisibility(GONE);
                // Any other venderType, including null, shows only shopNameVView.
                scoreParent.setVisibility(GONE);
                shopNameVView.setVisibility(VISIBLE);
            }
        }

        // MTA埋点
        MtaTracker.sendExposureWithExtra(context, "Evaluate_ShareOrderSuccess", "CommentsShare_SuccessCommentShopAp", String.valueOf(info.shopId));
    }

    /**
     * 更新店铺信息
     * @param shop
     */
    public final void updateShop(@Nullable EvaluateSuccessShopInfo shop) {
        // A null shop is ignored. Otherwise it replaces shopInfo even while the card is hidden, so
        // a later click or toggleFollow uses the newest data.
        if (shop == null) {
            return;
        }
        this.shopInfo = shop;

        // The texts and the button are refreshed only while the card is visible, which bindShop
        // brings about.
        if (concernLeftText == null || concernMiddleText == null || concernRightText == null || getVisibility() != VISIBLE) {
            return;
        }
        // 解析文案
        if (!TextUtils.isEmpty(shop.recommentDes)) {
            String[] result = EvaluateUtils.splitNumericText(shop.recommentDes);
            concernRightText.setText(result[2]);
            concernMiddleText.setText(result[1]);
            concernLeftText.setText(result[0]);
        }

        updateFollowButton(shop.followed);
    }

    /**
     * 处理关注请求结果
     * @param success
     */
    public final void toggleFollow(boolean success) {
        // Meant to follow a request started from onClick. That request asked for the opposite of
        // followed, so success flips followed and moves followCount by one, while failure leaves
        // both unchanged and only shows a centered toast.
        if (context == null || concernMiddleText == null || shopInfo == null) {
            return;
        }
        if (success) {
            if (!shopInfo.followed) {
                // 关注成功
                ToastUtils.shortToast(context, context.getString(R.string.lib_ec_success_shop_follow_toast));
                shopInfo.followCount ++;
                shopInfo.followed = true;
            } else {
                // 取消关注
                ToastUtils.shortToast(context, context.getString(R.string.lib_ec_success_shop_unFollow_toast));
                shopInfo.followCount --;
                shopInfo.followed = false;
            }
            updateFollowButton(shopInfo.followed);
            // The middle text is overwritten with the raw count only when the count ends up
            // between 1000 and 10000 inclusive. For example, 999 unfollowed becomes 1000 followed
            // and shows "1000", while 10001 keeps the text from recommentDes.
            if (shopInfo.followCount >= 1000 && shopInfo.followCount <= 10000) {
                concernMiddleText.setText(String.valueOf(shopInfo.followCount));
            }
        } else {
            // 浮层提示
            ToastUtils.showToastInCenter(context, (byte) 1, context.getString(R.string.lib_ec_success_shop_follow_failed_toast), 500);
        }
    }

    /**
     * 更新关注按钮状态
     * @param followed 是否已经关注
     */
    private void updateFollowButton(boolean followed) {
        if (context == null || followButton == null) {
            return;
        }
        Drawable drawable = null;
        // Each state sets its own text, icon, background, text color, horizontal padding and text
        // size, so switching in either direction fully replaces the previous look.
        if (followed) {
            // 已经关注
            followButton.setText(R.string.lib_ec_success_shop_followed);
            drawable = ContextCompat.getDrawable(context, R.drawable.lib_ec_sucess_shop_gz);
            followButton.setBackgroundResource(com.weltetia.common.R.drawable.button_g_01);
            followButton.setTextColor(ContextCompat.getColor(context, com.weltetia.common.R.color.c_F0250F));
            followButton.setPadding(DPIUtil.dip2px(8f), 0, DPIUtil.dip2px(8f), 0);
            followButton.setTextSize(11f);
        } else {
            // 未关注
            followButton.setText(R.string.lib_ec_success_shop_follow);
            drawable = ContextCompat.getDrawable(context, R.drawable.lib_ec_sucess_shop_no_gz);
            followButton.setBackgroundResource(R.drawable.lib_ec_jshop_follow_btn_bg_1);
            followButton.setTextColor(Color.WHITE);
            followButton.setPadding(DPIUtil.dip2px(12f), 0, DPIUtil.dip2px(12f), 0);
            followButton.setTextSize(12f);
        }
        // setCompoundDrawables draws nothing without bounds, so the bounds are first set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        followButton.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Implemented by the hosting context to send the follow or unfollow request; isFollow is the
     * requested state, and the outcome should come back through toggleFollow.
     */
    public interface FollowListener {
        void fetchShopFollow(String shopId, boolean isFollow);
    }
}
