/*
 * Renders the product-review floor of the evaluation page from a ProductCommentFloorBean. The
 * constructors call init, createLayout names the layout, and initView caches every child view
 * once. bindData first hides all children, then picks one of three arrangements by
 * getVoucherStatus(). TYPE_ONE binds the grade view, text input, officer or guide view, media
 * picker and anonymous checkbox. TYPE_TWO binds the second grade view, the text display, the guide
 * and the media picker in its other mode, and any other status only shows the grade, text and
 * uploaded pictures.
 */
package com.jd.lib.evaluatecenter.floor.view.floor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.helper.SortMode;
import com.jd.lib.evaluatecenter.floor.engine.bean.ProductCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.PictureFieldInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ProductAndScoreInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TextFieldInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeTag;
import com.jd.lib.evaluatecenter.floor.util.IFloorView;
import com.jd.lib.evaluatecenter.floor.view.view.BaseFloorView;
import com.jd.lib.evaluatecenter.floor.view.view.CheckBoxIdentityView;
import com.jd.lib.evaluatecenter.floor.view.view.GradeProductViewA;
import com.jd.lib.evaluatecenter.floor.view.view.GradeProductViewB;
import com.jd.lib.evaluatecenter.floor.view.view.GuideViewA;
import com.jd.lib.evaluatecenter.floor.view.view.MediaSelectView;
import com.jd.lib.evaluatecenter.floor.view.view.MediaShowView;
import com.jd.lib.evaluatecenter.floor.view.view.OfficerCommentView;
import com.jd.lib.evaluatecenter.floor.view.view.TagContainerLayout;
import com.jd.lib.evaluatecenter.floor.view.view.TextInputView;
import com.jd.lib.evaluatecenter.floor.view.view.TextShowView;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 晒单评价楼层-商品评价
 */
public class ProductCommentFloor extends BaseFloorView implements IFloorView<ProductCommentFloorBean> {
    private GradeProductViewA gradeProductViewA;
    private GradeProductViewB gradeProductViewB;
    private TagContainerLayout tagFlowLayout;
    private GuideViewA guideViewA;
    private TextInputView textInputView;
    private TextShowView textShowView;
    private MediaSelectView mediaSelectView;
    private MediaShowView mediaShowView;
    private CheckBoxIdentityView mCheckBoxIdentityView;
    private OfficerCommentView officerCommentView;
    /**
     * Bubble beside the anonymous checkbox; it appears only while the shared-preference flag below
     * is still true, which makes it a one-time hint.
     */
    ImageView anonymousTipTv;
    /**
     * Shared-preference key recording whether the anonymous tip may still be shown; it is read
     * with a default of true, so a missing entry counts as not yet shown.
     */
    private static final String LIB_EC_ANONYMOUS_TIP_SP_KEY = "LIB_EC_ANONYMOUS_TIP_SP_KEY";
    /**
     * Multiplied by 5 in bindData, so the tag container is capped at 3 * 5 = 15 children.
     */
    private static final int MAX_TAG_ROWS = 3;

    public ProductCommentFloor(Context context) {
        super(context);
        init(context);
    }

    public ProductCommentFloor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected int createLayout() {
        return R.layout.lib_ecv_main;
    }

    @Override
    protected void initView() {
        gradeProductViewA = (GradeProductViewA) findViewById(R.id.lib_ecv_gradeProductViewA);
        gradeProductViewB = (GradeProductViewB) findViewById(R.id.lib_ecv_gradeProductViewB);
        tagFlowLayout = (TagContainerLayout) findViewById(R.id.lib_ecv_tagFlowLayout);
        guideViewA = (GuideViewA) findViewById(R.id.lib_ecv_guideViewA);
        textInputView = (TextInputView) findViewById(R.id.lib_ecv_textInputView);
        textShowView = (TextShowView) findViewById(R.id.lib_ecv_textShowView);
        mediaSelectView = (MediaSelectView) findViewById(R.id.lib_ecv_mediaSelectView);
        mediaSelectView.setPageParam("a");
        mediaShowView = (MediaShowView) findViewById(R.id.lib_ecv_mediaShowView);
        mCheckBoxIdentityView = (CheckBoxIdentityView) findViewById(R.id.lib_ecv_anonymous_checkbox);
        anonymousTipTv = (ImageView) findViewById(R.id.lib_ec_anonymous_tip);
        officerCommentView = (OfficerCommentView) findViewById(R.id.lib_ecv_officer_view);
    }

    @Override
    public void bindData(@NonNull ProductCommentFloorBean floorBean) {
        ProductAndScoreInfo productAndScoreInfo = floorBean.getProductAndScoreInfo();
        HashMap<String, ArrayList<TradeTag>> tags = floorBean.getCommentTags();
        // True only when isServicePlus equals "1" and the tag map is non-null and non-empty.
        // Calling equals on the literal means a null isServicePlus simply yields false.
        boolean hasSelectTags = "1".equals(floorBean.isServicePlus) && tags != null && !tags.isEmpty();
        // Cleared on every bind, before either grade view receives this object.
        productAndScoreInfo.evaluateText = "";
        CommentInfo commentInfo = floorBean.getCommentInfo();
        PictureFieldInfo pictureFieldInfo = floorBean.getPictureFieldInfo();
        TextFieldInfo textFieldInfo = floorBean.getTextFieldInfo();
        // Every child starts hidden so that a reused floor shows only what the chosen branch
        // enables again.
        tagFlowLayout.setVisibility(GONE);
        gradeProductViewA.setVisibility(GONE);
        gradeProductViewB.setVisibility(GONE);
        guideViewA.setVisibility(GONE);
        officerCommentView.setVisibility(GONE);
        textInputView.setVisibility(GONE);
        textShowView.setVisibility(GONE);
        mediaSelectView.setVisibility(GONE);
        mediaShowView.setVisibility(GONE);
        mCheckBoxIdentityView.setVisibility(GONE);
        anonymousTipTv.setVisibility(GONE);
        // The same LayoutParams object is changed in place below: its top margin is 0dp in the
        // first mode and 10dp in the second.
        ViewGroup.LayoutParams layoutParams = guideViewA.getLayoutParams();
        if (floorBean.getVoucherStatus() == SortMode.TYPE_ONE) {
            tagFlowLayout.setMaxChild(MAX_TAG_ROWS * 5);
            // The tag container goes to the grade view only when selectable tags exist; otherwise
            // the shorter overload is used and the tags stay hidden.
            if (hasSelectTags) {
                gradeProductViewA.bindData(productAndScoreInfo, commentInfo, floorBean, tagFlowLayout);
            } else {
                gradeProductViewA.bindData(productAndScoreInfo, commentInfo);
            }
            // The timestamp is copied into commentInfo before the input view binds it, so the
            // input sees the current value.
            commentInfo.setTimeStamp(floorBean.getTimeStamp());
            textInputView.bindData(floorBean.defaultIsNotAnonymous, textFieldInfo, commentInfo);
            // A non-empty officer text replaces the guide view. The second setFloorEvaStatus
            // argument records which of the two is shown.
            if (floorBean.commentOfficerMap != null && !TextUtils.isEmpty(floorBean.commentOfficerMap.officerText)) {
                officerCommentView.setVisibility(VISIBLE);
                officerCommentView.bindData(floorBean.commentOfficerMap);
                textInputView.setFloorEvaStatus(true, true);
            } else {
                guideViewA.setVisibility(VISIBLE);
                guideViewA.bindData(floorBean.getTextGuideMessage(), floorBean.textJingBeanMessage);
                textInputView.setFloorEvaStatus(true, false);
            }
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DPIUtil.dip2px(0.0F);
            }
            // Compares the raw string voucherStatus, not getVoucherStatus(). When it is "3" or
            // "4", the media picker is left unbound in this mode.
            boolean popRecall = "3".equals(floorBean.voucherStatus)
                    || "4".equals(floorBean.voucherStatus);
            if (!popRecall) {
                mediaSelectView.bindData(false, pictureFieldInfo, commentInfo.getUploadMediaList(), floorBean.getTimeStamp());
            }

            // The checkbox state comes from commentInfo, resolved against the bean's default
            // anonymity setting.
            mCheckBoxIdentityView.bindData(commentInfo.isAnonymous(floorBean.defaultIsNotAnonymous), commentInfo);
            // The tip shows only if the checkbox asks for a bubble and the flag is still true. The
            // flag is written false at once through apply, so later binds skip it even if the app
            // stops before the bubble hides.
            if (mCheckBoxIdentityView.showBubble()
                    && CommonUtil.getJdSharedPreferences().getBoolean(LIB_EC_ANONYMOUS_TIP_SP_KEY, true)) {
                anonymousTipTv.setVisibility(VISIBLE);
                CommonUtil.getJdSharedPreferences().edit().putBoolean(LIB_EC_ANONYMOUS_TIP_SP_KEY, false).apply();
                // Hides the bubble after 5000 ms; the null check guards the delayed run.
                anonymousTipTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (anonymousTipTv != null) {
                            anonymousTipTv.setVisibility(GONE);
                        }
                    }
                }, 5000L);
            }
        } else if (floorBean.getVoucherStatus() == SortMode.TYPE_TWO) {
            // Second mode shows the read-only grade and text, the picture guide message without an
            // extra message, and the media picker opened with true instead of false.
            gradeProductViewB.bindData(productAndScoreInfo, commentInfo);
            textShowView.bindData(commentInfo);
            guideViewA.bindData(floorBean.getPicGuideMessage(), null);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DPIUtil.dip2px(10.0F);
            }
            mediaSelectView.bindData(true, pictureFieldInfo, commentInfo.getUploadMediaList(), floorBean.getTimeStamp());
        } else {
            // Any other status is display-only: grade, entered text and the pictures from
            // getPicInfoList().
            gradeProductViewB.bindData(productAndScoreInfo, commentInfo);
            textShowView.bindData(commentInfo);
            mediaShowView.bindData(commentInfo.getPicInfoList());
        }

    }

    /**
     * Lets a caller trigger the input view's click as if the user tapped it; it does nothing while
     * the view has not been looked up yet.
     */
    public void performClickTextInputView() {
        if (textInputView != null) {
            textInputView.performClick();
        }
    }
}
