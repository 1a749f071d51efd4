/*
 * Binds a mixed list of comment-detail rows (error, user header, repeat-review time, text, media,
 * product attributes, add-to-cart, reply title, replies) to layouts chosen by each entity's
 * view-type number. The field data holds the detail rows, which occupy the top of the adapter
 * list, so index data.size() is where the reply title sits and replies follow it. Which call
 * builds the list first depends on presenter.getShowReply(): with "0", updateDetailData lays out
 * details plus title and loadComments appends replies; otherwise loadComments builds title plus
 * replies and updateDetailData inserts the details in front. togglePraise mutates reply entities
 * in place and rebinds their rows.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseMultiItemQuickAdapter;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseViewHolder;
import com.jd.lib.evaluatecenter.core.view.ErrorView;
import com.jd.lib.evaluatecenter.engine.entity.DetailMark;
import com.jd.lib.evaluatecenter.engine.entity.detail.BaseDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailAddCart;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailAgainInfo;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailError;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailMedia;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailNoCommentId;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailNoReply;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailProductAttribute;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyTitle;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailText;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailUserInfo;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.jd.lib.evaluatecenter.helper.CommentAdapterListener;
import com.jd.lib.evaluatecenter.presenter.detail.DetailPresenter;
import com.jd.lib.evaluatecenter.view.DetailMediaView;
import com.jd.lib.evaluatecenter.view.GradientRatingBar;
import com.jd.lib.evaluatecenter.view.ReplyItemView;
import com.jd.lib.evaluatecenter.view.ReplyTitleView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDetailAdapter extends BaseMultiItemQuickAdapter<BaseDetailEntity, BaseViewHolder> {

    /**
     * 晒单详情
     */
    private List<BaseDetailEntity> data = new ArrayList<>();
    /**
     * Supplies the showReply mode, product id, comment id and category; it is dereferenced without
     * checks in updateDetailData, loadComments and the media and reply rows, so it must be
     * non-null.
     */
    DetailPresenter presenter;
    /**
     * Source of string fallbacks and the CommentAdapterListener callback; when null, the fallback
     * strings are skipped and the raw entity text is shown.
     */
    BaseActivity activity;
    /**
     * Raw view count from the last bound product-attribute row, read by getViewCountText; null
     * until such a row has been bound.
     */
    private String viewCount;

    @SuppressWarnings("ConstantConditions")
    public EvaluateDetailAdapter(BaseActivity activity, DetailPresenter presenter) {
        super(null);
        this.activity = activity;
        this.presenter = presenter;
        // Each number is the view type an entity reports; convert switches on the same numbers,
        // and type 13 has no branch there, so its layout is shown as inflated.
        addItemType(0, R.layout.lib_ecc_include_error);
        addItemType(1, R.layout.lib_ec_detail_info_user);
        addItemType(2, R.layout.lib_ec_detail_info_again);
        addItemType(3, R.layout.lib_ec_detail_text);
        addItemType(4, R.layout.lib_ec_detail_media);
        addItemType(5, R.layout.lib_ec_detail_info_product);
        addItemType(6, R.layout.lib_ec_detail_add_cart);
        addItemType(10, R.layout.lib_ec_activity_detail_defect);
        addItemType(7, R.layout.lib_ec_detail_reply_title);
        addItemType(8, R.layout.lib_ec_detail_item);
        addItemType(9, R.layout.lib_ec_activity_detail_reply_nodata);
        addItemType(13, R.layout.lib_ec_activity_detail_reply_reject);
    }

    /**
     * 替换数据 (会自动清空原来的数据)，一般用作下拉刷新
     * @param data 数据
     */
    public final void replaceData(@NonNull List<BaseDetailEntity> data) {
        // clear() empties the list object last passed to updateDetailData, since data holds that
        // reference, and it resets data.size() to 0.
        this.data.clear();
        super.setNewData(data);
    }

    /**
     * 更新晒单详情数据
     * @param detailDataList 详情原始数据
     * @param replyCount 回复数
     * @param activeImages 是否关闭回复
     */
    public final void updateDetailData(@NonNull List<BaseDetailEntity> detailDataList, String replyCount, boolean activeImages) {
        // Kept by reference; its size later locates the reply title for loadComments type "1".
        data = detailDataList;
        if ("0".equals(presenter.getShowReply())) {
            // A copy is extended so adding the title leaves data itself unchanged, keeping
            // data.size() equal to the number of detail rows.
            List<BaseDetailEntity> newList = new ArrayList<>(data);
            DetailReplyTitle replyTitle = new DetailReplyTitle(replyCount, false);
            replyTitle.setCloseReply(activeImages);
            newList.add(replyTitle);
            super.setNewData(newList);
        } else {
            // Inserts the details ahead of the title and replies that loadComments type "0"
            // already placed.
            super.addData(0, data);
        }
    }

    /**
     * 加载评论，插入到指定位置
     */
    public final void loadComments(List<BaseDetailEntity> re, DetailReplyTitle title, String type) {
        // type "0" is the first load, "1" inserts after the title and replaces it, and any other
        // value appends another page of replies.
        if ("0".equals(type)) {
            List<BaseDetailEntity> newList = null;
            if (re == null) {
                re = new ArrayList<>();
            }
            // An empty first page is replaced by the no-reply placeholder rows; these are added
            // into the list the caller passed, when one was passed.
            if (re.isEmpty()) {
                List<BaseDetailEntity> list = re;
                newList = BaseDetailEntity.getDetailNoReply(null);
                list.addAll(newList);
            }
            // In this mode the list restarts as title then replies, dropping any earlier rows, so
            // it has to run before updateDetailData inserts the details; a missing title defaults
            // to a count of "0".
            if (!"0".equals(presenter.getShowReply())) {
                newList = new ArrayList<>();
                newList.add(title == null ? new DetailReplyTitle("0", false) : title);
                newList.addAll(re);
                super.setNewData(newList);
            } else {
                // Here updateDetailData has already placed the details and title, so replies are
                // simply appended.
                super.addData(re);
            }
        } else if ("1".equals(type)) {
            // Example: with 5 detail rows the title is at index 5, new replies are inserted from
            // index 6, and the row at index 5 is replaced by the new title.
            if (re != null && !re.isEmpty()) {
                //详情数据之后是回复标题，回复插入到标题之后
                super.addData(data.size() + 1, re);
            }
            if (title != null) {
                //替换回复标题
                super.setData(data.size(), title);
            }
        } else {
            // Empty or null pages leave the list untouched.
            if (re == null || re.isEmpty()) {
                return;
            }
            super.addData(re);
        }
    }

    /**
     * 切换评论点赞状态和个数
     */
    public final void togglePraise(String replyId, String beReplyId) {
        // Every DetailReplyItem whose replyId matches is toggled, not just the first; replyId must
        // be non-null because equals is called on it.
        for (int i = 0; i < super.getData().size(); i++) {
            BaseDetailEntity item = super.getData().get(i);
            if (!(item instanceof DetailReplyItem)) {
                continue;
            }
            DetailReplyItem replyItem = (DetailReplyItem) item;
            if (!replyId.equals(replyItem.replyId)) {
                continue;
            }

            // A non-empty beReplyId targets one second-level reply inside the matching item
            // instead of the item itself.
            if (!TextUtils.isEmpty(beReplyId)) {//二级回复
                List<SecondReplyItem> secondList = replyItem.secondReplyList;
                if (secondList == null || secondList.isEmpty()) {
                    // This returns rather than continues, so no later item in the list is scanned.
                    return;
                }

                for (SecondReplyItem secondReplyItem : secondList) {
                    if (secondReplyItem == null) {
                        continue;
                    }
                    if (beReplyId.equals(secondReplyItem.replyId)) {
                        // Example: praiseCount "5" with isLiked "1" becomes isLiked "0",
                        // praiseCount "4" and animation type 2; the opposite path gives count plus
                        // one and animation type 1.
                        long count = EvaluateUtils.parseLongSafe(secondReplyItem.praiseCount);
                        if ("1".equals(secondReplyItem.isLiked)) {//已赞->未赞
                            secondReplyItem.isLiked = "0";
                            count--;
                            secondReplyItem.setAnimationType(2);
                        } else {//未赞->已赞
                            secondReplyItem.isLiked = "1";
                            count++;
                            secondReplyItem.setAnimationType(1);
                        }
                        secondReplyItem.praiseCount = String.valueOf(count);
                        // Only the first second-level reply with that id is toggled.
                        break;
                    }
                }
            } else {//一级回复
                long count = EvaluateUtils.parseLongSafe(replyItem.praiseCount);
                if ("1".equals(replyItem.isLiked)) {//已赞->未赞
                    replyItem.isLiked = "0";
                    count--;
                    replyItem.setAnimationType(2);
                } else {//未赞->已赞
                    replyItem.isLiked = "1";
                    count++;
                    replyItem.setAnimationType(1);
                }
                replyItem.praiseCount = String.valueOf(count);
            }
            // Setting the same object back notifies the adapter so the row redraws with the new
            // count and animation type.
            super.setData(i, item);
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void convert(BaseViewHolder helper, BaseDetailEntity item) {
        // The holder's view type is the number registered in the constructor, and each case casts
        // item to the entity class for that number.
        switch (helper.getItemViewType()) {
            case 0 : {
                DetailError error = (DetailError) item;
                ErrorView errorView = helper.getView(R.id.lib_ecc_error);
                errorView.setCanRetry(error.canRetry);
                errorView.setOnRetryListener(new RetryClickListener2(this));
                break;
            }
            case 1: {
                DetailUserInfo userInfo = (DetailUserInfo) item;
                SimpleDraweeView img = helper.getView(R.id.coo_evaluate_detail_user_face);
                SimpleDraweeView imgBlur = helper.getView(R.id.coo_evaluate_detail_user_no_face);

                // With no avatar URL the placeholder view is shown and becomes the image target,
                // so the officer frame, the default logo for an empty URI and the click listener
                // below all apply to it.
                if (TextUtils.isEmpty(userInfo.userImgURL)) {
                    img.setVisibility(View.GONE);
                    imgBlur.setVisibility(View.VISIBLE);
                    img = imgBlur;
                } else {
                    img.setVisibility(View.VISIBLE);
                    imgBlur.setVisibility(View.GONE);
                }
                //用户头像下面的招募小标，是否展示判断
                boolean bottomImgDisplay = false;
                ImageView mOfficerBottomImage = helper.getView(R.id.lib_ec_officer_bottom_image);
                // The frame and badge need commentOfficerStatus "1" and appear unless
                // commentOfficerUserImgSwitch is exactly "0"; a null switch still shows them.
                if (TextUtils.equals(userInfo.commentOfficerStatus, "1") && !TextUtils.equals(userInfo.commentOfficerUserImgSwitch, "0")) {
                    bottomImgDisplay = true;
                }
                if (bottomImgDisplay) {
                    img.setBackgroundResource(R.drawable.lib_ec_officer_detail_avatar_bg);
                    img.setPadding(DPIUtil.dip2px(2), DPIUtil.dip2px(2), DPIUtil.dip2px(2), DPIUtil.dip2px(2));
                    mOfficerBottomImage.setVisibility(View.VISIBLE);
                } else {
                    // Both branches set background and padding so a recycled holder does not keep
                    // the officer frame.
                    img.setBackgroundResource(0);
                    img.setPadding(0, 0, 0, 0);
                    mOfficerBottomImage.setVisibility(View.GONE);
                }
                JDDisplayImageOptions options = JDDisplayImageOptions.createSimple().setPlaceholder(18);
                options.showImageForEmptyUri(R.drawable.lib_ec_logo_default);
                options.showImageOnFail(R.drawable.lib_ec_logo_default);
                JDImageUtils.displayImage(userInfo.userImgURL, img, options);

                String ugcUserId = userInfo.ugcUserId;
                // The avatar opens the user's home only when ugcUserId is non-empty; otherwise no
                // listener is set on this bind.
                if (img != null && !TextUtils.isEmpty(ugcUserId)) {
                    img.setOnClickListener(new UserHomeClickListener(this, ugcUserId));
                } else {
                    if (OKLog.D) {
                        OKLog.d(TAG, "avatar or ugcUserId is null.");
                    }
                }
                // Reset to VISIBLE on every bind so a recycled holder starts from a known state
                // before the pre-draw listener registered at the end of this case runs.
                View lib_ec_title_nick_flag = helper.getView(R.id.lib_ec_title_nick_flag);
                if (lib_ec_title_nick_flag.getVisibility() != View.VISIBLE) {
                    lib_ec_title_nick_flag.setVisibility(View.VISIBLE);
                }

                TextView tvTitle = helper.getView(R.id.coo_evaluate_detail_user_name);
                // Width goes back to WRAP_CONTENT on every bind, replacing any width set on this
                // view earlier.
                tvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                String nickname = userInfo.userNickName != null ? userInfo.userNickName.trim() : "";
                tvTitle.setText(nickname);

                //TextView缺省 Plus标
                //SimpleDraweeView缺省 Plus標
                TextView tvTry = helper.getView(R.id.coo_evaluate_detail_plus_try);
                //招募专员相关
                boolean isOfficer = false;
                SimpleDraweeView simpleDraweeView = helper.getView(R.id.coo_evaluate_detail_person);
                // commentOfficerStatus "1" both shows the officer icon and sets isOfficer for the
                // skin rule below.
                if (TextUtils.equals(userInfo.commentOfficerStatus, "1")) {
                    isOfficer = true;
                    simpleDraweeView.setVisibility(View.VISIBLE);
                } else {
                    isOfficer = false;
                    simpleDraweeView.setVisibility(View.GONE);
                }

                JDDisplayImageOptions possuioptions = JDDisplayImageOptions.createSimple().setPlaceholder(18);
                possuioptions.showImageForEmptyUri(R.drawable.lib_ec_officer_icon_on);
                possuioptions.showImageOnFail(R.drawable.lib_ec_officer_icon_on);
                JDImageUtils.displayImage(userInfo.commentOfficerImg, simpleDraweeView, possuioptions);
                simpleDraweeView.setOnClickListener(new OfficerDialogClickListener(this));

                SimpleDraweeView plusIcon = helper.getView(R.id.coo_evaluate_detail_plus);
                boolean isPlus = false;
                // plusAvailable "201" or "101" counts as plus here; the flag only feeds the skin
                // rule, while bindReplyStatus reads plusAvailable itself.
                if (TextUtils.equals("201", userInfo.plusAvailable) || TextUtils.equals("101", userInfo.plusAvailable)) {
                    isPlus = true;
                }

                EvaluateUtils.bindReplyStatus(tvTitle, plusIcon, tvTry, userInfo.plusAvailable, userInfo.plusLogoId, userInfo.isShowUserLevel, userInfo.userLevel, false, new UserPlusClickListener(this, userInfo));


                //动态皮肤相关
                boolean isOfficerAndPlus = isOfficer && isPlus;
                SimpleDraweeView skinImageIcon = helper.getView(R.id.lib_ec_skin_image);
                boolean isDressUpStatus = false;
                // The skin icon needs skinFlag "1", a drawable that resolves for skinIconId, and a
                // user who is not both officer and plus.
                if (!isOfficerAndPlus && userInfo.skinInfoMap != null && TextUtils.equals("1", userInfo.skinInfoMap.skinFlag)) {
                    isDressUpStatus = true;
                }
                if (isDressUpStatus) {
                    skinImageIcon.setVisibility(View.VISIBLE);
                    Drawable drawable = UnIconConfigHelper.getDrawable(userInfo.skinInfoMap.skinIconId);
                    if (drawable != null) {
                        skinImageIcon.setImageDrawable(drawable);
                        skinImageIcon.setOnClickListener(new SkinImageClickListener(this, userInfo));
                    } else {
                        skinImageIcon.setVisibility(View.GONE);
                    }
                } else {
                    skinImageIcon.setVisibility(View.GONE);
                }

                // The raw skinFlag is reported, not isDressUpStatus, so the activity sees the skin
                // as on even when the officer-and-plus rule hid the icon.
                if (activity instanceof CommentAdapterListener) {
                    boolean isCarTag = !TextUtils.isEmpty(userInfo.carTagInfo);
                    boolean b = userInfo.skinInfoMap != null && TextUtils.equals("1", userInfo.skinInfoMap.skinFlag);
                    ((CommentAdapterListener) activity).onCarTagAndSkinStatus(isCarTag, b);
                }

                ArrayList<DetailMark> markingList = userInfo.markingList;
                String markingUrl = "";
                // Only the first marking icon is used; with none, an empty URL is passed.
                if (markingList != null && markingList.size() > 0 && markingList.get(0) != null) {
                    markingUrl = markingList.get(0).iconUrl;
                }
                JDImageUtils.displayImage(markingUrl, (SimpleDraweeView) helper.getView(R.id.lib_ec_detail_mark), null, false);
                TextView carTagTV = helper.getView(R.id.lib_ec_comment_car_tag);
                if (!TextUtils.isEmpty(userInfo.carTagInfo)) {
                    carTagTV.setVisibility(View.VISIBLE);
                    // Truncation is written back to the entity: a 25-character tag becomes its
                    // first 20 characters plus "...", and that 23-character text truncates to the
                    // same result on a later bind.
                    if (userInfo.carTagInfo.length() > 20) {
                        userInfo.carTagInfo = userInfo.carTagInfo.substring(0, 20) + "...";
                    }
                    carTagTV.setText(userInfo.carTagInfo);

                } else {
                    carTagTV.setVisibility(View.GONE);
                }

                // The listener receives the flag view and the title so it can act on both at the
                // next pre-draw, after the nickname and badges set above are laid out.
                lib_ec_title_nick_flag.getViewTreeObserver().addOnPreDrawListener(new AutoHidePreDrawListener(this, lib_ec_title_nick_flag, tvTitle));
                break;
            }
            case 2: {
                DetailAgainInfo againInfo = (DetailAgainInfo) item;
                if (activity != null) {
                    // The fallback is written into the entity, so later binds reuse it.
                    againInfo.timeText = TextUtils.isEmpty(againInfo.timeText) ? activity.getString(R.string.lib_ec_detail_timeText) : againInfo.timeText;
                }

                helper.setText(R.id.lib_ec_evaluate_detail_again_timeText, againInfo.timeText);
                helper.setText(R.id.lib_ec_evaluate_detail_again_createTime, againInfo.createTime);
                break;
            }
            case 3: {
                DetailText detailText = (DetailText) item;
                TextView tvPubTime = helper.getView(R.id.lib_ec_tv_pub_time);
                if (TextUtils.isEmpty(detailText.commentTime)) {
                    tvPubTime.setVisibility(View.GONE);
                } else {
                    tvPubTime.setVisibility(View.VISIBLE);
                }
                GradientRatingBar gradientRatingBar = helper.getView(R.id.lib_ec_rb_score);
                int score = EvaluateUtils.parseIntSafe(detailText.score);
                // A score above 0 shows time and stars; otherwise both hide even when commentTime
                // is set, overriding the visibility chosen just above.
                if (score > 0) {
                    tvPubTime.setVisibility(View.VISIBLE);
                    gradientRatingBar.setVisibility(View.VISIBLE);
                    tvPubTime.setText(detailText.commentTime);
                    gradientRatingBar.setRating(score);
                } else {
                    tvPubTime.setVisibility(View.GONE);
                    gradientRatingBar.setVisibility(View.GONE);
                }
                // The main review shows content when rated and noCommentMessage when unrated, each
                // falling back to the no-comment string; other text rows show content or an empty
                // string, and all text is parsed as HTML.
                if (detailText.mainEval && activity != null) {
                    //商品主评价
                    if (score > 0) {
                        String content = TextUtils.isEmpty(detailText.content) ? activity.getString(R.string.lib_ec_detail_noComment) : detailText.content;
                        helper.setText(R.id.lib_ec_detail_text, Html.fromHtml(content));
                    } else {
                        String noCommentMessage = TextUtils.isEmpty(detailText.noCommentMessage) ? activity.getString(R.string.lib_ec_detail_noComment) : detailText.noCommentMessage;
                        helper.setText(R.id.lib_ec_detail_text, Html.fromHtml(noCommentMessage));
                    }
                } else {
                    helper.setText(R.id.lib_ec_detail_text, Html.fromHtml(detailText.content == null ? "" : detailText.content));
                }
                break;
            }
            case 4:
                DetailMedia media = (DetailMedia) item;
                DetailMediaView mediaView = helper.getView(R.id.lib_ec_detailMediaView);
                mediaView.bind(media, presenter.getProductId(), presenter.getCommentId(), presenter.getCategory());
                break;
            case 5:
                DetailProductAttribute productAttribute = (DetailProductAttribute) item;
                // Stored for getViewCountText.
                this.viewCount = productAttribute.viewCount;
                helper.setText(R.id.lib_ec_detail_wareAttribute, productAttribute.wareAttribute);
                if (activity != null && !TextUtils.isEmpty(productAttribute.viewCount)) {
                    // The shown count is the stored value plus one. Example: "12344" gives 12345,
                    // which is at least 10000, so 12345 / 10000 = 1 is joined with the
                    // ten-thousand suffix; "9998" gives "9999". Long division drops the remainder,
                    // and a result below 1 leaves the text empty.
                    long viewCountLong = EvaluateUtils.parseLongSafe(productAttribute.viewCount);
                    viewCountLong = viewCountLong + 1;
                    String viewCountFormat = "";
                    if (viewCountLong < 1) {
                        viewCountFormat = "";
                    } else if (viewCountLong < 10000) {
                        viewCountFormat = String.valueOf(viewCountLong);
                    } else if (viewCountLong < 100000000) {
                        // The + joins the long quotient to the suffix string before String.valueOf
                        // sees it.
                        viewCountFormat = String.valueOf(viewCountLong / 10000 + activity.getString(R.string.lib_ec_detail_format_ten_thousand));
                    } else {
                        viewCountFormat = String.valueOf(viewCountLong / 100000000 + activity.getString(R.string.lib_ec_detail_format_billions));
                    }
                    helper.setText(R.id.lib_ec_detail_viewCount, activity.getString(R.string.lib_ec_detail_viewCount, viewCountFormat));

                } else {
                    helper.setText(R.id.lib_ec_detail_viewCount, "");
                }
                boolean isSupportReport = "1".equals(productAttribute.isSupportReport);
                helper.setVisible(R.id.lib_ec_detail_inform, isSupportReport);
                helper.getView(R.id.lib_ec_detail_inform).setOnClickListener(new ReportClickListener(this, productAttribute));
                // The separator appears only when both the view count and the report link can
                // appear.
                helper.setVisible(R.id.lib_ec_detail_inform_line, !TextUtils.isEmpty(productAttribute.viewCount) && isSupportReport);
                break;
            case 6:
                DetailAddCart addCart = (DetailAddCart) item;
                SimpleDraweeView productPicIV = helper.getView(R.id.sdv_product_pic);
                JDImageUtils.displayImage(addCart.imageurl, productPicIV);
                helper.setText(R.id.tv_product_info, (CharSequence) addCart.wname);
                SimpleDraweeView svAddCart = helper.getView(R.id.iv_add_cart);
                // wareJumpType "1" hides the add-to-cart icon; its listener is still set below,
                // but a gone view gets no taps.
                if (TextUtils.equals(addCart.wareJumpType, "1")) {
                    svAddCart.setVisibility(View.GONE);
                } else {
                    svAddCart.setVisibility(View.VISIBLE);
                }

                svAddCart.setOnClickListener(new AddCartClickListener(this, addCart, productPicIV));
                // Taps on the row outside the add-to-cart icon go to the product listener; the
                // icon keeps its own add-to-cart listener.
                helper.itemView.setOnClickListener(new ProductClickListener(this, addCart));
                break;
            case 10:
                DetailNoCommentId noCommentId = (DetailNoCommentId) item;
                helper.getView(R.id.lib_ec_evaluate_detail_defect_onClick).setOnClickListener(new FloorEntryClickListener(this, noCommentId));
                break;
            case 7:
                DetailReplyTitle replyTitle = (DetailReplyTitle) item;
                ReplyTitleView replyTitleView = helper.getView(R.id.lib_ec_detail_replyTitleView);

                replyTitleView.bindTitle(replyTitle, new LookMoreReplyClickListener(this));
                break;
            case 8:
                DetailReplyItem replyItem = (DetailReplyItem) item;
                ReplyItemView replyItemView = helper.getView(R.id.lib_ec_replyItemView);
                replyItemView.bindItem(replyItem, true, presenter.getCommentId(), new PlusClickListener(this, replyItem));
                break;
            case 9:
                DetailNoReply noReply = (DetailNoReply) item;
                if (activity != null) {
                    // The fallback prompt is written into the entity, so later binds reuse it.
                    noReply.replyPrompt = TextUtils.isEmpty(noReply.replyPrompt) ? activity.getString(R.string.lib_ec_detail_no_data) : noReply.replyPrompt;
                }
                helper.setText(R.id.lib_ec_detail_no_data_text, noReply.replyPrompt);
                break;
        }
    }


    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    /**
     * Returns the stored view count plus one as text, matching the number shown for counts under
     * 10000 ("41" gives "42"), or an empty string before any product-attribute row has been bound.
     */
    public final String getViewCountText() {
        if (TextUtils.isEmpty(viewCount)) {
            return "";
        }
        return String.valueOf(EvaluateUtils.parseIntSafe(viewCount) + 1);
    }
}
