/*
 * Runs the screen where the user rates an ordered item, writes review text, attaches photos and
 * videos, optionally answers a delivery-service survey, and submits everything through
 * CommentEditPresenter. Startup loads the ware info directly, or first loads a QR-code comment
 * when business is "1" and loads the ware info from onQRCode. onInitView then builds each section
 * and restores any local draft from CommentEditTable. All media sit in the shared ImageLocation,
 * and added videos start uploading at once under an 80-second handler timeout. Submission runs
 * uploadComment, then the image upload, then submitComment, then optionally the trade survey, and
 * ends on the success screen; leaving with unsaved input offers to save a draft.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.base.CooBaseActivity;
import com.jd.lib.evaluatecenter.common.CaptureStateUtil;
import com.jd.lib.evaluatecenter.common.ContentLengthRange;
import com.jd.lib.evaluatecenter.common.DialogManager;
import com.jd.lib.evaluatecenter.common.ImagePreview;
import com.jd.lib.evaluatecenter.common.MediaTypeUtils;
import com.jd.lib.evaluatecenter.common.VideoCmdConfig;
import com.jd.lib.evaluatecenter.common.VideoFileUtils;
import com.jd.lib.evaluatecenter.engine.entity.AdJustOrder;
import com.jd.lib.evaluatecenter.engine.entity.Answer;
import com.jd.lib.evaluatecenter.engine.entity.BannerInfo;
import com.jd.lib.evaluatecenter.engine.entity.BusinessInfo;
import com.jd.lib.evaluatecenter.engine.entity.CommentDetail;
import com.jd.lib.evaluatecenter.engine.entity.CommentDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.CommentRewardInfo;
import com.jd.lib.evaluatecenter.engine.entity.CommentShieldEntity;
import com.jd.lib.evaluatecenter.engine.entity.CommentSuccessInfo;
import com.jd.lib.evaluatecenter.engine.entity.CommentWareInfo;
import com.jd.lib.evaluatecenter.engine.entity.CooCommentShield;
import com.jd.lib.evaluatecenter.engine.entity.CooImage;
import com.jd.lib.evaluatecenter.engine.entity.EditTextInfo;
import com.jd.lib.evaluatecenter.engine.entity.FilterImgEntity;
import com.jd.lib.evaluatecenter.engine.entity.GradeLevel;
import com.jd.lib.evaluatecenter.engine.entity.MultDimenGradeInfo;
import com.jd.lib.evaluatecenter.engine.entity.MultDimenTagInfo;
import com.jd.lib.evaluatecenter.engine.entity.MultDimenTagScoreInfo;
import com.jd.lib.evaluatecenter.engine.entity.OrderTradeVoucher;
import com.jd.lib.evaluatecenter.engine.entity.PictureInfo;
import com.jd.lib.evaluatecenter.engine.entity.QRCodeComment;
import com.jd.lib.evaluatecenter.engine.entity.ShareGiftInfo;
import com.jd.lib.evaluatecenter.engine.entity.Survey;
import com.jd.lib.evaluatecenter.engine.entity.TradeCommentEntity;
import com.jd.lib.evaluatecenter.engine.entity.UploadImage;
import com.jd.lib.evaluatecenter.engine.entity.UploadVideo;
import com.jd.lib.evaluatecenter.engine.entity.UploadVideoEntity;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.jd.lib.evaluatecenter.engine.extra.Evaluation;
import com.jd.lib.evaluatecenter.helper.EvaluateMta;
import com.jd.lib.evaluatecenter.helper.ImageLocation;
import com.jd.lib.evaluatecenter.helper.RewardText;
import com.jd.lib.evaluatecenter.helper.VoucherStatus;
import com.jd.lib.evaluatecenter.helper.config.EvaluateConfig;
import com.jd.lib.evaluatecenter.presenter.adapter.DragAdapter;
import com.jd.lib.evaluatecenter.presenter.impl.CommentEditPresenter;
import com.jd.lib.evaluatecenter.presenter.model.VideoUploader;
import com.jd.lib.evaluatecenter.presenter.navigator.CommentEditNavigator;
import com.jd.lib.evaluatecenter.presenter.ui.CommentEditView;
import com.jd.lib.evaluatecenter.view.EditToolbar;
import com.jd.lib.evaluatecenter.view.MultiDimenGradeController;
import com.jd.lib.evaluatecenter.view.fragment.BottomDialogFragment;
import com.jd.lib.evaluatecenter.view.star.ECRatingBarWithAnim;
import com.jd.lib.evaluatecenter.view.star.listener.DefaultRatingAnim;
import com.jd.lib.evaluatecenter.view.tag.TagFlowLayout;
import com.jd.lib.evaluatecenter.view.tag.TagHelper;
import com.weltetia.app.mall.voice.JDVoiceInputListener;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.common.BuildConfig;
import com.weltetia.common.database.table.CommentEditTable;
import com.weltetia.common.entity.CommentEdit;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.ui.JDBottomDialog;
import com.weltetia.common.ui.JDScrollView;
import com.weltetia.common.unification.album.AlbumParam;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.common.unification.filter.FilterTools;
import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.builderimpl.AlbumBuilder;
import com.weltetia.common.unification.router.builderimpl.VideoRecorderBuilder;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.uniutil.UnFileUtils;
import com.weltetia.common.unification.uniwidget.draggable.DragViewController;
import com.weltetia.common.unification.uniwidget.draggable.DraggableGridViewPager;
import com.weltetia.common.unification.video.VideoParam;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.common.widget.TempTitle;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.oklog.OKLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.widget.media.FFmpegInvoke;

/**
 * Serves as the CommentEditView the presenter calls back into, as the click listener for the
 * sync-to-story button and text, and as the pick listener of the bottom media chooser, which calls
 * onVideo, onPhoto, onAlbum or onCancel.
 */
public class EvaluateEditActivity extends CooBaseActivity<CommentEditPresenter, CommentEditNavigator> implements
        View.OnClickListener, CommentEditView, BottomDialogFragment.OnPickActionListener {
    /**
     * Sku key under which the service-survey answers are cached together with orderId in
     * CommentEditTable, kept apart from the product draft stored under productId so each can be
     * deleted on its own.
     */
    private static final String FAKE_SKU = "-1";
    static final String TAG = EvaluateEditActivity.class.getSimpleName();
    DragAdapter dragAdapter;
    ECRatingBarWithAnim mRatingBar;
    EditText mCommentEditText;
    EditToolbar mEditToolbar;
    private DraggableGridViewPager dragView;
    JDScrollView scrollView;
    RelativeLayout mInputContainer;
    private LinearLayout detailParent;
    private TextView detail, addMediaReward, businessRule, businessRemind;
    View blank;
    private View muiltDimenView, spaceMulitDimenTop;
    private TagFlowLayout serviceTagContainer;
    private FrameLayout serviceTagDivider;
    private CheckBox mAnonymousCheckBox;
    private TagHelper tagHelper;
    TextView mGradeLevel;
    private SimpleDraweeView ivBeautifyPicTip;
    private ImageView mainPicTip;
    private ImageView mVideoTip;
    private LinearLayout serviceRoot;
    LinearLayout serviceInputContainer;
    private TextView serviceType, servicePlease;
    EditText serviceInput;
    private LinearLayout serviceStarContainer;
    private JDVoiceInputUtils jdVoiceInputUtils;
    JDBottomDialog giftBottomDialog;
    /**
     * Length limits set in saveTempValue from ContentLengthRange; the maximum feeds the input
     * filter and the toolbar counter, and the minimum is enforced in uploadComment only when it is
     * above zero.
     */
    public int maxContentLength;
    public int minContentLength;
    /**
     * Last visible window height seen by onGlobalLayoutListener; layout passes with an unchanged
     * height return early, so the toolbar is toggled only when the visible frame really changes
     * size.
     */
    int mVisibleDisplayFrameHeight;
    private String jShowActivityId;
    private MultiDimenGradeController multiDimenGradeController;
    private MultDimenGradeInfo multDimenGradeInfo;
    private List<String> multDimenGradeStrsRequest; // 请求数据组装的维度串
    private List<String> multDimenGradeStrsDBStorage; // 本地缓存的维度串
    /**
     * Read once in onInitView from CaptureStateUtil so the video tip is offered at most once
     * across sessions.
     */
    private boolean hasShowVideoTip = false;
    private boolean canRecordVideo = false;
    /**
     * Video limits and switches, filled by canUseVideo only when recording is allowed; the
     * durations are seconds kept as strings and are parsed later by openMedia, defaulting to "3"
     * and "10" when the server sends none.
     */
    private String videoMinDuration = "", videoMaxDuration = "", videoClippingSwitch = "", videoFilterSwitch = "";
    /**
     * Set first in onDestroy so voice-input callbacks that arrive afterwards return without
     * touching released views.
     */
    private boolean mIsDestroy = false;
    /**
     * Shared media model for the grid: the display list feeds DragAdapter and is filtered on tag
     * == 0 wherever this class saves, previews or validates media, while removals and image counts
     * act on the image list.
     */
    ImageLocation mImgLocation = new ImageLocation();
    private FilterImgEntity filterImgEntity;
    private boolean enableBusiness;
    private boolean isNeedShowVoiceOnToolbar;
    private boolean isNeedShowVoiceOnServiceToolbar;
    private boolean showAnimatePic;
    /**
     * Filled by onActivityBack with the current review text; it decides, together with images,
     * rating and survey data, whether leaving needs the save-draft prompt.
     */
    private String savedComment = "";
    /**
     * Routes voice results and keyboard handling: true sends them to serviceInput, false to
     * mCommentEditText. Touches on each field and the voice buttons set it before voice input
     * starts.
     */
    boolean isServiceVoiceInput = false;
    /**
     * Survey free text restored from the cache by getSavedSurveyInfo; onInitTradeComment writes it
     * back only after the input row has become visible.
     */
    private String serviceContent = "";

    /**
     * Binds the title bar; the right side stays invisible until onInitView has data, and the back
     * action goes through onTitleBack so it runs the same draft check as the hardware key.
     */
    @Override
    public void initTitleBarAndHideTitle() {
        tempTitle = (TempTitle) findViewById(R.id.lib_ec_evaluate_edit_title);
        // The title is made focusable so onInitView and onVoiceInputDestroy can move focus onto
        // it, away from the edit fields.
        tempTitle.setFocusable(true);
        tempTitle.setFocusableInTouchMode(true);
        tempTitle.setRightVisibility(View.INVISIBLE);
        tempTitle.setOnTitleClickListener(new TempTitle.OnTitleClickListener() {
            @Override
            public void onTitleBack() {
                EvaluateEditActivity.this.onTitleBack();
            }
        });
    }

    /**
     * Reads orderId, wareId and business from the intent and starts loading. With business "1" the
     * QR-code comment is fetched first and onQRCode loads the ware info afterwards; otherwise the
     * ware info is loaded directly. attachUI must come before either load so the presenter's
     * callbacks reach this view.
     */
    @Override
    public void onCooCreateFinished(Bundle savedInstanceState) {
        setUseBasePV(false);
        orderId = getIntent().getStringExtra("orderId");
        productId = getIntent().getStringExtra("wareId");

        EvaluateMta.sendPagePv(this, "Evaluate_CommentEdit", productId);
        // Initial order type, replaced in saveTempValue only when an orderTradeVoucher arrives;
        // any value other than EVALUATE_YICHE makes onEditTextHintStatus use the normal hint.
        orderType = 99;
        business = getIntent().getStringExtra("business");
        if ("1".equals(business)) {
            commentType = getIntent().getStringExtra("commentType");
            qrFrom = getIntent().getStringExtra("from");
            JDMtaUtils.onClickWithPageId(this, "CommentsShare_CommentEditAuto", EvaluateEditActivity.this.getClass().getName(), qrFrom, "Evaluate_CommentEdit");
            getPresenter().attachUI(this);
            getPresenter().loadQRCodeComment(orderId, productId, commentType);
        } else {
            getPresenter().attachUI(this);
            getPresenter().loadCommentWareInfo(orderId, productId);
        }
    }

    /**
     * Retry from the error view clears hasSavedData so getSavedCommentInfo restores the draft
     * again when onInitView rebuilds; it reloads the ware info even in the QR-code flow.
     */
    @Override
    public void onErrorRetry() {
        hasSavedData = false;
        getPresenter().loadCommentWareInfo(orderId, productId);
    }

    @Override
    public void showTitleText() {
        tempTitle.setTitleText(getString(R.string.lib_ec_edit_title));
    }

    @Override
    public void onCooKeyDown() {
        // Hardware back runs the same unsaved-input check as the title back button and shows the
        // save-draft prompt when needed.
        onActivityBack();
    }

    @Override
    public void onTitleBack() {
          // Closes through the base class only when onActivityBack did not open the save-draft
          // prompt; when the prompt is open, its confirm action saves the draft and finishes.
          if(!onActivityBack()) {
              super.onTitleBack();
          }
    }

    @Override
    public int createCooLayout() {
        return R.layout.lib_ec_activity_edit;
    }

    @Override
    public CommentEditPresenter createCooPresenter() {
        return new CommentEditPresenter(this);
    }

    @Override
    public CommentEditNavigator createCooNavigator() {
        return new CommentEditNavigator();
    }

    @Override
    public void onShowErrorView(boolean isNetError) {
        // Resets the status bar to the default color before the error view is shown, so a
        // business-style header does not stay over the error page.
        onShowDefaultUI();
        showErrorView(isNetError);
    }

    public void onHideErrorView() {
    }

    @Override
    public void onShowNoPermissionDialog(String dialogMsg) {
        DialogManager.getInstance().showTipDialog(this, dialogMsg, R.string.lib_ec_dialog_no_permission_eval);
    }

    @Override
    public void onShowFinishedDialog(String dialogMsg) {
        DialogManager.getInstance().showFinishedDialog(EvaluateEditActivity.this, productId, dialogMsg, getString(R.string.lib_ec_dialog_view_detail));
    }

    /**
     * Copies server configuration into fields before any view is built, because the following
     * setup steps (rating bar, hint, anonymous box, grid, story sync) branch on canEvaluateText,
     * voucherStatus, storyFlag and the length limits set here.
     */
    private void saveTempValue(CommentWareInfo wareInfo, AdJustOrder adJustOrder, OrderTradeVoucher orderTradeVoucher) {
        voucherStatus = wareInfo.voucherStatus;
        // Text review is possible only for voucher status "0", "3" or "4"; for any other status
        // onInitView hides the input and loads the existing comment detail instead.
        canEvaluateText = "0".equals(voucherStatus) || "4".equals(voucherStatus) || "3".equals(voucherStatus);
        commentId = wareInfo.commentGuid;
        // Story sync is offered only when storyFlag, after trimming, parses as true; an empty
        // value or any other text disables it.
        storyFlag = !TextUtils.isEmpty(adJustOrder.storyFlag) && Boolean.parseBoolean(adJustOrder.storyFlag.trim());
        storySynchronizedToast = TextUtils.isEmpty(adJustOrder.storySynchronizedToast) ? getString(R.string.lib_ec_edit_community_toast) : adJustOrder.storySynchronizedToast;
        // Without an orderTradeVoucher, the order fields stay as they were (idPaymentType and
        // shipmentType null), which later keeps onInitView from loading the service survey.
        if (orderTradeVoucher != null) {
            isPublish = orderTradeVoucher.isPublish;
            orderType = orderTradeVoucher.orderType;
            idPaymentType = orderTradeVoucher.idPaymentType;
            shipmentType = orderTradeVoucher.shipmentType;
        }
        // An unparsable picCount or wordCount keeps its previous value, 0 at first, and with 0 the
        // corresponding threshold in showSyncToStory is always met.
        if (!TextUtils.isEmpty(adJustOrder.picCount)) {
            try {
                picCount = Integer.parseInt(adJustOrder.picCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(adJustOrder.wordCount)) {
            try {
                wordCount = Integer.parseInt(adJustOrder.wordCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls back to "-100" when jShowInfo or its activity id is missing; onUploadSuccess sends
        // this value only when the grid holds business media.
        jShowActivityId = (wareInfo.jShowInfo != null && !TextUtils.isEmpty(wareInfo.jShowInfo.jShowActivityId)) ? wareInfo.jShowInfo.jShowActivityId : "-100";
        multDimenGradeInfo = wareInfo.verticalTagInfo;
        // ContentLengthRange turns the raw server limits into the minimum and maximum used by the
        // input filter, the submit check and the toolbar counter.
        ContentLengthRange lengthRange = new ContentLengthRange(wareInfo.minContentLength, wareInfo.maxContentLength);
        minContentLength = lengthRange.getMin();
        maxContentLength = lengthRange.getMax();

        filterImgEntity = wareInfo.filterImg;
        // The picture-filter fields stay at their defaults without filterImg, so setCanBeautifyPic
        // then finds picFilterSwitch empty and leaves beautifying off.
        if (filterImgEntity != null) {
            picBeginnerImg = filterImgEntity.getBeginnerImg();
            picBeginnerSwitch = filterImgEntity.getBeginnerSwitch();
            picAnimationSwitch = filterImgEntity.getAnimationSwitch();
            picFilterSwitch = filterImgEntity.getFilterSwitch();
        }
    }

    /**
     * Builds the page from the loaded data. Order matters because later steps read state set
     * earlier: saveTempValue first; onShowBusinessUI before onDragView because it may change
     * functionSize; canUseVideo before onDragView because DragAdapter takes canRecordVideo; the
     * edit text, rating bar and grid before getSavedCommentInfo fills them; and
     * getSavedCommentInfo before the cached dimension strings are compared.
     */
    @Override
    public void onInitView(CommentWareInfo wareInfo, AdJustOrder adJustOrder, @Nullable OrderTradeVoucher orderTradeVoucher) {
        saveTempValue(wareInfo, adJustOrder, orderTradeVoucher);
        hideErrorView();
        tempTitle.setTitleText(TextUtils.isEmpty(wareInfo.voucherStatusName) ? getString(R.string.lib_ec_edit_title) : wareInfo.voucherStatusName);
        tempTitle.setRightVisibility(View.VISIBLE);
        scrollView = (JDScrollView) findViewById(R.id.lib_ec_scrollView);
        businessRemind = (TextView) findViewById(R.id.businessRemind);
        businessRule = (TextView) findViewById(R.id.businessRule);
        // Touching the scroll view hides the blank overlay that voice input shows; the shared
        // listener returns false so scrolling still works.
        scrollView.setOnTouchListener(touchListener);
        // 礼品入口
        onGift(wareInfo.commentRewardStatus, wareInfo.bannerInfo, wareInfo.commentRewardInfo);
        JDImageUtils.displayImage(wareInfo.imageurl, (SimpleDraweeView) findViewById(R.id.evaluate_imageView));
        TextView gradeText = (TextView) findViewById(R.id.coo_grade_text);
        gradeText.setText(TextUtils.isEmpty(wareInfo.evaluateText) ? getString(R.string.lib_ec_edit_grade) : wareInfo.evaluateText);
        // 问答区提问
        LinearLayout questionContainer = (LinearLayout) findViewById(R.id.lib_ec_edit_question_container);
        TextView question = (TextView) findViewById(R.id.lib_ec_edit_question);
        // The question prompt appears only when text review is possible and the server sent
        // question text.
        if (canEvaluateText && !TextUtils.isEmpty(wareInfo.questionText)) {
            questionContainer.setVisibility(View.VISIBLE);
            question.setText(wareInfo.questionText);
        } else {
            questionContainer.setVisibility(View.GONE);
        }
        mRatingBar = (ECRatingBarWithAnim) findViewById(R.id.lottie_rating_bar);
        mRatingBar.setRatingAnim(new DefaultRatingAnim());
        mGradeLevel = (TextView) findViewById(R.id.coo_grade_level);
        mGradeLevel.setVisibility(View.GONE);
        // Returns whether the business section is enabled; when it is, functionSize becomes 2,
        // which the grid and the reward-text margin read below.
        boolean hasBusinessUI = onShowBusinessUI(wareInfo.jShowInfo);
        onRatingBarStatus(wareInfo.starsTextList);
        onEditTextHintStatus(adJustOrder.editPageWord, wareInfo.editTextInfoAbTest, wareInfo.editTextInfo);
        onVoiceView(wareInfo.voiceSwitch);
        hasShowVideoTip = CaptureStateUtil.hasShownVideoTip();
        canUseVideo(wareInfo);
        onDragView(); // 上传图片/视频控件
        // Negative quarter of what remains of a grid cell after 36dp + 5dp + 11sp, used to lift
        // the tips over the grid; e.g. cell 300px at density 3: 300 − (108 + 15 + 33) = 144, and
        // −144 / 4 gives −36px.
        tipMarginTop = - (DragViewController.getHeight() - (DPIUtil.dip2px(36.0F)
                         + DPIUtil.dip2px(5.0F) + DPIUtil.sp2px(this, 11.0F))) / 4;
        mainPicTip = (ImageView) findViewById(R.id.lib_ec_edit_mainPic_tip);
        // The main-picture guide is considered only when the business section is shown and
        // jShowInfo exists.
        if (hasBusinessUI && wareInfo.jShowInfo != null) {
            onShowGuide(wareInfo.jShowInfo.isShowJshowGuide);
        }

        findViewById(R.id.coo_anonymousParent).setVisibility(canEvaluateText ? View.VISIBLE : View.GONE);
        // Runs after the parent's visibility is set; the check box's own visibility also depends
        // on canEvaluateText.
        onAnonymousCheckBox(wareInfo.defaultIsNotAnonymous);
        onSyncToStory(adJustOrder.storySynchronizedText);
        blank = findViewById(R.id.lib_ec_edit_service_blank);
        blank.setVisibility(View.GONE);
        int dragViewHeight = DragViewController.getHeight();
        // Restores the local draft now that the edit text, rating bar and grid exist; it also
        // fills multDimenGradeStrsDBStorage, which checkAndInitMultiDimenDBStorageData compares
        // further down.
        getSavedCommentInfo();
        configAddMediaReward(wareInfo.editTextInfoAbTest, wareInfo.editTextInfo, dragViewHeight);
        onServiceEvaluate();
        // The service survey is shown only for text-reviewable items whose isPublish is "0", whose
        // order allows trade comments and whose three order numbers are all known. Cached answers
        // are read before loadTradeComment so onInitTradeComment can restore stars, tags and text.
        if (canEvaluateText) {
            if ("0".equals(isPublish)) {
                if (adJustOrder.tradeCommentBoolean
                        && orderType != null && idPaymentType != null && shipmentType != null) {
                    getSavedSurveyInfo();
                    serviceRoot.setVisibility(View.VISIBLE);
                    getPresenter().loadTradeComment(orderType.toString(), idPaymentType.toString(), shipmentType.toString(), orderId);
                } else {
                    serviceRoot.setVisibility(View.GONE);
                }
            } else {
                serviceRoot.setVisibility(View.GONE);
                // For any other isPublish value the block is hidden and the cached survey for this
                // order is dropped.
                CommentEditTable.delete(orderId, FAKE_SKU); // 删除服务评价缓存
            }
        } else {
            // Statuses without text review load the existing comment; onCommentDetailEntity then
            // shows its text, score and pictures.
            getPresenter().loadCommentDetail(commentId);
        }

        // The voice helper is created once even if onInitView runs again after an error retry.
        if (jdVoiceInputUtils == null) {
            jdVoiceInputUtils = new JDVoiceInputUtils();
            jdVoiceInputUtils.setListener(new VoiceInputListener());
        }
        // Moves initial focus to the title instead of an edit field.
        tempTitle.requestFocus();

        // Watches the visible frame to show or hide the edit toolbar with the keyboard;
        // removeGlobalOnLayoutListener detaches it in onDestroy.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        spaceMulitDimenTop = findViewById(R.id.space_top);
        muiltDimenView = findViewById(R.id.layout_multi_dimen_grade);

        // Builds the request strings for the multi-dimension grading; the section is shown only
        // for a pending voucher with valid data of five grades per dimension.
        boolean canShowMulitDimView = checkAndInitMultiDimenFetchData();
        if (VoucherStatus.parse(voucherStatus) == VoucherStatus.PENDING && canShowMulitDimView) {
            muiltDimenView.setVisibility(View.VISIBLE);
            // When the business rule link is visible, the extra top space above the dimension
            // section is removed.
            if (businessRule.getVisibility() == View.VISIBLE) {
                spaceMulitDimenTop.setVisibility(View.GONE);
            }
            checkAndInitMultiDimenDBStorageData();
            multiDimenGradeController = new MultiDimenGradeController(EvaluateEditActivity.this, multDimenGradeInfo);
        }
        ivBeautifyPicTip = (SimpleDraweeView) findViewById(R.id.lib_ec_edit_beautify_pic_tip);
        // Runs after onShowGuide, which may have set picBeginnerSwitch to "0", so the beautify
        // guide is not stacked on the main-picture guide.
        setCanBeautifyPic();
        if (getWindow() != null) {
            // The toolbar is created last; showEditToolbar and changeEditToolbarText return early
            // until it exists.
            mEditToolbar = new EditToolbar(getApplicationContext(), getWindow().getDecorView());
            mEditToolbar.setCallback(mEditToolbarCallback);
        }
    }

    /**
     * Shows the reward banner only for commentRewardStatus "1" with both banner and reward info.
     * The bottom dialog is built up front and opened by a tap on the banner; the close icon, the
     * button and back all just dismiss it.
     */
    private void onGift(String commentRewardStatus, BannerInfo bannerInfo, final CommentRewardInfo commentRewardInfo) {
        RelativeLayout giftParent = ((RelativeLayout) findViewById(R.id.lib_ec_edit_giftBannerParent));
        if ("1".equals(commentRewardStatus) && bannerInfo != null && commentRewardInfo != null) {
            giftParent.setVisibility(View.VISIBLE);
            SimpleDraweeView bg = ((SimpleDraweeView) findViewById(R.id.lib_ec_edit_giftBannerBg));
            TextView tip = ((TextView) findViewById(R.id.lib_ec_edit_giftBannerTitle));
            JDImageUtils.displayImage(bannerInfo.bannerImage, bg);
            tip.setText(bannerInfo.bannerMessage);
            giftParent.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (giftBottomDialog != null) {
                        giftBottomDialog.show();
                    }
                }
            });
            View contentView = View.inflate(this, R.layout.lib_ec_view_gift_bottom, null);
            TextView giftBottomTitle = ((TextView) contentView.findViewById(R.id.lib_ec_giftBottomTitle));
            ImageView giftBottomClose = ((ImageView) contentView.findViewById(R.id.lib_ec_giftBottomClose));
            TextView giftBottomContent = ((TextView) contentView.findViewById(R.id.lib_ec_giftBottomContent));
            TextView giftBottomBtn = ((TextView) contentView.findViewById(R.id.lib_ec_giftBtn));
            giftBottomTitle.setText(TextUtils.isEmpty(commentRewardInfo.title) ? getString(R.string.lib_ec_edit_gift_bottom_title) : commentRewardInfo.title);
            // A null reward content is turned into an empty string before HTML parsing.
            giftBottomContent.setText(Html.fromHtml(commentRewardInfo.content == null ? "" : commentRewardInfo.content));
            giftBottomClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (giftBottomDialog != null) {
                        giftBottomDialog.dismiss();
                    }
                }
            });
            giftBottomBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (giftBottomDialog != null) {
                        giftBottomDialog.dismiss();
                    }
                }
            });
            giftBottomDialog = new JDBottomDialog(this);
            giftBottomDialog.setCanceledOnTouchOutside(true);
            giftBottomDialog.addContent(contentView, "");
            giftBottomDialog.setBackClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (giftBottomDialog != null) {
                        giftBottomDialog.dismiss();
                    }
                }
            });
        } else {
            giftParent.setVisibility(View.GONE);
        }
    }

    /**
     * Places the media-reward label to the right of the function cells and hides it once any image
     * exists; it returns early when the label, grid or adapter is missing.
     */
    private void configAddMediaReward(String editTextInfoAbTest, EditTextInfo editTextInfo, int dragViewHeight) {
        addMediaReward = (TextView) findViewById(R.id.lib_ec_add_media_reward);
        if (addMediaReward == null || dragView == null || dragAdapter == null) {
            return;
        }
        // The reward text is set only for an editable grid, AB flag "1" and non-empty picText; the
        // visibility rule further down applies in every case.
        boolean hasAddMediaReward = dragAdapter.isEditable() && "1".equals(editTextInfoAbTest)
                && editTextInfo != null && !TextUtils.isEmpty(editTextInfo.picText);
        if (hasAddMediaReward) {
            addMediaReward.setText(RewardText.formatPicText(editTextInfo.picText));
            ViewGroup.LayoutParams likeParams = addMediaReward.getLayoutParams();
            if (likeParams instanceof ViewGroup.MarginLayoutParams) {
                // Left margin equals the inner cell height times the number of function cells plus
                // 5dp; e.g. cell 300px, paddings 10 + 10, functionSize 2, density 3: (300 − 20) ×
                // 2 + 15 = 575px.
                int leftMargin = (dragViewHeight - dragView.getPaddingTop() - dragView.getPaddingBottom()) * functionSize + DPIUtil.dip2px(5.0F);
                ((ViewGroup.MarginLayoutParams) likeParams).setMargins(leftMargin, 0, 0, 0);
            }
        }
        addMediaReward.setVisibility(mImgLocation.getImageList().size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the main rating bar; with text review it maps ratings to level labels and may take a
     * QR-code score, otherwise it becomes a display-only indicator.
     */
    private void onRatingBarStatus(ArrayList<GradeLevel> specialText) {
        mRatingBar.setVisibility(View.VISIBLE);
        if (canEvaluateText) {
            gradeLevel = GradeLevel.arrayToMap(specialText);
            mRatingBar.setOnRatingChangeListener(new ECRatingBarWithAnim.OnRatingChangeListener() {
                @Override
                public void onRatingChanged(ECRatingBarWithAnim ratingBar, int rating) {
                    if (gradeLevel != null) {
                        // The label shows only for a positive rating and when it fits on the row.
                        mGradeLevel.setText(gradeLevel.get(String.valueOf(rating)));
                        mGradeLevel.setVisibility(rating > 0 && isCanShowGradeLevel() ? View.VISIBLE : View.GONE);
                    }
                }
            });
            // Accepts a QR score only when every character lies in '1'..'5'; e.g. "4" sets four
            // stars, while "0" or "6" leave the rating unchanged.
            if ("1".equals(business) && qrCodeComment != null && !TextUtils.isEmpty(qrCodeComment.commentScore)) {
                // 校验二维码带入的评分格式
                boolean regex = true;
                for (char ch : qrCodeComment.commentScore.toCharArray()) {
                    if (ch <= '0' || ch > '5') {
                        regex = false;
                        break;
                    }
                }
                if (regex) {
                    mRatingBar.setRating(CaptureStateUtil.toInt(qrCodeComment.commentScore));
                }
            }
            // The label text is set immediately; its visibility waits for layout because
            // isCanShowGradeLevel needs the bar's measured width.
            if (gradeLevel != null) {
                mGradeLevel.setText(gradeLevel.get(String.valueOf(mRatingBar.getRating())));
                post(new Runnable() {
                    @Override
                    public void run() { // 布局完成后才能取到评分控件宽度
                        mGradeLevel.setVisibility(mRatingBar.getRating() > 0 && isCanShowGradeLevel() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        } else {
            mRatingBar.setIndicator(true);
            // In indicator mode the bar still gets the shared touch listener, so touching it hides
            // the voice overlay.
            mRatingBar.setOnTouchListener(touchListener);
        }
    }

    /**
     * The label fits when 136dp plus the bar width plus the width of a fixed sample label stays
     * within the screen width; e.g. at density 3: 408 + 450 + 120 = 978px fits on 1080px. Before
     * layout the bar width is 0.
     */
    final boolean isCanShowGradeLevel() {
        float starRatingBarWidth = (DPIUtil.dip2px(136.0F) + mRatingBar.getWidth());
        float mGradeLevelWidth = mGradeLevel.getPaint().measureText("非常好");
        if (Log.D) Log.d("isCanShowGradeLevel", DPIUtil.getWidth() + "_" + starRatingBarWidth + "_" + (DPIUtil.getWidth() - starRatingBarWidth) + "_" + mGradeLevelWidth);
        return starRatingBarWidth + mGradeLevelWidth <= DPIUtil.getWidth();
    }

    /**
     * Binds the review input, caps its length, sets up the reward text and picks the hint; with
     * text review the input is shown, otherwise the read-only detail is shown.
     */
    private void onEditTextHintStatus(String defaultHint, String editTextInfoAbTest, EditTextInfo editTextInfo) {
        detailParent = (LinearLayout) findViewById(R.id.lib_ec_edit_detailParent);
        detail = (TextView) findViewById(R.id.lib_ec_edit_detail);
        mInputContainer = (RelativeLayout) findViewById(R.id.lib_ec_edit_input_container);
        mCommentEditText = (EditText) findViewById(R.id.coo_edit_content);
        // Input longer than maxContentLength is cut by the filter, so the counter cannot go past
        // the maximum from typing.
        mCommentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
        TextView rewardBottom = (TextView) findViewById(R.id.lib_ec_reward_text);
        // RewardText decides whether reward text is shown (read next by onVoiceView) and supplies
        // the jingBeanMta part of the submit tracking label.
        RewardText rewardTextAb = new RewardText(mCommentEditText, rewardBottom, editTextInfoAbTest, editTextInfo);
        rewardTextAb.init();
        isHasShowRewardText = rewardTextAb.isShowRewardText();
        jingBeanMta = rewardTextAb.getMtaInfo();
        mCommentEditText.setOnTouchListener(touchListener);
        mCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-checks the story-sync thresholds and refreshes the toolbar
                // counter.
                showSyncToStory();
                changeEditToolbarText(s.length(), maxContentLength);
            }
        });

        if (canEvaluateText) {
            detailParent.setVisibility(View.GONE);
            mInputContainer.setVisibility(View.VISIBLE);

            if (EVALUATE_YICHE != orderType) {
                String multiDimenVInputHint = multDimenGradeInfo != null ? multDimenGradeInfo.getVerticalTagInputText() : null;
                // With a reward hint, a multi-dimension input text replaces the server default
                // hint; otherwise both are joined on two lines, e.g. "Describe the fit" + "\n" +
                // default hint, with a built-in default when the server sends none.
                if (rewardTextAb.hasRewardHint()) {
                    mCommentEditText.setHint(TextUtils.isEmpty(multiDimenVInputHint) ? defaultHint : multiDimenVInputHint);
                } else {
                    defaultHint = TextUtils.isEmpty(defaultHint) ? getString(R.string.lib_ec_edit_input_hint) : defaultHint;
                    mCommentEditText.setHint(TextUtils.isEmpty(multiDimenVInputHint) ? defaultHint : multiDimenVInputHint + "\n" + defaultHint);
                }
            } else {
                mCommentEditText.setHint(R.string.lib_ec_edit_input_hint_yiche);
            }
            // QR-code text is set after the hint; getSavedCommentInfo later skips restoring for
            // business "1", so a draft does not overwrite it.
            if ("1".equals(business) && qrCodeComment != null && !TextUtils.isEmpty(qrCodeComment.commentData)) {
                mCommentEditText.setText(qrCodeComment.commentData);
            }
        } else {
            detailParent.setVisibility(View.VISIBLE);
            mInputContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the anonymous check box; its state is only read at submit time through
     * evaluation.getAnonymous.
     */
    private void onAnonymousCheckBox(boolean defaultIsNotAnonymous) {
        mAnonymousCheckBox = (CheckBox) findViewById(R.id.coo_anonymous_checkbox);
        mAnonymousCheckBox.setOnTouchListener(touchListener);
        mAnonymousCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 匿名状态在提交时读取
            }
        });
        if (Build.VERSION.SDK_INT <= 16) {
            mAnonymousCheckBox.setPadding(40, 0, 0, 0);
        }
        if (canEvaluateText) {
            mAnonymousCheckBox.setVisibility(View.VISIBLE);
            // The QR-code flag is applied first, but whenever the box is visible the final
            // setChecked below overrides it, so the result is always the inverse of
            // defaultIsNotAnonymous.
            if ("1".equals(business) && qrCodeComment != null) {
                if ("0".equals(qrCodeComment.anonymousFlag)) {
                    mAnonymousCheckBox.setChecked(false);
                } else if ("1".equals(qrCodeComment.anonymousFlag)) {
                    mAnonymousCheckBox.setChecked(true);
                }
            }
        } else {
            mAnonymousCheckBox.setVisibility(View.GONE);
        }
        if (mAnonymousCheckBox.getVisibility() == View.VISIBLE) {
            mAnonymousCheckBox.setChecked(!defaultIsNotAnonymous);
        }
    }

    /**
     * Binds the sync-to-story controls, shown only when storyFlag is set; clicks on the button and
     * its text both go to onClick.
     */
    private void onSyncToStory(String storySynchronizedText) {
        mSyncToStoryBtn = (ImageButton) findViewById(R.id.coo_syncToStory_checkbox);
        mSyncToStoryText = (TextView) findViewById(R.id.coo_syncToStory_text);
        if (storyFlag) {
            mSyncToStoryBtn.setOnClickListener(this);
            mSyncToStoryBtn.setVisibility(View.VISIBLE);
            mSyncToStoryText.setText(TextUtils.isEmpty(storySynchronizedText) ? getString(R.string.lib_ec_edit_community) : storySynchronizedText);
            mSyncToStoryText.setOnClickListener(this);
            mSyncToStoryText.setVisibility(View.VISIBLE);
        } else {
            mSyncToStoryBtn.setVisibility(View.GONE);
            mSyncToStoryText.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT <= 16) {
            mSyncToStoryBtn.setPadding(40, 0, 0, 0);
        }
        // Status "3" and EVALUATE_YICHE orders start with sync disabled; later text or media
        // changes call showSyncToStory, which sets it from picCount and wordCount alone.
        if (canEvaluateText) {
            if ("3".equals(voucherStatus)) {
                setSync2StoryEnable(false);
            } else if (EVALUATE_YICHE == orderType) {
                setSync2StoryEnable(false);
            }
        }
    }

    /**
     * A video in first position is pinned while a picture there may move; with an empty display
     * list the setting is left unchanged.
     */
    private void setFirstMoveStatus() {
        // 首位是视频时不可拖动
        if (mImgLocation.getDisplayList() != null && mImgLocation.getDisplayList().size() > 0) {
            if (MediaTypeUtils.isVideo(mImgLocation.getDisplayList().get(0).getPictureType())) {
                dragView.isFirstMove(false);
            } else {
                dragView.isFirstMove(true);
            }
        }
    }

    /**
     * Builds the draggable media grid over the display list; it is editable, and visible, only for
     * status "0" or "1". The last functionSize cells are not movable.
     */
    private void onDragView() {
        RelativeLayout dragViewParent = (RelativeLayout) findViewById(R.id.lib_ec_dragViewParent);
        dragView = (DraggableGridViewPager) findViewById(R.id.lib_ec_dragView);
        dragView.setGridGap(DPIUtil.dip2px(0.0F));
        // Returning false leaves long clicks unhandled here, so the grid's own drag handling
        // applies.
        dragView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
        DragViewController.setDragViewHeight(dragView, mImgLocation.getDisplayList().size());
        dragAdapter = new DragAdapter(this, canRecordVideo, mImgLocation.getDisplayList());
        dragAdapter.setEditable(TextUtils.equals("0", voucherStatus) || TextUtils.equals("1", voucherStatus));
        dragAdapter.setDragAdapterListener(new DragListener());
        dragView.setOnItemClickListener(new ItemClickListener());
        dragView.setAdapter(dragAdapter);
        setFirstMoveStatus();
        dragView.isLastMove(false);
        dragView.setIsLastNotMoveSize(functionSize);
        // 拖动松开时调整顺序
        dragView.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                // Keeps the display list in the dragged order: moving index 0 to 2 in [A, B, C]
                // gives [B, C, A]. Indices beyond the list are ignored.
                ArrayList<CooImage> cooImageList = mImgLocation.getDisplayList();
                if (oldIndex < cooImageList.size() && newIndex < cooImageList.size()) {
                    CooImage temp = cooImageList.get(oldIndex);
                    cooImageList.remove(oldIndex);
                    cooImageList.add(newIndex, temp);
                }
            }
        });
        dragViewParent.setVisibility(dragAdapter.isEditable() ? View.VISIBLE : View.GONE);
    }

    // 是否能拍摄视频
    private void canUseVideo(CommentWareInfo info) {
        // Recording is allowed only for videoVoucherStatus "0"; a null info leaves the earlier
        // values untouched.
        if (info != null) {
            if ("0".equals(info.videoVoucherStatus)) {
                canRecordVideo = true;
                if (StringUtil.isEmpty(info.videoMinDuration)) {
                    videoMinDuration = "3";
                } else {
                    videoMinDuration = info.videoMinDuration;
                }
                if (StringUtil.isEmpty(info.videoMaxDuration)) {
                    videoMaxDuration = "10";
                } else {
                    videoMaxDuration = info.videoMaxDuration;
                }
                videoClippingSwitch = info.videoClippingSwitch;
                // The filter switch stays empty below API 18, so getEditorFunctionSwitch then
                // considers only clipping.
                if (Build.VERSION.SDK_INT >= 18) { // 系统版本18以下不支持滤镜
                    videoFilterSwitch = info.videoFilterSwitch;
                }
            } else {
                canRecordVideo = false;
            }
        }
    }

    private void setCanBeautifyPic() {
        // Beautifying needs picFilterSwitch "1", API 18 or newer, and a status other than "4";
        // once on, it also decides the animation flag and the one-time beautify guide.
        if ("1".equals(picFilterSwitch) && Build.VERSION.SDK_INT >= 18 && !TextUtils.equals("4", voucherStatus)) {
            canBeautifyPic = true;
            setShowAnimatePic();
            showBeautifyGuide();
        }
    }

    private void setShowAnimatePic() {
        if (!TextUtils.isEmpty(picAnimationSwitch) && "1".equals(picAnimationSwitch)) {
            showAnimatePic = true;
        }
    }

    /**
     * Positions the video tip beside the first cell and shows it once, only when the main-picture
     * tip is hidden; CaptureStateUtil records that it was shown.
     */
    private void onVideoView() {
        if (canRecordVideo) {
            mVideoTip = (ImageView) findViewById(R.id.lib_ec_edit_video_tip);
            RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) mVideoTip.getLayoutParams();
            videoParams.leftMargin = DPIUtil.dip2px(40.0F);
            videoParams.topMargin = tipMarginTop;
            mVideoTip.setLayoutParams(videoParams);
            mVideoTip.setClickable(true);
            if (!hasShowVideoTip && mainPicTip != null && mainPicTip.getVisibility() == View.GONE) {
                mVideoTip.setVisibility(View.VISIBLE);
                CaptureStateUtil.setVideoTipShown();
            } else {
                mVideoTip.setVisibility(View.GONE);
            }
        }
    }

    private void onVoiceView(String voiceSwitch) {
        LinearLayout voiceRoot = (LinearLayout) findViewById(R.id.lib_ec_edit_ll);
        // Records whether the toolbar gets a voice button; the separate voice row is hidden when
        // text review is off or no reward text is shown.
        if (!canEvaluateText) {
            voiceRoot.setVisibility(View.GONE);
        } else {
            isNeedShowVoiceOnToolbar = "1".equals(voiceSwitch);
            if (!isHasShowRewardText) {
                voiceRoot.setVisibility(View.GONE);
            }
        }
    }


    /**
     * With voiceSwitch "1" shows the mic button, which marks the target field and starts voice
     * input; the blank overlay appears only when the audio permission check passes.
     */
    private void onVoiceShow(String voiceSwitch, ViewGroup voiceRoot, ImageView voiceImage, TextView commit, final boolean isServiceVoice) {
        if ("1".equals(voiceSwitch)) {
            voiceImage.setVisibility(View.VISIBLE);
            commit.setPadding(0, 0, 0, 0);
            voiceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isServiceVoiceInput = isServiceVoice;
                    if (jdVoiceInputUtils != null) {
                        jdVoiceInputUtils.start();
                        if (jdVoiceInputUtils.checkRecordAudioPermission(EvaluateEditActivity.this)) {
                            blank.setVisibility(View.VISIBLE);
                        } else {
                            blank.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            voiceImage.setVisibility(View.GONE);
            commit.setPadding(0, 0, DPIUtil.dip2px(15.0F), 0);
        }
    }


    /**
     * Builds one string per dimension and assigns the five-step drawables. E.g. dimension "Fit"
     * with sub tags S1, M2, L3, XL4, XXL5 checked at 2 gives "Fit-S1-M2-L3-XL4-XXL5-2". Returns
     * false for missing data or any dimension without exactly five sub tags.
     */
    private boolean checkAndInitMultiDimenFetchData() {
        // 数据为空返回false
        if (multDimenGradeInfo == null) {
            return false;
        }
        // Positions 0..4 map to the left cap, three middle pieces and the right cap; the selected
        // set has three distinct middle drawables.
        int[] unSelectRes = {R.drawable.lib_ec_dimen_left_unselected, R.drawable.lib_ec_dimen_mid_unselected, R.drawable.lib_ec_dimen_mid_unselected, R.drawable.lib_ec_dimen_mid_unselected, R.drawable.lib_ec_dimen_right_unselected};
        int[] selectedRes = {R.drawable.lib_ec_dimen_left_selected, R.drawable.lib_ec_dimen_mid_selected1, R.drawable.lib_ec_dimen_mid_selected2,
                R.drawable.lib_ec_dimen_mid_selected3, R.drawable.lib_ec_dimen_right_selected};
        List<MultDimenTagInfo> verticalTagList = multDimenGradeInfo.getVerticalTagList();
        if (verticalTagList != null && verticalTagList.size() != 0) {
            multDimenGradeStrsRequest = new ArrayList<>();
            for (int i = 0; i < verticalTagList.size(); i++) {
                MultDimenTagInfo multDimenTagInfo = verticalTagList.get(i);
                List<MultDimenTagScoreInfo> subTagList = multDimenTagInfo.getSubTagList();
                // 每个维度必须有5个档位
                if (subTagList == null || subTagList.size() != 5) {
                    return false;
                } else {
                    StringBuilder multiDimenStringBuilder = new StringBuilder();
                    multiDimenStringBuilder.append(multDimenTagInfo.getName());
                    for (int j = 0; j < subTagList.size(); j++) {
                        multiDimenStringBuilder.append("-");
                        multiDimenStringBuilder.append(subTagList.get(j).getName());
                        multiDimenStringBuilder.append(subTagList.get(j).getId());
                        subTagList.get(j).setUnSelectedRes(unSelectRes[j]);
                        subTagList.get(j).setSelectedRes(selectedRes[j]);
                    }
                    multiDimenStringBuilder.append("-").append(multDimenTagInfo.getCheckedPos());
                    multDimenGradeStrsRequest.add(multiDimenStringBuilder.toString());
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Restores cached checked positions only when the cached dimensions match the current ones in
     * count and order; a mismatch shows the dimensions-changed toast and keeps the server
     * defaults.
     */
    private void checkAndInitMultiDimenDBStorageData() {
        if (multDimenGradeStrsDBStorage == null || multDimenGradeStrsDBStorage.size() == 0) {
            return;
        }
        if (multDimenGradeStrsDBStorage.size() != multDimenGradeStrsRequest.size()) {
            ToastUtils.shortToast(R.string.lib_ec_edit_multi_dimen_change);
            return;
        }
        for (int i = 0; i < multDimenGradeStrsRequest.size(); i++) {
            String request_dimen = multDimenGradeStrsRequest.get(i);
            String db_dimen = multDimenGradeStrsDBStorage.get(i);
            if (TextUtils.isEmpty(request_dimen) || TextUtils.isEmpty(db_dimen)) {
                return;
            }
            // Compares the prefix that ends before the character preceding the last '-': for
            // "Fit-S1-M2-L3-XL4-XXL5-2" that is "Fit-S1-M2-L3-XL4-XXL". An empty string on either
            // side ends the restore without a toast.
            String request_dimen_name = request_dimen.substring(0, request_dimen.lastIndexOf("-")-1);
            String db_dimen_name = db_dimen.substring(0, db_dimen.lastIndexOf("-")-1);
            if (!request_dimen_name.equals(db_dimen_name)) {
                ToastUtils.shortToast(R.string.lib_ec_edit_multi_dimen_change);
                return;
            }
        }
        // 恢复缓存中各维度的选中位置
        for (int i = 0; i < multDimenGradeStrsDBStorage.size(); i++) {
            String gradeStr = multDimenGradeStrsDBStorage.get(i);
            // The text after the last '-' is the saved position, e.g. "2", written back into the
            // matching dimension.
            String posStr = gradeStr.substring(gradeStr.lastIndexOf("-") + 1, gradeStr.length());
            multDimenGradeInfo.getVerticalTagList().get(i).setCheckedPos(posStr);
        }
    }

    /**
     * Scrolls so the focused view ends about 275dp plus the status-bar height above the window
     * bottom: root 2000, view 100 high at y 1500 leaves 400 below; with 825 + 75 needed, dy = 900
     * − 400 = 500px upward.
     */
    final void scrollByActivity(View focusedView) {
        if (scrollView != null && focusedView != null) {
            Rect rect = new Rect();
            scrollView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = scrollView.getRootView().getHeight();
            // 获取到这个View在当前窗口的y
            int[] local = new int[2];
            focusedView.getLocationInWindow(local);
            int lastY = local[1];
            // 控件底部到窗口底部的高度
            int rootInvisibleHeight = screenHeight - focusedView.getHeight() - lastY;
            int dy = DPIUtil.dip2px(275.0F) + CaptureStateUtil.getStatusBarHeight(this) - rootInvisibleHeight;
            scrollView.scrollBy(0, dy);
        }
    }

    /**
     * Binds the service-survey views; the tags and free-text input stay hidden until a star rating
     * produces tags in onServiceStarChange.
     */
    private void onServiceEvaluate() {
        serviceRoot = (LinearLayout) findViewById(R.id.lib_ec_edit_service_root);
        serviceType = (TextView) findViewById(R.id.lib_ec_edit_service_type);
        servicePlease = (TextView) findViewById(R.id.lib_ec_edit_service_please);
        serviceStarContainer = (LinearLayout) findViewById(R.id.lib_ec_edit_service_star_container);
        serviceTagDivider = (FrameLayout) findViewById(R.id.lib_ec_edit_service_tag_divider);
        serviceTagContainer = (TagFlowLayout) findViewById(R.id.lib_ec_edit_service_tag_container);
        tagHelper = new TagHelper(this, serviceTagContainer);
        serviceInputContainer = (LinearLayout) findViewById(R.id.lib_ec_edit_service_input_container);
        serviceInput = (EditText) findViewById(R.id.lib_ec_edit_service_input);
        serviceTagContainer.setVisibility(View.GONE);
        serviceInputContainer.setVisibility(View.GONE);
        // Touching the service input points voice results at it, then runs the shared touch
        // handling that hides the overlay.
        serviceInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isServiceVoiceInput = true;
                return touchListener.onTouch(v, event);
            }
        });

        serviceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The service input counter uses a fixed maximum of 100.
                changeEditToolbarText(s.length(), 100);
            }
        });
    }

    /**
     * An error message closes the page; otherwise fills the read-only view. Large URLs go into
     * bigPictureList in the same order the thumbnails are added, which the status "2" preview in
     * ItemClickListener indexes by position.
     */
    @Override
    public void onCommentDetailEntity(CommentDetailEntity commentDetailEntity) {
        if (commentDetailEntity == null) {
            return;
        }
        if (!TextUtils.isEmpty(commentDetailEntity.errorMessage)) {
            ToastUtils.shortToast(commentDetailEntity.errorMessage);
            finish();
        } else {
            CommentDetail detailObject = commentDetailEntity.commentDetail;
            if (detailObject == null) {
                return;
            }
            if (!TextUtils.isEmpty(detailObject.content)) {
                detail.setText(Html.fromHtml(detailObject.content));
            } else {
                detailParent.setVisibility(View.GONE);
            }
            // A non-numeric score leaves the rating unchanged.
            try {
                int score = Integer.parseInt(detailObject.score);
                mRatingBar.setRating(score);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ArrayList<PictureInfo> pictureInfos = detailObject.picInfoList;
            if (pictureInfos != null && pictureInfos.size() > 0) {
                for (PictureInfo pictureInfo : pictureInfos) {
                    bigPictureList.add(pictureInfo.largePicURL);
                    CooImage cooImage = new CooImage(Uri.parse(pictureInfo.picURL));
                    mImgLocation.addImage(cooImage);
                }
                notifyImgDataSetChanged();
            }
        }
    }

    @Override
    public void onCommentDetailEntityError() {
        ToastUtils.shortToast(R.string.lib_ec_edit_request_failed_toast);
        finish();
    }

    /**
     * Handles the comment submit result. Null means the request failed and the dialog re-enables
     * input. Result "0" stores success data and then submits the trade survey or goes to the
     * success screen; other results show masked words, a tip, the authentication flow or a
     * message.
     */
    @Override
    public void onSubmitData(String message, final CommentShieldEntity commentShieldEntity) {
        if (commentShieldEntity == null) {
            DialogManager.getInstance().showSubmitFailedDialog(this, new DialogManager.PromptListener() {
                @Override
                public void onConfirm() {
                    setViewEnable(true);
                }
            });
            return;
        }
        if ("0".equals(commentShieldEntity.result)) {
            EvaluateMta.sendAutoEvent(EvaluateEditActivity.this, "Evaluate_CommentEdit", "CommentsShare_SubmitCommentsAuto");
            commentId = commentShieldEntity.commentGuid;
            shareGiftInfo = commentShieldEntity.shareGiftInfo;
            commentSuccessInfo = commentShieldEntity.commentSuccessInfo;
            isShopOrQuestion = commentShieldEntity.isShowQuestionInfoOrShopInfo;
            // The survey is sent only when the service block is visible and either there are no
            // rows or every row has an answer (three rows need three answers); otherwise the
            // product comment alone counts as success.
            if (canEvaluateText && serviceRoot.getVisibility() != View.GONE && (bottomList == null || bottomList.size() == 0 || answerMap.values().size() == bottomList.size())) {
                if (TextUtils.isEmpty(surveyId)) {
                    submitSuccess(false);
                } else {
                    String answerStrings = CaptureStateUtil.joinAnswers(answerMap.values());
                    String tags = tagHelper.getSelectedTags();
                    String content = (serviceInput != null && !TextUtils.isEmpty(serviceInput.getText().toString().trim())) ? serviceInput.getText().toString().trim() : "";
                    // The survey result comes back through onSubmitTradeComment, which ends in
                    // submitSuccess either way.
                    getPresenter().submitTradeComment(orderId, idPaymentType.toString(), surveyId, answerStrings, tags, content);
                }
            } else {
                submitSuccess(false);
            }
        } else {
            final ArrayList<CooCommentShield> shields = commentShieldEntity.shieldList;
            if (shields != null && shields.size() > 0) {
                // Confirming the prompt masks the flagged words inside the current text and
                // re-enables input for editing.
                DialogManager.getInstance().showPromptDialog(this, new DialogManager.PromptListener() {
                    public void onConfirm() {
                        onContentShieldList(mCommentEditText.getText().toString(), shields);
                        setViewEnable(true);
                    }
                });
            } else if ("2".equals(commentShieldEntity.result)) {
                DialogManager.getInstance().showTipDialog(this, commentShieldEntity.message, R.string.lib_ec_qr_please_jump_evaluate_center);
            } else if ("99".equals(commentShieldEntity.result)) {
                onUserAuthentication(commentShieldEntity.message, commentShieldEntity.userAuthenticationInfo);
            } else if (!TextUtils.isEmpty(commentShieldEntity.message)) {
                ToastUtils.showToast(commentShieldEntity.message);
            } else {
                ToastUtils.showToast(getString(R.string.lib_ec_submit_failed_toast));
            }
        }
    }

    /**
     * Final step after a successful comment. emityComment is true only after a successful survey
     * submit, which deletes the cached survey; every other path saves the survey answers again for
     * later.
     */
    private void submitSuccess(boolean emityComment) {
        EvaluateMta.sendAutoEventWithParam(EvaluateEditActivity.this, "Evaluate_CommentEdit", "CommentsShare_SubmitTransComments", emityComment ? "1" : "0");
        VideoFileUtils.clearCache();
        // The product draft is deleted only when one was found at startup.
        if (hasSavedData) {
            CommentEditTable.delete(orderId, productId);
        }
        if (emityComment) {
            CommentEditTable.delete(orderId, FAKE_SKU);
        } else {
            saveSurveyInfo();
        }
        Intent intent = new Intent();
        intent.putExtra("wareId", productId);
        intent.putExtra("intent_evaluate_star_num", evaluation.getStar(mRatingBar));
        intent.putExtra("intent_evaluate_shop_or_question", isShopOrQuestion);
        intent.putExtra("intent_evaluate_content", evaluation.getContent(mCommentEditText));
        if (shareGiftInfo != null) {
            intent.putExtra("extra_share_url", shareGiftInfo.commentShareUrl);
            intent.putExtra("extra_share_is_share_gift", shareGiftInfo.isShareGift);
            intent.putExtra("extra_share_button_text", shareGiftInfo.shareButtonText);
            intent.putExtra("extra_share_button_is_show", shareGiftInfo.isShowShareButton);
            intent.putExtra("extra_share_first_image_url", shareGiftInfo.firstImageUrl);
        }
        if (commentSuccessInfo != null) {
            intent.putExtra("extra_share_common_button_text", commentSuccessInfo.queryButtonText);
            intent.putExtra("extra_share_common_success_text", commentSuccessInfo.commentSuccessText);
            intent.putExtra("extra_share_common_button_is_show", commentSuccessInfo.isShowQueryButton);
            intent.putExtra("extra_share_background", commentSuccessInfo.commentSuccessBGImage);
        }

        intent.putExtra("business", business);
        intent.putExtra("from", qrFrom);
        intent.setClass(EvaluateEditActivity.this, EvaluateSuccessActivity.class);
        // The result code is set before starting the success screen and finishing, so the caller
        // receives it when this page closes.
        setResult(203);
        EvaluateEditActivity.this.startActivity(intent);
        EvaluateEditActivity.this.finish();
    }

    /**
     * Masks flagged words in place. Positions are 1-based and inclusive: begin 3, end 4 on
     * "abcdef" replaces "cd" with the mask from CaptureStateUtil. The cursor goes to the first
     * shield's end when that lies within the text.
     */
    final void onContentShieldList(String content, ArrayList<CooCommentShield> shields) {
        if (!TextUtils.isEmpty(content) && shields != null && !shields.isEmpty() && mCommentEditText != null) {
            int lastIndex;
            StringBuilder shieldContent = new StringBuilder(content);
            for (CooCommentShield shield : shields) {
                // An entry whose begin lies past the current text length is skipped.
                if (shield.getIntBegin() <= shieldContent.length()) {
                    shieldContent.replace(shield.getIntBegin() - 1, shield.getIntEnd(), CaptureStateUtil.maskShieldWord(shield.shield));
                }
            }
            mCommentEditText.setText(shieldContent);
            lastIndex = shields.get(0).getIntEnd();
            mCommentEditText.requestFocus();
            if (lastIndex >= 0 && lastIndex <= mCommentEditText.getText().length()) {
                mCommentEditText.setSelection(lastIndex);
            }
        }
    }

    /**
     * Opens the video/photo/album chooser; commitAllowingStateLoss lets the add go through even
     * after the activity state was saved.
     */
    public void showBottomDialog() {
        EvaluateMta.sendClickEvent(EvaluateEditActivity.this, "Evaluate_CommentEdit", "CommentsShare_CommentVideo", productId);
        BottomDialogFragment fragment = BottomDialogFragment.newInstance(canRecordVideo);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment.setListener(this);
        ft.add(fragment, "bottomDialog");
        ft.commitAllowingStateLoss();
    }

    private ArrayList<String> getSelectedPhoto() {
        ArrayList<String> path = new ArrayList<>();
        ArrayList<CooImage> list = mImgLocation.getDisplayList();
        if (list != null) {
            for (CooImage cooImage : list) {
                Uri uri = cooImage.getImgUri();
                if (uri != null && "file".equalsIgnoreCase(uri.getScheme())) {
                    if (Log.D) Log.d(TAG, uri.getPath());
                    path.add(uri.toString().replaceFirst("file://", ""));
                }
            }
        }
        return path;
    }

    /**
     * Converts every display entry with a URI into a picked LocalMedia, keeping its type and
     * business tag, so the album can show the current selection.
     */
    private ArrayList<LocalMedia> getSelectedMedia() {
        ArrayList<LocalMedia> path = new ArrayList<>();
        ArrayList<CooImage> list = mImgLocation.getDisplayList();
        if (list != null && list.size() > 0) {
            for (CooImage cooImage : list) {
                Uri uri = cooImage.getImgUri();
                String pictureType = cooImage.getPictureType();
                if (uri != null) {
                    String scheme = uri.getScheme();
                    String businessTag = cooImage.businessTag;
                    if (!StringUtil.isEmpty(scheme) && "file".equals(scheme)) {
                        if (Log.D) Log.d(TAG, uri.getPath());
                        addSelectedMedia(path, uri.getPath().replaceFirst("file://", ""), pictureType, businessTag);
                    } else {
                        addSelectedMedia(path, uri.getPath(), pictureType, businessTag);
                    }
                }
            }
        }
        return path;
    }

    /**
     * Videos also get their duration from MediaTypeUtils; pictures keep the LocalMedia default.
     */
    private void addSelectedMedia(ArrayList<LocalMedia> path, String uri, String pictureType, String businessTag) {
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPicked(true);
        localMedia.setPath(uri);
        localMedia.setPictureType(pictureType);
        localMedia.businessTag = businessTag;
        if (MediaTypeUtils.isVideo(pictureType)) {
            long duration = MediaTypeUtils.getDuration(uri);
            localMedia.setDuration(duration);
        }
        path.add(localMedia);
    }

    /**
     * Single refresh point after any media change: resizes the grid for the new count, redraws,
     * re-pins a leading video, lets the last cell move only when there are no function cells,
     * re-checks story sync and hides the reward text once images exist.
     */
    final void notifyImgDataSetChanged() {
        if (dragAdapter != null) {
            DragViewController.setDragViewHeight(dragView, mImgLocation.getDisplayList().size());
            dragAdapter.notifyDataSetChanged();
            setFirstMoveStatus();
            dragView.isLastMove(mImgLocation.getFunctionCount() == 0);
            dragView.setIsLastNotMoveSize(mImgLocation.getFunctionCount());
            showSyncToStory();
            if (addMediaReward != null) {
                addMediaReward.setVisibility(mImgLocation.getImageList().size() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    }


    /**
     * 状态为"1"时提示并返回true, 状态为"2"时返回true
     *
     * @param num 提示文案资源id, 为0时不提示
     */
    final boolean checkStatus(int num) {
        // Any other status, including null, returns false without a toast.
        if ("1".equals(voucherStatus)) {
            if (num != 0) {
                ToastUtils.shortToast(num);
            }
            return true;
        } else if ("2".equals(voucherStatus)) {
            return true;
        }
        return false;
    }


    //***********************************************service*******************************************
    @Override
    public void onInitTradeComment(TradeCommentEntity tradeCommentEntity) {
        // Fills the service survey from the trade response; a null response or a flag other than
        // "1" hides it. Each survey row gets its own star bar, and answers restored by
        // getSavedSurveyInfo preselect the stars.
        if (tradeCommentEntity != null && "1".equals(tradeCommentEntity.flag)) {
            // A shipmentType of 64 selects the alternate default title; the server title wins when
            // present.
            String shipmentTypeStr = (shipmentType != null && shipmentType.equals(64)) ?
                    getString(R.string.lib_ec_unite_type_service_ziti) : getString(R.string.lib_ec_unite_type_service);

            serviceType.setText(!TextUtils.isEmpty(tradeCommentEntity.serviceTitle) ?
                    tradeCommentEntity.serviceTitle : shipmentTypeStr);
            servicePlease.setText(!TextUtils.isEmpty(tradeCommentEntity.tipMessage) ?
                    tradeCommentEntity.tipMessage : getString(R.string.lib_ec_unite_please));
            serviceInput.setHint(!TextUtils.isEmpty(tradeCommentEntity.commentTip) ?
                    tradeCommentEntity.commentTip : getString(R.string.lib_ec_unite_input_hint_service));
            tagHelper.setTagMap(tradeCommentEntity.tagMap);

            isNeedShowVoiceOnServiceToolbar = "1".equals(tradeCommentEntity.voiceSwitch);
            surveyId = tradeCommentEntity.surveyId;
            bottomList = tradeCommentEntity.bottomList;
            // Old rows are removed first, so a repeated response does not duplicate the bars.
            serviceStarContainer.removeAllViews();
            if (bottomList != null && bottomList.size() > 0) {
                int[] position = new int[bottomList.size()];
                serviceRoot.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(tradeCommentEntity.tipMessage)) {
                    servicePlease.setText(tradeCommentEntity.tipMessage);
                }
                for (int i = 0; i < bottomList.size(); i++) {
                    String name = bottomList.get(i).name;
                    // Rich names keep only the text between the first '">' and "</span>": '<span
                    // style="x">Speed</span>' gives "Speed".
                    if (name.contains("</span>")) {
                        name = name.substring(name.indexOf("\">") + 2, name.indexOf("</span>"));
                    }
                    View contentView = View.inflate(EvaluateEditActivity.this, R.layout.lib_ec_item_unite_service_bar, null);
                    TextView serviceTextView = (TextView) contentView.findViewById(R.id.evaluate_service_textview);
                    serviceTextView.setText(name);

                    ECRatingBarWithAnim serviceRatingBar = (ECRatingBarWithAnim) contentView.findViewById(R.id.lib_ec_serviceRatingBar);
                    serviceRatingBar.setRatingAnim(new DefaultRatingAnim());
                    serviceRatingBar.setRating(0);
                    serviceRatingBar.setVisibility(View.VISIBLE);
                    String id = bottomList.get(i).id;
                    // The survey id serves as the bar's position key and as its default tag
                    // position, converted by CaptureStateUtil.toInt.
                    int defaultPosition = CaptureStateUtil.toInt(id);
                    position[i] = defaultPosition;

                    serviceRatingBar.setPosition(defaultPosition);
                    serviceRatingBar.setSurvey(bottomList.get(i));
                    if (answerMap != null && !answerMap.isEmpty() && answerMap.containsKey(id)) {
                        try {
                            // The saved value after its first character is read as a number in
                            // reverse: "x1" gives 5 stars, "x5" gives 1. Results outside 1..5 are
                            // ignored, and an unparsable answer is removed from answerMap.
                            int index = 6 - Integer.parseInt(answerMap.get(id).value.substring(1));
                            if (index > 0 && index <= 5) {
                                serviceRatingBar.setRating(index);
                            }
                        } catch (Exception e) {
                            if (Log.E) e.printStackTrace();
                            answerMap.remove(id);
                        }
                    }

                    serviceRatingBar.setOnRatingChangeListener(new ECRatingBarWithAnim.OnRatingChangeListener() {
                        @Override
                        public void onRatingChanged(ECRatingBarWithAnim ratingBar, int rating) {
                            onServiceStarChange(String.valueOf(ratingBar.getPosition()), rating);
                        }
                    });
                    // Called once per row with the starting rating so tags and input visibility
                    // match the restored stars before any touch.
                    onServiceStarChange(String.valueOf(serviceRatingBar.getPosition()), serviceRatingBar.getRating());
                    serviceStarContainer.addView(contentView);
                }

                // The saved text is restored only when a restored rating already made the input
                // row visible.
                if (serviceInputContainer.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(serviceContent)) {
                        serviceInput.setText(serviceContent);
                    }
                }
                // Saved tag selections are restored first, then each row's default position is
                // registered.
                tagHelper.restoreSelectedPositions(selectedPosition);
                tagHelper.setDefaultPositions(position);
            }
        } else {
            serviceRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubmitTradeComment(boolean success) {
        // Both outcomes lead to submitSuccess; only success deletes the cached survey instead of
        // saving it again.
        if (success) {
            submitSuccess(true);
        } else {
            submitSuccess(false);
        }
    }

    private void hideVideoTip() {
        if (mVideoTip != null && mVideoTip.getVisibility() == View.VISIBLE) {
            mVideoTip.setVisibility(View.GONE);
        }
    }

    final void hideMainPicTip() {
        if (mainPicTip != null && mainPicTip.getVisibility() == View.VISIBLE) {
            mainPicTip.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        // The flag is set first so voice callbacks arriving during teardown return early; the
        // layout listener, voice helper, presenter link and toolbar are then released.
        mIsDestroy = true;
        removeGlobalOnLayoutListener();
        if (jdVoiceInputUtils != null) {
            jdVoiceInputUtils.close();
        }
        getPresenter().detachUI(this);
        if (mEditToolbar != null) {
            mEditToolbar.setCallback(null);
            mEditToolbar.release();
        }
        super.onDestroy();
    }

    /**
     * Locks or unlocks the title buttons, scrolling, rating, text, grid and toggles together while
     * an upload or submit is in progress.
     */
    private void setViewEnable(boolean enable) {
        if (tempTitle != null) {
            tempTitle.setLeftEnabled(enable);
            tempTitle.setRightEnabled(enable);
        }
        if (scrollView != null) {
            scrollView.setEnabled(enable);
        }
        if (mRatingBar != null) {
            mRatingBar.setEnabled(enable);
        }
        if (mCommentEditText != null) {
            mCommentEditText.setEnabled(enable);
        }
        if (dragView != null) {
            dragView.setEnabled(enable);
        }
        if (mAnonymousCheckBox != null) {
            mAnonymousCheckBox.setEnabled(enable);
        }
        if (mSyncToStoryBtn != null) {
            mSyncToStoryBtn.setEnabled(enable);
        }
    }

    /**
     * 1. 是否达动态配置的评论文字长度和上传图片数
     * 2. 动态配置是否支持同步到晒图故事
     */

    final void showSyncToStory() {
        // Enables sync when image count and trimmed text length both meet the thresholds, e.g.
        // picCount 1, wordCount 10: one image and 10 characters enable it, 9 characters disable
        // it.
        if ((storyFlag && mCommentEditText != null)) {
            int hasInputText = mCommentEditText.getText().toString().trim().length(); // 去除了前后空格字符的输入内容
            if (mImgLocation.getImageList().size() >= picCount && hasInputText >= wordCount) {
                setSync2StoryEnable(true);
            } else {
                setSync2StoryEnable(false);
            }
        }
    }

    /**
     * 设置同步到晒图故事按钮是否可用
     */
     final void setSync2StoryEnable(boolean flag) {
        // Disabling always clears isChecked, so the user's earlier choice is dropped when
        // thresholds are no longer met; enabling shows the drawable matching isChecked.
        if (storyFlag && mSyncToStoryBtn != null && mSyncToStoryText != null) {
            if (flag) {
                isSyncStoryEnable = true;
                if (isChecked) {
                    mSyncToStoryBtn.setBackgroundResource(com.weltetia.common.R.drawable.button_i_01);
                } else {
                    mSyncToStoryBtn.setBackgroundResource(com.weltetia.common.R.drawable.button_i_02);
                }
                mSyncToStoryText.setTextColor(ContextCompat.getColor(this, com.weltetia.common.R.color.c_252525));
            } else {
                isSyncStoryEnable = false;
                if (isChecked) {
                    isChecked = false;
                }
                mSyncToStoryBtn.setBackgroundResource(R.drawable.lib_ec_edit_disable_c);
                mSyncToStoryText.setTextColor(ContextCompat.getColor(this, com.weltetia.common.R.color.c_C8C8C9));
            }
        }
    }

    /**
     * 读取本地缓存的评价草稿
     */
    private void getSavedCommentInfo() {
        // Restores the draft for (orderId, productId) only once. In the QR flow, finding data sets
        // hasSavedData but restores nothing: the early returns also skip images and dimension
        // strings. Any error is logged and the page continues.
        if (hasSavedData) {
            return;
        }
        try {
            CommentEdit commentEdit = CommentEditTable.getCommentEdit(orderId, productId);
            if (commentEdit != null) {
                String content = commentEdit.getContent();
                if (!TextUtils.isEmpty(content)) {
                    hasSavedData = true;
                    if ("1".equals(business)) {
                        return; // 二维码进入的评价不恢复缓存内容
                    }
                    // The cursor is moved to the end of the restored text.
                    mCommentEditText.setText(content);
                    Editable editable = mCommentEditText.getText();
                    Selection.setSelection(editable, editable.length());
                }
                int score = commentEdit.getScore();
                if (score != 0) {
                    hasSavedData = true;
                    if ("1".equals(business)) {
                        return;
                    }
                    mRatingBar.setRating(score);
                }
                List<String> businessTags = commentEdit.getBusinessMediaTags();
                if (commentEdit.getImgs() != null && commentEdit.getImgs().size() > 0) {
                    String uriPath, businessTag;
                    for (int i = 0; i < commentEdit.getImgs().size(); i++) {
                        uriPath = (String) commentEdit.getImgs().get(i);
                        // Business tags are read at the same index as the images, as
                        // saveCommentInfo writes them.
                        businessTag = businessTags.get(i);
                        if (TextUtils.isEmpty(uriPath)) {
                            continue;
                        }
                        File file = UnFileUtils.getFile(EvaluateEditActivity.this, Uri.parse(uriPath));
                        if (file != null && file.exists()) {
                            hasSavedData = true;
                            if ("1".equals(business)) {
                                break;
                            }
                            CooImage cooImage;
                            if (MediaTypeUtils.isVideoFile(file)) {
                                String pictureType = MediaTypeUtils.getVideoType(file.getPath());
                                cooImage = new CooImage(Uri.parse(uriPath), pictureType);
                            } else {
                                cooImage = new CooImage(Uri.parse(uriPath));
                            }
                            cooImage.businessTag = businessTag;
                            mImgLocation.addImage(cooImage);
                        }
                    }
                    // 第一个是视频的情况下，再来判断是否需要重新上传视频
                    notifyImgDataSetChanged();
                    // With a saved media id the leading video counts as uploaded (state 1) and is
                    // not sent again; without one it is uploaded again.
                    boolean isVideo = getFirstMediaType();
                    List<String> mediaIds = commentEdit.getMediaIds();
                    if (isVideo) {
                        videoBusinessTag = businessTags.get(0);
                        String mediaId = (mediaIds != null && mediaIds.size() > 0) ? mediaIds.get(0) : "";
                        if (!TextUtils.isEmpty(mediaId)) {
                            videoId = mediaId;
                            uploadSuccessVideos.add(new UploadVideo(mediaId, businessTags.get(0)));
                            dragAdapter.setVideoUploadState(1);
                        } else {
                            CooImage cooImage = mImgLocation.getDisplayList().get(0);
                            cooImage.businessTag = businessTags.get(0);
                            uploadVideo(cooImage);
                        }
                    }
                }
                // Marks hasSavedData when dimension strings were cached, so they count as a draft
                // even without text or images.
                multDimenGradeStrsDBStorage = commentEdit.getMultiDimenInfos();
                if (multDimenGradeStrsDBStorage != null && multDimenGradeStrsDBStorage.size() != 0) {
                    hasSavedData = true;
                }
            }
        } catch (Throwable t) {
            if (Log.E) {
                t.printStackTrace();
                Log.e(TAG, t.getMessage());
            }
        }
    }

    /**
     * Reads the cached survey for this order. Expected shape:
     * {"logisticsSurveyInfo":{"logisticsSurvey":[{"outKey","key","value"}],"logisticsContent","logisticsTags"}}.
     * Items missing any of the three fields are skipped; content and tags are restored only when
     * the array has items.
     */
    private void getSavedSurveyInfo() {
        try {
            CommentEdit commentEdit = CommentEditTable.getCommentEdit(orderId, FAKE_SKU);
            if (commentEdit != null) {
                String surveyInfoString = commentEdit.getContent();
                if (TextUtils.isEmpty(surveyInfoString)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(surveyInfoString);
                JSONObject surveyInfoObject = jsonObject.optJSONObject("logisticsSurveyInfo");
                if (surveyInfoObject != null && surveyInfoObject.has("logisticsSurvey")) {
                    JSONArray logisticsSurveyArray = surveyInfoObject.optJSONArray("logisticsSurvey");
                    if (logisticsSurveyArray != null && logisticsSurveyArray.length() > 0 && answerMap != null) {
                        answerMap.clear();
                        for (int i = 0; i < logisticsSurveyArray.length(); i++) {
                            JSONObject itemObject = logisticsSurveyArray.optJSONObject(i);
                            if (itemObject != null) {
                                String outkey = itemObject.optString("outKey");
                                String key = itemObject.optString("key");
                                String value = itemObject.optString("value");
                                if (!TextUtils.isEmpty(outkey) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                    Answer answerBean = new Answer();
                                    answerBean.key = key;
                                    answerBean.value = value;
                                    answerMap.put(outkey, answerBean);
                                }
                            }
                        }
                        String logisticsContent = surveyInfoObject.optString("logisticsContent");
                        if (!TextUtils.isEmpty(logisticsContent)) {
                            serviceContent = logisticsContent;
                        }
                        selectedPosition = surveyInfoObject.optString("logisticsTags");
                    }
                }
            }
        } catch (Throwable t) {
            if (Log.D) {
                t.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Toggles the sync choice when enabled, swapping the drawable to the new state; when
        // disabled it only shows storySynchronizedToast.
        if (viewId == R.id.coo_syncToStory_checkbox || viewId == R.id.coo_syncToStory_text) {
            JDMtaUtils.onClick(this, "CommentsShare_SyncToStory", EvaluateEditActivity.class.getName());

            if (isSyncStoryEnable) {
                if (isChecked) {
                    if (mSyncToStoryBtn != null) {
                        mSyncToStoryBtn.setBackgroundResource(com.weltetia.common.R.drawable.button_i_02);
                    }
                } else {
                    if (mSyncToStoryBtn != null) {
                        mSyncToStoryBtn.setBackgroundResource(com.weltetia.common.R.drawable.button_i_01);
                    }
                }
                isChecked = !isChecked;
            } else {
                ToastUtils.shortToast(storySynchronizedToast);
            }
        }
    }

    /**
     * Validates and starts the upload. For text statuses, content shorter than minContentLength
     * (when above 0) or a zero rating stops; status "1" needs at least one image. The submit then
     * runs through onUploadSuccess.
     */
    final void uploadComment() {
        boolean syncStoryFlag = isChecked;
        if ("0".equals(voucherStatus) || "4".equals(voucherStatus) || "3".equals(voucherStatus)) {
            if (minContentLength > 0 && evaluation.getContent(mCommentEditText).length() < minContentLength) {
                ToastUtils.shortToast(getString(R.string.lib_ec_input_min_toast, minContentLength));
                return;
            }
            if (evaluation.getStar(mRatingBar) <= 0) {
                ToastUtils.shortToast(R.string.lib_ec_edit_grade_toast);
                return;
            }
        }
        if ("1".equals(voucherStatus) && mImgLocation.getImageList().size() == 0) {
            ToastUtils.shortToast(R.string.lib_ec_edit_please_add_pic_toast);
            return;
        }
        // 判断本地图片是否存在
        int videoNum = 0;
        int picNum = 0;
        for (CooImage cooImage : mImgLocation.getDisplayList()) {
            boolean isVideo = MediaTypeUtils.isVideo(cooImage.getPictureType());
            // Only tag-0 entries are checked; the toast reports the 1-based count of pictures
            // reached, so a missing second picture shows 2.
            if (cooImage.tag == 0) {
                if (TextUtils.equals("1", cooImage.businessTag)) {
                    videoNum++;
                }
                if (!isVideo) {
                    picNum++;
                    File file = UnFileUtils.getFile(EvaluateEditActivity.this, cooImage.getImgUri());
                    if (file != null && file.exists()) {
                    } else {
                        ToastUtils.shortToast(EvaluateEditActivity.this, getString(R.string.lib_ec_local_pic_deleted_toast, picNum));
                        return;
                    }
                }
            }
        }

        // Tracking label joining media count, text length, stars, anonymity, sync choice, voice
        // input and video, dimension and filter info.
        EvaluateMta.sendClickEvent(EvaluateEditActivity.this, "Evaluate_CommentEdit", "CommentsShare_SubmitComments",
                mImgLocation.getImageList().size() + "_" +
                        evaluation.getContent(mCommentEditText).length() + "_" +
                        evaluation.getStar(mRatingBar) + "_" +
                        "0_" +
                        evaluation.getAnonymous(mAnonymousCheckBox) + "_" +
                        (syncStoryFlag ? 1 : 0) + "_" +
                        NO_JSHOW_ACTIVITYID + "_" +
                        voiceInputNumber +
                        getPresenter().getUploadMtaInfo() + "_" +
                        getVideoMatInfo() + "_" +
                        videoNum + "_" +
                        businessId + getMulitDimenMatInfo() + getPicFilterMatInfo() + jingBeanMta);
        // Input stays locked until onUploadSuccess, onUploadFailed or onUploadCancel re-enables
        // it.
        setViewEnable(false);
        getPresenter().uploadImages(mImgLocation);
    }

    /**
     * Returns "" without media. A leading video gives "1" + edit info for its file name +
     * "_duration_productId"; a leading picture gives "0_-100_-100_-100_productId".
     */
    private String getVideoMatInfo() {
        StringBuilder videoInfo = new StringBuilder();
        if (mImgLocation.getDisplayList() != null && mImgLocation.getDisplayList().size() > 0) {
            CooImage cooImage = mImgLocation.getDisplayList().get(0);
            if (MediaTypeUtils.isVideo(cooImage.getPictureType())) {
                videoInfo.append("1");
                Uri uri = cooImage.getImgUri();
                if (uri != null && !StringUtil.isEmpty(uri.getPath())) {
                    String uriPath = uri.getPath();
                    String[] strings = uriPath.split("/");
                    String mVideoMp4 = strings[strings.length - 1];
                    videoInfo.append(evaluation.getVideoEditInfo(mVideoMp4));
                    long duration = VideoFileUtils.getDuration(uri.getPath());
                    videoInfo.append("_").append(String.valueOf(duration));
                    videoInfo.append("_").append(productId);
                }
            } else {
                videoInfo.append("0").append("_").append(MEANING_LESS).append("_").append(MEANING_LESS).append("_").append(MEANING_LESS).append("_").append(productId);
            }
        }
        return videoInfo.toString().trim();
    }

   /**
    * Picture-filter settings copied from filterImg; canBeautifyPic and showAnimatePic are passed
    * to the recorder, album and preview.
    */
   private boolean canBeautifyPic;
   private String picAnimationSwitch, picBeginnerImg, picBeginnerSwitch = "", picFilterSwitch = "";
   /**
    * Story-sync thresholds from adJustOrder: minimum image count and minimum trimmed text length.
    */
   private int picCount, wordCount;
   /**
    * Characters inserted by voice into the review text, reported in the submit tracking label.
    */
   private int voiceInputNumber;

    /**
     * Returns "_" plus the picture edit info when both exist, otherwise "".
     */
    private String getPicFilterMatInfo() {
        String result = "";
        if (mImgLocation.getDisplayList() != null && mImgLocation.getDisplayList().size() > 0) {
            String mPicInfoBuilder = evaluation.getPicEditInfo(mImgLocation.getDisplayList());
            if (!TextUtils.isEmpty(mPicInfoBuilder))
                result = "_" + mPicInfoBuilder;
        }
        return result;
    }

    /**
     * Maps a rating as a string ("1".."5") to its level label; stays null without text review.
     */
    HashMap<String, String> gradeLevel = null;
    /**
     * Without a controller: "_0_-100", with "-100" in front when businessId is empty, giving
     * "-100_0_-100"; with 3 dimensions and 2 selected and a businessId set: "_3_2".
     */
    private String getMulitDimenMatInfo() {
        StringBuilder mulitDimen = new StringBuilder();
        final int tagsSize = multiDimenGradeController == null ? 0 : multDimenGradeInfo.getVerticalTagList().size();
        final int checkedPos = multiDimenGradeController == null ? -100 : multiDimenGradeController.getSelectedCount();
        if (TextUtils.isEmpty(businessId)) {
            mulitDimen.append(MEANING_LESS);
        }
        return mulitDimen.append("_").append(tagsSize).append("_").append(checkedPos).toString();
    }

    @Override
    public void onUploadSuccess(ArrayList<UploadImage> urls) {
        // Story flag "1" only when sync is checked and images exist; the activity id is sent only
        // when the grid holds business media.
        String picFlowStory = isChecked && (mImgLocation.getImageList().size() > 0) ? "1" : "0";
        getPresenter().submitComment(String.valueOf(evaluation.getStar(mRatingBar)), evaluation.getContent(mCommentEditText), urls, uploadSuccessVideos, evaluation.getAnonymous(mAnonymousCheckBox), picFlowStory, voucherStatus,
                dragAdapter != null && dragAdapter.hasBusinessMedia() ? jShowActivityId : "",
                multiDimenGradeController == null ? null : multiDimenGradeController.getSubmitInfo());
        // Input is unlocked right after the submit request, before onSubmitData arrives.
        setViewEnable(true);
    }

    @Override
    public void onUploadFailed() {
        ToastUtils.shortToast(R.string.lib_ec_submit_failed_toast);
        // Clears videoUploadCommit so a later video success does not resubmit on its own.
        videoUploadCommit = false;
        setViewEnable(true);
        DialogManager.getInstance().showSubmitFailedDialog(this, new DialogManager.PromptListener() {
            @Override
            public void onConfirm() {
                setViewEnable(true);
            }
        });
    }

    @Override
    public void onUploadCancel() {
        ToastUtils.shortToast(R.string.lib_ec_submit_canceled_toast);
        videoUploadCommit = false;
        setViewEnable(true);
    }

    @Override
    public void onQRCode(QRCodeComment qrCodeComment) {
        // Null shows an error; resCode "1" shows the login dialog, whose confirm saves a draft and
        // closes; any other code continues by loading the ware info.
        if (qrCodeComment == null) {
            ToastUtils.shortToast(R.string.lib_ec_qr_unknown_failed_toast);
            ImagePreview.handleQRCodeError(this);
        } else {
            this.qrCodeComment = qrCodeComment;
            if ("1".equals(qrCodeComment.resCode)) {
                JDMtaUtils.onClickWithPageId(this, "CommentsShare_CommentEditToastAuto", EvaluateEditActivity.this.getClass().getName(), qrFrom, "Evaluate_CommentEdit");
                DialogManager.getInstance().showLoginDialog(EvaluateEditActivity.this, qrCodeComment.message, R.string.lib_ec_dialog_login_content, new DialogManager.PromptListener() {
                    @Override
                    public void onConfirm() {
                        saveCommentInfo();
                        finish();
                    }
                });
            } else {
                getPresenter().loadCommentWareInfo(orderId, productId);
            }
        }
    }

    /**
     * Survey answers keyed by survey id (outKey); filled from the cache and compared in size with
     * bottomList before the survey is submitted.
     */
    HashMap<String, Answer> answerMap = new HashMap<>();
    /**
     * On touch-down hides the voice overlay and, for the review text, points voice results back at
     * it; returning false lets the view handle the touch normally.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (v == mCommentEditText) {
                    isServiceVoiceInput = false;
                }
                if (blank != null) {
                    blank.setVisibility(View.GONE);
                }
            }
            return false;
        }
    };

    /**
     * Treats a keyboard as open when it takes more than a quarter of the root: root 2000, visible
     * bottom 1200 gives 800 > 500, so the toolbar shows; bottom 1950 gives 50, so it hides.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (scrollView == null) {
                return;
            }
            Rect rect = new Rect();
            scrollView.getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.height();
            if (visibleHeight == mVisibleDisplayFrameHeight) {
                return;
            }
            mVisibleDisplayFrameHeight = visibleHeight;
            int rootHeight = scrollView.getRootView().getHeight();
            int keyboardHeight = rootHeight - rect.bottom;
            // 软键盘弹出时显示输入工具栏, 收起时隐藏
            if (keyboardHeight > rootHeight / 4) {
                showEditToolbar(keyboardHeight);
            } else {
                hideEditToolbar();
            }
        }
    };

    /**
     * Uses removeOnGlobalLayoutListener from API 16 on and the older name below it.
     */
    private void removeGlobalOnLayoutListener() {
        if (scrollView == null) {
            return;
        }
        ViewTreeObserver obs = scrollView.getViewTreeObserver();
        if (obs != null && onGlobalLayoutListener != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                obs.removeOnGlobalLayoutListener(onGlobalLayoutListener);
            } else {
                obs.removeGlobalOnLayoutListener(onGlobalLayoutListener);
            }
        }
    }

    /**
     * Does nothing with an empty display list; a leading video is replaced (with an optional
     * confirm), otherwise the new video is added.
     */
    private void addSelectedVideo(String videoPath, String pictureType, int requestCode) {
        if (mImgLocation != null) {
            ArrayList<CooImage> list = mImgLocation.getDisplayList();
            if (list != null && list.size() > 0) {
                if (getFirstMediaType()) {
                    showDeleteVideoDialog(videoPath, pictureType, requestCode);
                } else {
                    showSelectedVideo(videoPath, pictureType);
                }
            }
        }
    }

    /**
     * Requires a non-empty display list; true when its first entry is a video.
     */
    private boolean getFirstMediaType() {
        CooImage cooImage = mImgLocation.getDisplayList().get(0);
        return cooImage != null && MediaTypeUtils.isVideo(cooImage.getPictureType());
    }

    /**
     * Adds the video, starts its upload, then refreshes the grid.
     */
    final void showSelectedVideo(String videoPath, String pictureType) {
        Uri uri = Uri.fromFile(new File(videoPath));
        if (uri != null) {
            CooImage cooImage = new CooImage(uri, pictureType);
            mImgLocation.addImage(cooImage);
            uploadVideo(cooImage);
            notifyImgDataSetChanged();
        }
    }

    /**
     * Asks for confirmation only for request code 1000 when the replace tip was not yet shown;
     * either way index 0 of the image list is removed before the new video is added.
     */
    private void showDeleteVideoDialog(final String videoPath, final String pictureType, int requestCode) {
        boolean hasShownTip = CaptureStateUtil.hasShownReplaceVideoTip();
        if (requestCode == 1000 && !hasShownTip) {
            DialogManager.getInstance().showConfirmDialog(this, getString(R.string.lib_ec_replace_video_prompt_toast), new DialogManager.PromptListener() {
                @Override
                public void onConfirm() {
                    mImgLocation.getImageList().remove(0);
                    showSelectedVideo(videoPath, pictureType);
                }
            });
        } else {
            mImgLocation.getImageList().remove(0);
            showSelectedVideo(videoPath, pictureType);
        }
    }

    /**
     * Confirming cancels any running upload without showing the canceled state, then removes the
     * video.
     */
    private void deleteFirstVideoDialog(final CooImage cooImage) {
        DialogManager.getInstance().showConfirmDialog(this, getString(R.string.lib_ec_edit_video_delete_message), new DialogManager.PromptListener() {
            @Override
            public void onConfirm() {
                cancelUploadVideo(false);
                mImgLocation.getImageList().remove(cooImage);
                notifyImgDataSetChanged();
            }
        });
    }

    /**
     * Removes every entry whose path matches, scanning backward so indices stay valid; an empty
     * list also disables story sync.
     */
    private void deleteImageDialog(final ArrayList<CooImage> images, final String imagePath) {
        DialogManager.getInstance().showConfirmDialog(this, getString(R.string.lib_ec_edit_image_delete_message), new DialogManager.PromptListener() {
            @Override
            public void onConfirm() {
                for (int i = images.size() - 1; i >= 0; i--) {
                    Uri uri = images.get(i).getImgUri();
                    if (uri != null && imagePath.equals(uri.getPath())) {
                        images.remove(i);
                    }
                }
                if (images.size() == 0) {
                    setSync2StoryEnable(false);
                }
                notifyImgDataSetChanged();
            }
        });
    }

    /**
     * Clears earlier uploaded videos, restarts the 80-second timeout, then starts the upload chain
     * or, when the file is gone, offers to remove the entry. A non-video entry with a type still
     * clears the list and arms the timer but starts no upload.
     */
    private void uploadVideo(final CooImage cooImage) {
        if (cooImage != null && !StringUtil.isEmpty(cooImage.getPictureType()) && cooImage.getImgUri() != null) {
            videoBusinessTag = cooImage.businessTag;
            if (uploadSuccessVideos != null && uploadSuccessVideos.size() > 0) {
                uploadSuccessVideos.clear();
            }
            // 上传超时计时
            mHandler.removeMessages(WHAT_UPLOAD_TIME_OUT);
            // When it fires, handleMessage calls cancelUploadVideo(true).
            mHandler.sendEmptyMessageDelayed(WHAT_UPLOAD_TIME_OUT, 80000L);
            String path = cooImage.getImgUri().getPath();
            File file = new File(path);
            if (!StringUtil.isEmpty(path) && file.exists()) {
                if (MediaTypeUtils.isVideo(cooImage.getPictureType())) {
                    getUploadVideoEntity(file);
                }
            } else {
                DialogManager.getInstance().showVideoMissingDialog(this, new DialogManager.PromptListener() {
                    @Override
                    public void onConfirm() {
                        mImgLocation.getImageList().remove(cooImage);
                        notifyImgDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Files over 6291456 bytes use an existing non-empty compressed copy or are compressed first;
     * smaller non-empty files request an upload URL directly. The grid shows state 0 right after.
     */
    private void getUploadVideoEntity(File file) {
        if (file != null && file.exists()) {
            long length = file.length();
            String name = file.getName();
            String compressPath = VideoFileUtils.getCompressPath(name);
            File compressFile = new File(compressPath);
            // 超过6M的视频先压缩再上传
            if (length > 6291456L) {
                if (compressFile.exists()) {
                    long compressLength = compressFile.length();
                    String compressName = compressFile.getName();
                    if (compressLength > 0L && !StringUtil.isEmpty(compressName)) {
                        // The list is cleared before adding so it holds only the copy being
                        // uploaded.
                        if (compressVideoFileList.size() > 0) {
                            compressVideoFileList.clear();
                        }
                        compressVideoFileList.add(compressFile);
                        getPresenter().requestUploadVideoUrl(compressLength, compressName);
                    } else {
                        videoCompress(file.getPath(), name);
                    }
                } else {
                    videoCompress(file.getPath(), name);
                }
            } else {
                if (Log.D) {
                    Log.d(TAG, "videoFileSize:" + length / 1024L + "  videoName:" + name);
                }
                if (length > 0L && !StringUtil.isEmpty(name)) {
                    getPresenter().requestUploadVideoUrl(length, name);
                }
            }
            if (dragAdapter != null) {
                dragAdapter.setVideoUploadState(0);
            }
        }
    }

    /**
     * Skipped while finishing. FFmpeg writes to the cache path; result 0 with an existing output
     * requests the upload URL, anything else sets state 2.
     */
    private void videoCompress(String videoPath, String videoName) {
        if (!StringUtil.isEmpty(videoPath)) {
            if (isFinishing()) {
                if (Log.D) {
                    Log.e(TAG, "Activity is Finishing:" + isFinishing());
                }
            } else {
                FFmpegInvoke.loadLibrariesOnce(this);
                String compressPath = VideoFileUtils.getCompressPath(videoName);
                final File compressFile = new File(compressPath);
                FFmpegInvoke.exec(FFmpegInvoke.buildCmd(videoPath, compressPath, 25, VideoCmdConfig.getCompressParam()),
                        new FFmpegInvoke.FFmpegCallback() {
                            @Override
                            public void onFinish(int result) {
                                if (result == 0 && compressFile.exists()) {
                                    compressVideoFileList.clear();
                                    compressVideoFileList.add(compressFile);
                                    getPresenter().requestUploadVideoUrl(compressFile.length(), compressFile.getName());
                                } else if (dragAdapter != null) {
                                    dragAdapter.setVideoUploadState(2);
                                }
                            }
                        });
            }
        }
    }

    /**
     * With an upload URL, uploads the compressed copy when one exists, else the first display
     * entry's file; without a URL sets state 2.
     */
    @Override
    public void onInitUploadVideoEntity(UploadVideoEntity uploadVideoEntity) {
        if (uploadVideoEntity != null && !StringUtil.isEmpty(uploadVideoEntity.uploadUrl)) {
            uploadVideoUrl = uploadVideoEntity.uploadUrl;
            videoId = uploadVideoEntity.videoId;
            if (Log.D) {
                Log.d(TAG, "uploadVideoUrl:" + uploadVideoUrl + "  videoId:" + videoId);
            }
            if (mImgLocation.getDisplayList() != null && mImgLocation.getDisplayList().size() > 0) {
                if (compressVideoFileList.size() > 0) {
                    String path = compressVideoFileList.get(0).getPath();
                    if (!StringUtil.isEmpty(path) && new File(path).exists()) {
                        getPresenter().uploadVideoFile(uploadVideoUrl, path);
                    }
                } else {
                    Uri uri = mImgLocation.getDisplayList().get(0).getImgUri();
                    if (uri != null) {
                        String path = uri.getPath();
                        if (!StringUtil.isEmpty(path) && new File(path).exists()) {
                            getPresenter().uploadVideoFile(uploadVideoUrl, path);
                        }
                    }
                }
            }
        } else if (dragAdapter != null) {
            dragAdapter.setVideoUploadState(2);
        }
    }

    /**
     * Only the exact message "success" counts, and the timeout is stopped first.
     * clearUploadVideoInfo empties uploadSuccessVideos before the new id is added, so the list
     * then holds just this video. A pending videoUploadCommit resumes submission.
     */
    @Override
    public void onUploadVideoSuccess(String message) {
        if (Log.D) {
            Log.d(TAG, "uploadVideoMessage:" + message);
        }
        mHandler.removeMessages(WHAT_UPLOAD_TIME_OUT);
        if (!StringUtil.isEmpty(message) && "success".equals(message)) {
            JDMtaUtils.onClickWithPageId(this, "CommentsShare_CommentVideoSuccessAuto", EvaluateEditActivity.class.getName(), "1", "Evaluate_CommentEdit");
            clearUploadVideoInfo();
            uploadSuccessVideos.add(new UploadVideo(videoId, videoBusinessTag));
            if (dragAdapter != null) {
                dragAdapter.setVideoUploadState(1);
            }
            if (videoUploadCommit) {
                uploadComment();
            }
        } else {
            JDMtaUtils.onClickWithPageId(this, "CommentsShare_CommentVideoSuccessAuto", EvaluateEditActivity.class.getName(), "0", "Evaluate_CommentEdit");
            clearUploadVideoInfo();
            if (dragAdapter != null) {
                dragAdapter.setVideoUploadState(2);
            }
        }
    }

    @Override
    public void onUploadVideoFailed() {
        JDMtaUtils.onClickWithPageId(this, "CommentsShare_CommentVideoSuccessAuto", EvaluateEditActivity.class.getName(), "0", "Evaluate_CommentEdit");
        clearUploadVideoInfo();
        if (dragAdapter != null) {
            dragAdapter.setVideoUploadState(2);
        }
    }

    /**
     * Resets the video upload state shared by the upload chain: uploaded ids, compressed copies
     * and the current URL.
     */
    private void clearUploadVideoInfo() {
        if (uploadSuccessVideos != null && uploadSuccessVideos.size() > 0) {
            uploadSuccessVideos.clear();
        }
        if (compressVideoFileList != null && compressVideoFileList.size() > 0) {
            compressVideoFileList.clear();
        }
        uploadVideoUrl = "";
    }

    /**
     * Cancels the network upload only when a URL is known and the grid state is 0; state 3 is
     * shown only when requested, as on timeout.
     */
    final void cancelUploadVideo(boolean showCancelState) {
        mHandler.removeMessages(WHAT_UPLOAD_TIME_OUT);
        if (dragAdapter != null) {
            if (!StringUtil.isEmpty(uploadVideoUrl) && dragAdapter.getVideoUploadState() == 0) {
                getPresenter();
                VideoUploader.cancelUpload(uploadVideoUrl);
            }
            if (showCancelState) {
                dragAdapter.setVideoUploadState(3);
            }
        }
        clearUploadVideoInfo();
    }

    /**
     * Return state 100 carries a video path, 101 a photo path; a missing or non-existent file is
     * ignored.
     */
    private void showMedia(Intent intent, int requestCode) {
        int returnState = intent.getIntExtra("videoRecordReturnState", 0);
        if (returnState == 100) {
            String videoPath = intent.getStringExtra("videoPath");
            if (!StringUtil.isEmpty(videoPath) && new File(videoPath).exists()) {
                String pictureType = MediaTypeUtils.getVideoType(videoPath);
                if (!StringUtil.isEmpty(pictureType)) {
                    addSelectedVideo(videoPath, pictureType, requestCode);
                }
            }
        } else if (returnState == 101) {
            String photoPath = intent.getStringExtra("photoPath");
            if (!StringUtil.isEmpty(photoPath)) {
                File file = new File(photoPath);
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    if (uri != null) {
                        CooImage cooImage = new CooImage(uri);
                        mImgLocation.addImage(cooImage);
                    }
                    notifyImgDataSetChanged();
                }
            }
        }
    }

    private final class VoiceInputListener implements JDVoiceInputListener {
        @Override
        public void onResult(String result, boolean finish) {
            // Final results are skipped; only partial results are inserted, into the field chosen
            // by isServiceVoiceInput.
            if (mIsDestroy || finish) {
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                if (isServiceVoiceInput) {
                    if (serviceInput != null) {
                        CaptureStateUtil.insertText(serviceInput, result);
                    }
                } else {
                    if (mCommentEditText != null) {
                        // Counts only characters that fit under 100: at length 95, a 10-character
                        // result adds 5, a 3-character result adds 3.
                        int remaining = 100 - mCommentEditText.length();
                        if(result.length() > remaining){
                            voiceInputNumber = voiceInputNumber + remaining;
                        }else{
                            voiceInputNumber = voiceInputNumber + result.length();
                        }
                        CaptureStateUtil.insertText(mCommentEditText, result);
                    }
                }
            }
        }

        @Override
        public void onVoiceInputCreate() {
            if (mIsDestroy) {
                return;
            }
            if (isServiceVoiceInput) {
                if (serviceInput != null) {
                    CaptureStateUtil.onVoiceInputStart(EvaluateEditActivity.this, serviceInput, tempTitle);
                }
            } else {
                if (mCommentEditText != null) {
                    CaptureStateUtil.onVoiceInputStart(EvaluateEditActivity.this, mCommentEditText, tempTitle);
                }
            }
        }

        @Override
        public void onVoiceInputDestroy() {
            if (mIsDestroy) {
                return;
            }
            if (blank != null) {
                blank.setVisibility(View.GONE);
            }
            // Focus goes to the title before the keyboard is reopened on the field voice input
            // targeted.
            if (tempTitle != null) {
                tempTitle.requestFocus();
            }
            if (isServiceVoiceInput) {
                if (serviceInput != null) {
                    CaptureStateUtil.showSoftInput(EvaluateEditActivity.this, serviceInput);
                }
            } else {
                if (mCommentEditText != null) {
                    CaptureStateUtil.showSoftInput(EvaluateEditActivity.this, mCommentEditText);
                }
            }
        }
    }

    /**
     * Grid callbacks for adding, business adding, deleting and retrying media.
     */
    final class DragListener implements DragAdapter.DragAdapterListener {
        @Override
        public final void onAddClick() {
            // Status "4" may not add media; otherwise the chooser opens once storage reading is
            // allowed, immediately when already granted or from the permission callback.
            if ("4".equals(voucherStatus)) {
                ToastUtils.shortToast(EvaluateEditActivity.this, R.string.lib_ec_no_permission_add_pic_toast);
            } else {
                hideMainPicTip();
                hideBeautifyGuide();
                if (PermissionHelper.hasGrantedPermissions(EvaluateEditActivity.this,
                        PermissionHelper.generateBundle("comment", EvaluateEditActivity.class.getSimpleName(), "onClick"),
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, true, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                showBottomDialog();
                            }

                            @Override
                            public void onPermissionDenied() {
                            }
                        })) {
                    showBottomDialog();
                }
            }
        }

        @Override
        public final void onBusinessAddClick() {
            hideMainPicTip();
            hideBeautifyGuide();
            EvaluateMta.sendClickEvent(EvaluateEditActivity.this, "Evaluate_CommentEdit",
                    "CommentsShare_CommentSubmitMainPic", productId + "_" + jShowActivityId);
            // Blocked when no business item exists yet and the image list already holds 9 or more;
            // the result comes back in onActivityResult under 1006.
            if (!(mImgLocation.getBusinessIndex() == -1 && mImgLocation.getImageList() != null && mImgLocation.getImageList().size() >= 9)) {
                if (PermissionHelper.hasGrantedPermissions(EvaluateEditActivity.this, PermissionHelper.generateBundle("comment", EvaluateEditActivity.class.getSimpleName(), "onClick"), new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, true, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        JDRouter.build(EvaluateEditActivity.this, "router://JDShowModule/requestContributeMediaData?from=" + 1)
                                .requestCode(1006)
                                .callBackListener(new CallBackListener() {
                                    @Override
                                    public void onComplete() {
                                        // 结果在 onActivityResult 中处理
                                    }

                                    @Override
                                    public void onError(int errorCode) {
                                    }
                                })
                                .open();
                    }

                    @Override
                    public void onPermissionDenied() {
                    }
                })) {
                    JDRouter.build(EvaluateEditActivity.this, "router://JDShowModule/requestContributeMediaData?from=" + 1)
                            .requestCode(1006)
                            .callBackListener(new CallBackListener() {
                                @Override
                                public void onComplete() {
                                    // 结果在 onActivityResult 中处理
                                }

                                @Override
                                public void onError(int errorCode) {
                                }
                            })
                            .open();
                }
            } else {
                ToastUtils.longToast(EvaluateEditActivity.this, R.string.lib_ec_business_opt_max_size);
            }
        }

        @Override
        public final void onDeleteClick(CooImage cooImage) {
            if (cooImage != null && cooImage.getImgUri() != null && !StringUtil.isEmpty(cooImage.getImgUri().getPath())) {
                Uri uri = cooImage.getImgUri();
                String cooPath = uri.getPath();
                ArrayList<CooImage> images = mImgLocation.getImageList();
                if (images != null && images.size() > 0) {
                    // A video can be deleted here only when it is the first image; pictures are
                    // removed by path after confirmation.
                    if (MediaTypeUtils.isVideo(cooImage.getPictureType())) {
                        String firstUriPath = images.get(0).getImgUri().getPath();
                        if (cooPath.equals(firstUriPath)) {
                            deleteFirstVideoDialog(cooImage);
                        }
                    } else {
                        deleteImageDialog(images, cooPath);
                    }
                }
            }
        }

        @Override
        public final void onRetryUpload(CooImage cooImage) {
            uploadVideo(cooImage);
        }
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // Status "2" previews the remote large pictures; other statuses build a local list,
            // checking each tag-0 file on disk.
            if ("2".equals(voucherStatus)) {
                ImagePreview.showBigPicture(EvaluateEditActivity.this, position, mImgLocation.getDisplayList().get(position).getImgUri().toString(), bigPictureList);
            } else {
                if (mImgLocation.getDisplayList().size() > position) {
                    ArrayList<LocalMedia> bigPictureList = new ArrayList<>();
                    String imgUri;
                    LocalMedia localMedia;
                    ArrayList<Integer> invalid = new ArrayList<>();
                    CooImage cooImage;
                    for (int i = 0; i < mImgLocation.getDisplayList().size(); i++) {
                        cooImage = mImgLocation.getDisplayList().get(i);
                        if (cooImage.tag == 0) {
                            imgUri = cooImage.getImgUri().toString();
                            localMedia = new LocalMedia();
                            localMedia.setPath(imgUri);
                            localMedia.businessTag = cooImage.businessTag;
                            localMedia.setPictureType(cooImage.getPictureType());
                            bigPictureList.add(localMedia);

                            if (!TextUtils.isEmpty(imgUri)) {
                                File file = UnFileUtils.getFile(EvaluateEditActivity.this, Uri.parse(imgUri));
                                if (file != null && !file.exists()) {
                                    invalid.add(i);
                                }
                            }
                        }
                    }

                    // When the tapped file is missing, every missing entry is removed, backward so
                    // indices stay valid, and story sync is disabled if no image remains;
                    // otherwise the preview opens with request code 2.
                    if (invalid.size() > 0 && invalid.contains(position)) {
                        ToastUtils.shortToast(EvaluateEditActivity.this, R.string.lib_ec_local_pic_not_found_toast);
                        if (invalid.size() > 0) {
                            for (int i = invalid.size() - 1; i >= 0; i--) {
                                mImgLocation.getImageList().remove(mImgLocation.getDisplayList().get(invalid.get(i)));
                            }
                            if (mImgLocation.getImageList() != null && mImgLocation.getImageList().size() == 0) {
                                setSync2StoryEnable(false);
                            }
                            notifyImgDataSetChanged();
                        }
                    } else {
                        // 进入预览
                        JDMtaUtils.onClick(EvaluateEditActivity.this.getBaseContext(), "CommentsShare_Picture_ZoomIn ", EvaluateEditActivity.class.getName());
                        Intent intent = new Intent();
                        intent.putExtra("canRecordVideo", canRecordVideo);
                        intent.putExtra("wareId", productId);
                        if (canRecordVideo) {
                            intent.putExtra("videoMinDuration", videoMinDuration);
                            intent.putExtra("videoMaxDuration", videoMaxDuration);
                            intent.putExtra("videoClippingSwitch", videoClippingSwitch);
                            intent.putExtra("videoFilterSwitch", videoFilterSwitch);
                        }
                        intent.putExtra("picBeautifySwitch", canBeautifyPic);
                        intent.putExtra("picBeautifyAnimateSwitch", showAnimatePic);
                        EditMediaPreviewActivity.launchForResult(EvaluateEditActivity.this, intent, 2, bigPictureList, position, view);
                    }
                }
            }
        }
    }

    @Override
    public void onVideo() {
        EvaluateMta.sendClickEvent(EvaluateEditActivity.this, "Evaluate_CommentEdit", "CommentsShare_VideoFloatIcon", productId + "_" + NUMBER_ONE);
        boolean isVideo = getFirstMediaType();
        // Opens the recorder in state 0; a leading video is replaced, so a confirm is asked first
        // unless that dialog was already shown.
        if (isVideo) {
            if (CaptureStateUtil.hasShownReplaceVideoDialog()) {
                openMedia("0");
            } else {
                String msg = getString(R.string.lib_ec_replace_video_prompt);
                DialogManager.getInstance().showConfirmDialog(EvaluateEditActivity.this, msg, new DialogManager.PromptListener() {
                    @Override
                    public void onConfirm() {
                        openMedia("0");
                    }
                });
            }
        } else {
            openMedia("0");
        }
    }

    @Override
    public void onPhoto() {
        EvaluateMta.sendClickEvent(EvaluateEditActivity.this, "Evaluate_CommentEdit", "CommentsShare_VideoFloatIcon", productId + "_" + NUMBER_TWO);
        // Opens the recorder in state 1 with request code 1000.
        openMedia("1");
    }

    @Override
    public void onAlbum() {
        EvaluateMta.sendClickEvent(EvaluateEditActivity.this, "Evaluate_CommentEdit", "CommentsShare_VideoFloatIcon", productId + "_" + NUMBER_THREE);
        getFromLocalAlbum();
    }

    @Override
    public void onCancel() {
        // Only logs the cancel; nothing else changes.
        EvaluateMta.sendClickEvent(EvaluateEditActivity.this, "Evaluate_CommentEdit", "CommentsShare_VideoFloatIcon", productId + "_0");
    }

    /**
     * Configures and opens the recorder. With recording allowed, durations and filters are set and
     * the editor is enabled unless both switches are off; cut times are milliseconds, e.g. max
     * "10" gives 10000. Without recording, the control value is 2.
     */
    final void openMedia(String value) {
        VideoParam videoParam = new VideoParam();
        if (canRecordVideo) {
            videoParam.recordMaxTime = Integer.parseInt(videoMaxDuration);//秒
            videoParam.recordMinTime = Integer.parseInt(videoMinDuration);
            videoParam.recordFunctionControl = 0;
            List<FilterTools.FilterType> list = new ArrayList<>();
            list.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
            list.add(FilterTools.FilterType.COLORFUL);
            list.add(FilterTools.FilterType.COLD);
            list.add(FilterTools.FilterType.WARM);
            list.add(FilterTools.FilterType.CARTRIDGE);
            list.add(FilterTools.FilterType.BEAUTY_WHITEN);
            videoParam.filterTypes = list;
            int functionControl = getEditorFunctionSwitch(videoClippingSwitch, videoFilterSwitch);
            if (functionControl != -1) {
                videoParam.editorFunctionControl = functionControl;
                videoParam.needEditor = true;
                videoParam.cutMaxTime = Long.parseLong(videoMaxDuration) * 1000;
                videoParam.cutMinTime = Long.parseLong(videoMinDuration) * 1000;
            } else {
                videoParam.needEditor = false;
            }
        } else {
            videoParam.recordFunctionControl = 2;
        }
        if (canBeautifyPic) {
            List<FilterTools.FilterType> list = new ArrayList<>();
            list.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
            list.add(FilterTools.FilterType.COLORFUL);
            list.add(FilterTools.FilterType.COLD);
            list.add(FilterTools.FilterType.WARM);
            list.add(FilterTools.FilterType.CARTRIDGE);
            list.add(FilterTools.FilterType.BEAUTY_WHITEN);
            videoParam.picFilterTypes = list;
            videoParam.needEditorPic = true;
        }
        // Value "1" gives state 1 and request 1000, anything else state 0 and 1002; both results
        // go through showMedia.
        videoParam.recordCurrentState = value.equals("1") ? 1 : 0;
        int requestCode = value.equals("1") ? 1000 : 1002;
        ((VideoRecorderBuilder) ((VideoRecorderBuilder) JDRouter.to(VideoRecorderBuilder.class))
                .videoParam(videoParam)
                .requestCode(requestCode))
                .jump(EvaluateEditActivity.this);
    }

    // 0: 裁剪加滤镜, 1: 裁剪, 2: 滤镜, -1: 不编辑
    private int getEditorFunctionSwitch(String videoClippingSwitch, String videoFilterSwitch) {
        if ("1".equals(videoClippingSwitch) && "1".equals(videoFilterSwitch)) {
            return 0;
        } else if ("1".equals(videoClippingSwitch)) {
            return 1;
        } else if ("1".equals(videoFilterSwitch)) {
            return 2;
        } else {
            return -1;
        }
    }

    private void getFromLocalAlbum() {
        // Debug builds with useUnifiedAlbum off use PhotoAlbumActivity; otherwise the unified
        // album through the router. Both return under request code 1001.
        if (BuildConfig.DEBUG && !EvaluateConfig.useUnifiedAlbum) {
            Intent intent = new Intent(EvaluateEditActivity.this, PhotoAlbumActivity.class);
            intent.putParcelableArrayListExtra("selcteMedias", getSelectedMedia());
            intent.putExtra("canRecordVideo", canRecordVideo);
            if (canRecordVideo) {
                intent.putExtra("videoMinDuration", videoMinDuration);
                intent.putExtra("videoMaxDuration", videoMaxDuration);
                intent.putExtra("videoClippingSwitch", videoClippingSwitch);
                intent.putExtra("videoFilterSwitch", videoFilterSwitch);
            }
            intent.putExtra("picBeautifySwitch", canBeautifyPic);
            intent.putExtra("picBeautifyAnimateSwitch", showAnimatePic);
            startActivityForResultNoException(intent, 1001);
        } else {
            AlbumParam albumParam = new AlbumParam();
            albumParam.source = "fromEvaluate";
            albumParam.cameraOrVideoAction = 1;
            albumParam.loadCameraOrVideo = 0;
            albumParam.canSelectMediaCount = 9;
            albumParam.selectedMedia = getSelectedMedia();
            if (canRecordVideo) {
                albumParam.videoMinTime = videoMinDuration;
                albumParam.videoMaxTime = videoMaxDuration;
                int functionControl = getEditorFunctionSwitch(videoClippingSwitch, videoFilterSwitch);
                // The album expects the editor switch plus one: -1 gives 0, 0 gives 1, 1 gives 2,
                // 2 gives 3.
                albumParam.videoEditorAction = functionControl + 1;
            }
            albumParam.needEditorPic = canBeautifyPic;
            albumParam.showAnimatePic = showAnimatePic;
            ((AlbumBuilder) ((AlbumBuilder) JDRouter.to(AlbumBuilder.class))
                    .albumParam(albumParam)
                    .onCallBackListener(new CallBackListener() {
                        @Override
                        public void onComplete() {
                            // 结果在 onActivityResult 中处理
                        }

                        @Override
                        public void onError(int errorCode) {
                        }
                    }))
                    .setRequestCode(1001)
                    .jump(EvaluateEditActivity.this);
        }
    }

    /**
     * @param userAuthentication 用户认证信息, resultCode为"1"时是风险用户, 为"2"时需要绑定手机号
     */
    public void onUserAuthentication(String message, final UserAuthentication userAuthentication) {
        // resultCode "1" shows the risk text; "2" with a URL offers phone binding; anything else
        // falls back to the message or a generic failure toast.
        if (userAuthentication != null) {
            if ("1".equals(userAuthentication.resultCode)) {
                ToastUtils.shortToast(TextUtils.isEmpty(userAuthentication.riskUserText) ? getString(R.string.lib_ec_risk_user_text) : userAuthentication.riskUserText);
                return;
            } else if ("2".equals(userAuthentication.resultCode) && !TextUtils.isEmpty(userAuthentication.bindPhoneUrl)) {
                EvaluateMta.sendClickEventNoParam(EvaluateEditActivity.this, "Evaluate_CommentEdit", "CommentsShare_CommentNoTelExpo");
                String toastMsg = TextUtils.isEmpty(userAuthentication.bindPhoneText) ? getString(R.string.lib_ec_bind_phone_text) : userAuthentication.bindPhoneText;
                DialogManager.getInstance().showBindPhoneDialog(EvaluateEditActivity.this, toastMsg, new DialogManager.PromptListener() {
                    @Override
                    public void onConfirm() {
                        JDRouter.build(EvaluateEditActivity.this, userAuthentication.bindPhoneUrl).open();
                    }
                });
                return;
            }
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        } else {
            ToastUtils.showToast(getString(R.string.lib_ec_submit_failed_toast));
        }
    }


    @Override
    protected void onPause() {
        // A pending upload timeout is dropped while paused and is not armed again on resume.
        mHandler.removeMessages(WHAT_UPLOAD_TIME_OUT);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Log.D) Log.d("business-tag", requestCode + "  " + intent);
        // Only RESULT_OK results are handled; an empty intent for 1001 or 1006 is not checked
        // here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2: {
                    ArrayList<LocalMedia> uriList = intent.getParcelableArrayListExtra("extra_img_uri_list_delete");
                    if (uriList != null) {
                        // The preview returns the full remaining list, which replaces the media;
                        // the first entry is uploaded again when nothing is marked uploaded or its
                        // path changed.
                        CooImage oldFirstCooImage = mImgLocation.getDisplayList().get(0);
                        mImgLocation.clearImages();
                        if (uriList.size() > 0) {
                            for (LocalMedia localMedia : uriList) {
                                Uri uri = Uri.parse(localMedia.getPath());
                                if (uri != null) {
                                    CooImage cooImage = new CooImage(uri, localMedia.getPictureType());
                                    cooImage.businessTag = localMedia.businessTag;
                                    mImgLocation.addImage(cooImage);
                                }
                            }
                            CooImage afterFirstCooImage = mImgLocation.getDisplayList().get(0);
                            Uri oldFirstUri = oldFirstCooImage.getImgUri();
                            Uri afterFirstFirstUri = afterFirstCooImage.getImgUri();
                            String oldUri = oldFirstUri == null ? "" : oldFirstUri.getPath();
                            String newUri = afterFirstFirstUri == null ? "" : afterFirstFirstUri.getPath();
                            if ((uploadSuccessVideos != null && uploadSuccessVideos.size() <= 0) || !TextUtils.equals(oldUri, newUri)) {
                                uploadVideo(afterFirstCooImage);
                            }
                        }
                        if (mImgLocation.getImageList() != null && mImgLocation.getImageList().size() == 0) {
                            setSync2StoryEnable(false);
                        }
                        notifyImgDataSetChanged();
                    }
                    break;
                }
                case 3: {
                    // Reloads the QR-code comment after the login screen returns.
                    getPresenter().loadQRCodeComment(orderId, productId, commentType);
                    break;
                }
                case 1000: {
                    if (intent != null) {
                        showMedia(intent, 1000);
                    }
                    break;
                }
                case 1001: {
                    String scheme = "file://";
                    ArrayList<LocalMedia> parcelableArrayListExtra = intent.getParcelableArrayListExtra("selcteMedias");
                    if (parcelableArrayListExtra != null) {
                        mImgLocation.clearImages();
                        if (parcelableArrayListExtra.size() > 0) {
                            for (LocalMedia localMedia : parcelableArrayListExtra) {
                                Uri uri = Uri.parse(scheme + localMedia.getPath());
                                if (uri != null) {
                                    CooImage cooImage = new CooImage(uri, localMedia.getPictureType());
                                    cooImage.businessTag = localMedia.businessTag;
                                    mImgLocation.addImage(cooImage);
                                }
                            }
                            CooImage firstCooImage = mImgLocation.getDisplayList().get(0);
                            uploadVideo(firstCooImage);
                        }
                        if (mImgLocation.getImageList() != null && mImgLocation.getImageList().size() == 0) {
                            setSync2StoryEnable(false);
                        }
                        notifyImgDataSetChanged();
                    }
                    break;
                }
                case 1002: {
                    if (intent != null) {
                        showMedia(intent, 1002);
                    }
                    break;
                }
                case 1006: {
                    // Business media get businessTag "1" and are added through addBusinessImage;
                    // videos start uploading, and the first addition animates the reminder text.
                    String mediaType = intent.getStringExtra("mediaType");
                    String mediaPath = intent.getStringExtra("mediaPath");
                    if(Log.D){
                        Log.d("business-tag",mediaType + "---type    path ---> " + mediaPath);
                    }
                    String pictureType;
                    if(!TextUtils.equals("video",mediaType)){
                         pictureType = MediaTypeUtils.getImageType(mediaPath);
                    }else{
                        pictureType = MediaTypeUtils.getVideoType(mediaPath);
                    }
                    Uri mMediaUri = Uri.parse("file://"+mediaPath);
                    CooImage cooImage = new CooImage(mMediaUri, pictureType);
                    cooImage.businessTag = "1";
                    if(Log.D){
                        Log.d("business-tag",cooImage.toString());
                    }
                    mImgLocation.addBusinessImage(cooImage);
                    if(TextUtils.equals("video",mediaType)){
                        uploadVideo(cooImage);
                    }
                    notifyImgDataSetChanged();
                    if(isFirstBusiness){
                        businessRemindAnime(500,getResources().getColor(com.weltetia.common.R.color.c_bfbfbf),getResources().getColor(com.weltetia.common.R.color.c_f23030),true);
                        isFirstBusiness = false;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    // true表示拦截事件
    private boolean onActivityBack() {
        // Prompt rules: status "0" with text, images or a rating other than 5 (including none);
        // "1" with images; "3" or "4" with text; any status with survey answers or dimension data.
        // Without a prompt, an existing draft is deleted.
        boolean needDialog = false;
        savedComment = evaluation.getContent(mCommentEditText);
        if (!TextUtils.isEmpty(voucherStatus)) {
            if ("0".equals(voucherStatus)) {
                needDialog = TextUtils.isEmpty(savedComment) && (mImgLocation.getImageList() == null || mImgLocation.getImageList().size() <= 0) ? false : true;
                needDialog = mRatingBar != null && mRatingBar.getRating() != 5 ? true : needDialog;
            } else if ("1".equals(voucherStatus)) {
                needDialog = mImgLocation.getImageList() != null && mImgLocation.getImageList().size() > 0 ? true : needDialog;
            } else if ("3".equals(voucherStatus)) {
                needDialog = !TextUtils.isEmpty(savedComment) ? true : needDialog;
            } else if ("4".equals(voucherStatus)) {
                if(!TextUtils.isEmpty(savedComment)){
                    needDialog = true;
                }
            }
            needDialog = answerMap == null || answerMap.isEmpty() ? needDialog : true;
            needDialog = multiDimenGradeController == null || multiDimenGradeController.getGradeInfos() == null ? needDialog : true;
        }
        if (needDialog) {
            DialogManager.getInstance().showPromptDialog(this, new DialogManager.PromptListener() {
                @Override
                public void onConfirm() {
                    saveCommentInfo();
                    finish();
                }
            });
        } else {
            if (hasSavedData) {
                CommentEditTable.delete(orderId, productId);
            }
        }
        return needDialog;
    }

    /**
     * Saves the draft under (orderId, productId): text, rating (5 without a bar), tag-0 media URIs
     * with parallel business tags, uploaded video ids and dimension strings. getSavedCommentInfo
     * reads images and tags by index, so both lists must stay aligned.
     */
    final void saveCommentInfo() {
        CommentEdit commentEdit = new CommentEdit();
        commentEdit.setOrderId(orderId);
        commentEdit.setSku(productId);
        commentEdit.setContent(evaluation.getContent(mCommentEditText));
        commentEdit.setScore(mRatingBar == null ? 5 : mRatingBar.getRating());
        commentEdit.setLastModify(new Date());
        ArrayList<String> imgs = new ArrayList<>();
        List<String> businessTags = new ArrayList<>();
        String text;
        for (CooImage cooImage : mImgLocation.getDisplayList()) {
            if (cooImage.tag == 0) {
                text = cooImage.getImgUri().toString();
                if (Log.D) Log.d(TAG, "save img " + text);
                imgs.add(text);
                businessTags.add(cooImage.businessTag);
            }
        }
        if (uploadSuccessVideos != null && uploadSuccessVideos.size() > 0) {
            if (Log.D) {
                Log.d("saveUploadView", uploadVideoUrl);
            }
            ArrayList<String> mediaIds = new ArrayList<>();
            for (UploadVideo uploadVideo : uploadSuccessVideos) {
                mediaIds.add(uploadVideo.videoId);
            }
            commentEdit.setMediaIds(mediaIds);
        }
        if (Log.D) Log.d(TAG, "save img " + imgs.size());
        commentEdit.setBusinessMediaTags(businessTags);
        commentEdit.setImgs(imgs);
        if (multiDimenGradeController != null && multiDimenGradeController.getGradeInfos() != null) {
            commentEdit.setMultiDimenInfos(multiDimenGradeController.getGradeInfos());
        } else {
            commentEdit.setMultiDimenInfos(null);
        }
        CommentEditTable.insertOrUpdate(commentEdit);
        // After each save, cleanOld lets the table drop older entries.
        CommentEditTable.cleanOld();
    }

    /**
     * Stores the survey under FAKE_SKU only when answers exist, in the JSON shape
     * getSavedSurveyInfo reads.
     */
    final void saveSurveyInfo() {
        if (!TextUtils.isEmpty(voucherStatus) && answerMap != null && !answerMap.isEmpty()) {
            JSONObject surveyInfo = getLogisticsSurveyInfo();
            if (surveyInfo == null) {
                surveyInfo = new JSONObject();
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("logisticsSurveyInfo", surveyInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            if (jsonObject != null) {
                CommentEdit commentEdit = new CommentEdit();
                commentEdit.setOrderId(orderId);
                commentEdit.setSku(FAKE_SKU);
                commentEdit.setContent(jsonObject.toString());
                commentEdit.setLastModify(new Date());
                CommentEditTable.insertOrUpdate(commentEdit);
                CommentEditTable.cleanOld();
            }
        }
    }

    /**
     * Builds the logisticsSurveyInfo object: one item per answer plus free text and selected tag
     * positions; null without answers.
     */
    private JSONObject getLogisticsSurveyInfo() {
        JSONObject logisticsSurveyInfo = null;
        if (answerMap != null && answerMap.size() > 0) {
            logisticsSurveyInfo = new JSONObject();
            try {
                JSONArray logisticsSurveyArray = new JSONArray();
                for (Map.Entry<String, Answer> entry : answerMap.entrySet()) {
                    JSONObject itemObject = new JSONObject();
                    Answer answerBean = entry.getValue();
                    if (answerBean != null) {
                        itemObject.put("outKey", entry.getKey());
                        itemObject.put("key", answerBean.key);
                        itemObject.put("value", answerBean.value);
                        logisticsSurveyArray.put(itemObject);
                    }
                }
                logisticsSurveyInfo.put("logisticsSurvey", logisticsSurveyArray);
                if (serviceInput != null) {
                    logisticsSurveyInfo.put("logisticsContent", serviceInput.getText().toString());
                }
                logisticsSurveyInfo.put("logisticsTags", tagHelper.getSelectedPositions());
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
        return logisticsSurveyInfo;
    }

    /**
     * Lets TagHelper react to a row's new rating, shows tags and input only when tags exist, and
     * toggles the divider.
     */
    public void onServiceStarChange(String position, int rating) {
        if (serviceTagContainer != null && serviceInputContainer != null && serviceTagDivider != null) {
            tagHelper.onStarChanged(position, rating);
            if (tagHelper.hasTags()) {
                serviceTagContainer.setVisibility(View.VISIBLE);
                serviceInputContainer.setVisibility(View.VISIBLE);
            } else {
                serviceTagContainer.setVisibility(View.GONE);
                serviceInputContainer.setVisibility(View.GONE);
            }
            tagHelper.refreshTags(position, rating);
            serviceTagDivider.setVisibility(tagHelper.isShowDivider() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Vertical offset shared by the tips, computed once in onInitView from the grid height.
     */
    private int tipMarginTop;

    /**
     * Places the main-picture tip after the first cell and shows it once, tracked in
     * SharedPreferences; status "0" suppresses it. Showing it sets picBeginnerSwitch to "0", which
     * keeps the beautify guide away.
     */
    private void onShowGuide(String jshowGuideStatus) {
        if (mainPicTip != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainPicTip.getLayoutParams();
            params.leftMargin = DragViewController.getHeight() + DPIUtil.dip2px(50.0F);
            params.topMargin = tipMarginTop;
            mainPicTip.setLayoutParams(params);
            mainPicTip.setClickable(true);
            if (!TextUtils.equals("0", jshowGuideStatus)) {
                if (!SharedPreferencesUtil.getBoolean("evaluate_edit_main_pic_tip_has_loaded", false)) {
                    SharedPreferencesUtil.putBoolean("evaluate_edit_main_pic_tip_has_loaded", true);
                    mainPicTip.setVisibility(View.VISIBLE);
                    picBeginnerSwitch = "0"; // 已展示主图引导, 不再展示美化引导
                }

            }
        }
    }
    private void showBeautifyGuide() {
        // Needs picBeginnerSwitch "1" and an image URL; shown once, tracked by its own
        // SharedPreferences flag.
        if ("1".equals(picBeginnerSwitch) && !TextUtils.isEmpty(picBeginnerImg)) {
            if (ivBeautifyPicTip != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBeautifyPicTip.getLayoutParams();
                params.leftMargin = DragViewController.getHeight() / 2;
                params.topMargin = tipMarginTop;
                ivBeautifyPicTip.setLayoutParams(params);
                ivBeautifyPicTip.setClickable(true);
                if (!SharedPreferencesUtil.getBoolean("evaluate_edit_beautify_pic_tip_has_loaded", false)) {
                    SharedPreferencesUtil.putBoolean("evaluate_edit_beautify_pic_tip_has_loaded", true);
                    JDImageUtils.displayImage(picBeginnerImg, ivBeautifyPicTip, null, false);
                    ivBeautifyPicTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    final void hideBeautifyGuide(){
        if(ivBeautifyPicTip!=null && ivBeautifyPicTip.getVisibility() == View.VISIBLE){
            ivBeautifyPicTip.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (Log.D) Log.d("eva-hanlder", msg.toString());
        switch (msg.what) {
            // The upload timeout cancels the video upload and shows state 3.
            case WHAT_UPLOAD_TIME_OUT: {
                cancelUploadVideo(true);
                break;
            }
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public boolean onShowBusinessUI(final BusinessInfo businessInfo) {
        if (Log.D) {
            Log.d("onShowBusinessUI", "onShowBusinessUI");
        }
        boolean enableJShowData = false;
        // Enabled when the status is not "4" and jShowStatus is "0"; it stores businessId, shows
        // the rule link and reminder, and switches to two function cells.
        enableJShowData = !TextUtils.equals("4", voucherStatus)
                && businessInfo != null && TextUtils.equals("0", businessInfo.jShowStatus);
        if (enableJShowData) {
            businessId = businessInfo.jShowActivityId;
            enableBusiness = true;
            if (!TextUtils.isEmpty(businessInfo.jShowRuleUrl)) {
                businessRule.setText(businessInfo.jShowRuleText);
                businessRule.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(businessInfo.jShowTitle)) {
                tempTitle.setTitleText(businessInfo.jShowTitle);
            }
            businessRemind.setText(businessInfo.jShowAnonymousText);
            businessRemind.setVisibility(View.VISIBLE);

            functionSize = 2;
            mImgLocation.setFunctionSize(functionSize);

            businessRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JDRouter.build(EvaluateEditActivity.this, businessInfo.jShowRuleUrl).open();
                }
            });
        } else {
            enableBusiness = false;
            onShowDefaultUI();
        }

        return enableJShowData;
    }

    public void onShowDefaultUI() {
        UnStatusBarTintUtil.setBackgroundResource(this, com.weltetia.common.R.color.status_bar_bg_light);
    }

    public void onShowBusinessTopImage(String imageUrl) {
        // 默认空实现
    }

    private String businessId = "";

    /**
     * Fixed values used in tracking labels, hint choice and chooser tracking.
     */
    private final static String NO_JSHOW_ACTIVITYID = "-100";
    private final static int EVALUATE_YICHE = 90;
    private final static int MEANING_LESS = -100;
    private final static int NUMBER_ONE = 1;
    private final static int NUMBER_TWO = 2;
    private final static int NUMBER_THREE = 3;

    private boolean canEvaluateText = false;    // 能够评价文字
    /**
     * True when a draft was found, so leaving without a prompt or succeeding deletes it.
     */
    private boolean hasSavedData = false;
    private String business;

    private ArrayList<String> bigPictureList = new ArrayList<>();
    private String isShopOrQuestion;
    String orderId;
    String productId;
    /**
     * Starts at "-1" so the survey stays hidden until the voucher provides isPublish.
     */
    private String isPublish = "-1";
    /**
     * Nullable so a missing voucher keeps the survey from loading and the label choice from
     * matching.
     */
    private Integer orderType = null, idPaymentType = null, shipmentType = null;
    String voucherStatus;
    private String commentId;
    private String commentType;
    private String qrFrom;
    private CommentSuccessInfo commentSuccessInfo;
    private ShareGiftInfo shareGiftInfo;
    private String storySynchronizedToast;


    TempTitle tempTitle;
    /*
    * -----------------syncToStory
     */
    private ImageButton mSyncToStoryBtn;
    private TextView mSyncToStoryText;
    /**
     * storyFlag is the server switch, isSyncStoryEnable whether thresholds are met, isChecked the
     * user's choice sent at submit.
     */
    private boolean storyFlag = false, isSyncStoryEnable = false, isChecked = false;

    /*
    * -----------------serviceStateSave
     */
    private List<Survey> bottomList = new ArrayList<>();
    private String surveyId;
    /**
     * Selected tag positions restored from the cache for TagHelper.
     */
    private String selectedPosition = "";

    /*
    * -----------------qrConfig
     */
    private QRCodeComment qrCodeComment;

    /*
    * -----------------asyncUploadVideo
     */
    private ArrayList<UploadVideo> uploadSuccessVideos = new ArrayList<>();
    /**
     * Compressed copy to upload; cleared before each add, so it holds at most one file.
     */
    ArrayList<File> compressVideoFileList = new ArrayList<>();
    /**
     * Current upload URL, the video id from the server, and the business tag attached to the
     * uploaded video.
     */
    private String uploadVideoUrl, videoId, videoBusinessTag = "0";
    /**
     * Checked after a video upload succeeds to resume submission; cleared when the image upload
     * fails or is canceled.
     */
    boolean videoUploadCommit = false;
    private static final int WHAT_UPLOAD_TIME_OUT = 1;


    /**
     * Reads stars, content, anonymity and media edit info from the views for submit, tracking and
     * drafts.
     */
    Evaluation evaluation = new Evaluation();
    /**
     * Number of non-media cells at the end of the grid; 2 when the business section is enabled.
     */
    private int functionSize = 1;
    private boolean isHasShowRewardText = true;
    private String jingBeanMta = "";

    private EditToolbar.EditToolbarCallback mEditToolbarCallback = new EditToolbar.EditToolbarCallback() {
        @Override
        public void onButtonClick(int type) {
            // The voice button starts voice input with the current target field; send runs
            // uploadComment; hide closes the toolbar.
            switch (type) {
                case EditToolbar.EditToolbarCallback.FLAG_CHAT_VOICE:
                    if (jdVoiceInputUtils != null) {
                        jdVoiceInputUtils.start();
                        if (jdVoiceInputUtils.checkRecordAudioPermission(EvaluateEditActivity.this)) {
                            blank.setVisibility(View.VISIBLE);
                        } else {
                            blank.setVisibility(View.GONE);
                        }
                    }
                    break;
                case EditToolbar.EditToolbarCallback.FLAG_CHAT_SEND_COMMENT:
                    uploadComment();
                    break;
                case EditToolbar.EditToolbarCallback.FLAG_CHAT_HIDE_TOOLBAR:
                    hideEditToolbar();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uses the focused field's length and limit (service input 100, and only with text review).
     * When neither field has focus, config stays true and a 0/0 count is shown; the toolbar is
     * skipped only with voice off and a limit of 0.
     */
    final void showEditToolbar(int keyboardHeight) {
        if (mEditToolbar == null) {
            return;
        }
        boolean config = true;
        int maxLength = 0;
        int contentLength = 0;
        if (serviceInput != null && serviceInput.isFocused()) {
            if (!canEvaluateText) {
                return;
            }
            contentLength = serviceInput.getText().length();
            maxLength = 100;
            config = isNeedShowVoiceOnServiceToolbar;
        } else if (mCommentEditText != null && mCommentEditText.isFocused()) {
            contentLength = mCommentEditText.getText().length();
            maxLength = maxContentLength;
            config = isNeedShowVoiceOnToolbar;
        }
        if (!config && maxLength == 0) {
            if (OKLog.D) {
                OKLog.d(TAG, "showEditToolbar content is empty!");
            }
        } else {
            changeEditToolbarText(contentLength, maxLength);
            mEditToolbar.show(keyboardHeight, config);
        }
    }

    final void hideEditToolbar() {
        if (mEditToolbar != null) {
            mEditToolbar.hide();
        }
    }

    /**
     * Shows "count/max" and flags it in range only below the maximum: 120 of 500 is in range, 500
     * of 500 is not.
     */
    final void changeEditToolbarText(int contentLength, int maxLength) {
        if (mEditToolbar != null) {
            String s = contentLength + "/" + maxLength;
            mEditToolbar.setCountText(s);
            mEditToolbar.setCountInRange(contentLength < maxLength);
        }
    }

    /**
     * Ensures the reminder animation runs only after the first business media is added.
     */
    private boolean isFirstBusiness = true;

    /**
     * Animates the text color from start to end over 500ms after the given delay; with alphaFlag
     * it then runs once back from end to start with no delay and no further repeat.
     */
    public void businessRemindAnime(int duration, final int mStartColor, final int mEndColor, final boolean alphaFlag) {
        // 提示文字颜色渐变动画
        ValueAnimator colorVariator = ObjectAnimator.ofInt(businessRemind, "textColor", mStartColor, mEndColor);
        colorVariator.setDuration(500);
        colorVariator.setEvaluator(new ArgbEvaluator());
        colorVariator.setStartDelay(duration);
        colorVariator.start();
        colorVariator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (alphaFlag) {
                    businessRemindAnime(0, mEndColor, mStartColor, false);
                }
            }
        });
    }
}
