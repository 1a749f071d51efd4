/*
 * Renders the service-plus rating floor: a title guide, a star rating row, selectable tags and a
 * text input. bindData hides every child through initAllViewGone and then shows the editable set
 * only when status is "0"; otherwise it shows just the summary guide. User star changes write the
 * new score into the bean and post an edit event. The listener then either reveals the tags and
 * input in place or flags an animation and posts a refresh event. showTagContainer derives the
 * visibility of both tags and input from the bean, so it serves both the first bind and the
 * in-place update.
 */
package com.jd.lib.evaluatecenter.floor.view.floor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.engine.entity.FloorEditEvent;
import com.jd.lib.evaluatecenter.floor.engine.bean.ServicePlusFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.TextFieldInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeTag;
import com.jd.lib.evaluatecenter.floor.util.IFloorView;
import com.jd.lib.evaluatecenter.floor.view.view.BaseFloorView;
import com.jd.lib.evaluatecenter.floor.view.view.GuideViewA;
import com.jd.lib.evaluatecenter.floor.view.view.GuideViewB;
import com.jd.lib.evaluatecenter.floor.view.view.GuideViewC;
import com.jd.lib.evaluatecenter.floor.view.view.TagContainerLayout;
import com.jd.lib.evaluatecenter.floor.view.view.TextInputView;
import com.jd.lib.evaluatecenter.view.star.ECRatingBarWithAnim;
import com.jd.lib.evaluatecenter.view.star.OnStarChangedListener;
import com.jd.lib.evaluatecenter.view.star.StarStyles;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ServicePlusCommentFloor extends BaseFloorView implements IFloorView<ServicePlusFloorBean> {

    private GuideViewA guideA;
    private GuideViewB guideB;
    private GuideViewC guideC;
    private LinearLayout ratingLl;
    private TextView gradeLeft;
    private ECRatingBarWithAnim ratingBarWithAnim;
    private TagContainerLayout tagContainerLayout;
    private TextInputView inputTv;

    public ServicePlusCommentFloor(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected int createLayout() {
        return R.layout.lib_ecv_floor_service_plus;
    }

    public ServicePlusCommentFloor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    @Override
    public void bindData(@NonNull final ServicePlusFloorBean floorBean) {
        initAllViewGone();
        // Only the exact string "0" gives the editable layout; any other value, including null,
        // falls to guideC.
        if ("0".equals(floorBean.status)) {
            guideB.bindData(R.drawable.lib_ec_floor_install, floorBean.commentTitle, "");
            ratingLl.setVisibility(View.VISIBLE);
            gradeLeft.setText(floorBean.scoreText);

            // At most 15 tag children are laid out.
            tagContainerLayout.setMaxChild(15);
            showTagContainer(floorBean);
            // Progress is the integer score times 10; for example, a score of 4 sets progress 40.
            ratingBarWithAnim.setProgress(floorBean.getCommentScoreInt() * 10);
            // The animation request is used once: it is cleared right after being applied, so
            // later binds draw the stars without animating.
            if (floorBean.isNeedAnimation()) {
                ratingBarWithAnim.setAnimFlags(true, true);
                floorBean.setNeedAnimation(false);
            } else {
                ratingBarWithAnim.setAnimFlags(false, false);
            }
            ratingBarWithAnim.setStyle(new StarStyles.DefaultStarStyle());
            ratingBarWithAnim.setOnStarChangedListener(new OnStarChangedListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, int rating, boolean fromUser) {
                    // Programmatic changes such as the setProgress above are ignored; only user
                    // input changes the bean.
                    if (fromUser) {
                        // Whether the input should show is sampled before and after the new score
                        // is stored, to detect a hidden-to-shown transition.
                        boolean preShow = floorBean.showInputView();
                        floorBean.setCommentScoreInt(rating);
                        boolean afterShow = floorBean.showInputView();

                        // showInput is "1" only on that transition and null otherwise. The event
                        // is posted on every user change either way.
                        String showInput = null;
                        if (!preShow && afterShow) {
                            showInput = "1";
                        }
                        EventBus.getDefault().post(new FloorEditEvent(4101, showInput));
                        // On the transition the tags and input are revealed in place. Otherwise
                        // the next bind is told to animate, and a refresh event is posted for
                        // whoever rebinds the floor.
                        if (!preShow && afterShow) {
                            showTagContainer(floorBean);
                        } else {
                            floorBean.setNeedAnimation(true);
                            EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_SERVICE_PLUS_FLOOR_REFRESH"));
                        }
                    }

                }
            });

            // A new TextFieldInfo is built on each bind, with a fixed maximum length of "100" and
            // the bean's prompt and voice setting.
            TextFieldInfo textFieldInfo = new TextFieldInfo();
            textFieldInfo.maxContentLength = "100";
            textFieldInfo.editPageWord = floorBean.inputText;
            textFieldInfo.voiceSwitch = floorBean.voiceSwitch;
            inputTv.bindData(textFieldInfo, floorBean, false);
            // The input's visibility follows the bean's showInputView(), evaluated for the current
            // score.
            inputTv.setVisibility(floorBean.showInputView() ? View.VISIBLE : View.GONE);
        } else {
            guideC.bindData(R.drawable.lib_ec_floor_install, floorBean.commentTitle);
        }
    }

    /**
     * Shows the tag container only when getShowTags() is non-empty and then passes it both the
     * shown and the selected tags. It also recomputes the input's visibility, which is what
     * reveals the input after a rating change.
     */
    final void showTagContainer(@NonNull ServicePlusFloorBean selectData) {
        LinkedHashMap<String, ArrayList<TradeTag>> showDatas = selectData.getShowTags();
        if (showDatas.isEmpty()) {
            tagContainerLayout.setVisibility(GONE);
        } else {
            tagContainerLayout.setVisibility(VISIBLE);
            tagContainerLayout.setShowTags(showDatas, selectData.getSelectTags());
        }
        inputTv.setVisibility(selectData.showInputView() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initView() {
        guideA = (GuideViewA) findViewById(R.id.lib_ecv_guideViewA);
        guideB = (GuideViewB) findViewById(R.id.lib_ecv_guideViewB);
        guideC = (GuideViewC) findViewById(R.id.lib_ecv_guideViewC);
        ratingLl = (LinearLayout) findViewById(R.id.lib_ecv_ratingContainer);
        gradeLeft = (TextView) findViewById(R.id.lib_ecv_multiGradeLeft);
        ratingBarWithAnim = (ECRatingBarWithAnim) findViewById(R.id.lib_ecv_multiGradeRight);
        tagContainerLayout = (TagContainerLayout) findViewById(R.id.lib_ecv_tagFlowLayout);
        inputTv = (TextInputView) findViewById(R.id.lib_ecv_textInputView);
    }

    /**
     * Resets all children to GONE so each bind starts from the same state; guideA is only ever
     * hidden here.
     */
    private void initAllViewGone() {
        guideA.setVisibility(View.GONE);
        guideB.setVisibility(View.GONE);
        guideC.setVisibility(View.GONE);
        ratingLl.setVisibility(View.GONE);
        tagContainerLayout.setVisibility(View.GONE);
        inputTv.setVisibility(View.GONE);
    }
}
