/*
 * Renders the trade-service rating floor: guides, one rating bar per trade item, tags and a text
 * input. For status "0", bindData fills guide A, guide B with a highlighted bean count, and the
 * multi-grade view, then sets tag and input visibility from the bean. Any other status shows only
 * the summary guide C. A rating change saves the score, recomputes the bean's shown-tag map with
 * refreshShowTags and posts an edit event. It then asks a hosting IFloor context to rebind the
 * bean, which is how the new tags reach the screen.
 */
package com.jd.lib.evaluatecenter.floor.view.floor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.FloorEditEvent;
import com.jd.lib.evaluatecenter.floor.engine.bean.TradeCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.TextFieldInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeItem;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeTag;
import com.jd.lib.evaluatecenter.floor.util.FloorConstants;
import com.jd.lib.evaluatecenter.floor.util.IFloor;
import com.jd.lib.evaluatecenter.floor.util.IFloorView;
import com.jd.lib.evaluatecenter.floor.view.view.BaseFloorView;
import com.jd.lib.evaluatecenter.floor.view.view.GuideViewA;
import com.jd.lib.evaluatecenter.floor.view.view.GuideViewB;
import com.jd.lib.evaluatecenter.floor.view.view.GuideViewC;
import com.jd.lib.evaluatecenter.floor.view.view.MultiGradeView;
import com.jd.lib.evaluatecenter.floor.view.view.TagContainerLayout;
import com.jd.lib.evaluatecenter.floor.view.view.TextInputView;
import com.weltetia.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class TradeCommentFloor extends BaseFloorView implements IFloorView<TradeCommentFloorBean> {

    private GuideViewA guideViewA;
    private GuideViewB guideViewB;
    private GuideViewC guideViewC;
    /**
     * Not private because the rating listener reads its current visibility.
     */
    TextInputView textInputView;
    private MultiGradeView multiGradeView;
    private TagContainerLayout tagFlowLayout;
    /**
     * Passed to the input as the string "100".
     */
    public static final int COMMENT_SERVICE_LENGTH_MAX = 100;

    public TradeCommentFloor(Context context) {
        super(context);
        init(context);
    }

    public TradeCommentFloor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected int createLayout() {
        return R.layout.lib_ecv_trade;
    }

    @Override
    protected void initView() {
        guideViewA = getView(R.id.lib_ecv_guideViewA);
        guideViewB = getView(R.id.lib_ecv_guideViewB);
        guideViewC = getView(R.id.lib_ecv_guideViewC);
        multiGradeView = getView(R.id.lib_ecv_multiGradeView);
        tagFlowLayout = getView(R.id.lib_ecv_tagFlowLayout);
        textInputView = getView(R.id.lib_ecv_textInputView);
    }

    @Override
    public void bindData(@NonNull final TradeCommentFloorBean floorBean) {
        // Every child starts hidden so a reused floor shows only what the chosen branch enables.
        guideViewA.setVisibility(GONE);
        guideViewB.setVisibility(GONE);
        guideViewC.setVisibility(GONE);
        multiGradeView.setVisibility(GONE);
        tagFlowLayout.setVisibility(GONE);
        textInputView.setVisibility(GONE);
        if ("0".equals(floorBean.status)) {
            // An empty guideMessage falls back to a string resource.
            guideViewA.bindData(TextUtils.isEmpty(floorBean.guideMessage) ? StringUtil.getString(R.string.lib_ec_floor_guide_service) : floorBean.guideMessage, "");
            String messageText;
            // With no bean message, tipMessage is used. Otherwise every occurrence of the trimmed
            // count inside the message is wrapped in a font tag; for example, "Earn 20 beans" with
            // count " 20 " becomes "Earn <font color = '#F0250F'>20</font> beans". A count not
            // found leaves the message unchanged.
            if (TextUtils.isEmpty(floorBean.jingBeanMessage)) {
                messageText = floorBean.tipMessage;
            } else {
                messageText = TextUtils.isEmpty(floorBean.jingBeanCount) ? floorBean.jingBeanMessage : floorBean.jingBeanMessage.replace(floorBean.jingBeanCount.trim(), "<font color = '#F0250F'>" + floorBean.jingBeanCount.trim() + "</font>");
            }
            guideViewB.bindData(R.drawable.lib_ec_floor_trade, floorBean.serviceTitle, messageText);
            multiGradeView.bindData(floorBean.getTradeItemList());
            multiGradeView.setOnMyRatingBarChangeListener(new MultiGradeView.OnMyRatingBarChangeListener() {
                @Override
                public void onRatingBarChange(TradeItem tradeItem) {
                    // 开启动画
                    tradeItem.isFloorServiceAnimation = true;
                    // 0. 数据缓存
                    floorBean.saveSelectScore();
                    // 1. 刷新展示标签
                    refreshShowTags(floorBean);
                    // 2. 输入框隐藏且评分不高于3时通知展开
                    boolean show = textInputView != null && textInputView.getVisibility() == GONE && tradeItem.score <= 3;
                    // show is computed from the input's visibility before any rebind; for example,
                    // a score of 2 with the input hidden posts "1", and a score of 5 posts null.
                    EventBus.getDefault().post(new FloorEditEvent(4101, show ? "1" : null));

                    // The floor refreshes only when the hosting Context implements IFloor. The
                    // global timestamp is stored before the notification so the rebind sees it.
                    if (getContext() instanceof IFloor) {
                        FloorConstants.setTimeStamp(floorBean.getTimeStamp());
                        ((IFloor) getContext()).notifyFloorDataChanged(floorBean);
                    }
                }
            });
            // At most 15 tag children are laid out.
            tagFlowLayout.setMaxChild(15);
            tagFlowLayout.setShowTags(floorBean.getShowTags(), floorBean.getSelectTags());
            TextFieldInfo textFieldInfo = new TextFieldInfo();
            textFieldInfo.maxContentLength = String.valueOf(COMMENT_SERVICE_LENGTH_MAX);
            textFieldInfo.editPageWord = floorBean.commentTip;
            textFieldInfo.voiceSwitch = floorBean.voiceSwitch;
            // The third argument is false here, as in the service-plus floor.
            textInputView.bindData(textFieldInfo, floorBean, false);
            // Tags need isShowTagLayout() and at least one non-empty tag list. The input depends
            // only on isShowTagLayout().
            tagFlowLayout.setVisibility(showTagContainer(floorBean) ? View.VISIBLE : View.GONE);
            textInputView.setVisibility(floorBean.isShowTagLayout() ? View.VISIBLE : View.GONE);
        } else {
            guideViewC.bindData(R.drawable.lib_ec_floor_trade, floorBean.serviceTitle);
        }
    }

    /**
     * Returns true only if isShowTagLayout() holds and some entry in the shown-tag map has a
     * non-null, non-empty list. Entries set to null by refreshShowTags count as empty.
     */
    private boolean showTagContainer(TradeCommentFloorBean selectData) {
        if (selectData.isShowTagLayout()) {
            LinkedHashMap<String, ArrayList<TradeTag>> showDatas = selectData.getShowTags();
            for (Map.Entry<String, ArrayList<TradeTag>> stringArrayListEntry : showDatas.entrySet()) {
                ArrayList<TradeTag> datas = stringArrayListEntry.getValue();
                if (datas != null && !datas.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 刷新展示标签：评分在1到3之间的项展示其标签，其余项清空。
     *
     * @param selectData
     */
    final void refreshShowTags(TradeCommentFloorBean selectData) {
        // A null bean is ignored.
        if (selectData == null) {
            return;
        }
        LinkedHashMap<String, ArrayList<TradeTag>> datas = selectData.getTags();
        List<TradeItem> selectTagIds = selectData.getTradeItemList();
        LinkedHashMap<String, ArrayList<TradeTag>> showDatas = selectData.getShowTags();
        // Items with a null or empty id are skipped, since the id is the map key.
        if (!selectTagIds.isEmpty()) {
            for (TradeItem selectTagId : selectTagIds) {
                if (selectTagId == null || TextUtils.isEmpty(selectTagId.id)) {
                    continue;
                }
                // 未评分或评分高于3时不展示标签
                if (selectTagId.score == 0 || selectTagId.score > 3) {
                    // The key is kept with a null value rather than removed, which keeps its place
                    // in the LinkedHashMap order while hiding its tags.
                    selectData.getShowTags().put(selectTagId.id, null);
                    continue;
                }
                // For a score of 1 to 3: a missing or null entry receives the list held by
                // getTags() for that id, an empty list is filled from it, and a non-empty list is
                // left as it is.
                ArrayList<TradeTag> showTags = showDatas.get(selectTagId.id);
                if (showTags == null) {
                    showDatas.put(selectTagId.id, datas.get(selectTagId.id));
                } else if (showTags.isEmpty()) {
                    showTags.addAll(datas.get(selectTagId.id));
                }
            }
        }
    }
}
