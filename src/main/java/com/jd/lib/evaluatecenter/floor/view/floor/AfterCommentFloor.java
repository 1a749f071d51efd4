/*
 * Shows the follow-up review floor from an AfterCommentFloorBean. initView looks up seven child
 * views, and bindData, which expects initView to have run, hides all of them before binding only
 * the ones the current state needs. The star status picks one of two grade views. The submitted
 * status picks either the read-only text and media display or the guide, text input and optional
 * media picker. bindData also changes the model: it clears evaluateText, fills a missing follow-up
 * score from the original comment and copies the floor timestamp into the follow-up.
 */
package com.jd.lib.evaluatecenter.floor.view.floor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.floor.engine.bean.AfterCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.AfterComment;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ProductAndScoreInfo;
import com.jd.lib.evaluatecenter.floor.util.IFloorView;
import com.jd.lib.evaluatecenter.floor.view.view.BaseFloorView;
import com.jd.lib.evaluatecenter.floor.view.view.GradeProductViewA;
import com.jd.lib.evaluatecenter.floor.view.view.GradeProductViewB;
import com.jd.lib.evaluatecenter.floor.view.view.GuideViewA;
import com.jd.lib.evaluatecenter.floor.view.view.MediaSelectView;
import com.jd.lib.evaluatecenter.floor.view.view.MediaShowView;
import com.jd.lib.evaluatecenter.floor.view.view.TextInputView;
import com.jd.lib.evaluatecenter.floor.view.view.TextShowView;

/**
 * desc：追评主楼层
 */
public class AfterCommentFloor extends BaseFloorView implements IFloorView<AfterCommentFloorBean> {
    /** 星级显示逻辑为用户主动去评分 */
    public static final String STAR_BY_USER = "0";
    /** 星级显示逻辑为系统自动选定 */
    public static final String STAR_BY_SYSTEM = "1";
    /** 星级显示逻辑为追评时间已过 */
    public static final String STAR_TIME_OUT = "-1";

    /**
     * Child views found in initView; bindData hides each of them first, then binds only those the
     * current state calls for.
     */
    private GradeProductViewA gradeProductViewA;
    private GradeProductViewB gradeProductViewB;
    private MediaShowView mediaShowView;
    private MediaSelectView mediaSelectView;
    private GuideViewA guideViewA;
    private TextInputView textInputView;
    private TextShowView textShowView;

    public AfterCommentFloor(Context context) {
        super(context);
        init(context);
    }

    public AfterCommentFloor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected int createLayout() {
        return R.layout.lib_ecv_again;
    }

    @Override
    protected void initView() {
        gradeProductViewA = (GradeProductViewA) findViewById(R.id.lib_ecv_gradeProductViewA);
        gradeProductViewB = (GradeProductViewB) findViewById(R.id.lib_ecv_gradeProductViewB);
        guideViewA = (GuideViewA) findViewById(R.id.lib_ecv_guideViewA);
        textInputView = (TextInputView) findViewById(R.id.lib_ecv_textInputView);
        textShowView = (TextShowView) findViewById(R.id.lib_ecv_textShowView);
        mediaSelectView = (MediaSelectView) findViewById(R.id.lib_ecv_mediaSelectView);
        // 追评页对视频选择的PageParam做单独赋值
        mediaSelectView.setPageParam("b");
        mediaShowView = (MediaShowView) findViewById(R.id.lib_ecv_mediaShowView);
    }

    @Override
    public void bindData(@NonNull AfterCommentFloorBean floorModel) {
        ProductAndScoreInfo productAndScoreInfo = floorModel.getProductAndScoreInfo();
        // The shared model is changed on every bind: evaluateText is reset to empty before either
        // grade view receives it.
        productAndScoreInfo.evaluateText = "";
        CommentInfo commentInfo = floorModel.getCommentInfo();
        AfterComment afterComment = commentInfo.getAfterComment();
        // A follow-up with an empty or null score takes the original comment's score; for example,
        // an original score of 5 with an empty commentScore gives the follow-up 5.
        if (TextUtils.isEmpty(afterComment.commentScore)) {
            afterComment.setCommentScoreInt(commentInfo.getCommentScoreInt());
        }

        // Hiding all seven first means a rebind starts from a blank state, and any view that isn't
        // bound below stays hidden.
        gradeProductViewA.setVisibility(GONE);
        gradeProductViewB.setVisibility(GONE);
        guideViewA.setVisibility(GONE);
        textInputView.setVisibility(GONE);
        textShowView.setVisibility(GONE);
        mediaSelectView.setVisibility(GONE);
        mediaShowView.setVisibility(GONE);

        // 评分星级显示配置相关
        if (STAR_BY_SYSTEM.equals(productAndScoreInfo.starStatus)) {
            // Only starStatus "1" selects view A, which binds against the follow-up itself. "0",
            // "-1", null or any other value falls to view B, which receives the whole CommentInfo.
            gradeProductViewA.bindData(productAndScoreInfo, afterComment);
        } else {
            gradeProductViewB.bindData(productAndScoreInfo, commentInfo);
        }
        // status 用来判断是否已追评，0未评，1已评
        if ("1".equals(floorModel.status)) {
            textShowView.bindData(afterComment);
            mediaShowView.bindData(afterComment.getPicInfoList());
        } else {
            // Any status other than "1", including null, takes this editing path.
            guideViewA.bindData(floorModel.getTextGuideMessage(), "");
            // The timestamp is copied into the follow-up before textInputView binds to it, so the
            // input view sees the current value.
            afterComment.setTimeStamp(floorModel.getTimeStamp());
            textInputView.bindData(floorModel.getTextFieldInfo(), afterComment, false);
            // The media picker is bound only when afterCommentDiscussion is "0"; for any other
            // value it stays hidden from the reset above. getPictureFieldInfo must not be null
            // here.
            if ("0".equals(floorModel.getPictureFieldInfo().afterCommentDiscussion)) {
                mediaSelectView.bindData(false, floorModel.getPictureFieldInfo(), afterComment.getUploadMediaList(), floorModel.getTimeStamp());
            }
        }
    }
}
