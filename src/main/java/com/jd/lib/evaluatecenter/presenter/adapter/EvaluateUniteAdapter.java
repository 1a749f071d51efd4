/*
 * Binds a RecyclerView list of evaluation cards of three kinds: product rows (type 0), a
 * star-rated service survey card (type 1) and per-order or per-SKU install survey cards (type 2).
 * parseSurveyInfo loads saved drafts into shared state: answers, logisticsContent and
 * logisticsTags for the service card, and installScores for install cards. bindInternal reads that
 * state back into the views while binding. bindOrderInfo supplies order flags that pick the
 * service title. Product rows share three lazily created click listeners that read the row's data
 * from the clicked view's tag, and those listeners route to detail screens or back to the
 * activity.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateCenterUtil;
import com.jd.lib.evaluatecenter.common.EvaluateRouter;
import com.jd.lib.evaluatecenter.core.adapter.listener.AdapterCallback;
import com.jd.lib.evaluatecenter.engine.entity.Answer;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateUniteEntity;
import com.jd.lib.evaluatecenter.engine.entity.InstallComment;
import com.jd.lib.evaluatecenter.engine.entity.InstallDimenInfoEntity;
import com.jd.lib.evaluatecenter.engine.entity.InstallText;
import com.jd.lib.evaluatecenter.engine.entity.OrderCommentEntity;
import com.jd.lib.evaluatecenter.engine.entity.Survey;
import com.jd.lib.evaluatecenter.engine.entity.TradeCommentEntity;
import com.jd.lib.evaluatecenter.helper.EvaluateDataListener;
import com.jd.lib.evaluatecenter.helper.EvaluateTracker;
import com.jd.lib.evaluatecenter.helper.ListViewListener;
import com.jd.lib.evaluatecenter.helper.VoucherStatus;
import com.jd.lib.evaluatecenter.helper.debug.EvaluateSuccessConfig;
import com.jd.lib.evaluatecenter.view.activity.EvaluateDetailActivity;
import com.jd.lib.evaluatecenter.view.activity.EvaluateSuccessActivity;
import com.jd.lib.evaluatecenter.view.activity.EvaluateUniteActivity;
import com.jd.lib.evaluatecenter.view.star.ECRatingBarWithAnim;
import com.jd.lib.evaluatecenter.view.star.anim.RatingAnimConfig;
import com.jd.lib.evaluatecenter.view.tag.TagFlowLayout;
import com.jd.lib.evaluatecenter.view.tag.TagSelector;
import com.weltetia.common.BuildConfig;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新综合评价
 */
public class EvaluateUniteAdapter extends BaseMultiItemQuickAdapter<EvaluateUniteEntity, EvaluateUniteAdapter.UniteViewHolder> {

    public int selectedIndex = -1;
    /**
     * Draft text of the service card, filled by parseSurveyInfo, written into the service input
     * when it is shown, and reset to "" once the service card is no longer editable.
     */
    public String logisticsContent = "";
    /**
     * Draft tag selection passed to the service TagSelector on bind; like logisticsContent, it is
     * filled by parseSurveyInfo and cleared for a finished service card.
     */
    public String logisticsTags = "";
    /**
     * Copied from the order's isPublish flag in bindOrderInfo.
     */
    public String publishStatus;
    /**
     * Order shipment type from bindOrderInfo; the value 64 selects the ..._ziti service title when
     * the order is not a car-store service.
     */
    private Integer shipmentType;
    private boolean isCarStoreService;
    /**
     * Saved service star answers keyed by survey id (outKey). Each Answer's value is read as one
     * leading character plus a digit; the star count is 6 minus that digit. Entries are dropped
     * when the value cannot be parsed, and the map is cleared when the service card is finished.
     */
    public HashMap<String, Answer> answers = new HashMap<>();
    /**
     * Saved install drafts keyed as "skuId:<skuId>" or "orderId:<orderId>", the same format built
     * in bindInternal and bindInstallTags. Each entry is removed as soon as it is read or its card
     * is not editable, so it is applied at most once.
     */
    public HashMap<String, InstallDimenInfoEntity> installScores = new HashMap<>();
    /**
     * Context for strings, drawables and layout inflation, touch listener for the inputs, and the
     * target of the instanceof checks that route clicks.
     */
    EvaluateUniteActivity activity;
    /**
     * Holds the last result of resolveItemViewType.
     */
    private int viewType;
    /**
     * When true, install cards are keyed by SKU and show the product picture and name row;
     * otherwise they are keyed by order.
     */
    public boolean skuMode;

    /**
     * Together with installEditable, hides the service divider line, switches the bad-evaluation
     * label ids to the installation set, and enables mic exposure tracking on install cards.
     */
    public boolean installMode;
    /**
     * Ensures the install mic exposure event is sent only once for the lifetime of this adapter,
     * however often cards are rebound.
     */
    private boolean micExposed = false;
    public boolean installEditable;

    /**
     * Each entity's item type selects one of the three layouts registered here, and bindInternal
     * casts the entity to the class that matches that type.
     */
    public EvaluateUniteAdapter(List<EvaluateUniteEntity> data, EvaluateUniteActivity activity) {
        super(data);
        this.activity = activity;
        // 0: 商品, 1: 服务, 2: 安装
        addItemType(0, R.layout.lib_ec_item_center_product);
        addItemType(1, R.layout.lib_ec_activity_unite_service);
        addItemType(2, R.layout.lib_ec_activity_unite_install);
    }


    /**
     * Ignores a null holder or entity; otherwise all binding is done by bindInternal.
     */
    protected void convert(UniteViewHolder viewHolder, com.jd.lib.evaluatecenter.engine.entity.EvaluateUniteEntity entity) {
        if (viewHolder == null || entity == null) {
            return;
        }
        bindInternal(viewHolder, entity);
    }

    @Override
    protected UniteViewHolder createBaseViewHolder(View view) {
        return new UniteViewHolder(view);
    }

    /**
     * Dispatches on the holder's view type. The cast in each case requires the entity class to
     * match its type: CommentWare for 0, TradeCommentEntity for 1, InstallComment for 2. Holders
     * are recycled, so every branch resets the visibility, text and listeners it uses.
     */
    private void bindInternal(final UniteViewHolder holder, EvaluateUniteEntity bean) {
        int type = holder.getItemViewType();
        int position = holder.getLayoutPosition();
        switch (type) {
            case 0: {
                //绑订商品信息
                final CommentWare commentWare = (CommentWare) bean;
                // Despite the name, this is true only for the first row, so the top separator line
                // appears above the first product alone.
                boolean isLast = position == 0;
                holder.setVisible(R.id.lib_ec_product_topLine, isLast);
                SimpleDraweeView icon = (SimpleDraweeView) holder.getView(R.id.lib_ec_product_icon);
                JDImageUtils.displayImage(commentWare.imageurl, icon);
                TextView name = (TextView) holder.getView(R.id.lib_ec_product_name);
                name.setText(commentWare.wname);
                TextView jdBean = (TextView) holder.getView(R.id.lib_ec_product_jdBean);
                jdBean.setText(commentWare.jingBeanOrAuditStatus);
                TextView commentButton = (TextView) holder.getView(R.id.lib_ec_product_commentBtn);
                TextView afterCommentButton = (TextView) holder.getView(R.id.lib_ec_product_afterCommentBtn);
                // 设置中间按钮的文案
                String commentBtnText = "";
                // The button label follows the voucher status: COMMENTED shows the detail text,
                // WITH_PICTURE the add-picture text, and any other status the evaluate text.
                // Without an activity the label stays empty.
                if (activity != null) {
                    int status = VoucherStatus.getStatus(commentWare.voucherStatus);
                    if (status == VoucherStatus.COMMENTED) {
                        commentBtnText = activity.getString(R.string.lib_ec_btn_detail);

                    } else if (status == VoucherStatus.WITH_PICTURE) {

                        commentBtnText = activity.getString(R.string.lib_ec_btn_pic);
                    } else {
                        commentBtnText = activity.getString(R.string.lib_ec_btn_eval);
                    }
                }
                commentButton.setText(commentBtnText);


                // Already-commented products get black text; every other status uses the red
                // c_F23030 colour.
                int color = Color.BLACK;
                if (activity != null) {
                    color = VoucherStatus.getStatus(commentWare.voucherStatus) == VoucherStatus.COMMENTED ? Color.BLACK : ContextCompat.getColor(activity, com.weltetia.common.R.color.c_F23030);
                }
                commentButton.setTextColor(color);

                Drawable drawable = null;
                if (activity != null) {
                    int status = VoucherStatus.getStatus(commentWare.voucherStatus);
                    if (status == VoucherStatus.COMMENTED) {
                        drawable = ContextCompat.getDrawable(activity, R.drawable.lib_ec_evaluate_center_commented_dark);
                    } else if (status == VoucherStatus.WITH_PICTURE) {
                        drawable = ContextCompat.getDrawable(activity, R.drawable.lib_ec_evaluate_center_nopicture);
                    } else {
                        drawable = ContextCompat.getDrawable(activity, R.drawable.lib_ec_evaluate_center_uncomment);
                    }
                    // setCompoundDrawables draws a drawable only within bounds set beforehand, so
                    // the icon is sized to 12dp square here. Without an activity the drawable
                    // stays null and no icon is drawn.
                    drawable.setBounds(0, 0, DPIUtil.dip2px(12), DPIUtil.dip2px(12));
                }
                commentButton.setCompoundDrawables(drawable, null, null, null);

                //已评价后背景图改为深色背景，其余状态为日常样式
                commentButton.setBackgroundResource(VoucherStatus.getStatus(commentWare.voucherStatus) == VoucherStatus.COMMENTED ? R.drawable.lib_ec_button_coo_dark : R.drawable.lib_ec_button_coo);

                // Uses the server's afterCommentMessage when present, otherwise the local "again"
                // string, or an empty string when there is no activity.
                afterCommentButton.setText(!TextUtils.isEmpty(commentWare.afterCommentMessage) ? commentWare.afterCommentMessage : activity != null ? activity.getString(R.string.lib_ec_btn_again) : "");
                // The append-review button appears only for a product that is already commented
                // and whose afterCommentStatus is exactly "0".
                boolean showAppendReview = VoucherStatus.getStatus(commentWare.voucherStatus) == VoucherStatus.COMMENTED && "0".equals(commentWare.afterCommentStatus);
                afterCommentButton.setVisibility(showAppendReview ? View.VISIBLE : View.GONE);

                // One listener instance of each kind serves every product row. Per-row data
                // travels in the view tag (wareId or the CommentWare), so the tags must be set
                // again on every bind for recycled rows to open the right product.
                if (wareClickListener == null) {
                    wareClickListener = new WareClickListener();
                }
                icon.setOnClickListener(wareClickListener);
                icon.setTag(commentWare.wareId);
                name.setOnClickListener(wareClickListener);
                name.setTag(commentWare.wareId);

                if (evalClickListener == null) {
                    evalClickListener = new EvalButtonClickListener();
                }
                commentButton.setOnClickListener(evalClickListener);
                commentButton.setTag(commentWare);

                if (appendClickListener == null) {
                    appendClickListener = new AppendClickListener();
                }
                afterCommentButton.setOnClickListener(appendClickListener);
                afterCommentButton.setTag(commentWare);
                break;
            }
            case 1: {
                //绑订服务信息
                final TradeCommentEntity tradeCommentEntity = (TradeCommentEntity) bean;
                LinearLayout rootView = (LinearLayout) holder.getView(R.id.lib_ec_unite_service_root);
                TextView type_title = (TextView) holder.getView(R.id.lib_ec_unite_type);
                TextView type_no_finish_title = (TextView) holder.getView(R.id.lib_ec_unite_please);
                ImageView finishImg = (ImageView) holder.getView(R.id.lib_ec_unite_finish);
                LinearLayout no_finishLayout = (LinearLayout) holder.getView(R.id.lib_ec_unite_no_finish);
                TagFlowLayout tagLayout = (TagFlowLayout) holder.getView(R.id.lib_ec_unite_tag_container);
                // A new TagSelector is built on every bind and wraps this holder's tag layout; the
                // listeners created below hold onto this instance.
                TagSelector serviceTagSelector = new TagSelector(activity, tagLayout);
                final EditText serviceEdit = (EditText) holder.getView(R.id.lib_ec_unite_input);
                serviceEdit.setOnTouchListener(activity);
                // commentLength is the character limit; the counter shows how many characters
                // remain, starting at the full limit.
                final int serviceInputCount = tradeCommentEntity.commentLength;
                final TextView serviceInputlength = (TextView) holder.getView(R.id.lib_ec_unite_length);
                serviceInputlength.setText(String.valueOf(serviceInputCount));
                final ImageView serviceMic = (ImageView) holder.getView(R.id.lib_ec_unite_mic);
                TextView serviceSubmitText = (TextView) holder.getView(R.id.lib_ec_unite_submit);

                // The divider under the service card is hidden whenever install mode or install
                // editing is active.
                holder.getView(R.id.lib_ec_unite_line_parting).setVisibility(installMode || installEditable ? View.GONE : View.VISIBLE);


                //文案配置
                String defaultServiceDesc = isCarStoreService ? activity.getString(R.string.lib_ec_unite_type_service_car_store) //到店车服务标题
                        : (shipmentType != null && shipmentType.equals(64) //自提订单
                        ? activity.getString(R.string.lib_ec_unite_type_service_ziti)
                        : activity.getString(R.string.lib_ec_unite_type_service));
                // Title priority: the server's serviceTitle, then the car-store title, then the
                // self-pickup title when shipmentType is 64, then the generic service title.
                String serviceDesc = TextUtils.isEmpty(tradeCommentEntity.serviceTitle) ? defaultServiceDesc : tradeCommentEntity.serviceTitle;
                type_title.setText(serviceDesc);

                // A finished service card shows only the done icon and title. Cached answers and
                // draft text or tags are emptied so they cannot be restored into a later bind.
                if (!tradeCommentEntity.canEdit) {
                    finishImg.setVisibility(View.VISIBLE);
                    type_no_finish_title.setVisibility(View.GONE);
                    no_finishLayout.setVisibility(View.GONE);
                    rootView.setVisibility(View.VISIBLE);
                    if (answers != null && !answers.isEmpty()) {
                        answers.clear();
                    }
                    if (!TextUtils.isEmpty(logisticsContent)) {
                        logisticsContent = "";
                    }
                    if (!TextUtils.isEmpty(logisticsTags)) {
                        logisticsTags = "";
                    }

                } else {
                    finishImg.setVisibility(View.GONE);
                    type_no_finish_title.setVisibility(View.VISIBLE);
                    rootView.setVisibility(View.VISIBLE);

                    String serviceTitle = !TextUtils.isEmpty(tradeCommentEntity.tipMessage) ? tradeCommentEntity.tipMessage : activity.getString(R.string.lib_ec_unite_please);
                    type_no_finish_title.setText(serviceTitle);

                    String serviceInputHint = !TextUtils.isEmpty(tradeCommentEntity.commentTip) ? tradeCommentEntity.commentTip : activity.getString(R.string.lib_ec_unite_input_hint_service);
                    serviceEdit.setHint(serviceInputHint);

                    // Shows or hides the service mic; the last argument marks this as the service
                    // input for the click listener and the exposure tracking.
                    bindVoiceSwitch(tradeCommentEntity.voiceSwitch, serviceMic, serviceInputlength, holder.getLayoutPosition(), true);

                    final LinearLayout inputLinearLayout = (LinearLayout) holder.getView(R.id.lib_ec_unite_input_ll); //输入框布局
                    final FrameLayout tagDivider = (FrameLayout) holder.getView(R.id.lib_ec_unite_tag_divider);
                    final EditText et_input = (EditText) holder.getView(R.id.lib_ec_unite_input);
                    final LinearLayout ll_evaluateService = (LinearLayout) holder.getView(R.id.lib_ec_unite_star_container); //根据底部来循环添加评级
                    serviceTagSelector.setTagMap(tradeCommentEntity.tagMap);
                    List<Survey> bottomList = tradeCommentEntity.bottomList;
                    // Rating bars are rebuilt from bottomList on each bind; clearing first keeps a
                    // recycled holder from stacking bars from earlier binds.
                    ll_evaluateService.removeAllViews();
                    if (bottomList != null && bottomList.size() > 0) {
                        //存星级的数组
                        int[] serviceRatingInt = new int[bottomList.size()];
                        //根据bottomEntity的数量,自动添加相同数量的评星布局
                        for (int i = 0; i < bottomList.size(); i++) {
                            // A survey name may arrive wrapped in a span; the text between the
                            // first `">` and `</span>` is used, e.g. `<span
                            // class="a">Speed</span>` yields "Speed".
                            String str = bottomList.get(i).name;
                            String desc = str;
                            if (str.contains("</span>")) {
                                desc = str.substring(str.indexOf("\">") + 2, str.indexOf("</span>"));
                            }
                            View view = View.inflate(activity, R.layout.lib_ec_item_unite_service_bar, null);
                            ((TextView) view.findViewById(R.id.evaluate_service_textview)).setText(desc);
                            final ECRatingBarWithAnim ratingBar = (ECRatingBarWithAnim) view.findViewById(R.id.lib_ec_serviceRatingBar);
                            ratingBar.setAnimConfig(new RatingAnimConfig());
                            ratingBar.setStarCount(0);
                            ratingBar.setVisibility(View.VISIBLE);
                            final String serviceId = bottomList.get(i).id;
                            // The star index for each survey id comes from EvaluateCenterUtil. The
                            // collected indexes are later handed to the tag selector with
                            // setStarLevels.
                            serviceRatingInt[i] = EvaluateCenterUtil.getStarIndex(serviceId);
                            ratingBar.setStarIndex(serviceRatingInt[i]);
                            ratingBar.bindSurvey(bottomList.get(i));
                            //已经评价的选中星级
                            if (answers != null && !answers.isEmpty() && answers.containsKey(serviceId)) {
                                try {
                                    int num = 6 - Integer.parseInt(answers.get(serviceId).value.substring(1));
                                    if (num > 0 && num <= 5) {
                                        ratingBar.setStarCount(num);
                                    }
                                } catch (Exception e) {
                                    if (Log.E) {
                                        e.printStackTrace();
                                    }
                                    //异常情况，删除该映射
                                    answers.remove(serviceId);
                                }
                            }
                            // The callback reacts to later star changes, while bindTagSelection
                            // applies the tag and input visibility for the restored score
                            // immediately.
                            ratingBar.setRatingCallback(new ServiceRatingListener(this, tradeCommentEntity, tagLayout, serviceTagSelector, inputLinearLayout, tagDivider));
                            bindTagSelection(String.valueOf(ratingBar.getScore()), ratingBar.getIndex(), tagLayout, serviceTagSelector, inputLinearLayout, tagDivider);
                            ll_evaluateService.addView(view);
                        }

                        // The draft text is restored only after the loop, once bindTagSelection
                        // has made the input row visible for an existing rating. The counter
                        // becomes limit minus draft length, e.g. 100 − 12 = 88.
                        if (inputLinearLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(logisticsContent)) {
                            et_input.setText(logisticsContent);
                            int length = serviceInputCount - logisticsContent.length();
                            TextView tv_length = (TextView) holder.getView(R.id.lib_ec_unite_length);
                            tv_length.setText(String.valueOf(length));
                        }
                        // Selected tags and star levels are applied only when there is at least
                        // one survey item; with an empty bottomList the selector keeps just its
                        // tag map.
                        serviceTagSelector.setSelectedTags(logisticsTags);
                        serviceTagSelector.setStarLevels(serviceRatingInt);
                    }
                    serviceTagSelector.setOnTagChangeListener(new TagChangeListener(this));

                    // The bad-evaluation label and page ids depend on two flags: the unite set
                    // outside install mode, the installation set inside it, each with a separate
                    // car-store variant.
                    if (!installMode && !installEditable) {
                        if (isCarStoreService) {
                            serviceTagSelector.setBadEvaluateLabel("CommentsShare_UniteCarBadEvaluateLabel", "Evaluate_CommentUnite");
                        } else {
                            serviceTagSelector.setBadEvaluateLabel("CommentsShare_UniteBadEvaluateLabel", "Evaluate_CommentUnite");
                        }
                    } else {
                        if (isCarStoreService) {
                            serviceTagSelector.setBadEvaluateLabel("CommentsShare_InstallationCarBadEvaluateLabel", "Evaluate_ServiceEdit");
                        } else {
                            serviceTagSelector.setBadEvaluateLabel("CommentsShare_InstallationBadEvaluateLabel", "Evaluate_ServiceEdit");
                        }
                    }

                    serviceEdit.setOnFocusChangeListener(new ServiceFocusListener(this, holder));
                    serviceEdit.setOnClickListener(new ServiceClickListener(this, holder));

                    // The watcher receives the counter, the limit, the mic and the input so it can
                    // update the remaining count and the mic state while the user types.
                    serviceEdit.addTextChangedListener(new ServiceTextWatcher(this, serviceInputlength, serviceInputCount, serviceMic, serviceEdit));
                    // When the text already holds exactly 100 characters, the mic is made
                    // unclickable and greyed out from the start.
                    if (serviceEdit.length() == 100) {
                        serviceMic.setClickable(false);
                        serviceMic.setImageResource(R.drawable.lib_ec_ic_edit_mic_gray);
                    }

                    serviceSubmitText.setOnClickListener(new ServiceSubmitListener(this, tradeCommentEntity, serviceTagSelector, serviceEdit));
                }
                break;
            }
            case 2: {
                // Install card: its status decides between the finished view ("1"), the editable
                // view ("0") and a view with input and title hidden (any other value).
                final InstallComment commentEntity = (InstallComment) bean;
                TextView install_finish_title = (TextView) holder.getView(R.id.lib_ec_unite_install_type);
                TextView install_nofinish_title = (TextView) holder.getView(R.id.lib_ec_unite_install_please);
                ImageView install_finish = (ImageView) holder.getView(R.id.lib_ec_unite_install_finish);
                LinearLayout install_no_finish_layout = (LinearLayout) holder.getView(R.id.lib_ec_unite_install_no_finish);
                TagFlowLayout installTagLayout = (TagFlowLayout) holder.getView(R.id.lib_ec_install_tag_container);
                TagSelector installTagSelector = new TagSelector(activity, installTagLayout);
                LinearLayout install_input = (LinearLayout) holder.getView(R.id.lib_ec_unite_install_input_ll);
                final EditText editText = (EditText) holder.getView(R.id.lib_ec_unite_input);
                editText.setOnTouchListener(activity);
                // The previous install watcher is stored on the EditText under the
                // lib_ec_unite_install_input_ll tag key. It is removed here so a recycled holder
                // does not keep feeding text into the InstallComment it was bound to before.
                Object oldInstallWatcher = editText.getTag(R.id.lib_ec_unite_install_input_ll);
                if (oldInstallWatcher instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) oldInstallWatcher);
                    editText.setTag(R.id.lib_ec_unite_install_input_ll, null);
                }
                final TextView textLength = (TextView) holder.getView(R.id.lib_ec_unite_install_length);
                final ImageView microphone = (ImageView) holder.getView(R.id.lib_ec_unite_install_mic);
                TextView install_submit = (TextView) holder.getView(R.id.lib_ec_unite_install_submit);
                LinearLayout sku_product_info_layout = (LinearLayout) holder.getView(R.id.lib_ec_unite_install_sku_product_info_layout);
                SimpleDraweeView icon = (SimpleDraweeView) holder.getView(R.id.lib_ec_unite_install_sku_product_pic);
                TextView skuInfo = (TextView) holder.getView(R.id.lib_ec_unite_install_sku_product_info);
                View bottomSpace = holder.getView(R.id.lib_ec_unite_install_space_bottom);

                // The bottom spacer is shown only under the last card in the list.
                if (holder.getLayoutPosition() == getData().size() - 1) {
                    bottomSpace.setVisibility(View.VISIBLE);
                } else {
                    bottomSpace.setVisibility(View.GONE);
                }

                if (skuMode) {
                    sku_product_info_layout.setVisibility(View.VISIBLE);
                    JDImageUtils.displayImage(commentEntity.imgUrl, icon);
                    skuInfo.setText(commentEntity.fullName);
                } else {
                    sku_product_info_layout.setVisibility(View.GONE);
                }

                // The title is overridden only when alliancesTradeTipMsg is non-empty; otherwise
                // the layout's existing text stays.
                if (!TextUtils.isEmpty(commentEntity.alliancesTradeTipMsg)) {
                    install_finish_title.setText(commentEntity.alliancesTradeTipMsg);
                }
                // Cache key for installScores, e.g. skuId 123 in SKU mode gives "skuId:123"; it
                // must use the same format as bindInstallTags and the saved data.
                final String installId = skuMode ? "skuId:" + commentEntity.skuId : "orderId:" + commentEntity.orderId;
                // For any status other than "0" or "1", the input and prompt are hidden and any
                // cached draft for this card is discarded.
                if (!"1".equals(commentEntity.status) && !"0".equals(commentEntity.status)) {
                    install_no_finish_layout.setVisibility(View.GONE);
                    install_nofinish_title.setVisibility(View.GONE);
                    if (installScores != null && !installScores.isEmpty() && installScores.containsKey(installId)) {
                        installScores.remove(installId);
                    }
                }

                if ("1".equals(commentEntity.status)) { //已完成
                    install_no_finish_layout.setVisibility(View.GONE);
                    install_nofinish_title.setVisibility(View.GONE);
                    install_finish.setVisibility(View.VISIBLE);
                    if (installScores != null && !installScores.isEmpty() && installScores.containsKey(installId)) {
                        installScores.remove(installId);
                    }
                } else if ("0".equals(commentEntity.status)) { //未完成
                    install_no_finish_layout.setVisibility(View.VISIBLE);
                    install_nofinish_title.setVisibility(View.VISIBLE);
                    install_input.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(commentEntity.tipMessage)) {
                        install_nofinish_title.setText(commentEntity.tipMessage);
                    }
                    install_finish.setVisibility(View.GONE);

                    // The hint comes from the server's inputText, or the local install hint when
                    // that is empty.
                    editText.setHint(TextUtils.isEmpty(commentEntity.inputText) ? activity.getString(R.string.lib_ec_unite_input_hint_install) : commentEntity.inputText);

                    editText.setEnabled(commentEntity.enabled);
                    bindVoiceSwitch(commentEntity.voiceSwitch, microphone, textLength, holder.getLayoutPosition(), false);

                    // inputCount is the character limit; the counter starts at the full limit and
                    // bindInstallTags may lower it for restored text.
                    final int install_input_count = commentEntity.inputCount;
                    textLength.setText(String.valueOf(install_input_count));

                    // Builds the install rating bars and restores cached stars and text before the
                    // text watcher is attached below.
                    bindInstallTags(holder, commentEntity, skuMode, installTagLayout, installTagSelector);

                    editText.setOnFocusChangeListener(new InstallFocusListener(this, holder));
                    editText.setOnClickListener(new InstallClickListener(this, holder));

                    // The watcher is kept in the EditText tag so the next bind of this holder can
                    // remove it, as done above.
                    InstallTextWatcher installWatcher = new InstallTextWatcher(this, textLength, install_input_count, microphone, commentEntity, editText);
                    editText.addTextChangedListener(installWatcher);
                    editText.setTag(R.id.lib_ec_unite_install_input_ll, installWatcher);
                    // Once the input holds 50 or more characters, the mic is made unclickable and
                    // greyed out.
                    if (editText.length() >= 50) {
                        microphone.setClickable(false);
                        microphone.setImageResource(R.drawable.lib_ec_ic_edit_mic_gray);
                    }

                    install_submit.setOnClickListener(new InstallSubmitListener(this, installTagSelector, commentEntity));
                }
                break;
            }
        }
    }


    /**
     * Must run before service rows bind, because the service title reads isCarStoreService and
     * shipmentType. The entity must not be null.
     */
    public final void bindOrderInfo(OrderCommentEntity orderCommentEntity) {
        isCarStoreService = orderCommentEntity.isCarStoreService;
        publishStatus = orderCommentEntity.isPublish;
        shipmentType = orderCommentEntity.shipmentType;
    }

    /**
     * Handles the logistics and install sections separately; a failure in one is only printed
     * (when debug logging is on) and does not stop the other. Missing sections leave the current
     * state as it is.
     */
    public final void parseSurveyInfo(JSONObject jsonObject) {

        JSONObject logisticsObject = jsonObject.optJSONObject("logisticsSurveyInfo");
        if (logisticsObject != null && logisticsObject.has("logisticsSurvey")) {
            try {
                JSONArray surveys = logisticsObject.optJSONArray("logisticsSurvey");
                // answers is cleared only when the array has entries, and then fully replaced. An
                // entry is kept only if outKey, key and value are all non-empty.
                if (surveys != null && surveys.length() > 0 && answers != null) {
                    answers.clear();
                    for (int i = 0; i < surveys.length(); i++) {
                        JSONObject surveyObject = surveys.optJSONObject(i);
                        if (surveyObject != null) {

                            String id = surveyObject.optString("outKey");
                            String answerStars = surveyObject.optString("key");
                            String star_id = surveyObject.optString("value");
                            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(answerStars) && !TextUtils.isEmpty(star_id)) {
                                Answer answer = new Answer();
                                answer.key = answerStars;
                                answer.value = star_id;
                                answers.put(id, answer);
                            }
                        }
                    }
                    // Draft content is replaced only by non-empty text. Tags are always
                    // overwritten, and optString returns "" when the field is missing.
                    String serviceContent = logisticsObject.optString("logisticsContent");
                    if (!TextUtils.isEmpty(serviceContent)) {
                        logisticsContent = serviceContent;
                    }
                    logisticsTags = logisticsObject.optString("logisticsTags");
                }
            } catch (Throwable e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }

        JSONObject installObject = jsonObject.optJSONObject("installSurveyInfo");
        if (installObject != null && installObject.has("installScore")) {
            try {
                // installScore holds a JSON string parsed into a map with a type token. Its
                // entries are merged in, replacing any existing draft under the same key.
                HashMap<String, InstallDimenInfoEntity> scoreTemp = JDJSON.parseObject(installObject.optString("installScore"), new InstallScoreType(this).getType());
                if (scoreTemp != null && scoreTemp.size() > 0) {
                    installScores.putAll(scoreTemp);
                }

            } catch (Throwable e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns the requested type unless the activity implements AdapterCallback, in which case the
     * result is always 1; either way the result is stored in viewType.
     */
    public final int resolveItemViewType(int type) {
        viewType = type;
        if (activity instanceof AdapterCallback) {
            viewType = 1;
        }
        return viewType;
    }


    //绑定麦克风开关
    private void bindVoiceSwitch(String voiceSwitch, ImageView microphone
            , TextView textLength, int position, boolean isService) {
        // Only "1" shows the mic. When it is hidden, the counter gets 15dp of right padding
        // instead of none.
        if ("1".equals(voiceSwitch)) {
            microphone.setVisibility(View.VISIBLE);
            textLength.setPadding(0, 0, 0, 0);
            // The install mic exposure is tracked only for install cards in install mode or
            // install editing, and only on the first such bind.
            if (!isService && (installMode || installEditable)) {
                if (!micExposed) {
                    EvaluateTracker.trackClick(activity, "Evaluate_ServiceEdit", "CommentsShare_InstallationCommentMicExpo");
                    micExposed = true;
                }
            }
            microphone.setOnClickListener(new VoiceClickListener(this, position, isService));
        } else {
            microphone.setVisibility(View.GONE);
            textLength.setPadding(0, 0, DPIUtil.dip2px(15), 0);
        }
    }

    /**
     * Syncs tag and input visibility with one bar's score. The selector is updated first so
     * hasSelection reflects the new score. The tag area fades in only when it turns visible, so
     * rebinding an already visible area does not replay the animation. The divider then depends on
     * whether any tags remain. Nothing happens when tagLayout or ll_tagTips is null.
     */
    public static void bindTagSelection(String score, int index,
                                        TagFlowLayout tagLayout, TagSelector serviceTagSelector,
                                        LinearLayout ll_tagTips, FrameLayout frameLayout) {
        if (tagLayout != null && ll_tagTips != null) {
            serviceTagSelector.updateTag(score, index);
            if (serviceTagSelector.hasSelection()) {
                if (tagLayout.getVisibility() != View.VISIBLE) {
                    tagLayout.setVisibility(View.VISIBLE);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(tagLayout, "alpha", 0f, 1f);
                    anim.start();
                }
                ll_tagTips.setVisibility(View.VISIBLE);
            } else {
                tagLayout.setVisibility(View.GONE);
                ll_tagTips.setVisibility(View.GONE);
            }
            serviceTagSelector.clearTag(score, index);

            frameLayout.setVisibility(serviceTagSelector.hasTags() ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * 绑定安装标签
     */
    private void bindInstallTags(UniteViewHolder serviceHolder, final InstallComment installComment, boolean skuMode, TagFlowLayout tagLayout, TagSelector tagSelector) {
        // Here the "tags" view is the install input row, which bindTagSelection shows or hides
        // together with the tag area.
        LinearLayout tags = (LinearLayout) serviceHolder.getView(R.id.lib_ec_unite_install_input_ll);
        LinearLayout install_tagLayout = (LinearLayout) serviceHolder.getView(R.id.lib_ec_unite_install_star_container);
        FrameLayout divder_install = (FrameLayout) serviceHolder.getView(R.id.lib_ec_install_tag_divider);
        tagSelector.setTagMap(InstallComment.getTagMap(installComment.installTags));
        List<InstallText> installList = installComment.installText;
        boolean hasEmptyInstallText = false;
        if (installList != null && installList.size() > 0) {
            for (final InstallText bottomEntity : installList) {
                if (TextUtils.isEmpty(bottomEntity.value)) {
                    hasEmptyInstallText = true;
                    break;
                }
            }
        }
        // Bars are built only when installText has items and every item has a non-empty value;
        // otherwise this method sets just the tag map.
        boolean isInstallEmpty = !(installList != null && installList.size() > 0) || hasEmptyInstallText;


        //安装评价项为空或有空项时不绑定
        if (!isInstallEmpty) {
            install_tagLayout.removeAllViews();
            final EditText et_input = (EditText) serviceHolder.getView(R.id.lib_ec_unite_input);
            TextView tv_length = (TextView) serviceHolder.getView(R.id.lib_ec_unite_install_length);

            //安装项评价数据
            String installId = skuMode ? "skuId:" + installComment.skuId : "orderId:" + installComment.orderId;
            // A cached draft is consumed at once. It is applied only if its item keys match the
            // current items in order, compared as joined strings such as "a_b_". On a match, the
            // draft text is written both to the input and to installComment.editContent, and stars
            // are copied by position.
            if (installScores.containsKey(installId)) {
                InstallDimenInfoEntity installCache = installScores.get(installId);
                installScores.remove(installId);
                if (installCache != null) {
                    List<InstallText> cashScoreList = installCache.installText;
                    if (cashScoreList != null && cashScoreList.size() > 0) {
                        StringBuilder cahceScoreStr = new StringBuilder();
                        for (InstallText installScoreEntity : cashScoreList) {
                            cahceScoreStr.append(installScoreEntity.key + "_");
                        }
                        StringBuilder installScoreStr = new StringBuilder();
                        for (InstallText installScoreEntity : installList) {
                            installScoreStr.append(installScoreEntity.key + "_");
                        }
                        if (installScoreStr.toString().equals(cahceScoreStr.toString())) {
                            if (!TextUtils.isEmpty(installCache.editContent)) {
                                et_input.setText(installCache.editContent);
                                tv_length.setText(String.valueOf(installComment.inputCount - installCache.editContent.length()));
                                installComment.editContent = installCache.editContent;
                            }
                            for (int i = 0; i < installList.size(); i++) {
                                installList.get(i).selectedStarCount = cashScoreList.get(i).selectedStarCount;
                            }
                        }
                    }
                }
            } else {
                // Without a cache, the text comes from the entity. The counter subtracts its
                // length, counting null or empty as 0.
                et_input.setText(installComment.editContent);
                tv_length.setText(String.valueOf(installComment.inputCount - (TextUtils.isEmpty(installComment.editContent) ? 0 : installComment.editContent.length())));
            }
            for (int pos = 0; pos < installList.size(); pos++) {
                final InstallText item = installList.get(pos);

                View view = View.inflate(activity, R.layout.lib_ec_item_unite_service_bar, null);
                ((TextView) view.findViewById(R.id.evaluate_service_textview)).setText(item.value);
                final ECRatingBarWithAnim ratingBar = (ECRatingBarWithAnim) view.findViewById(R.id.lib_ec_serviceRatingBar);
                ratingBar.setAnimConfig(new RatingAnimConfig());
                ratingBar.setStarCount(0);
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setKey(item.key);
                int starCount = item.selectedStarCount;
                // Each item gets a positional score key: the first bar is "score1", the second
                // "score2".
                item.scoreKey = "score" + (pos + 1);
                // Only star counts from 1 to 5 are shown; other values leave the bar at 0 stars.
                if (starCount > 0 && starCount <= 5) {
                    ratingBar.setStarCount(starCount);
                    installList.get(pos).selectedStarCount = starCount;
                }
                ratingBar.setRatingCallback(new InstallRatingListener(this, item, tagLayout, tagSelector, tags, divder_install));
                bindTagSelection(String.valueOf(ratingBar.getSelectedScore()), ratingBar.getIndex(), tagLayout, tagSelector, tags, divder_install);
                // Bars follow the card's enabled flag, the same as the text input.
                ratingBar.setEnabled(installComment.enabled);
                install_tagLayout.addView(view);
            }
        }

    }

    private WareClickListener wareClickListener;

    /**
     * Opens the product for the wareId stored in the clicked view's tag; repeated rapid clicks and
     * a missing activity are ignored.
     */
    private final class WareClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            if (activity == null || EvaluateCenterUtil.isFastClick()) {
                return;
            }

            String wareId = (String) v.getTag();
            EvaluateRouter.open(activity, wareId);
        }
    }

    ;

    private EvalButtonClickListener evalClickListener;

    /**
     * Routes the middle product button by voucher status, using the CommentWare stored in the
     * button's tag.
     */
    private final class EvalButtonClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            if (activity == null || EvaluateCenterUtil.isFastClick()) {
                return;
            }

            CommentWare commentWare = (CommentWare) v.getTag();
            if (commentWare == null) {
                return;
            }
            // In debug builds with EvaluateSuccessConfig enabled, the click jumps straight to the
            // success screen using the configured star number and shop-or-question value.
            if (BuildConfig.DEBUG && EvaluateSuccessConfig.enabled) {
                Intent intent = new Intent(activity, EvaluateSuccessActivity.class);
                intent.putExtra("wareId", commentWare.wareId);
                intent.putExtra("intent_evaluate_star_num", EvaluateSuccessConfig.starNum);
                intent.putExtra("intent_evaluate_shop_or_question", EvaluateSuccessConfig.shopOrQuestion);
                activity.startActivity(intent);
            } else {
                int status = VoucherStatus.getStatus(commentWare.voucherStatus);
                boolean hasPicture = status == VoucherStatus.WITH_PICTURE;
                // Commented products open the detail screen; every other status is handed to the
                // activity as a bundle, but only if the activity is a ListViewListener.
                if (status == VoucherStatus.COMMENTED) {
                    Intent intent = new Intent(activity, EvaluateDetailActivity.class);
                    intent.putExtra("orderId", commentWare.orderId);
                    intent.putExtra("wareId", commentWare.wareId);
                    intent.putExtra("commentId", commentWare.commentGuid);
                    intent.putExtra("extra_page_from_me", true);
                    intent.putExtra("category", CommentWare.getCategoryStr(commentWare.categoryList));
                    activity.startActivityNoException(intent);
                } else {
                    if (activity instanceof ListViewListener) {
                        Bundle bundle = new Bundle();
                        // Show type is 1 for the WITH_PICTURE status and 0 otherwise. ab_test is
                        // true only when the activity reports fromPage 0 or 1.
                        bundle.putInt("EXTRA_COMMENT_SHOW_TYPE", hasPicture ? 1 : 0);
                        bundle.putString("orderId", commentWare.orderId);
                        bundle.putString("wareId", commentWare.wareId);
                        boolean isAbTest = activity instanceof EvaluateDataListener && (((EvaluateDataListener) activity).fromPage() == 0 || ((EvaluateDataListener) activity).fromPage() == 1);
                        bundle.putBoolean("ab_test", isAbTest);
                        bundle.putBoolean("extra_is_main_comment", true);
                        bundle.putBoolean("extra_car_service_state", commentWare.carServiceStatus);
                        // The car service voucher is added only for an uncommented product whose
                        // carServiceStatus is true.
                        if (status == VoucherStatus.UNCOMMENTED && commentWare.carServiceStatus) {
                            bundle.putParcelable("extra_car_service_comment_voucher", commentWare.carServiceCommentVoucher);
                        }
                        ((ListViewListener) activity).onEvalBtnClick(bundle);
                    }
                }
                // Tracking runs after either route and uses a different event id for commented and
                // uncommented products.
                if (activity instanceof EvaluateDataListener) {
                    if (status == VoucherStatus.COMMENTED) {
                        EvaluateTracker.trackView(activity, "Evaluate_CommentUnite", "CommentsShare_CommentsView");
                    } else {
                        EvaluateTracker.trackView(activity, "Evaluate_CommentUnite", "CommentsShare_UniteComment");
                    }

                }
            }

        }
    }

    ;

    private AppendClickListener appendClickListener;

    /**
     * Sends an append-review request to the activity with show type 2 and extra_is_main_comment
     * false, then records a click event when the activity is an EvaluateDataListener.
     */
    private final class AppendClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            if (activity == null || EvaluateCenterUtil.isFastClick()) {
                return;
            }

            CommentWare commentWare = (CommentWare) v.getTag();
            if (commentWare == null) {
                return;
            }
            if (activity instanceof ListViewListener) {
                Bundle bundle = new Bundle();
                bundle.putInt("EXTRA_COMMENT_SHOW_TYPE", 2);
                bundle.putString("orderId", commentWare.orderId);
                bundle.putString("wareId", commentWare.wareId);
                bundle.putBoolean("extra_is_main_comment", false);
                ((ListViewListener) activity).onEvalBtnClick(bundle);
            }

            if (activity instanceof EvaluateDataListener) {
                JDMtaUtils.onClick(activity, "CommentsShare_SumAppendEvaluate", activity.getClass().getName());
            }
        }
    }

    /**
     * Adds nothing to BaseViewHolder; it gives the adapter a holder type of its own, which
     * createBaseViewHolder creates.
     */
    final class UniteViewHolder extends BaseViewHolder {

        public UniteViewHolder(View view) {


            super(view);
        }
    }

}
