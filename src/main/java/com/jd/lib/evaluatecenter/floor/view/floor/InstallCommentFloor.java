/*
 * Shows the installation review floor. For status "0" it shows a guide, a tip, per-item star
 * ratings, a tag cloud and a text box; for any other status it shows only a summary guide view. A
 * rating change saves the score in the model and recomputes which items' tags are shown: only
 * items scored other than 0 and above 3 get tags. It then posts a FloorEditEvent and, when the
 * hosting Context implements IFloor, asks it to refresh the floor. showTagContainer and
 * isShowTagLayout decide whether the tag and text areas appear.
 */
package com.jd.lib.evaluatecenter.floor.view.floor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.FloorEditEvent;
import com.jd.lib.evaluatecenter.floor.engine.bean.InstallCommentFloorBean;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * desc：安装评价楼层
 */
public class InstallCommentFloor extends BaseFloorView implements IFloorView<InstallCommentFloorBean> {
    /**
     * Passed to the text input as the string "100" for maxContentLength.
     */
    public static final int COMMENT_SERVICE_LENGTH_MAX = 100;

    TextInputView textInputView;

    private GuideViewA guideViewA;
    private GuideViewB guideViewB;
    private GuideViewC guideViewC;
    private MultiGradeView multiGradeView;
    private TagContainerLayout tagFlowLayout;

    public InstallCommentFloor(Context context) {
        super(context);
        init(context);
    }

    public InstallCommentFloor(Context context, @Nullable AttributeSet attrs) {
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
    public void bindData(@NonNull InstallCommentFloorBean floorModel) {
        // Every child is hidden first, so a rebind into the other status shows no leftover views.
        guideViewA.setVisibility(GONE);
        guideViewB.setVisibility(GONE);
        guideViewC.setVisibility(GONE);
        multiGradeView.setVisibility(GONE);
        tagFlowLayout.setVisibility(GONE);
        textInputView.setVisibility(GONE);

        // Only status "0" shows the editing views; null or any other value goes to the summary
        // branch.
        if ("0".equals(floorModel.status)) {
            // guideMessage为空时显示缺省文案
            guideViewA.bindData(
                            TextUtils.isEmpty(floorModel.guideMessage)
                                    ? StringUtil.getString(R.string.lib_ec_floor_guide_service)
                                    : floorModel.guideMessage, "");

            guideViewB.bindData(R.drawable.lib_ec_floor_install, floorModel.alliancesTradeTipMsg, floorModel.tipMessage);

            multiGradeView.bindData(floorModel.getInstallItemList());

            // A new listener is set on each bind and closes over this floorModel, so rating events
            // update the model from the latest bind.
            multiGradeView.setOnMyRatingBarChangeListener(new MultiGradeView.OnMyRatingBarChangeListener() {
                @Override
                public void onRatingBarChange(TradeItem item) {
                    item.isFloorServiceAnimation = true;
                    floorModel.saveSelectScore();
                    refreshShowTags(floorModel);
                    // The payload is "1" only when the text input is hidden at this moment and the
                    // item score is at most 3. For example, score 2 with hidden input gives "1",
                    // while score 4, or any score with visible input, gives null.
                    boolean inputHidden = textInputView != null && textInputView.getVisibility() == GONE;
                    boolean lowScore = item.score <= 3;
                    boolean isLow = inputHidden && lowScore;
                    FloorEditEvent event = new FloorEditEvent(4101, isLow ? "1" : null);
                    EventBus.getDefault().post(event);
                    // The shared timestamp is set before the host is notified, and only when the
                    // Context implements IFloor.
                    if (getContext() instanceof IFloor) {
                        FloorConstants.setTimeStamp(floorModel.getTimeStamp());
                        ((IFloor) getContext()).notifyFloorDataChanged(floorModel);
                    }
                }
            });

            // Passes 15 as the child limit before the tags are supplied.
            tagFlowLayout.setMaxChild(15);
            tagFlowLayout.setShowTags(floorModel.getShowTags(), floorModel.getSelectTags());

            // A fresh TextFieldInfo is built from the floor's own fields instead of being read
            // from the model, with the length cap fixed at 100.
            TextFieldInfo textFieldInfo = new TextFieldInfo();
            textFieldInfo.maxContentLength = String.valueOf(COMMENT_SERVICE_LENGTH_MAX);
            textFieldInfo.editPageWord = floorModel.inputText;
            textFieldInfo.voiceSwitch = floorModel.voiceSwitch;
            textInputView.bindData(textFieldInfo, floorModel, false);

            // Tags are shown only when at least one tag list is non-empty. The text input is shown
            // whenever isShowTagLayout is true, even when no tags exist.
            tagFlowLayout.setVisibility(showTagContainer(floorModel) ? VISIBLE : GONE);
            textInputView.setVisibility(!floorModel.isShowTagLayout() ? GONE : VISIBLE);
        } else {
            guideViewC.bindData(R.drawable.lib_ec_floor_install, floorModel.alliancesTradeTipMsg);
        }
    }

    /**
     * 有标签可显示时 tagFlowLayout 显示
     */
    private boolean showTagContainer(InstallCommentFloorBean install) {
        // Stays false when isShowTagLayout is false or when every tag list is null or empty.
        boolean show = false;
        if (install.isShowTagLayout()) {
            for (Map.Entry<String, ArrayList<TradeTag>> entryItem : install.getShowTags().entrySet()) {
                ArrayList<TradeTag> value = entryItem.getValue();
                if (value != null && !value.isEmpty()) {
                    show = true;
                    break;
                }
            }
        }
        return show;
    }

    /**
     * 刷新当前需要显示的标签列表
     */
    final void refreshShowTags(InstallCommentFloorBean install) {
        // A null model leaves everything unchanged.
        if (install == null) {
            return;
        }
        LinkedHashMap<String, ArrayList<TradeTag>> tagMap = install.getTags();
        List<TradeItem> tradeItems = install.getInstallItemList();
        LinkedHashMap<String, ArrayList<TradeTag>> showTagMap = install.getShowTags();
        // getInstallItemList must not be null; an empty list leaves the shown-tag map untouched.
        if (!tradeItems.isEmpty()) {
            for (TradeItem value : tradeItems) {
                if (value == null || TextUtils.isEmpty(value.key)) {
                    continue;
                }
                // Score 0 (unrated) or above 3 maps the key to null, which hides its tags. Any
                // other score, such as 1 to 3, restores them: for example, score 2 on key "a" with
                // no entry gets the full tag list for "a".
                if (value.score == 0 || value.score > 3) {
                    install.getShowTags().put(value.key, null);
                } else {
                    // Storing the key's entry from tagMap puts the same list object into both
                    // maps, not a copy; an entry that is present but empty is refilled from
                    // tagMap.
                    ArrayList<TradeTag> showTags = showTagMap.get(value.key);
                    if (showTags == null) {
                        // null 添加
                        showTagMap.put(value.key, tagMap.get(value.key));
                    } else if (showTags.isEmpty()) {
                        // 列表已被清空时，重新填入该项的全部标签
                        showTags.addAll(tagMap.get(value.key));
                    }
                }
            }
        }
    }
}
