/*
 * Runs an Android screen where a buyer rates, writes and illustrates a review for one ordered
 * item, with optional service-survey and car-service ratings, and submits it all through
 * EditOthersPresenter. onCooCreateFinished reads the order and item ids from the intent and asks
 * the presenter for item data, or for QR-code data first when business is "1". The presenter
 * answers through EditView callbacks such as onInitView, onInitTradeComment, onShowCarServiceView
 * and onCommentDetailEntity, which build the widgets. Pictures and a leading video share the
 * mImgLocation list shown by the drag grid, and a video is uploaded on its own before the rest.
 * Submitting runs uploadComment, then onUploadSuccess, then onSubmitData, which may chain the
 * survey and car-service submissions before the success screen opens; drafts live in
 * CommentEditTable keyed by order and item.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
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
import com.jd.lib.evaluatecenter.engine.entity.CarServiceCommentInfo;
import com.jd.lib.evaluatecenter.engine.entity.CarServiceCommentVoucher;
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
import com.jd.lib.evaluatecenter.presenter.adapter.DragAdapter;
import com.jd.lib.evaluatecenter.presenter.base.VideoUploadPresenter;
import com.jd.lib.evaluatecenter.presenter.impl.EditOthersPresenter;
import com.jd.lib.evaluatecenter.presenter.navigator.EditNavigator;
import com.jd.lib.evaluatecenter.presenter.ui.EditView;
import com.jd.lib.evaluatecenter.view.EditToolbar;
import com.jd.lib.evaluatecenter.view.MultiDimenGradeController;
import com.jd.lib.evaluatecenter.view.fragment.BottomDialogFragment;
import com.jd.lib.evaluatecenter.view.star.ECRatingBarWithAnim;
import com.jd.lib.evaluatecenter.view.star.anim.DefaultRatingAnim;
import com.jd.lib.evaluatecenter.view.tag.TagFlowLayout;
import com.jd.lib.evaluatecenter.view.tag.TagHelper;
import com.weltetia.app.mall.voice.JDVoiceInputListener;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.common.database.table.CommentEditTable;
import com.weltetia.common.entity.CommentEdit;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.ui.JDBottomDialog;
import com.weltetia.common.ui.JDScrollView;
import com.weltetia.common.unification.album.AlbumParam;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.common.unification.filter.FilterTools;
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
 * Edit 「评价页编辑内容页」 Activity
 * 包含其他业务的SKU
 */
public class EvaluateEditOthersActivity extends CooBaseActivity<EditOthersPresenter, EditNavigator>
        implements View.OnClickListener, EditView, BottomDialogFragment.OnPickActionListener {

    static final String TAG = EvaluateEditOthersActivity.class.getSimpleName();

    //上传视频超时消息
    private static final int WHAT_UPLOAD_TIME_OUT = 1;
    /**
     * Item key used in CommentEditTable for the order's service-survey draft, so it sits beside
     * the per-item review draft for the same order; saveSurveyInfo writes under it,
     * getSavedSurveyInfo reads it, and it is deleted when the survey is submitted or the order's
     * rating is already published.
     */
    private static final String FAKE_SKU = "-1";

    /**
     * Bounds come from ContentLengthRange in saveTempValue; the maximum caps the comment box
     * through a LengthFilter and the toolbar counter, and the minimum is enforced in uploadComment
     * only when it is above zero.
     */
    public int minContentLength;
    public int maxContentLength;
    //星级评价
    ECRatingBarWithAnim mRatingBar;
    EditText mCommentEditText;
    //拖曳控件
    private DraggableGridViewPager dragView;

    //多size控件
    private View muiltDimenView;
    /**
     * Overlay view for the voice panel; onInitView hides it and the voice listener hides it again
     * when voice input closes.
     */
    View blank;

    //拖曳控件适配器
    DragAdapter dragAdapter;

    /**
     * Negative top margin shared by the main-picture, video and beautify guide images, computed
     * once in onInitView from the drag grid height.
     */
    private int tipMarginTop;//tip图标距topMargin


    //订单号
    String orderId;
    //商品id
    String productId;

    TextView mGradeLevel;
    private TagHelper tagHelper;
    /**
     * Holds the free-text box of the service survey; onServiceStarChange shows it only while the
     * tag helper has tags for the chosen stars.
     */
    LinearLayout serviceInputContainer;
    /**
     * Maps a star count, as text, to its label; built in onRatingBarStatus only when the review is
     * editable, so it stays null for read-only views and no label is set.
     */
    HashMap<String, String> gradeLevel = null;

    /**
     * True for voucher status "0", "3" or "4"; it gates text input, anonymity, the service survey,
     * voice input and the minimum-length and star checks.
     */
    private boolean canEvaluateText = false;//是否可以编辑文本
    String voucherStatus;//凭证状态
    //业务来源标志
    private String business;

    /**
     * Voice button flags for the edit toolbar: the first is set from the item data's voice switch,
     * the second from the survey data's voice switch; showEditToolbar picks one by which field has
     * focus.
     */
    private boolean isNeedShowVoiceOnToolbar;
    private boolean isNeedShowVoiceOnServiceToolbar;

    /**
     * Set when car-service data arrives and cleared when it is absent; uploadCarServiceCommentInfo
     * submits nothing unless it is true.
     */
    private boolean hasEditCarService;
    private boolean hasPubCarService;
    CarServiceCommentInfo carServiceCommentInfo;
    private RelativeLayout carServiceContainer;
    RelativeLayout carServiceEditContainer;
    private TextView carServiceShopName, carServiceName, carServiceEditCount, carServiceBean;
    TextView carServiceGrade;
    EditText carServiceEdit;
    private ECRatingBarWithAnim carServiceRatingBar;
    private CarServiceCommentInfo.ServiceInfo carServiceInfoParam;
    /**
     * Star count (1 to 5) to label for the car-service rating, filled from the scoreTags JSON in
     * onShowCarServiceView.
     */
    SparseArray<String> carServiceGradeLevelMap;
    private SimpleDraweeView carServiceIcon;

    //用户编辑内容保存事件
    private boolean hasSavedData = false;
    //评价详情
    private LinearLayout detailParent;
    RelativeLayout mInputContainer;
    //activity滚动控件
    JDScrollView scrollView;
    private TextView detail;
    private CheckBox mAnonymousCheckBox;
    private ImageButton mSyncToStoryBtn;
    private TextView mSyncToStoryText;

    //全局布局变化监听器
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new EditGlobalLayoutListener(this);


    int mVisibleDisplayFrameHeight;

    //存储瀑布流中的大图列表 PictureInfo的largePicURL字段
    private ArrayList<String> bigPictureList = new ArrayList<>();

    //是否需要跳云图
    private static final String NEED_SUBMIT_TUYUN = "1";

    //补充评价类型
    private String commentType;
    //入口来源
    private String qrFrom;

    /**
     * QR-code data received in onQRCode before the item data is requested; onRatingBarStatus,
     * onEditTextHintStatus and onAnonymousCheckBox use it to prefill stars, text and anonymity
     * when business is "1".
     */
    private QRCodeComment qrCodeComment;

    Evaluation evaluation = new Evaluation();

    /**
     * Chooses where VoiceInputListener sends recognised text: the survey box when true, the review
     * box when false.
     */
    boolean isServiceVoiceInput = false;

    /**
     * Survey draft text and selected tag positions restored by getSavedSurveyInfo;
     * onInitTradeComment applies them after it has built the survey rows.
     */
    private String serviceContent = "";
    private String selectedPosition = "";

    //uploadVideo
    private ArrayList<UploadVideo> uploadSuccessVideos = new ArrayList<UploadVideo>();
    /**
     * Upload target returned by the presenter; cancelUploadVideo asks for the uploaded file to be
     * deleted while it is set and the upload state is 0, and clearUploadVideoInfo resets it to
     * empty.
     */
    private String uploadVideoUrl;
    /**
     * Id of the video being uploaded or restored from a draft; onUploadVideoSuccess pairs it with
     * videoBusinessTag in uploadSuccessVideos.
     */
    private String videoId;
    /**
     * Holds at most one compressed copy of the current video: getUploadVideoEntity clears it
     * before adding, and onInitUploadVideoEntity uploads its first file in place of the original
     * when it is not empty.
     */
    ArrayList<File> compressVideoFileList = new ArrayList<File>();

    /**
     * Business tag of the video being uploaded, copied from the media item in uploadVideo and
     * stored with the video id on success.
     */
    private String videoBusinessTag = "0";//用于标识到底是哪个关联业务的视频，默认商品评价自身的0

    /**
     * Thresholds for enabling the sync-to-story switch in showSyncToStory; they stay 0, so any
     * content qualifies, when the server values are missing or not numbers.
     */
    private int picCount; //晒单的图片数限制
    private int wordCount; //晒单的文字数限制

    /**
     * When true, a successful video upload calls uploadComment; onUploadFailed and onUploadCancel
     * reset it to false.
     */
    boolean videoUploadCommit = false;

    /**
     * orderType starts as 99 in onCooCreateFinished and is replaced by the trade voucher; the
     * survey is requested only when all three values are non-null, and orderType 90 selects a
     * different hint and disables story sync.
     */
    private Integer orderType = null;
    private Integer idPaymentType = null;//支付方式
    private Integer shipmentType = null;//配送方式

    //针对京秀的业务id,
    private String businessId = "";

    /**
     * Publish flag from the trade voucher; the survey loads only when it is "0", otherwise the
     * saved survey draft for the order is deleted.
     */
    private String isPublish = "-1";//默认值

    /**
     * Review id from the item data, used to fetch the detail of an existing review, then replaced
     * by the id returned from a successful submit.
     */
    private String commentId;
    private CommentSuccessInfo commentSuccessInfo;
    private ShareGiftInfo shareGiftInfo;
    private String isShopOrQuestion;

    /**
     * Survey id from the trade data; onSubmitData submits the survey only when it is not empty.
     */
    private String surveyId;
    /**
     * Survey questions from the trade data; answerMap is keyed by question id, and onSubmitData
     * submits the survey only when the number of answers equals the number of questions or there
     * are no questions.
     */
    private List<Survey> bottomList = new ArrayList<Survey>();
    HashMap<String, Answer> answerMap = new HashMap<String, Answer>();
    //数据保存业务id
    private String jShowActivityId;

    //多维度评价后台接口
    private MultDimenGradeInfo multDimenGradeInfo;
    /**
     * Tracking suffix from RewardText, appended at the end of the submit event parameter.
     */
    private String jingBeanMta = "";

    /**
     * Makes the business reminder colour animation run only for the first business media result in
     * onActivityResult.
     */
    private boolean isFirstBusiness = true;

    //EditToolbar
    EditToolbar mEditToolbar;
    /**
     * storyFlag shows the sync-to-story control, isSyncStoryEnable says whether it can be toggled
     * now, and isChecked is the user's choice that becomes the sync value on submit; disabling the
     * control clears isChecked.
     */
    private boolean storyFlag = false;//是否包含同步标志
    private boolean isSyncStoryEnable = false;//是否允许同步
    private boolean isChecked = false;//是否选中

    /**
     * Toast shown when the sync control is tapped while disabled; falls back to a string resource
     * when the server sends none.
     */
    private String storySynchronizedToast;

    /**
     * Request strings are built by checkAndInitMultiDimenFetchData from the server tags; the
     * storage strings come from the saved draft and are compared with them before restoring the
     * checked positions.
     */
    private List<String> multDimenGradeStrsRequest;//addUserComment接口中用到
    private List<String> multDimenGradeStrsDBStorage;//数据库中用到，用于还原上次评价信息
    private MultiDimenGradeController multiDimenGradeController;
    private View spaceMulitDimenTop;
    TempTitle tempTitle;

    /**
     * The single media list behind the drag grid, the uploads and the saved draft; getAllImages
     * includes trailing function slots while getImages holds only real media, which is why counts
     * use getImages.
     */
    ImageLocation mImgLocation = new ImageLocation();

    private ImageView mainPicTip;
    private ImageView mVideoTip;
    /**
     * Read from CaptureStateUtil in onInitView; when false, onVideoView may show the video tip and
     * records that it was shown.
     */
    private boolean hasShowVideoTip = false;

    /**
     * Number of characters that came from voice input, counted in VoiceInputListener.onResult and
     * sent in the submit event.
     */
    private int voiceInputNumber;
    /**
     * Video settings from canUseVideo; durations are kept as text and parsed when the recorder or
     * album is opened.
     */
    private boolean canRecordVideo = false;
    private String videoMinDuration = "";
    private String videoMaxDuration = "";
    private String videoClippingSwitch = "";
    private String videoFilterSwitch = "";

    /**
     * Set first in onDestroy so voice callbacks that arrive later return without touching views.
     */
    private boolean mIsDestroy = false;

    /**
     * Number of trailing function slots in the drag grid that cannot be dragged or selected; 1 by
     * default and 2 once onShowBusinessUI accepts business data.
     */
    private int functionSize = 1;//计算网格、拖动条展示item数量 默认1

    /**
     * canBeautifyPic is set by setCanBeautifyPic and showAnimatePic by setShowAnimatePic; both are
     * passed to the recorder, album and preview.
     */
    private boolean canBeautifyPic;//图片滤镜优化开关控制
    private boolean showAnimatePic;//图片滤镜美化开关控制

    private String picBeginnerImg;//引导图链接与开关
    private String picBeginnerSwitch = "";
    private String picAnimationSwitch;//图片滤镜动画播放开关
    private String picFilterSwitch = "";//图片美化开关
    private FilterImgEntity filterImgEntity;
    private TextView addMediaReward;

    /**
     * Set by RewardText in onEditTextHintStatus; when false, onVoiceView hides the voice container
     * even if the review is editable.
     */
    private boolean isHasShowRewardText = true;//商品详情接口控制开关,包含语音按钮展示

    private JDVoiceInputUtils jdVoiceInputUtils;
    /**
     * Gift list dialog built in onGift; its buttons and back handling are delegated to separate
     * listener classes.
     */
    JDBottomDialog giftBottomDialog;
    /**
     * Trimmed review text captured by onActivityBack to decide whether there is unsaved work.
     */
    private String savedComment = "";

    /**
     * Makes the title focusable so onInitView and the voice listener can move focus off the text
     * boxes; the right title button stays hidden until onInitView has data.
     */
    @Override
    public void initTitleBarAndHideTitle() {
        tempTitle = (TempTitle) findViewById(R.id.lib_ec_evaluate_edit_title);
        tempTitle.setFocusable(true);
        tempTitle.setFocusableInTouchMode(true);
        tempTitle.setRightVisibility(View.INVISIBLE);
        tempTitle.setOnTitleClickListener(new EditTitleClickListener(this));
    }

    /**
     * Shared touch handler set on the scroll view, text boxes, anonymity box and read-only rating
     * bar.
     */
    private View.OnTouchListener touchListener = new EditTouchListener(this);

    /**
     * Submits the car-service rating on its own request after the main review succeeds; it stops
     * when the section is hidden, no car-service data came in, or the rating is still 0.
     */
    private void uploadCarServiceCommentInfo() {
        //不显示有可能是数据出错了，或者没有填写
        if (carServiceContainer.getVisibility() != View.VISIBLE || !hasEditCarService || carServiceInfoParam == null) {
            return;
        }
        int score = carServiceRatingBar.getRating();
        if (score <= 0) {
            return;
        }
        ArrayList<CarServiceCommentVoucher> list = new ArrayList<>();
        CarServiceCommentVoucher commentVoucher = new CarServiceCommentVoucher();
        commentVoucher.content = carServiceEdit.getText().toString().trim();
        commentVoucher.orderId = carServiceInfoParam.orderId;
        commentVoucher.productId = carServiceInfoParam.productId;
        commentVoucher.storeId = carServiceInfoParam.storeId;
        commentVoucher.score = score;
        commentVoucher.systemTag = carServiceInfoParam.systemTag;
        commentVoucher.serviceItemId = carServiceInfoParam.serviceItemId;
        // Anonymity counts only when the checkbox is visible and checked, giving 1, otherwise 0.
        commentVoucher.anonymousFlag = mAnonymousCheckBox.getVisibility() == View.VISIBLE && mAnonymousCheckBox.isChecked() ? 1 : 0;
        list.add(commentVoucher);
        getPresenter().submitCarServiceComment(list);
    }

    /**
     * Order matters: the car-service voucher is read before getUserCommentInfo because both
     * request paths pass it to the presenter.
     */
    @Override
    public void onCooCreateFinished(Bundle savedInstanceState) {
        // 不要使用基础PV
        setUseBasePV(false);
        orderId = getIntent().getStringExtra("orderId");
        getCarServiceParams();
        //商品id
        productId = getIntent().getStringExtra("wareId");
        EvaluateMta.sendPageView(this, "Evaluate_CommentEdit", productId);//expoMTA
        // Default order type until saveTempValue copies the trade voucher's value.
        orderType = 99;
        business = getIntent().getStringExtra("business");//京秀入口 业务单标志
        getUserCommentInfo();
        initCarServiceView();
    }

    /**
     * Business "1" first requests QR-code data, and onQRCode then requests the item data; any
     * other value requests the item data directly. attachUI is called before either request in
     * both branches.
     */
    private void getUserCommentInfo() {
        if (NEED_SUBMIT_TUYUN.equals(business)) {
            commentType = getIntent().getStringExtra("commentType");//补充评价入口
            qrFrom = getIntent().getStringExtra("from");
            JDMtaUtils.onClickWithPageId(this, "CommentsShare_CommentEditAuto", getClass().getName(), qrFrom, "Evaluate_CommentEdit");
            getPresenter().attachUI(this);
            getPresenter().requestQRCodeComment(orderId, productId, commentType, carServiceCommentVoucher);
        } else {
            getPresenter().attachUI(this);
            getPresenter().requestWareInfo(orderId, productId, carServiceCommentVoucher);
        }
    }

    private CarServiceCommentVoucher carServiceCommentVoucher;


    /**
     * Keeps the voucher only when the extra is present and of the expected type; otherwise it
     * stays null and null is passed on.
     */
    private void getCarServiceParams() {
        Intent intent = getIntent();
        if (intent == null) return;
        Parcelable paramsObj = intent.getParcelableExtra("extra_car_service_comment_voucher");
        if (paramsObj != null && paramsObj instanceof CarServiceCommentVoucher) {
            carServiceCommentVoucher = (CarServiceCommentVoucher) paramsObj;
        }
    }

    /**
     * Clearing hasSavedData lets getSavedCommentInfo restore the draft again when the retried data
     * rebuilds the screen.
     */
    @Override
    public void onErrorRetry() {
        hasSavedData = false;//释放标识位
        getPresenter().requestWareInfo(orderId, productId, carServiceCommentVoucher);
    }

    @Override
    public void showTitleText() {
        tempTitle.setTitleText(getString(R.string.lib_ec_edit_title));
    }

    @Override
    public void onCooKeyDown() {
        onActivityBack();
    }

    /**
     * onActivityBack returns true when it has opened the save dialog; only when it returns false
     * does the default back handling run.
     */
    @Override
    public void onTitleBack() {
        if (onActivityBack() == false) {
            super.onTitleBack();
        }
    }

    @Override
    public int createCooLayout() {
        return R.layout.lib_ec_activity_edit_others;
    }

    @Override
    public EditOthersPresenter createCooPresenter() {
        return new EditOthersPresenter(this);
    }

    @Override
    public EditNavigator createCooNavigator() {
        return new EditNavigator();
    }

    /**
     * Resets the status bar through onShowDefaultUI before showing the error view.
     */
    @Override
    public void onShowErrorView(boolean isLoadFail) {
        onShowDefaultUI();
        showErrorView(isLoadFail);
    }

    public void onHideErrorView() {
    }

    @Override
    public void onShowNoPermissionDialog(String productId) {
        DialogManager.getInstance().showMessageDialog(this, productId, R.string.lib_ec_dialog_no_permission_eval);
    }

    @Override
    public void onShowFinishedDialog(String productId) {
        DialogManager.getInstance().showFinishedDialog(this, this.productId, productId, getString(R.string.lib_ec_dialog_view_detail));
    }

    /**
     * Copies server values into fields that later setup steps read, so onInitView calls it first.
     */
    private void saveTempValue(CommentWareInfo data, AdJustOrder orderVoucher, OrderTradeVoucher orderTradeVoucher) {
        voucherStatus = data.voucherStatus;
        // Example: status "3" makes the text editable; status "1" or "2" does not.
        canEvaluateText = TextUtils.equals("0", voucherStatus)
                || TextUtils.equals("4", voucherStatus) || TextUtils.equals("3", voucherStatus);
        commentId = data.commentGuid;
        // Boolean.parseBoolean accepts "true" in any letter case, so "TRUE" enables the sync
        // control; anything else, or an empty value, disables it.
        storyFlag = !TextUtils.isEmpty(orderVoucher.storyFlag) && Boolean.parseBoolean(orderVoucher.storyFlag.trim());
        storySynchronizedToast = TextUtils.isEmpty(orderVoucher.storySynchronizedToast) ? getString(R.string.lib_ec_edit_community_toast) : orderVoucher.storySynchronizedToast;
        // Without a trade voucher, isPublish stays "-1" and the three order values keep their
        // defaults, which keeps the survey hidden.
        if (orderTradeVoucher != null) {
            isPublish = orderTradeVoucher.isPublish;
            orderType = orderTradeVoucher.orderType;
            idPaymentType = orderTradeVoucher.idPaymentType;
            shipmentType = orderTradeVoucher.shipmentType;
        }
        // A value that fails to parse is only printed and the previous count is kept.
        if (!TextUtils.isEmpty(orderVoucher.picCount)) {
            try {
                picCount = Integer.parseInt(orderVoucher.picCount);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(orderVoucher.wordCount)) {
            try {
                wordCount = Integer.parseInt(orderVoucher.wordCount);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        // Uses "-100" when no business activity id is present; this id is sent with the review
        // only when the adapter holds business media.
        jShowActivityId = data.jShowInfo != null
                && !TextUtils.isEmpty(data.jShowInfo.jShowActivityId) ?
                data.jShowInfo.jShowActivityId : "-100";

        multDimenGradeInfo = data.verticalTagInfo;

        // ContentLengthRange turns the server bounds into the two limits; the maximum must be set
        // before onEditTextHintStatus builds its LengthFilter.
        ContentLengthRange contentLengthRange = new ContentLengthRange(data.minContentLength, data.maxContentLength);
        minContentLength = contentLengthRange.getMin();
        maxContentLength = contentLengthRange.getMax();
        filterImgEntity = data.filterImg;
        if (filterImgEntity != null) {
            picBeginnerImg = filterImgEntity.getBeginnerImg();
            picBeginnerSwitch = filterImgEntity.getBeginnerSwitch();
            picAnimationSwitch = filterImgEntity.getAnimationSwitch();
            picFilterSwitch = filterImgEntity.getFilterSwitch();
        }
    }


    /**
     * Builds the editable screen from the item data; the steps depend on their order:
     * saveTempValue sets the status flags first, onShowBusinessUI sets functionSize before
     * onDragView, onEditTextHintStatus finds the text box before getSavedCommentInfo fills it, and
     * the drag view exists before configAddMediaReward.
     */
    @Override
    public void onInitView(CommentWareInfo data, AdJustOrder orderVoucher, @Nullable OrderTradeVoucher tradeVoucher) {
        saveTempValue(data, orderVoucher, tradeVoucher);
        hideErrorView();
        //动态标题
        tempTitle.setTitleText(TextUtils.isEmpty(data.voucherStatusName) ? getString(R.string.lib_ec_edit_title) : data.voucherStatusName);
        tempTitle.setRightVisibility(View.VISIBLE);
        scrollView = (JDScrollView) findViewById(R.id.lib_ec_scrollView);
        // The business views are looked up here because onShowBusinessUI, called a few steps
        // later, writes to them.
        businessRemind = (TextView) findViewById(R.id.businessRemind);
        businessRule = (TextView) findViewById(R.id.businessRule);
        scrollView.setOnTouchListener(touchListener);
        // Shows the reward banner only when the reward status is "1" and both banner and reward
        // info are present.
        onGift(data.commentRewardStatus, data.bannerInfo, data.commentRewardInfo);
        JDImageUtils.displayImage(data.imageurl, (SimpleDraweeView) findViewById(R.id.evaluate_imageView));
        ((TextView) findViewById(R.id.coo_grade_text)).setText(TextUtils.isEmpty(data.evaluateText) ? getString(R.string.lib_ec_edit_grade) : data.evaluateText);

        LinearLayout questionContainer = (LinearLayout) findViewById(R.id.lib_ec_edit_question_container);
        TextView question = (TextView) findViewById(R.id.lib_ec_edit_question);
        if (canEvaluateText && !TextUtils.isEmpty(data.questionText)) {
            questionContainer.setVisibility(View.VISIBLE);
            question.setText(data.questionText);
        } else {
            questionContainer.setVisibility(View.GONE);
        }
        //评价开始
        mRatingBar = (ECRatingBarWithAnim) findViewById(R.id.lottie_rating_bar);
        mRatingBar.setRatingAnim(new DefaultRatingAnim());
        mGradeLevel = (TextView) findViewById(R.id.coo_grade_level);
        mGradeLevel.setVisibility(View.GONE);

        // True only when business data is accepted; it also decides below whether the main-picture
        // guide may show.
        boolean showVoice = onShowBusinessUI(data.jShowInfo);
        onRatingBarStatus(data.starsTextList);

        onEditTextHintStatus(orderVoucher.editPageWord, data.editTextInfoAbTest, data.editTextInfo);

        onVoiceView(data.voiceSwitch);

        hasShowVideoTip = CaptureStateUtil.hasShowVideoTip();

        canUseVideo(data);

        onDragView();

        // Example: with a grid height of 300 px and a fixed part (36 dp + 5 dp + 11 sp) of 120 px,
        // the margin is -(180)/4 = -45 px; integer division truncates toward zero.
        tipMarginTop = -(DragViewController.getHeight() - (DPIUtil.dip2px(36) + DPIUtil.dip2px(5) + DPIUtil.sp2px(this, 11))) / 4;

        mainPicTip = (ImageView) findViewById(R.id.lib_ec_edit_mainPic_tip);
        // The main-picture guide is set up only for accepted business data that is not null.
        if (showVoice && data.jShowInfo != null) {
            onShowGuide(data.jShowInfo.isShowJshowGuide);//jshow需要
        }
        //显示匿名
        findViewById(R.id.coo_anonymousParent).setVisibility(canEvaluateText ? View.VISIBLE : View.GONE);
        onAnonymousCheckBox(data.defaultIsNotAnonymous);

        onSyncToStory(orderVoucher.storySynchronizedText);

        //点击运用空白处收起键盘或者语音面板
        blank = findViewById(R.id.lib_ec_edit_service_blank);
        blank.setVisibility(View.GONE); //评价列表不显示遮罩层

        //拖拽重新排序
        int contentWidth = DragViewController.getHeight();

        // Restores the local draft after the text box, rating bar and drag grid exist, since it
        // writes into all three.
        getSavedCommentInfo();

        // contentWidth is the grid height, which configAddMediaReward uses as the width of one
        // grid cell.
        configAddMediaReward(data.editTextInfoAbTest, data.editTextInfo, contentWidth);

        //服务评价栏
        onServiceEvaluate();
        // Editable reviews may load the service survey; read-only reviews instead fetch the stored
        // review detail by commentId.
        if (canEvaluateText) {
            //已追评,不加载服务评价
            if ("0".equals(isPublish)) {
                // The survey needs the trade flag and all three order values, because
                // requestTradeComment sends them as text; the survey draft is loaded before the
                // request so onInitTradeComment can apply it.
                if (orderVoucher.tradeCommentBoolean && orderType != null && idPaymentType != null && shipmentType != null) {
                    getSavedSurveyInfo();//获取服务评价的内容
                    serviceRoot.setVisibility(View.VISIBLE);
                    getPresenter().requestTradeComment(orderType.toString(), idPaymentType.toString(), shipmentType.toString(), orderId);
                } else {
                    serviceRoot.setVisibility(View.GONE);
                }
            } else {
                serviceRoot.setVisibility(View.GONE);
                // An already published survey is not shown again, so its saved draft for the order
                // is removed.
                CommentEditTable.delete(orderId, FAKE_SKU);
            }
        } else {
            getPresenter().requestCommentDetail(commentId);// 查看评价，获取评价详情
        }

        // The voice helper is created once and reused if onInitView runs again after a retry.
        if (jdVoiceInputUtils == null) {
            jdVoiceInputUtils = new JDVoiceInputUtils();
            jdVoiceInputUtils.setListener(new VoiceInputListener());
        }

        // 保证初始化时Title获取焦点，防止EditText意外获取焦点，导致键盘弹开
        tempTitle.requestFocus();

        // Registered here and removed in onDestroy through removeGlobalOnLayoutListener.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        spaceMulitDimenTop = findViewById(R.id.space_top);
        muiltDimenView = findViewById(R.id.layout_multi_dimen_grade);
        // Builds the multi-dimension request strings; it returns false when the server data is
        // absent or any tag lacks exactly five sub-tags.
        boolean success = checkAndInitMultiDimenFetchData();

        // The multi-dimension block shows only while awaiting a review and when the data passed
        // the check; the saved positions are restored before the controller is built so it starts
        // with them.
        if (VoucherStatus.parse(voucherStatus) == VoucherStatus.WAIT_COMMENT && success) {
            muiltDimenView.setVisibility(View.VISIBLE);
            // Hides the top spacer when the business rule link is visible above the block.
            if (businessRule.getVisibility() == View.VISIBLE) {
                spaceMulitDimenTop.setVisibility(View.GONE);
            }
            checkAndInitMultiDimenDBStorageData();
            multiDimenGradeController = new MultiDimenGradeController(this, multDimenGradeInfo);
        }

        ivBeautifyPicTip = (SimpleDraweeView) findViewById(R.id.lib_ec_edit_beautify_pic_tip);
        setCanBeautifyPic();
        // The toolbar is attached to the window decor view, so it is built only when a window
        // exists; onDestroy releases it.
        if (getWindow() != null) {
            mEditToolbar = new EditToolbar(getApplicationContext(), getWindow().getDecorView());
            mEditToolbar.setCallback(mEditToolbarCallback);
        }
    }


    /**
     * Finds the car-service views and starts the section hidden with a zero rating;
     * onShowCarServiceView later shows it and fills it when data arrives.
     */
    private void initCarServiceView() {
        carServiceGradeLevelMap = new SparseArray<>();
        carServiceContainer = (RelativeLayout) findViewById(R.id.lib_ec_edit_others_car_container);
        carServiceContainer.setVisibility(View.GONE);
        carServiceShopName = (TextView) findViewById(R.id.lib_ec_edit_others_shop_name);
        carServiceIcon = (SimpleDraweeView) findViewById(R.id.lib_ec_car_service_item_icon);
        carServiceName = (TextView) findViewById(R.id.lib_ec_car_service_item_name);
        carServiceRatingBar = (ECRatingBarWithAnim) findViewById(R.id.lib_ec_car_service_item_rating_bar);
        carServiceRatingBar.setRatingAnim(new DefaultRatingAnim());
        carServiceGrade = (TextView) findViewById(R.id.lib_ec_car_service_item_grade);
        carServiceEditContainer = (RelativeLayout) findViewById(R.id.lib_ec_car_service_item_edit_container);
        carServiceEdit = (EditText) findViewById(R.id.lib_ec_car_service_item_edit);
        findViewById(R.id.lib_ec_car_service_coo_anonymousParent).setVisibility(View.GONE); // 评价服务 暂不需要匿名显示
        carServiceEdit.setOnTouchListener(touchListener);
        carServiceEdit.addTextChangedListener(new CarServiceTextWatcher(this));
        carServiceBean = (TextView) findViewById(R.id.lib_ec_car_service_item_bean);
        carServiceEditCount = (TextView) findViewById(R.id.lib_ec_car_service_item_edit_count);
        carServiceEditCount.setVisibility(View.GONE);
        findViewById(R.id.lib_ec_car_service_item_divider).setVisibility(View.VISIBLE);
        carServiceEditContainer.setVisibility(View.GONE);

        // The rating listener is attached here so the grade label and text box can react to star
        // changes.
        if (carServiceRatingBar != null) {
            carServiceRatingBar.setVisibility(View.VISIBLE);
            carServiceRatingBar.setRating(0);
            carServiceRatingBar.setOnRatingChangeListener(new CarServiceRatingChangeListener(this));
        }
    }

    /**
     * Shows the reward banner only when the status is "1" and both banner and reward info exist;
     * otherwise the banner is hidden and no dialog is built.
     */
    private void onGift(final String commentRewardStatus, final BannerInfo bannerInfo, final CommentRewardInfo commentRewardInfo) {
        RelativeLayout giftBannerParent = (RelativeLayout) findViewById(R.id.lib_ec_edit_giftBannerParent);
        if (!"1".equals(commentRewardStatus) || bannerInfo == null || commentRewardInfo == null) {
            giftBannerParent.setVisibility(View.GONE);
            return;
        }
        giftBannerParent.setVisibility(View.VISIBLE);

        SimpleDraweeView giftBannerBg = (SimpleDraweeView) findViewById(R.id.lib_ec_edit_giftBannerBg);
        TextView giftBannerTitle = (TextView) findViewById(R.id.lib_ec_edit_giftBannerTitle);

        JDImageUtils.displayImage(bannerInfo.bannerImage, giftBannerBg);
        giftBannerTitle.setText(bannerInfo.bannerMessage);
        giftBannerParent.setOnClickListener(new GiftBannerClickListener(this, commentRewardInfo));

        // 构建一个礼品清单弹窗view
        View giftBottomView = View.inflate(this, R.layout.lib_ec_view_gift_bottom, null);
        TextView giftBottomTitle = (TextView) giftBottomView.findViewById(R.id.lib_ec_giftBottomTitle);
        ImageView giftBottomClose = (ImageView) giftBottomView.findViewById(R.id.lib_ec_giftBottomClose);
        TextView giftBottomContent = (TextView) giftBottomView.findViewById(R.id.lib_ec_giftBottomContent);
        TextView giftBtn = (TextView) giftBottomView.findViewById(R.id.lib_ec_giftBtn);

        giftBottomTitle.setText(TextUtils.isEmpty(commentRewardInfo.title) ? getString(R.string.lib_ec_edit_gift_bottom_title) : commentRewardInfo.title);
        giftBottomContent.setText(Html.fromHtml(commentRewardInfo.content == null ? "" : commentRewardInfo.content));
        giftBottomClose.setOnClickListener(new GiftCloseClickListener(this));
        giftBtn.setOnClickListener(new GiftButtonClickListener(this));

        // The dialog is built here but not shown; the banner click listener opens it.
        giftBottomDialog = new JDBottomDialog(this);
        giftBottomDialog.setCanceledOnTouchOutside(true);
        giftBottomDialog.addContent(giftBottomView, "");
        giftBottomDialog.setBackClickListener(new GiftDialogBackListener(this));
    }

    /**
     * 添加图片视频的奖励提示语
     *
     * @param addMediaRewardSwitch
     * @param editTextInfo
     * @param contentWidth
     */
    private void configAddMediaReward(String addMediaRewardSwitch, EditTextInfo editTextInfo, int contentWidth) {
        // Places the reward hint for adding media to the right of the existing slots; nothing
        // happens unless the view, grid and adapter all exist.
        addMediaReward = (TextView) findViewById(R.id.lib_ec_add_media_reward);
        if (addMediaReward != null && dragView != null && dragAdapter != null) {
            boolean canShow = dragAdapter.isAddMediaEnabled()
                    && "1".equals(addMediaRewardSwitch)
                    && editTextInfo != null
                    && !TextUtils.isEmpty(editTextInfo.picText);
            if (canShow) {
                addMediaReward.setText(RewardText.formatPicText(editTextInfo.picText));
                ViewGroup.LayoutParams lp = addMediaReward.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    // Example: a 200 px cell with 10 px top and bottom padding and functionSize 2
                    // gives (200 - 20) * 2 + 5 dp, so the hint starts after both function slots.
                    int dragMargin = (contentWidth - dragView.getPaddingTop() - dragView.getPaddingBottom()) * functionSize + DPIUtil.dip2px(5);
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    mlp.setMargins(dragMargin, 0, 0, 0);
                }
            }
            //第一次进来显示
            addMediaReward.setVisibility(mImgLocation.getImages().size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Editable reviews get a rating listener and grade labels; read-only reviews get a locked bar
     * that still passes touches to the shared handler.
     */
    private void onRatingBarStatus(ArrayList<GradeLevel> starsTextList) {
        mRatingBar.setVisibility(View.VISIBLE);
        if (canEvaluateText) { //可以评价 可以点击
            gradeLevel = GradeLevel.arrayToMap(starsTextList);
            mRatingBar.setOnRatingChangeListener(new CommentRatingChangeListener(this));
            if (NEED_SUBMIT_TUYUN.equals(business)) {
                if (qrCodeComment != null && !TextUtils.isEmpty(qrCodeComment.commentScore)) {
                    boolean isRegexSuccess = true;
                    // Accepts the QR score only when every character is a digit from 1 to 5; for
                    // example "4" sets four stars, while "0" or "4a" leaves the rating unchanged.
                    for (char c : qrCodeComment.commentScore.toCharArray()) {
                        if (c > '0' && c <= '5') {
                            continue;
                        }
                        isRegexSuccess = false;
                    }
                    if (isRegexSuccess) {
                        mRatingBar.setRating(CaptureStateUtil.toInt(qrCodeComment.commentScore));
                    }
                }
            }
            if (gradeLevel != null) {
                // The label is looked up by the current star count as text, such as "5";
                // GradeLevelRunnable runs after layout so the bar width is known.
                mGradeLevel.setText(gradeLevel.get(String.valueOf(mRatingBar.getRating())));
                post(new GradeLevelRunnable(this));
            }
        } else {//不可以评价 不可点击 只展示
            mRatingBar.setReadOnly(true);
            mRatingBar.setOnTouchListener(touchListener);
        }
    }

    /**
     * Checks whether the label fits beside the stars: 136 dp plus the bar width plus the measured
     * width of the longest sample label must not exceed the screen width; for example 400 + 500 +
     * 120 = 1020 fits on a 1080 px screen.
     */
    final boolean isCanShowGradeLevel() {
        float shouldNeedWidth = (DPIUtil.dip2px(136) + mRatingBar.getWidth());
        Paint paint = mGradeLevel.getPaint();
        float gradeLevelWidth = paint.measureText("非常好");
        if (Log.D) {
            Log.d("isCanShowGradeLevel", DPIUtil.getWidth() + "_" + shouldNeedWidth + "_" + (DPIUtil.getWidth() - shouldNeedWidth) + "_" + gradeLevelWidth);
        }
        return shouldNeedWidth + gradeLevelWidth <= DPIUtil.getWidth();
    }

    /**
     * Looks up the text views, caps the comment length, sets up the reward text and chooses the
     * hint; editable reviews show the input box, read-only ones show the detail text.
     */
    private void onEditTextHintStatus(String defaultHint, String editTextInfoAbTest, EditTextInfo editTextInfo) {
        detailParent = (LinearLayout) findViewById(R.id.lib_ec_edit_detailParent);
        detail = (TextView) findViewById(R.id.lib_ec_edit_detail);
        mInputContainer = (RelativeLayout) findViewById(R.id.lib_ec_edit_input_container);
        mCommentEditText = (EditText) findViewById(R.id.coo_edit_content);
        // maxContentLength must already be set by saveTempValue, since the filter keeps the value
        // it is given here.
        mCommentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});

        TextView rewardText = (TextView) findViewById(R.id.lib_ec_reward_text);
        // RewardText decides the reward wording and whether the new hint style applies; its
        // tracking suffix and visibility flag are kept for later steps.
        final RewardText mRewardText = new RewardText(mCommentEditText, rewardText, editTextInfoAbTest, editTextInfo);
        mRewardText.show();
        jingBeanMta = mRewardText.getJingBeanMta();
        isHasShowRewardText = mRewardText.isShowRewardText();

        mCommentEditText.setOnTouchListener(touchListener);
        mCommentEditText.addTextChangedListener(new CommentTextWatcher(this, mRewardText));
        if (canEvaluateText) { //是否可以编辑内容 包括是否是回头再说状态
            detailParent.setVisibility(View.GONE);
            mInputContainer.setVisibility(View.VISIBLE);
            // Order type 90 gets its own hint resource; other types build the hint from the
            // multi-dimension text and the server hint.
            if (90 != orderType) {
                String verticalTagInputText = null;
                if (multDimenGradeInfo != null) {
                    verticalTagInputText = multDimenGradeInfo.getVerticalTagInputText();
                }
                if (mRewardText.isNewStyle()) {
                    mCommentEditText.setHint(TextUtils.isEmpty(verticalTagInputText) ? defaultHint : verticalTagInputText);
                } else {
                    if (TextUtils.isEmpty(defaultHint)) {
                        defaultHint = getString(R.string.lib_ec_edit_input_hint);
                    }
                    // In the old style both texts are joined by a line break, for example "How was
                    // the fit?" then the default hint; the default hint alone is used when no
                    // multi-dimension text exists.
                    mCommentEditText.setHint(!TextUtils.isEmpty(verticalTagInputText) ? verticalTagInputText + "\n" + defaultHint : defaultHint);
                }
            } else {
                mCommentEditText.setHint(R.string.lib_ec_edit_input_hint_yiche);
            }

            // QR-code review text replaces the box content only in the QR entry path.
            if (NEED_SUBMIT_TUYUN.equals(business)) {
                if (qrCodeComment != null && !TextUtils.isEmpty(qrCodeComment.commentData)) {
                    mCommentEditText.setText(qrCodeComment.commentData);
                }
            }
        } else {
            detailParent.setVisibility(View.VISIBLE);
            mInputContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the anonymity box; it is visible only for editable reviews, and the QR flag is
     * applied before the server default.
     */
    private void onAnonymousCheckBox(boolean defaultIsNotAnonymous) {
        mAnonymousCheckBox = (CheckBox) findViewById(R.id.coo_anonymous_checkbox);
        mAnonymousCheckBox.setOnTouchListener(touchListener);
        mAnonymousCheckBox.setOnCheckedChangeListener(new AnonymousCheckedChangeListener(this));
        // On API 16 and below the checkbox gets a left padding of 40 px.
        if (Build.VERSION.SDK_INT <= 16) {
            mAnonymousCheckBox.setPadding(40, 0, 0, 0);
        }
        if (canEvaluateText) { // 是否可以评价
            mAnonymousCheckBox.setVisibility(View.VISIBLE);
            if (NEED_SUBMIT_TUYUN.equals(business)) {
                if (qrCodeComment != null) {
                    if ("0".equals(qrCodeComment.anonymousFlag)) {
                        mAnonymousCheckBox.setChecked(false);
                    } else if ("1".equals(qrCodeComment.anonymousFlag)) {
                        mAnonymousCheckBox.setChecked(true);
                    }
                }
            }
        } else { // 不可以评价
            mAnonymousCheckBox.setVisibility(View.GONE);
        }
        // Runs after the QR prefill, so whenever the box is visible the server default decides the
        // final checked state.
        if (mAnonymousCheckBox.getVisibility() == View.VISIBLE) {
            mAnonymousCheckBox.setChecked(!defaultIsNotAnonymous);
        }
    }

    /**
     * Shows the sync-to-story control only when storyFlag is set; status "3" and order type 90
     * then start it disabled.
     */
    private void onSyncToStory(String syncContent) {
        mSyncToStoryBtn = (ImageButton) findViewById(R.id.coo_syncToStory_checkbox);
        mSyncToStoryText = (TextView) findViewById(R.id.coo_syncToStory_text);
        if (storyFlag) {
            mSyncToStoryBtn.setOnClickListener(this);
            mSyncToStoryBtn.setVisibility(View.VISIBLE);
            mSyncToStoryText.setText(TextUtils.isEmpty(syncContent) ? getString(R.string.lib_ec_edit_community) : syncContent);
            mSyncToStoryText.setOnClickListener(this);
            mSyncToStoryText.setVisibility(View.VISIBLE);
        } else {
            mSyncToStoryBtn.setVisibility(View.GONE);
            mSyncToStoryText.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT <= 16) {
            mSyncToStoryBtn.setPadding(40, 0, 0, 0);
        }
        if (canEvaluateText) {
            if ("3".equals(voucherStatus)) {
                setSync2StoryEnable(false);
            } else if (90 == orderType) {
                setSync2StoryEnable(false);
            }
        }
    }

    /**
     * A video in the first slot must stay first, so the grid allows moving the first item only
     * when it is a picture; an empty list changes nothing.
     */
    private void setFirstMoveStatus() {
        if (mImgLocation.getAllImages() != null && mImgLocation.getAllImages().size() > 0) {
            CooImage info = mImgLocation.getAllImages().get(0);
            if (MediaTypeUtils.isVideo(info.getPictureType())) {
                dragView.isFirstMove(false);
            } else {
                dragView.isFirstMove(true);
            }
        }
    }

    /**
     * Creates the drag grid and adapter on the shared media list; the last functionSize slots are
     * excluded from dragging and selection.
     */
    private void onDragView() {
        dragView = (DraggableGridViewPager) findViewById(R.id.lib_ec_dragView);
        dragView.setGridGap(DPIUtil.dip2px(0));
        dragView.setOnItemLongClickListener(new DragItemLongClickListener(this));

        DragViewController.setDragViewHeight(dragView, mImgLocation.getAllImages().size());
        dragAdapter = new DragAdapter(this, canRecordVideo, mImgLocation.getAllImages());
        // Media can be edited only for status "0" or "1".
        dragAdapter.setEditable(TextUtils.equals("0", voucherStatus) || TextUtils.equals("1", voucherStatus));
        dragAdapter.setDragAdapterListener(new DragCallback());
        dragView.setOnItemClickListener(new ImageItemClickListener());
        dragView.setAdapter(dragAdapter);

        setFirstMoveStatus();
        dragView.isLastMove(false);
        //过滤最后一个或最后两个位置不让选
        dragView.setIsLastNotMoveSize(functionSize);
        dragView.setOnRearrangeListener(new DragRearrangeListener(this));
    }

    /**
     * 【视频录制剪辑】是否可用
     *
     * @param data
     */
    private void canUseVideo(CommentWareInfo data) {
        // Only status "0" enables video; minimum and maximum durations default to "3" and "10"
        // when the server sends none, and the filter switch is read only on API 18 or higher.
        if (data != null) {
            if ("0".equals(data.videoVoucherStatus)) {//可录像
                canRecordVideo = true;
                if (StringUtil.isEmpty(data.videoMinDuration)) {
                    videoMinDuration = "3";
                } else {
                    videoMinDuration = data.videoMinDuration;
                }
                if (StringUtil.isEmpty(data.videoMaxDuration)) {
                    videoMaxDuration = "10";
                } else {
                    videoMaxDuration = data.videoMaxDuration;
                }
                videoClippingSwitch = data.videoClippingSwitch;
                if (Build.VERSION.SDK_INT >= 18) {
                    videoFilterSwitch = data.videoFilterSwitch;
                }
            } else if ("1".equals(data.videoVoucherStatus)) {
                canRecordVideo = false;

            } else {//不可录像
                canRecordVideo = false;
            }

        }
    }

    /**
     * 图片美化 静图滤镜处理
     */
    private void setCanBeautifyPic() {
        // Beautifying needs the server switch "1", API 18 or higher, and a status other than "4";
        // only then are the animation flag and the beautify guide set up.
        if ("1".equals(picFilterSwitch)//开关是否打开
                && Build.VERSION.SDK_INT >= 18
                && !TextUtils.equals("4", voucherStatus)) {
            canBeautifyPic = true;
            setShowAnimatePic();
            showBeautifyGuide();
        }
    }

    /**
     * 图片滤镜检测播放gif图
     * 滤镜开关有 才去检测滤镜动画播放开关picAnimationSwitch
     */
    private void setShowAnimatePic() {
        // Called only after the filter switch is on, so the animation flag can be true only when
        // beautifying is enabled.
        if (!TextUtils.isEmpty(picAnimationSwitch)
                && "1".equals(picAnimationSwitch)) {
            showAnimatePic = true;
        }
    }

    /**
     * 录制视频
     * 加载相关功能引导
     */
    private void onVideoView() {
        // Positions the video tip and shows it once: only when video is allowed, it has not been
        // shown before, and the main-picture tip is hidden.
        if (!canRecordVideo) {
            return;
        }
        mVideoTip = (ImageView) findViewById(R.id.lib_ec_edit_video_tip);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoTip.getLayoutParams();
        lp.leftMargin = DPIUtil.dip2px(40);
        lp.topMargin = tipMarginTop;
        mVideoTip.setLayoutParams(lp);
        mVideoTip.setClickable(true);

        if (!hasShowVideoTip && mainPicTip != null
                && mainPicTip.getVisibility() == View.GONE) {   //mainPic显示了，那么视频引导就不显示
            mVideoTip.setVisibility(View.VISIBLE);
            CaptureStateUtil.setVideoTipShown();
        } else {
            mVideoTip.setVisibility(View.GONE);
        }

    }


    /**
     * Hides the voice container for read-only reviews; for editable reviews it stores the toolbar
     * voice flag and hides the container when RewardText turned it off.
     */
    private void onVoiceView(String voiceSwitch) {
        LinearLayout llContainer = (LinearLayout) findViewById(R.id.lib_ec_edit_ll);

        if (!canEvaluateText) {
            llContainer.setVisibility(View.GONE); //已评价，评论不可以被编辑，隐藏
        } else {

            isNeedShowVoiceOnToolbar = "1".equals(voiceSwitch);
            //优先采用商品详情接口的控制开关
            if (!isHasShowRewardText) {
                llContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 通过服务端配置，显示录音按钮
     *
     * @param voiceView
     * @param text
     */
    private void onVoiceShow(String id, ViewGroup container, ImageView voiceView, TextView text, boolean isServiceVoice) {
        // Shows the voice button for id "1" and wires it to a click listener that knows whether it
        // serves the survey box; otherwise it hides the button and gives the text 15 dp of right
        // padding.
        if ("1".equals(id)) {
            voiceView.setVisibility(View.VISIBLE);
            text.setPadding(0, 0, 0, 0);

            voiceView.setOnClickListener(new VoiceClickListener(this, isServiceVoice, voiceView, container));
        } else {
            voiceView.setVisibility(View.GONE);
            text.setPadding(0, 0, DPIUtil.dip2px(15), 0);
        }
    }

    /**
     * Turns each server tag into a request string name-sub1id1-...-sub5id5-checkedPos and assigns
     * the five drawables by slot; for example "Fit-Small1-Snug2-True3-Loose4-Large5-2".
     */
    private boolean checkAndInitMultiDimenFetchData() {
        boolean isSuccess = false;
        if (multDimenGradeInfo != null) {
            int[] unSelectedDrawables = new int[]{R.drawable.lib_ec_dimen_left_unselected, R.drawable.lib_ec_dimen_mid_unselected,
                    R.drawable.lib_ec_dimen_mid_unselected, R.drawable.lib_ec_dimen_mid_unselected, R.drawable.lib_ec_dimen_right_unselected};
            int[] selectedDrawables = new int[]{R.drawable.lib_ec_dimen_left_selected, R.drawable.lib_ec_dimen_mid_selected1,
                    R.drawable.lib_ec_dimen_mid_selected2, R.drawable.lib_ec_dimen_mid_selected3, R.drawable.lib_ec_dimen_right_selected};
            List<MultDimenTagInfo> mVerticalTagList = multDimenGradeInfo.getVerticalTagList();
            if (mVerticalTagList != null && mVerticalTagList.size() != 0) {
                multDimenGradeStrsRequest = new ArrayList<>();
                for (MultDimenTagInfo verticalGrade : mVerticalTagList) {
                    List<MultDimenTagScoreInfo> subTagScore = verticalGrade.getSubTagList();
                    // Every tag must have exactly five sub-tags to match the five drawables; a
                    // single tag that does not makes the whole block fail.
                    if (subTagScore != null && subTagScore.size() == 5) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(verticalGrade.getName());
                        for (int i = 0; i < subTagScore.size(); i++) {
                            sb.append("-").append(subTagScore.get(i).getName()).append(subTagScore.get(i).getId());
                            subTagScore.get(i).setUnSelectedRes(unSelectedDrawables[i]);
                            subTagScore.get(i).setSelectedRes(selectedDrawables[i]);
                        }
                        sb.append("-").append(verticalGrade.getCheckedPos());
                        multDimenGradeStrsRequest.add(sb.toString());
                        continue;
                    }
                    return false;
                }
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * Restores the checked positions from the draft only when the saved strings still match the
     * current server tags; on a count or text mismatch it shows a change toast and keeps the
     * server positions.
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
            String request = multDimenGradeStrsRequest.get(i);
            String DBStorage = multDimenGradeStrsDBStorage.get(i);
            if (TextUtils.isEmpty(request) || TextUtils.isEmpty(DBStorage)) {
                return;
            }
            // Compares the text ahead of the final "-" cut one character shorter, so the trailing
            // checked position is left out of the match.
            if (!request.substring(0, request.lastIndexOf("-") - 1).equals(DBStorage.substring(0, DBStorage.lastIndexOf("-") - 1))) {
                ToastUtils.shortToast(R.string.lib_ec_edit_multi_dimen_change);
                return;
            }
        }
        for (int i = 0; i < multDimenGradeStrsDBStorage.size(); i++) {
            String DBStorage = multDimenGradeStrsDBStorage.get(i);
            // The checked position is the text after the last "-"; for "Fit-Small1-...-Large5-2"
            // that is "2".
            String tagPos = DBStorage.substring(DBStorage.lastIndexOf("-") + 1, DBStorage.length());
            multDimenGradeInfo.getVerticalTagList().get(i).setCheckedPos(tagPos);
        }
    }


    /**
     * Scrolls the page so the given view sits above the keyboard and the 275 dp voice panel; it
     * does nothing while the car-service box has focus.
     */
    final void scrollByActivity(View v) {
        if (scrollView == null || v == null) {
            return;
        }
        if (carServiceEdit.hasFocus()) {
            return;
        }
        //可显示内容的高度
        Rect r = new Rect();
        scrollView.getWindowVisibleDisplayFrame(r);
        //屏幕高度:
        int screenHeight = scrollView.getRootView().getHeight();

        int[] location = new int[2];
        v.getLocationInWindow(location);
        int height = v.getHeight();
        int viewY = location[1];

        int bottomHeight = screenHeight - height - viewY;//控件到页面底部距离

        // Example: screen 2000 px, view 100 px high at y 1500 gives 400 px below it; with a 700 px
        // keyboard plus a 600 px panel the page scrolls by 1300 - 400 = 900 px.
        int keyboardHeight = CaptureStateUtil.getKeyboardHeight(this) + DPIUtil.dip2px(275);//键盘高度+VoiceBoard高度
        int scroll = keyboardHeight - bottomHeight;

        scrollView.scrollBy(0, scroll);
    }

    /**
     * Finds the survey views and starts the tags and text box hidden; onServiceStarChange shows
     * them once a rating yields tags.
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
        serviceInput.setOnTouchListener(new ServiceInputTouchListener(this));
        serviceInput.addTextChangedListener(new ServiceTextWatcher(this));
    }

    //查看评价详情
    @Override
    public void onCommentDetailEntity(final CommentDetailEntity commentDetailEntity) {
        // An error message means the review cannot be shown, so the screen toasts and closes;
        // otherwise it fills the text, stars and pictures of the stored review.
        if (commentDetailEntity != null) {
            // 先判断是否订单不存在
            if (!TextUtils.isEmpty(commentDetailEntity.errorMessage)) {
                ToastUtils.shortToast(commentDetailEntity.errorMessage);
                finish();
                return;
            }

            CommentDetail commentDetail = commentDetailEntity.commentDetail;
            if (commentDetail != null) {
                if (!TextUtils.isEmpty(commentDetail.content)) {
                    detail.setText(Html.fromHtml(commentDetail.content));
                } else {
                    detailParent.setVisibility(View.GONE);
                }

                // A score that is not a number leaves the rating bar unchanged.
                try {
                    int score = Integer.parseInt(commentDetail.score);
                    mRatingBar.setRating(score);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                ArrayList<PictureInfo> pictureInfos = commentDetail.picInfoList;
                if (pictureInfos != null && pictureInfos.size() > 0) {
                    // Each large picture URL goes into bigPictureList at the same index as its
                    // thumbnail, which the read-only preview relies on.
                    for (PictureInfo pictureInfo : pictureInfos) {
                        bigPictureList.add(pictureInfo.largePicURL);
                        CooImage info = new CooImage(Uri.parse(pictureInfo.picURL));
                        mImgLocation.addImage(info);
                    }
                    notifyImgDataSetChanged();
                }
            }
        }

    }

    /**
     * A failed detail request closes the screen after a toast.
     */
    @Override
    public void onCommentDetailEntityError() {
        ToastUtils.shortToast(R.string.lib_ec_edit_request_failed_toast);
        finish();
    }

    /**
     * A null entity is treated as a network failure; result "0" means success, and other results
     * show the shield, redirect, restriction or message dialogs.
     */
    @Override
    public void onSubmitData(String result, final CommentShieldEntity commentShieldEntity) {
        if (commentShieldEntity == null) {
            DialogManager.getInstance().showNetErrorDialog(this, new SubmitFailedDialogCallback(this));
        } else {
            if ("0".equals(commentShieldEntity.result)) {
                //发评价点击
                EvaluateMta.sendEvent(EvaluateEditOthersActivity.this, "Evaluate_CommentEdit", "CommentsShare_SubmitCommentsAuto");
                commentId = commentShieldEntity.commentGuid;
                shareGiftInfo = commentShieldEntity.shareGiftInfo;
                commentSuccessInfo = commentShieldEntity.commentSuccessInfo;
                isShopOrQuestion = commentShieldEntity.isShowQuestionInfoOrShopInfo;
                //单独接口提交
                uploadCarServiceCommentInfo();
                // The survey is submitted only for editable reviews with a visible survey in which
                // every question has an answer, or that has no questions; otherwise the success
                // screen opens right away.
                if (canEvaluateText && serviceRoot.getVisibility() != View.GONE && (bottomList == null || bottomList.size() == 0 || answerMap.values().size() == bottomList.size())) {
                    //服务评价
                    //判断surveyId 是否存在 不存在:不提交  存在：提交
                    if (TextUtils.isEmpty(surveyId)) {
                        submitSuccess(false);
                    } else {
                        String answers = CaptureStateUtil.answersToString(answerMap.values());
                        String tags = tagHelper.getSelectedTags();
                        String logisticsContent = "";
                        if (serviceInput != null) {
                            String text = serviceInput.getText().toString().trim();
                            if (!TextUtils.isEmpty(text)) {
                                logisticsContent = text;
                            }
                        }
                        //提交服务评价
                        getPresenter().submitTradeComment(orderId, idPaymentType.toString(), surveyId, answers, tags, logisticsContent);
                    }
                } else {
                    submitSuccess(false);
                }
            } else {
                // A non-empty shield list opens a confirm dialog whose callback can mask the
                // flagged words with onContentShieldList.
                ArrayList<CooCommentShield> shieldList = commentShieldEntity.shieldList;
                if (shieldList != null && shieldList.size() > 0) {
                    DialogManager.getInstance().showConfirmDialog(EvaluateEditOthersActivity.this,
                            new ShieldDialogCallback(this, commentShieldEntity, shieldList));
                } else {
                    // Result "2" points to the review centre, "99" goes to onUserAuthentication,
                    // and other failures toast the server message or a default text.
                    if ("2".equals(commentShieldEntity.result)) {//显示跳转到评价中心
                        DialogManager.getInstance().showMessageDialog(this, commentShieldEntity.message, R.string.lib_ec_qr_please_jump_evaluate_center);
                    } else if ("99".equals(commentShieldEntity.result)) {//评价受限
                        this.onUserAuthentication(commentShieldEntity.message, commentShieldEntity.userAuthenticationInfo);
                    } else if (!TextUtils.isEmpty(commentShieldEntity.message)) {
                        ToastUtils.showToast(commentShieldEntity.message);
                    } else {
                        ToastUtils.showToast(getString(R.string.lib_ec_submit_failed_toast));
                    }
                }
            }
        }
    }

    //评价提交成功
    private void submitSuccess(boolean isTransComment) {
        //评价发布成功
        EvaluateMta.sendEventWithParam(this, "Evaluate_CommentEdit", "CommentsShare_SubmitTransComments", isTransComment ? "1" : "0");
        // Finishes a successful submit: clears cached video files, deletes or keeps drafts, then
        // starts the success screen with the share and result extras and closes this one.
        VideoFileUtils.clearCache();
        // The review draft is deleted only if one was loaded or saved earlier in this session.
        if (hasSavedData) {
            CommentEditTable.delete(orderId, productId);
        }

        // After a successful survey submit the survey draft is removed; otherwise the current
        // survey answers are saved for later.
        if (isTransComment) {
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
        intent.setClass(EvaluateEditOthersActivity.this, EvaluateSuccessActivity.class);
        // Result code 203 is set before finishing so the calling screen can tell a submit
        // happened.
        setResult(203);
        startActivity(intent);
        finish();
    }

    /**
     * Replaces each flagged word in the text with its mask and puts the cursor after the first
     * flagged word.
     */
    final void onContentShieldList(String commentContent, ArrayList<CooCommentShield> shieldList) {
        if (!TextUtils.isEmpty(commentContent) && (shieldList != null && !shieldList.isEmpty())) {
            if (mCommentEditText != null) {

                StringBuilder sb = new StringBuilder(commentContent);
                for (CooCommentShield e : shieldList) {
                    // Shield positions are 1-based: begin 3 and end 5 replace characters 2 to 4 of
                    // the 0-based text; entries that start past the text length are skipped.
                    if (e.getIntBegin() <= sb.length()) {
                        sb.replace((e.getIntBegin() - 1), e.getIntEnd(),
                                CaptureStateUtil.maskShield(e.shield));
                    }
                }
                mCommentEditText.setText(sb);
                //第一个敏感词结束后面的词汇起始
                int selectPos = shieldList.get(0).getIntEnd();
                // The cursor is set only when the first end position falls inside the new text.
                mCommentEditText.requestFocus();
                if (selectPos >= 0 && selectPos <= mCommentEditText.getText().length()) {
                    mCommentEditText.setSelection(selectPos);
                }
            }
        }
    }

    /**
     * Opens the add-media picker, passing whether video is allowed; commitAllowingStateLoss lets
     * the fragment be added even after state was saved.
     */
    public void showBottomDialog() {
        EvaluateMta.sendClickWithParam(EvaluateEditOthersActivity.this, "Evaluate_CommentEdit", "CommentsShare_CommentVideo", productId);
        BottomDialogFragment bottomDialogFragment = BottomDialogFragment.newInstance(canRecordVideo);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        bottomDialogFragment.setListener(this);
        transaction.add(bottomDialogFragment, "bottomDialog");
        transaction.commitAllowingStateLoss();
    }


    //已选择图片Path
    private ArrayList<String> getSelectedPhoto() {
        // Collects the plain paths of file-scheme media; other schemes are skipped.
        ArrayList<String> selectedPhotoString = new ArrayList<String>();
        ArrayList<CooImage> images = mImgLocation.getAllImages();
        if (images != null) {
            for (CooImage info : images) {
                Uri imgUri = info.getImgUri();

                if (imgUri != null) {
                    String scheme = imgUri.getScheme();
                    if ("file".equalsIgnoreCase(scheme)) {
                        if (Log.D) {
                            Log.d(TAG, imgUri.getPath());
                        }
                        String uriString = imgUri.toString();
                        uriString = uriString.replaceFirst("file://", "");

                        selectedPhotoString.add(uriString);
                    }
                }
            }
        }
        return selectedPhotoString;
    }


    /**
     * Builds the album's preselected list from every media item with a URI, keeping its type and
     * business tag.
     */
    private ArrayList<LocalMedia> getSelectedMedia() {
        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        ArrayList<CooImage> images = mImgLocation.getAllImages();
        if (images != null && images.size() > 0) {
            for (CooImage info : images) {
                Uri imgUri = info.getImgUri();
                String picType = info.getPictureType();
                if (imgUri != null) {
                    String scheme = imgUri.getScheme();
                    String businessTag = info.businessTag;
                    // getPath already has no scheme, so the replaceFirst leaves most paths
                    // unchanged; both branches add the item the same way.
                    if (!StringUtil.isEmpty(scheme) && "file".equals(scheme)) {
                        if (Log.D) {
                            Log.d(TAG, imgUri.getPath());
                        }
                        String uriString = imgUri.getPath();
                        uriString = uriString.replaceFirst("file://", "");
                        addSelectedMedia(localMedias, uriString, picType, businessTag);
                        continue;
                    }
                    addSelectedMedia(localMedias, imgUri.getPath(), picType, businessTag);
                }
            }
        }
        return localMedias;
    }

    /**
     * Marks the entry as already picked so the album shows it selected, and reads the duration for
     * videos.
     */
    private void addSelectedMedia(ArrayList<LocalMedia> selectedMediaList, String imgPath, String imgType, String businessTag) {
        LocalMedia media = new LocalMedia();
        media.setPicked(true);//设置为true，以便识别出处于已选择状态的内容
        media.setPath(imgPath);
        media.setPictureType(imgType);
        media.businessTag = businessTag;
        if (MediaTypeUtils.isVideo(imgType)) {
            long videoDuration = MediaTypeUtils.getVideoDuration(imgPath);
            media.setDuration(videoDuration);
        }
        selectedMediaList.add(media);
    }

    /**
     * Refreshes everything that depends on the media list: grid height, adapter, drag limits, the
     * sync control and the reward hint.
     */
    final void notifyImgDataSetChanged() {
        if (dragAdapter != null) {
            DragViewController.setDragViewHeight(dragView, mImgLocation.getAllImages().size());
            dragAdapter.notifyDataSetChanged();
            setFirstMoveStatus();
            // The last slot may be dragged only when there are no function slots, and the function
            // slots are excluded from selection.
            dragView.isLastMove(mImgLocation.getFunctionCount() == 0);
            dragView.setIsLastNotMoveSize(mImgLocation.getFunctionCount());//过滤末尾功能位置不让选
            showSyncToStory();

            if (addMediaReward != null) {
                addMediaReward.setVisibility(mImgLocation.getImages().size() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Returns true for status "1", showing the given toast when its id is not 0, and for status
     * "2"; all other statuses return false.
     */
    final boolean checkStatus(int messageRes) {
        if ("1".equals(voucherStatus)) {
            if (messageRes != 0) {
                ToastUtils.shortToast(messageRes);
            }
            return true;
        }
        if ("2".equals(voucherStatus)) {
            return true;
        }
        return false;
    }

    /**
     * Builds one rating row per survey question, restores draft answers, then shows the survey;
     * flag other than "1" or a null entity hides it.
     */
    @Override
    public void onInitTradeComment(TradeCommentEntity tradeCommentEntity) {
        if (tradeCommentEntity != null && "1".equals(tradeCommentEntity.flag)) {
            String serviceTitle;
            // Shipment type 64 selects a different default title; a server title replaces either
            // default.
            if (shipmentType != null && shipmentType == 64) {
                serviceTitle = getString(R.string.lib_ec_unite_type_service_ziti);
            } else {
                serviceTitle = getString(R.string.lib_ec_unite_type_service);
            }
            serviceType.setText(TextUtils.isEmpty(tradeCommentEntity.serviceTitle) ? serviceTitle : tradeCommentEntity.serviceTitle);
            servicePlease.setText(TextUtils.isEmpty(tradeCommentEntity.tipMessage) ? getString(R.string.lib_ec_unite_please) : tradeCommentEntity.tipMessage);
            serviceInput.setHint(TextUtils.isEmpty(tradeCommentEntity.commentTip) ? getString(R.string.lib_ec_unite_input_hint_service) : tradeCommentEntity.commentTip);
            tagHelper.setTagMap(tradeCommentEntity.tagMap);
            isNeedShowVoiceOnServiceToolbar = "1".equals(tradeCommentEntity.voiceSwitch);
            surveyId = tradeCommentEntity.surveyId;
            bottomList = tradeCommentEntity.bottomList;
            serviceStarContainer.removeAllViews();
            if (bottomList != null && bottomList.size() > 0) {
                // Collects each question id as a number for the tag helper, which uses them to
                // restore the cached tags.
                int[] ids = new int[bottomList.size()];
                serviceRoot.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(tradeCommentEntity.tipMessage)) {
                    servicePlease.setText(tradeCommentEntity.tipMessage);
                }

                for (int i = 0; i < bottomList.size(); i++) {
                    String question = bottomList.get(i).name;  //名称
                    // Strips a span wrapper from the question name: "<span
                    // class=\"a\">Speed</span>" becomes "Speed".
                    if (question.contains("</span>")) {
                        question = question.substring(question.indexOf("\">") + 2, question.indexOf("</span>"));
                    }

                    View rootView = View.inflate(this, R.layout.lib_ec_item_unite_service_bar, null);
                    ((TextView) rootView.findViewById(R.id.evaluate_service_textview)).setText(question);

                    //打分
                    final ECRatingBarWithAnim tempRatingBar = (ECRatingBarWithAnim) rootView.findViewById(R.id.lib_ec_serviceRatingBar);
                    tempRatingBar.setRatingAnim(new DefaultRatingAnim());
                    tempRatingBar.setRating(0);
                    tempRatingBar.setVisibility(View.VISIBLE);

                    String topId = bottomList.get(i).id;
                    //设置控件ID
                    ids[i] = CaptureStateUtil.toInt(topId);
                    tempRatingBar.setServiceId(ids[i]);
                    //存储对象
                    tempRatingBar.setSurvey(bottomList.get(i));
                    //有缓存用示例评分初始化
                    if (answerMap != null && answerMap.isEmpty() != true) {
                        // A cached answer for this question sets the stars; a bad value removes
                        // the answer so it is not submitted.
                        if (answerMap.containsKey(topId)) {
                            try {
                                // The stars are 6 minus the number after the first character of
                                // the value; for example a number 2 gives 4 stars, and results
                                // outside 1 to 5 are ignored.
                                int target = 6 - Integer.parseInt(answerMap.get(topId).value.substring(1));
                                if (target > 0 && target <= 5) {
                                    tempRatingBar.setRating(target);
                                }
                            } catch (Exception e) {
                                // 缓存的服务评价与当前菜单不一致
                                if (Log.E) {
                                    e.printStackTrace();
                                }
                                answerMap.remove(topId); // 将错误的item移除map。
                            }
                        }
                    }

                    tempRatingBar.setOnRatingChangeListener(new ServiceRatingChangeListener(this, tradeCommentEntity));
                    // Called once per row so the tags and text box match any stars just restored
                    // from the draft.
                    onServiceStarChange(String.valueOf(tempRatingBar.getServiceId()), tempRatingBar.getRating());

                    serviceStarContainer.addView(rootView);
                }
                //缓存评价内容
                if (serviceInputContainer.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(serviceContent)) {
                        serviceInput.setText(serviceContent);
                    }
                }
                //缓存标签
                tagHelper.setSelectedPosition(selectedPosition);
                //检查缓存标签显示
                tagHelper.setServiceIds(ids);
            }

        } else {
            serviceRoot.setVisibility(View.GONE);
        }
    }

    /**
     * true means the survey was accepted and its draft is deleted; false saves the answers as a
     * draft before the success screen opens.
     */
    @Override
    public void onSubmitTradeComment(boolean flag) {
        if (flag) {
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

    /**
     * mIsDestroy is set first so pending voice callbacks stop; the layout listener, voice helper,
     * presenter link and toolbar are released before the base class runs.
     */
    @Override
    protected void onDestroy() {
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
     * Locks or unlocks the title buttons and main inputs while images upload; each view is checked
     * for null since setup may not have reached it.
     */
    private void setViewEnable(boolean isEnable) {
        if (tempTitle != null) {
            tempTitle.setLeftEnabled(isEnable);
            tempTitle.setRightEnabled(isEnable);
        }
        if (scrollView != null) {
            scrollView.setEnabled(isEnable);
        }
        if (mRatingBar != null) {
            mRatingBar.setEnabled(isEnable);
        }
        if (mCommentEditText != null) {
            mCommentEditText.setEnabled(isEnable);
        }
        if (dragView != null) {
            dragView.setEnabled(isEnable);
        }
        if (mAnonymousCheckBox != null) {
            mAnonymousCheckBox.setEnabled(isEnable);
        }
        if (mSyncToStoryBtn != null) {
            mSyncToStoryBtn.setEnabled(isEnable);
        }
    }

    /**
     * Enables sync only when the picture count and trimmed text length reach the server
     * thresholds; for example picCount 1 and wordCount 10 need one picture and ten characters.
     */
    final void showSyncToStory() {
        if (storyFlag && mCommentEditText != null) {
            String content = mCommentEditText.getText().toString().trim();
            int wCount = content.length();
            int pCount = mImgLocation.getImages().size();
            if (pCount >= picCount && wCount >= wordCount) {
                setSync2StoryEnable(true);
            } else {
                setSync2StoryEnable(false);
            }
        }
    }

    /**
     * Enabling keeps the user's choice and shows it, while disabling also clears isChecked so a
     * disabled control never syncs.
     */
    final void setSync2StoryEnable(boolean isEnable) {
        if (!storyFlag || mSyncToStoryBtn == null || mSyncToStoryText == null) return;
        if (isEnable) {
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

    /**
     * Restores the local draft once per screen build: text, score, media with their tags, the
     * video upload state and the multi-dimension choices; errors are only logged.
     */
    private void getSavedCommentInfo() {
        if (hasSavedData) {
            return;
        }
        try {
            final CommentEdit edit = CommentEditTable.getCommentEdit(orderId, productId);
            if (edit != null) {
                String content = edit.getContent();
                if (!TextUtils.isEmpty(content)) {
                    hasSavedData = true;
                    // In the QR entry path the draft is only flagged as present and not restored,
                    // so the QR-code data is kept.
                    if (NEED_SUBMIT_TUYUN.equals(business)) {
                        return;
                    }
                    mCommentEditText.setText(content);
                    Editable etext = mCommentEditText.getText();
                    Selection.setSelection(etext, etext.length());
                }

                //评分
                int score = edit.getScore();
                if (score != 0) {
                    hasSavedData = true;
                    if (NEED_SUBMIT_TUYUN.equals(business)) {
                        return;
                    }
                    mRatingBar.setRating(score);
                }

                //图片
                List<String> tags = edit.getBusinessMediaTags();

                // The tag list is read by the same index as the image list, so the two must stay
                // the same length when saved.
                if (edit.getImgs() != null && edit.getImgs().size() > 0) {
                    for (int i = 0; i < edit.getImgs().size(); i++) {
                        String img = (String) edit.getImgs().get(i);
                        String tag = tags.get(i);
                        if (TextUtils.isEmpty(img)) {
                            continue;
                        }
                        // Media whose file can no longer be found is skipped without notice.
                        File tempFile = UnFileUtils.getFile(this, Uri.parse(img));
                        if (tempFile == null) {
                            continue;
                        }
                        if (!tempFile.exists()) {
                            continue;
                        }
                        hasSavedData = true;
                        // In the QR entry path the loop stops at the first existing file, having
                        // only set the flag.
                        if (NEED_SUBMIT_TUYUN.equals(business)) {
                            break;
                        }
                        CooImage info;
                        if (MediaTypeUtils.isVideoFile(tempFile)) {
                            String picType = MediaTypeUtils.getVideoType(tempFile.getPath());
                            info = new CooImage(Uri.parse(img), picType);
                        } else {
                            info = new CooImage(Uri.parse(img));
                        }
                        info.businessTag = tag;
                        mImgLocation.addImage(info);
                    }
                    notifyImgDataSetChanged();
                    boolean hasVideo = getFirstMediaType();
                    List<String> videoIds = edit.getMediaIds();
                    // A restored leading video either reuses its saved media id and is marked
                    // uploaded, or is uploaded again when no id was saved.
                    if (hasVideo) {

                        videoBusinessTag = tags.get(0);
                        String mediaId = videoIds != null && videoIds.size() > 0 ? videoIds.get(0) : "";
                        if (TextUtils.isEmpty(mediaId)) {
                            CooImage videoInfo = mImgLocation.getAllImages().get(0);
                            videoInfo.businessTag = tags.get(0);
                            uploadVideo(videoInfo);
                        } else {
                            videoId = mediaId;
                            uploadSuccessVideos.add(new UploadVideo(mediaId, tags.get(0)));
                            dragAdapter.setVideoUploadState(1);
                        }
                    }
                }

                //多size评价
                multDimenGradeStrsDBStorage = edit.getMultiDimenInfos();
                // Saved multi-dimension choices also count as a draft; they are applied later by
                // checkAndInitMultiDimenDBStorageData.
                if (multDimenGradeStrsDBStorage != null && multDimenGradeStrsDBStorage.size() != 0) {
                    hasSavedData = true;
                }

            }
        } catch (Throwable e) {
            if (Log.E) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Reads the survey draft stored under the order and FAKE_SKU as JSON with logisticsSurveyInfo
     * holding logisticsSurvey, logisticsContent and logisticsTags, and refills answerMap,
     * serviceContent and selectedPosition.
     */
    private void getSavedSurveyInfo() {
        try {
            final CommentEdit edit = CommentEditTable.getCommentEdit(orderId, FAKE_SKU);
            if (edit != null) {
                String content = edit.getContent();
                if (!TextUtils.isEmpty(content)) {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject surveyInfo = jsonObject.optJSONObject("logisticsSurveyInfo");
                    if (surveyInfo != null && surveyInfo.has("logisticsSurvey")) {
                        JSONArray informationArray = surveyInfo.optJSONArray("logisticsSurvey");
                        if (informationArray != null && informationArray.length() > 0) {
                            if (answerMap != null) {
                                answerMap.clear();
                                for (int i = 0; i < informationArray.length(); i++) {
                                    JSONObject extJsonObject = informationArray.optJSONObject(i);
                                    if (extJsonObject != null) {
                                        String mOutKey = extJsonObject.optString("outKey");
                                        String mKey = extJsonObject.optString("key");
                                        String mValue = extJsonObject.optString("value");
                                        // Entries missing any of outKey, key or value are skipped
                                        // rather than stored half-filled.
                                        if (TextUtils.isEmpty(mOutKey) || TextUtils.isEmpty(mKey) || TextUtils.isEmpty(mValue)) {
                                            continue; //参数不全，跳过
                                        }
                                        Answer answer = new Answer();
                                        answer.key = mKey;
                                        answer.value = mValue;
                                        answerMap.put(mOutKey, answer);
                                    }
                                }

                                String mLogisticsContent = surveyInfo.optString("logisticsContent");
                                if (!TextUtils.isEmpty(mLogisticsContent)) {
                                    serviceContent = mLogisticsContent;
                                }
                                selectedPosition = surveyInfo.optString("logisticsTags");
                            }

                        }
                    }
                }
            }
        } catch (Throwable e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles the sync choice and swaps its icon only while sync is enabled; otherwise it shows
     * the toast explaining why it is disabled.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.coo_syncToStory_checkbox || id == R.id.coo_syncToStory_text) {
            JDMtaUtils.onClick(this, "CommentsShare_SyncToStory", EvaluateEditActivity.class.getName());
            if (isSyncStoryEnable) {
                if (isChecked) {
                    if (mSyncToStoryBtn != null)
                        mSyncToStoryBtn.setBackgroundResource(com.weltetia.common.R.drawable.button_i_02);
                } else {
                    if (mSyncToStoryBtn != null)
                        mSyncToStoryBtn.setBackgroundResource(com.weltetia.common.R.drawable.button_i_01);
                }
                isChecked = !isChecked;
            } else {
                ToastUtils.shortToast(storySynchronizedToast);
            }
        }
    }

    /**
     * Validates and starts a submit: text length and stars for editable statuses, at least one
     * picture for status "1", and that each local picture still exists; then it locks the page and
     * uploads the images.
     */
    final void uploadComment() {
        EditText editText = mCommentEditText;
        int isSync2Story = isChecked ? 1 : 0;
        if (TextUtils.equals("0", voucherStatus)//可评价
                || TextUtils.equals("4", voucherStatus)//可评价
                || TextUtils.equals("3", voucherStatus)) {
            // Example: with a minimum of 10, a 6-character review is refused with the
            // minimum-length toast.
            if (minContentLength > 0 && evaluation.getContent(editText).length() < minContentLength) {
                ToastUtils.shortToast(getString(R.string.lib_ec_input_min_toast, minContentLength));
                return;
            }
            if (evaluation.getStar(mRatingBar) <= 0) {
                ToastUtils.shortToast(R.string.lib_ec_edit_grade_toast);
                return;
            }
        }

        if (TextUtils.equals("1", voucherStatus)) {
            if (mImgLocation.getImages().size() == 0) {
                ToastUtils.shortToast(R.string.lib_ec_edit_please_add_pic_toast);
                return;
            }
        }
        int businessMediaCount = 0;
        int localCount = 0;
        for (CooImage info : mImgLocation.getAllImages()) {
            boolean type = MediaTypeUtils.isVideo(info.getPictureType());
            // Only items with tag 0 are counted and checked; the toast gives the 1-based position
            // of the first missing local picture among them.
            if (info.tag == 0) {
                if (TextUtils.equals("1", info.businessTag)) {
                    businessMediaCount++;
                }
                if (!type) {
                    localCount++;
                    File tempFile = UnFileUtils.getFile(this, info.getImgUri());
                    if (tempFile == null || !tempFile.exists()) {
                        ToastUtils.shortToast(this, getString(R.string.lib_ec_local_pic_deleted_toast, localCount));
                        return;
                    }
                }
            }
        }

        // The event parameter joins counts, star, anonymity, sync, voice count, upload and video
        // info, business count, id, multi-dimension, filter info and reward suffix with
        // underscores, in that order.
        EvaluateMta.sendClickWithParam(this, "Evaluate_CommentEdit", "CommentsShare_SubmitComments",
                mImgLocation.getImages().size() + "_" + evaluation.getContent(editText).length()
                        + "_" + evaluation.getStar(mRatingBar) + "_0_" +
                        evaluation.getAnonymous(mAnonymousCheckBox) + "_" + isSync2Story +//是否同步到圈子
                        "_-100_" + voiceInputNumber + getPresenter().getUploadMtaInfo() + "_" + getVideoMatInfo() + "_" + businessMediaCount//京秀
                        + "_" + businessId + getMulitDimenMatInfo() + getPicFilterMatInfo()//图片滤镜美化
                        + jingBeanMta);
        // The page stays locked until onUploadSuccess, onUploadFailed or onUploadCancel unlocks
        // it.
        setViewEnable(false);
        getPresenter().uploadImages(mImgLocation);//去上传
    }

    /**
     * Returns "1" plus edit info, duration and item id when the first item is a video,
     * "0_-100_-100_-100_" plus the item id for a picture, and an empty string with no media.
     */
    private String getVideoMatInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        if (mImgLocation.getAllImages() != null && mImgLocation.getAllImages().size() > 0) {
            CooImage info = mImgLocation.getAllImages().get(0);
            if (MediaTypeUtils.isVideo(info.getPictureType())) {
                stringBuilder.append("1");
                Uri imageSource = info.getImgUri();

                if (imageSource != null && !StringUtil.isEmpty(imageSource.getPath())) {
                    String[] array = imageSource.getPath().split("/");
                    String tmpVideoName = array[array.length - 1];
                    stringBuilder.append(evaluation.getVideoEditInfo(tmpVideoName));
                    long duration = VideoFileUtils.getDuration(imageSource.getPath());
                    stringBuilder.append("_").append(String.valueOf(duration));
                    stringBuilder.append("_").append(productId);
                }
            } else {
                stringBuilder.append("0").append("_-100_-100_-100_").append(productId);
            }
        }
        return stringBuilder.toString().trim();
    }

    /**
     * 图片滤镜埋点信息
     *
     * @return
     */
    private String getPicFilterMatInfo() {
        // Returns "_" plus the filter edit info, or an empty string when there is no media or no
        // info.
        String edit = "";
        if (mImgLocation.getAllImages() != null && mImgLocation.getAllImages().size() > 0) {
            ArrayList<CooImage> images = mImgLocation.getAllImages();
            String editInfo = evaluation.getPicEditInfo(images);
            if (!TextUtils.isEmpty(editInfo)) {
                edit = "_" + editInfo;
            }
        }
        return edit;
    }


    /**
     * Example: no business id and a controller over 3 tags with index 1 gives "-100_3_1"; without
     * a controller it gives "-100_0_-100".
     */
    private String getMulitDimenMatInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        int flag = multiDimenGradeController == null ? 0 : multDimenGradeInfo.getVerticalTagList().size();
        int mulitDimenID = multiDimenGradeController == null ? -100 : multiDimenGradeController.getCheckedIndex();
        if (TextUtils.isEmpty(businessId)) {
            stringBuilder.append("-100");
        }
        stringBuilder.append("_").append(flag).append("_").append(mulitDimenID);
        return stringBuilder.toString();
    }

    // 上传完图片，上传其他文字信息到服务端
    @Override
    public void onUploadSuccess(ArrayList<UploadImage> imageUrls) {
        // Sync is sent as "1" only when chosen and at least one picture exists; the activity id is
        // sent only when the adapter holds business media.
        String syncToCircle = isChecked && mImgLocation.getImages().size() > 0 ? "1" : "0";
        getPresenter().submitComment(String.valueOf(evaluation.getStar(mRatingBar)),
                evaluation.getContent(mCommentEditText), imageUrls, uploadSuccessVideos,
                evaluation.getAnonymous(mAnonymousCheckBox), syncToCircle,
                voucherStatus, dragAdapter != null && dragAdapter.hasBusinessMedia() ? jShowActivityId : "",
                multiDimenGradeController == null ? null : multiDimenGradeController.getSubmitInfo());
        setViewEnable(true);
    }

    /**
     * Clears the pending commit flag and unlocks the page, then offers a retry through the network
     * error dialog.
     */
    @Override
    public void onUploadFailed() {
        ToastUtils.shortToast(R.string.lib_ec_submit_failed_toast);
        videoUploadCommit = false;
        setViewEnable(true);
        DialogManager.getInstance().showNetErrorDialog(this, new UploadFailedDialogCallback(this));
    }

    /**
     * Same reset as a failure, but with a cancel toast and no retry dialog.
     */
    @Override
    public void onUploadCancel() {
        ToastUtils.shortToast(R.string.lib_ec_submit_canceled_toast);
        videoUploadCommit = false;
        setViewEnable(true);
    }

    @Override
    public void onQRCode(QRCodeComment data) {
        // Null data returns to the review centre; resCode "1" shows a dialog and stops, while "0"
        // and other codes go on to request the item data.
        if (data == null) {
            ToastUtils.shortToast(R.string.lib_ec_qr_unknown_failed_toast);
            ImagePreview.backToEvaluateCenter(this);
            return;
        }
        qrCodeComment = data;
        if ("0".equals(data.resCode)) {//没登陆
            //不做处理
        } else if ("1".equals(data.resCode)) {//登陆了 返回错误 需要用户去评价中心评价
            JDMtaUtils.onClickWithPageId(this, "CommentsShare_CommentEditToastAuto", getClass().getName(), qrFrom, "Evaluate_CommentEdit");
            DialogManager.getInstance().showMessageCallbackDialog(this, data.message, R.string.lib_ec_dialog_login_content,
                    new QRCodeDialogCallback(this));
            return;
        }
        getPresenter().requestWareInfo(orderId, productId, carServiceCommentVoucher);
    }


    /**
     * Uses the newer removal method on API 16 and higher and the older one below.
     */
    private void removeGlobalOnLayoutListener() {
        if (scrollView != null) {
            ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
            if (viewTreeObserver != null && onGlobalLayoutListener != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
                } else {
                    viewTreeObserver.removeGlobalOnLayoutListener(onGlobalLayoutListener);
                }
            }

        }
    }

    /**
     * A new video replaces a leading video through a prompt, or is added next to existing
     * pictures; with an empty list nothing is added.
     */
    private void addSelectedVideo(String videoPath, String videoType, int requestCode) {
        if (mImgLocation != null) {
            ArrayList<CooImage> selectedMedias = mImgLocation.getAllImages();
            if (selectedMedias != null && selectedMedias.size() > 0) {
                boolean isFirstVideo = getFirstMediaType();
                if (isFirstVideo) {
                    showDeleteVideoDialog(videoPath, videoType, requestCode);
                } else {  //照片
                    showSelectedVideo(videoPath, videoType);
                }
            }
        }
    }

    /**
     * Expects at least one item in the list; true only when the first item is a video.
     */
    private boolean getFirstMediaType() {
        CooImage currentFirstMedia = mImgLocation.getAllImages().get(0);
        if (currentFirstMedia != null && MediaTypeUtils.isVideo(currentFirstMedia.getPictureType())) {
            return true;
        }
        return false;
    }

    /**
     * Adds the video to the list, starts its upload, then refreshes the grid.
     */
    final void showSelectedVideo(String videoPath, String videoType) {
        Uri selectedUri_Video = Uri.fromFile(new File(videoPath));
        if (selectedUri_Video != null) {
            CooImage info = new CooImage(selectedUri_Video, videoType);
            mImgLocation.addImage(info);
            uploadVideo(info);
            notifyImgDataSetChanged();
        }
    }

    /**
     * For request code 1000, the replace prompt is shown only until it has been shown once;
     * otherwise the old leading video is removed and the new one added at once.
     */
    private void showDeleteVideoDialog(final String videoPath, final String videoType, final int requestCode) {
        boolean isShowedReplaceVideoTipView = CaptureStateUtil.isReplaceVideoToastShown();
        //替换视频提示只出现一次
        if (requestCode == 1000 && !isShowedReplaceVideoTipView) {
            DialogManager.getInstance().showPromptDialog(this, getString(R.string.lib_ec_replace_video_prompt_toast),
                    new ReplaceVideoDialogCallback(this, videoPath, videoType));
            return;
        }
        mImgLocation.getImages().remove(0);
        showSelectedVideo(videoPath, videoType);
    }

    /**
     * Deleting the leading video is confirmed in a dialog whose callback does the removal.
     */
    private void deleteFirstVideoDialog(final CooImage info) {
        DialogManager.getInstance().showPromptDialog(EvaluateEditOthersActivity.this,
                getString(R.string.lib_ec_edit_video_delete_message), new DeleteVideoDialogCallback(this, info));
    }

    private void deleteImageDialog(final ArrayList<CooImage> selectedMedias, final String imgPath) {
        DialogManager.getInstance().showPromptDialog(EvaluateEditOthersActivity.this,
                getString(R.string.lib_ec_edit_image_delete_message), new DeleteImageDialogCallback(this, selectedMedias, imgPath));
    }

    /**
     * 上传视频
     */
    private void uploadVideo(CooImage uploadImage) {

        // Starts a video upload: drops earlier successes, arms an 80-second timeout, reports a
        // missing file through a dialog, then hands video files to getUploadVideoEntity.
        if (uploadImage == null) {
            return;
        }
        if (StringUtil.isEmpty(uploadImage.getPictureType()) || uploadImage.getImgUri() == null) {
            return;
        }
        videoBusinessTag = uploadImage.businessTag;
        if (uploadSuccessVideos != null && uploadSuccessVideos.size() > 0) {
            uploadSuccessVideos.clear();
        }
        //上传超时时间80s
        mHandler.removeMessages(WHAT_UPLOAD_TIME_OUT);
        // 80 * 1000 ms is 80 seconds; handleMessage cancels the upload when this message arrives.
        mHandler.sendEmptyMessageDelayed(WHAT_UPLOAD_TIME_OUT, 80 * 1000);

        String videoPath = uploadImage.getImgUri().getPath();
        File videoFile = new File(videoPath);
        if (StringUtil.isEmpty(videoPath) || !videoFile.exists()) {
            DialogManager.getInstance().showVideoMissingDialog(this, new VideoMissingDialogCallback(this, uploadImage));
            return;
        }
        if (MediaTypeUtils.isVideo(uploadImage.getPictureType())) {
            getUploadVideoEntity(videoFile);
        }
    }

    /**
     * Files over 6 MB (6,291,456 bytes) are compressed first unless a non-empty compressed copy
     * already exists; smaller files ask for an upload URL directly, and the grid shows the
     * uploading state.
     */
    private void getUploadVideoEntity(File videoFile) {
        if (videoFile == null || !videoFile.exists()) {
            return;
        }
        long videoFileSize = videoFile.length();
        String videoName = videoFile.getName();
        //判断压缩文件是否存在
        String newCompressPath = VideoFileUtils.getCompressPath(videoName);
        File compressVideofile = new File(newCompressPath);
        //视频大小超过6M需要转码压缩
        if (videoFileSize > 6 * 1024 * 1024) {
            // A cached compressed copy is reused and recorded in compressVideoFileList so
            // onInitUploadVideoEntity uploads it instead of the original.
            if (compressVideofile.exists()) {
                long compressFileSize = compressVideofile.length();
                String compressVideoName = compressVideofile.getName();

                if (compressFileSize > 0 && !StringUtil.isEmpty(compressVideoName)) {
                    if (compressVideoFileList.size() > 0) {
                        compressVideoFileList.clear();
                    }
                    compressVideoFileList.add(compressVideofile);
                    getPresenter().requestUploadVideoUrl(compressFileSize, compressVideoName);
                } else {
                    videoCompress(videoFile.getPath(), videoName);
                }


            } else {
                videoCompress(videoFile.getPath(), videoName);

            }
        } else {
            if (Log.D) {
                Log.d(TAG, "videoFileSize:" + videoFileSize / 1024 + "  videoName:" + videoName);
            }
            if (videoFileSize > 0 && !StringUtil.isEmpty(videoName)) {
                getPresenter().requestUploadVideoUrl(videoFileSize, videoName);//获取视频上传URl
            }
        }
        if (dragAdapter != null) {
            dragAdapter.setVideoUploadState(0);
        }
    }

    /**
     * Compresses the video into the cache path named after the source; it skips when the path is
     * empty or the activity is finishing, and VideoCompressListener handles the result.
     */
    private void videoCompress(String videoPath, String videoName) {
        if (StringUtil.isEmpty(videoPath)) {
            return;
        }
        if (isFinishing()) {
            if (Log.D) {
                Log.e(TAG, "Activity is Finishing:" + isFinishing());
            }
            return;
        }
        // The native libraries must be loaded before exec; loadLibrariesOnce loads them a single
        // time.
        FFmpegInvoke.loadLibrariesOnce(this);
        String newCompressPath = VideoFileUtils.getCompressPath(videoName);
        File newCompressFile = new File(newCompressPath);

        FFmpegInvoke.exec(FFmpegInvoke.buildCmd(videoPath, newCompressPath, 25, VideoCmdConfig.getCmdConfig()),
                new VideoCompressListener(this, newCompressFile));

    }


    /**
     * Without an upload URL the grid shows the failed state; otherwise the compressed copy, or the
     * leading item's file, is uploaded when it exists.
     */
    @Override
    public void onInitUploadVideoEntity(UploadVideoEntity uploadVideoEntity) {

        if (uploadVideoEntity == null || StringUtil.isEmpty(uploadVideoEntity.uploadUrl)) {
            if (dragAdapter != null) {
                dragAdapter.setVideoUploadState(2);
            }
            return;
        }
        uploadVideoUrl = uploadVideoEntity.uploadUrl;    //上传地址
        videoId = uploadVideoEntity.videoId;             //视频Id
        if (Log.D) {
            Log.d(TAG, "uploadVideoUrl:" + uploadVideoUrl + "  videoId:" + videoId);
        }
        if (mImgLocation.getAllImages() != null && mImgLocation.getAllImages().size() > 0) {
            // A compressed copy takes priority over the original file at the head of the list.
            if (compressVideoFileList.size() > 0) {
                String videoPath = compressVideoFileList.get(0).getPath();
                if (!StringUtil.isEmpty(videoPath)) {
                    File videoFile = new File(videoPath);
                    if (videoFile.exists()) {
                        getPresenter().uploadVideoFile(uploadVideoUrl, videoPath);
                    }
                }
            } else {
                Uri videoUri = mImgLocation.getAllImages().get(0).getImgUri();
                if (videoUri != null) {
                    String videoPath = videoUri.getPath();
                    if (!StringUtil.isEmpty(videoPath)) {
                        File videoFile = new File(videoPath);
                        if (videoFile.exists()) {
                            getPresenter().uploadVideoFile(uploadVideoUrl, videoPath);
                        }
                    }
                }

            }
        }
    }

    /**
     * Cancels the timeout either way; "success" records the video id with its tag and, when a
     * submit was waiting, continues with uploadComment.
     */
    @Override
    public void onUploadVideoSuccess(String s) {
        if (Log.D) {
            Log.d(TAG, "uploadVideoMessage:" + s);
        }
        mHandler.removeMessages(WHAT_UPLOAD_TIME_OUT);
        if (!StringUtil.isEmpty(s) && "success".equals(s)) {
            JDMtaUtils.onClickWithPageId(this, "CommentsShare_CommentVideoSuccessAuto", EvaluateEditOthersActivity.class.getName(), "1", "Evaluate_CommentEdit");
            clearUploadVideoInfo();
            uploadSuccessVideos.add(new UploadVideo(videoId, videoBusinessTag));
            if (dragAdapter != null) {
                dragAdapter.setVideoUploadState(1);

            }
            // This continues a submit that was waiting for the video to finish uploading.
            if (videoUploadCommit) {
                uploadComment();
            }

        } else {
            JDMtaUtils.onClickWithPageId(this, "CommentsShare_CommentVideoSuccessAuto", EvaluateEditOthersActivity.class.getName(), "0", "Evaluate_CommentEdit");
            clearUploadVideoInfo();
            if (dragAdapter != null) {
                dragAdapter.setVideoUploadState(2);
            }
        }

    }

    /**
     * Clears the upload data and shows the failed state so the user can upload again.
     */
    @Override
    public void onUploadVideoFailed() {
        JDMtaUtils.onClickWithPageId(this, "CommentsShare_CommentVideoSuccessAuto", EvaluateEditActivity.class.getName(), "0", "Evaluate_CommentEdit");
        clearUploadVideoInfo();
        if (dragAdapter != null) {
            dragAdapter.setVideoUploadState(2);
        }
    }

    /**
     * Positions the main-picture guide, then shows it once per install unless the server value is
     * "0".
     */
    private void onShowGuide(String isShowJshowGuide) {

        if (mainPicTip == null)
            return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainPicTip.getLayoutParams();
        lp.leftMargin = DragViewController.getHeight() + DPIUtil.dip2px(50);
        lp.topMargin = tipMarginTop;

        mainPicTip.setLayoutParams(lp);
        mainPicTip.setClickable(true);

        if (TextUtils.equals("0", isShowJshowGuide)) {
            return;
        }

        // The shared preference flag makes the guide show only on the first visit.
        boolean isShowed = SharedPreferencesUtil.getBoolean("evaluate_edit_main_pic_tip_has_loaded", false);
        if (isShowed) {
            return;
        }

        SharedPreferencesUtil.putBoolean("evaluate_edit_main_pic_tip_has_loaded", true);
        mainPicTip.setVisibility(View.VISIBLE);
        // Showing this guide turns the beautify guide off for this screen so the two do not
        // overlap.
        picBeginnerSwitch = "0";//美化引导不再展示

    }


    private SimpleDraweeView ivBeautifyPicTip;

    /**
     * Shows the beautify guide once per install, only when its switch is "1", an image link exists
     * and the view was found.
     */
    private void showBeautifyGuide() {

        if (!"1".equals(picBeginnerSwitch)
                || TextUtils.isEmpty(picBeginnerImg)
                || ivBeautifyPicTip == null) {
            return;
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivBeautifyPicTip.getLayoutParams();
        lp.leftMargin = DragViewController.getHeight() / 2;
        lp.topMargin = tipMarginTop;

        ivBeautifyPicTip.setLayoutParams(lp);
        ivBeautifyPicTip.setClickable(true);

        boolean isShowed = SharedPreferencesUtil.getBoolean("evaluate_edit_beautify_pic_tip_has_loaded", false);
        if (isShowed) {
            return;
        }
        SharedPreferencesUtil.putBoolean("evaluate_edit_beautify_pic_tip_has_loaded", true);
        JDImageUtils.displayImage(picBeginnerImg, ivBeautifyPicTip, null, false);
        ivBeautifyPicTip.setVisibility(View.VISIBLE);
    }

    final void hideBeautifyGuide() {
        if (ivBeautifyPicTip != null && ivBeautifyPicTip.getVisibility() == View.VISIBLE) {
            ivBeautifyPicTip.setVisibility(View.GONE);
        }
    }

    //评价编辑页操作栏的监听接口
    private EditToolbar.EditToolbarCallback mEditToolbarCallback = new EditOthersToolbarCallback(this);

    /**
     * Accepts business data only when the status is not "4", the data exists and its status is
     * "0"; it then shows the rule link, title and reminder and reserves two function slots.
     */
    public boolean onShowBusinessUI(BusinessInfo jShowInfo) {
        if (Log.D) {
            Log.d("onShowBusinessUI", "onShowBusinessUI");
        }
        //业务单不支撑或非可评情况，按非业务单处理
        if (TextUtils.equals("4", voucherStatus) || jShowInfo == null
                || !TextUtils.equals("0", jShowInfo.jShowStatus)) {
            enableBusiness = false;
            onShowDefaultUI();
            return false;
        }

        businessId = jShowInfo.jShowActivityId;
        enableBusiness = true;
        //京秀跳转活动按钮展示
        if (!TextUtils.isEmpty(jShowInfo.jShowRuleUrl)) {
            businessRule.setText(jShowInfo.jShowRuleText);
            businessRule.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(jShowInfo.jShowTitle)) {
            tempTitle.setTitleText(jShowInfo.jShowTitle);
        }
        //显示文案以及匿名按钮文字
        businessRemind.setText(jShowInfo.jShowAnonymousText);
        businessRemind.setVisibility(View.VISIBLE);
        //拖曳条展示size，如果超过1 初始化mImgLocation size
        functionSize = 2;
        // Must run before onDragView so the media list and grid use two function slots.
        mImgLocation.setFunctionSize(functionSize);
        businessRule.setOnClickListener(new BusinessRuleClickListener(this, jShowInfo));

        return true;
    }

    private TextView businessRule;
    private TextView businessRemind;
    private boolean enableBusiness;
    private TextView servicePlease;
    private TextView serviceType;

    //改变为默认UI 对所有为正常评价流程的设置
    public void onShowDefaultUI() {
        // Sets the light status bar colour for the normal review flow.
        UnStatusBarTintUtil.setBackgroundResource(this, com.weltetia.common.R.color.status_bar_bg_light);
    }

    public void onShowBusinessTopImage(String topImage) {
    }

    private LinearLayout serviceRoot;
    private LinearLayout serviceStarContainer;
    private FrameLayout serviceTagDivider;
    private TagFlowLayout serviceTagContainer;
    EditText serviceInput;

    /**
     * Null data hides the section; otherwise it loads the five grade labels, shows the section and
     * fills it from the first service entry.
     */
    @Override
    public void onShowCarServiceView(CarServiceCommentInfo carServiceCommentInfo) {
        this.carServiceCommentInfo = carServiceCommentInfo;
        if (carServiceCommentInfo != null) {
            hasEditCarService = true;
            String scoreTags = carServiceCommentInfo.scoreTags;
            if (!TextUtils.isEmpty(scoreTags)) {
                // Labels are read for keys "1" to "5"; a missing key stores null.
                JDJSONObject jdjsonObject = JDJSON.parseObject(scoreTags);
                carServiceGradeLevelMap.put(1, jdjsonObject.getString("1"));
                carServiceGradeLevelMap.put(2, jdjsonObject.getString("2"));
                carServiceGradeLevelMap.put(3, jdjsonObject.getString("3"));
                carServiceGradeLevelMap.put(4, jdjsonObject.getString("4"));
                carServiceGradeLevelMap.put(5, jdjsonObject.getString("5"));
            }
            carServiceContainer.setVisibility(View.VISIBLE);
            // With no service entries the section stays visible but carServiceInfoParam is not
            // replaced, so nothing is submitted unless it was set earlier.
            if (carServiceCommentInfo.serviceInfoList == null || carServiceCommentInfo.serviceInfoList.isEmpty()) {
                return;
            }
            carServiceInfoParam = carServiceCommentInfo.serviceInfoList.get(0);
            if (carServiceInfoParam != null) {
                carServiceShopName.setText(carServiceInfoParam.storeName);
                carServiceName.setText(carServiceInfoParam.serviceItemName);
                JDImageUtils.displayImage(carServiceInfoParam.storeLogo, carServiceIcon);
                carServiceEdit.setHint(carServiceInfoParam.contentTip);
                carServiceBean.setText(carServiceInfoParam.beanMessage);
            }
        } else {
            carServiceContainer.setVisibility(View.GONE);
            hasEditCarService = false;
        }
    }

    @Override
    public void carServicePubFinish() {

    }

    /**
     * Resets the success list, the compressed copy and the upload URL, but keeps videoId.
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
     * Stops the timeout and asks the server to delete a half-finished upload while the state is 0;
     * isCancel also marks the grid as cancelled.
     */
    final void cancelUploadVideo(boolean isCancel) {
        mHandler.removeMessages(WHAT_UPLOAD_TIME_OUT);
        if (dragAdapter != null) {
            if (!StringUtil.isEmpty(uploadVideoUrl) && dragAdapter.getVideoUploadState() == 0) {
                VideoUploadPresenter.deleteUploadVideo(uploadVideoUrl);//删除已上传视频
            }
            if (isCancel) {
                dragAdapter.setVideoUploadState(3);
            }
        }
        clearUploadVideoInfo();
    }

    //addCamera
    private void showMedia(Intent data, int reqCode) {
        // State 100 means a recorded video and 101 a taken photo; a photo is added without any
        // upload.
        int videoReturnState = data.getIntExtra("videoRecordReturnState", 0);
        if (videoReturnState == 100) {   //视频
            String path = data.getStringExtra("videoPath");//视频地址
            if (!StringUtil.isEmpty(path)) {
                File mediaFile = new File(path);
                if (mediaFile.exists()) {
                    String videoType = MediaTypeUtils.getVideoType(path);
                    if (!StringUtil.isEmpty(videoType)) {
                        addSelectedVideo(path, videoType, reqCode);
                    }
                }
            }
        } else if (videoReturnState == 101) {//照片

            String path = data.getStringExtra("photoPath");//图片地址
            if (!StringUtil.isEmpty(path)) {
                File mediaFile = new File(path);
                if (mediaFile.exists()) {
                    Uri selectedUri_Photo = Uri.fromFile(mediaFile);
                    if (selectedUri_Photo != null) { //只是个添加动作，不会触发upload
                        CooImage info = new CooImage(selectedUri_Photo);
                        mImgLocation.addImage(info);
                    }
                    notifyImgDataSetChanged();
                }
            }
        }
    }


    /**
     * Handles results only for RESULT_OK: 2 from the media preview, 3 a QR re-request, 1000 and
     * 1002 from the recorder, 1001 from the album and 1006 from the business media picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Log.D) {
            Log.d("business-tag", requestCode + "" + "  " + data);
        }
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // The preview returns the remaining items; the list is rebuilt from them and the
            // leading item is uploaded again only when it changed.
            case 2:
                ArrayList<LocalMedia> deleteMediaList = data.getParcelableArrayListExtra("extra_img_uri_list_delete");
                if (deleteMediaList != null) {
                    //先保存之前的首位
                    CooImage oldFirstImg = mImgLocation.getAllImages().get(0);
                    // The old first item was saved just before this clear so it can be compared
                    // with the new first item.
                    mImgLocation.clearImages();//先全部删除
                    if (deleteMediaList.size() > 0) {//再把删除之后需要显示的加进去
                        for (LocalMedia localMedia : deleteMediaList) {
                            Uri uri = Uri.parse(localMedia.getPath());
                            if (uri != null) {
                                CooImage mediaSource = new CooImage(uri, localMedia.getPictureType());
                                mediaSource.businessTag = localMedia.businessTag;
                                mImgLocation.addImage(mediaSource);
                            }
                        }
                        //替换保存首位对比
                        CooImage firstImg = mImgLocation.getAllImages().get(0);
                        //首位与原来不同才重新上传
                        Uri oldUri = oldFirstImg.getImgUri();
                        Uri newUri = firstImg.getImgUri();
                        String oldFristImgPath = oldUri == null ? "" : oldUri.getPath();
                        String newFirstImgPath = newUri == null ? "" : newUri.getPath();
                        // With an uploaded video, upload again only when the first path changed;
                        // without one, call uploadVideo, which skips items that are not videos.
                        if (uploadSuccessVideos == null || uploadSuccessVideos.size() > 0) {
                            if (TextUtils.equals(oldFristImgPath, newFirstImgPath)) {
                                //首位未改变不上传
                            } else {
                                uploadVideo(firstImg);
                            }
                        } else {
                            uploadVideo(firstImg);
                        }

                    }
                    // An empty list disables the sync control before the grid refreshes.
                    if (mImgLocation.getImages() != null && mImgLocation.getImages().size() == 0) {
                        setSync2StoryEnable(false);
                    }
                    notifyImgDataSetChanged();

                }
                break;
            case 3:
                getPresenter().requestQRCodeComment(orderId, productId, commentType, carServiceCommentVoucher);
                break;
            case 1000:
                if (data != null) {
                    showMedia(data, 1000);
                }
                break;
            case 1001:
                ArrayList<LocalMedia> selectMedias = data.getParcelableArrayListExtra("selcteMedias");
                if (selectMedias != null) {
                    mImgLocation.clearImages();
                    if (selectMedias.size() > 0) {
                        for (LocalMedia localMedia : selectMedias) {
                            Uri uri = Uri.parse("file://" + localMedia.getPath());
                            if (uri != null) {
                                CooImage mediaSource = new CooImage(uri, localMedia.getPictureType());
                                mediaSource.businessTag = localMedia.businessTag;
                                mImgLocation.addImage(mediaSource);
                            }
                        }
                        uploadVideo(mImgLocation.getAllImages().get(0));
                    }
                    if (mImgLocation.getImages() != null && mImgLocation.getImages().size() == 0) {
                        setSync2StoryEnable(false);
                    }
                    notifyImgDataSetChanged();
                }
                break;
            case 1002:
                if (data != null) {
                    showMedia(data, 1002);
                }
                break;
            // Business media is tagged "1" and stored through addBusinessImage; a video is
            // uploaded at once.
            case 1006:
                String type = data.getStringExtra("mediaType");
                String path = data.getStringExtra("mediaPath");
                if (Log.D) {
                    Log.d("business-tag", type + "---type    path ---> " + path);
                }
                String photoFilteType = !TextUtils.equals("video", type)
                        ? MediaTypeUtils.getImageType(path) : MediaTypeUtils.getVideoType(path);

                CooImage photoFilterInfo = new CooImage(Uri.parse("file://" + path), photoFilteType);
                photoFilterInfo.businessTag = "1";

                if (Log.D) {
                    Log.d("business-tag", photoFilterInfo.toString());
                }
                mImgLocation.addBusinessImage(photoFilterInfo);
                if (TextUtils.equals("video", type)) {
                    uploadVideo(photoFilterInfo);
                }
                notifyImgDataSetChanged();

                //只是第一次 过后不出现
                if (isFirstBusiness) {
                    // The reminder colour animation runs once, on the first business media result.
                    businessRemindAnime(500, getResources().getColor(com.weltetia.common.R.color.c_bfbfbf),
                            getResources().getColor(com.weltetia.common.R.color.c_f23030), true);
                    isFirstBusiness = false;
                }

                break;

            default:
                break;
        }
    }

    /**
     * Decides whether there is unsaved work for the current status; if so it shows the save dialog
     * and returns true, otherwise it deletes any loaded draft and returns false.
     */
    private boolean onActivityBack() {
        EditText content = mCommentEditText;
        savedComment = evaluation.getContent(content);
        boolean isTempOrNot = false;
        if (!TextUtils.isEmpty(voucherStatus)) {
            if (TextUtils.equals("0", voucherStatus)) {
                // For status "0", text or pictures count as work, and so does a rating other than
                // 5 when both are empty.
                isTempOrNot = TextUtils.isEmpty(savedComment) &&
                        (mImgLocation.getImages() == null || mImgLocation.getImages().size() <= 0) ? false : true;//text or pic
                if (isTempOrNot == false) {
                    isTempOrNot = mRatingBar != null && mRatingBar.getRating() != 5;//grad
                }
            } else if (TextUtils.equals("1", voucherStatus)) {
                isTempOrNot = mImgLocation.getImages() != null && mImgLocation.getImages().size() > 0;
            } else if (TextUtils.equals("3", voucherStatus)) {
                isTempOrNot = !TextUtils.isEmpty(savedComment);
            } else if (TextUtils.equals("4", voucherStatus)) {
                isTempOrNot = !TextUtils.isEmpty(savedComment);
            }
            // Survey answers or multi-dimension choices also count as work when nothing else does.
            if (isTempOrNot == false) {//服务评价与多维度评价内容
                if (answerMap != null && !answerMap.isEmpty()) {
                    isTempOrNot = true;
                }
                if (isTempOrNot == false && multiDimenGradeController != null && multiDimenGradeController.getDBStorageInfos() != null) {
                    isTempOrNot = true;
                }
            }
        }
        if (!isTempOrNot) {
            if (hasSavedData) {
                CommentEditTable.delete(orderId, productId);
            }
            return false;
        }
        DialogManager.getInstance().showConfirmDialog(this, new SaveCommentDialogCallback(this));

        return true;
    }

    /**
     * Saves the review draft keyed by order and item; the score defaults to 5 without a rating
     * bar, and old rows are cleaned after the write.
     */
    final void saveCommentInfo() {
        com.weltetia.common.entity.CommentEdit edit = new com.weltetia.common.entity.CommentEdit();
        edit.setOrderId(orderId);
        edit.setSku(productId);
        edit.setContent(evaluation.getContent(mCommentEditText));// saved comment would be showed while inputing
        edit.setScore(mRatingBar == null ? 5 : mRatingBar.getRating());
        edit.setLastModify(new Date());
        ArrayList<String> selectedPhotoStr = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        for (CooImage info : mImgLocation.getAllImages()) {
            // Only items with tag 0 are saved, each with its business tag at the same index, which
            // getSavedCommentInfo relies on.
            if (info.tag == 0) {
                if (Log.D) {
                    Log.d(TAG, "save img " + info.getImgUri().toString());
                }
                selectedPhotoStr.add(info.getImgUri().toString());
                tags.add(info.businessTag);
            }
        }
        // Saving the uploaded video ids lets a restored draft skip uploading the same video again.
        if (uploadSuccessVideos != null && uploadSuccessVideos.size() > 0) {
            if (Log.D) {
                Log.d("saveUploadView", uploadVideoUrl);
            }
            ArrayList<String> cacheIds = new ArrayList<>();
            for (UploadVideo uploadVideo : uploadSuccessVideos) {
                cacheIds.add(uploadVideo.videoId);
            }
            edit.setMediaIds(cacheIds);
        }

        if (Log.D) {
            Log.d(TAG, "save img " + selectedPhotoStr.size());
        }
        edit.setBusinessMediaTags(tags);
        edit.setImgs(selectedPhotoStr);
        if (multiDimenGradeController != null && multiDimenGradeController.getDBStorageInfos() != null) {
            edit.setMultiDimenInfos(multiDimenGradeController.getDBStorageInfos());
        } else {
            edit.setMultiDimenInfos(null);
        }
        CommentEditTable.insertOrUpdate(edit);
        CommentEditTable.cleanOld();
    }

    /**
     * Saves the survey draft under the order and FAKE_SKU when answers exist; a failed JSON build
     * stores an empty object, and a failed wrap saves nothing.
     */
    final void saveSurveyInfo() {
        if (!TextUtils.isEmpty(voucherStatus)) {
            if (answerMap != null && !answerMap.isEmpty()) {//评价不为null
                JSONObject logisticsSurveyJsonObject = getLogisticsSurveyInfo();
                if (logisticsSurveyJsonObject == null) {//解析错误默认给个空
                    logisticsSurveyJsonObject = new JSONObject();
                }
                JSONObject informationJsonObject = new JSONObject();
                try {
                    informationJsonObject.put("logisticsSurveyInfo", logisticsSurveyJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    informationJsonObject = null;
                }

                if (informationJsonObject != null) {
                    com.weltetia.common.entity.CommentEdit newCommentEdit = new com.weltetia.common.entity.CommentEdit();
                    newCommentEdit.setOrderId(orderId);
                    newCommentEdit.setSku(FAKE_SKU);
                    newCommentEdit.setContent(informationJsonObject.toString());
                    newCommentEdit.setLastModify(new Date());
                    CommentEditTable.insertOrUpdate(newCommentEdit);
                    CommentEditTable.cleanOld();
                }
            }
        }
    }

    /**
     * Builds the logisticsSurvey array from answerMap with the text and selected tags; it returns
     * null when there are no answers.
     */
    private JSONObject getLogisticsSurveyInfo() {
        JSONObject resultObject = null;
        if (answerMap != null && answerMap.size() > 0) {
            resultObject = new JSONObject();
            try {
                JSONArray surveyArray = new JSONArray();
                for (Map.Entry<String, Answer> entry : answerMap.entrySet()) {
                    JSONObject surveyObject = new JSONObject();
                    Answer answer = entry.getValue();
                    if (answer != null) {
                        surveyObject.put("outKey", entry.getKey());
                        surveyObject.put("key", answer.key);
                        surveyObject.put("value", answer.value);
                        surveyArray.put(surveyObject);
                    }
                }
                //保存服务评价的信息
                resultObject.put("logisticsSurvey", surveyArray);
                String logisticsContent;
                if (serviceInput != null) {
                    logisticsContent = serviceInput.getText().toString();
                    resultObject.put("logisticsContent", logisticsContent);
                }
                resultObject.put("logisticsTags", tagHelper.getSelectedPositions());
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
        return resultObject;
    }

    /**
     * Updates the tag helper for a question's new stars and shows or hides the tags, text box and
     * divider to match.
     */
    public void onServiceStarChange(String topId, int count) {
        if (serviceTagContainer == null || serviceInputContainer == null || serviceTagDivider == null) {
            return;
        }
        tagHelper.updateStar(topId, count);
        if (tagHelper.hasTags()) {
            serviceTagContainer.setVisibility(View.VISIBLE);
            serviceInputContainer.setVisibility(View.VISIBLE);
        } else {
            serviceTagContainer.setVisibility(View.GONE);
            serviceInputContainer.setVisibility(View.GONE);
        }
        tagHelper.refreshTags(topId, count);
        serviceTagDivider.setVisibility(tagHelper.isShowDivider() ? View.VISIBLE : View.GONE);
    }

    /**
     * When a video is already first, the replace prompt is shown until it has been seen once, then
     * the recorder opens in video mode.
     */
    @Override
    public void onVideo() {
        EvaluateMta.sendClickWithParam(EvaluateEditOthersActivity.this, "Evaluate_CommentEdit", "CommentsShare_VideoFloatIcon", productId + "_1");
        if (getFirstMediaType()) {
            boolean isShowedReplaceVideoTipView = CaptureStateUtil.isReplaceVideoPromptShown();
            if (isShowedReplaceVideoTipView) {
                openMedia("0");
            } else {
                DialogManager.getInstance().showPromptDialog(this, getString(R.string.lib_ec_replace_video_prompt),
                        new ReplaceVideoPromptCallback(this));
            }
        } else {
            openMedia("0");
        }
    }

    @Override
    public void onPhoto() {
        EvaluateMta.sendClickWithParam(EvaluateEditOthersActivity.this, "Evaluate_CommentEdit", "CommentsShare_VideoFloatIcon", productId + "_2");
        openMedia("1");
    }

    @Override
    public void onAlbum() {
        EvaluateMta.sendClickWithParam(EvaluateEditOthersActivity.this, "Evaluate_CommentEdit", "CommentsShare_VideoFloatIcon", productId + "_3");
        getFromLocalAlbum();
    }


    @Override
    public void onCancel() {
        EvaluateMta.sendClickWithParam(EvaluateEditOthersActivity.this, "Evaluate_CommentEdit", "CommentsShare_VideoFloatIcon", productId + "_0");
    }

    /**
     * 视频录制
     * 照片拍摄
     *
     * @param currentState 0 录像
     *                     1 拍照
     */
    final void openMedia(String currentState) {
        // Builds recorder settings: durations, filters and editor mode when video is allowed,
        // photo-only control otherwise, plus picture filters when beautifying is on.
        VideoParam videoParam = new VideoParam();
        if (canRecordVideo) {
            videoParam.recordMaxTime = Integer.parseInt(videoMaxDuration);
            videoParam.recordMinTime = Integer.parseInt(videoMinDuration);
            videoParam.recordFunctionControl = 0; // 默认值
            List<FilterTools.FilterType> filterTypes = new ArrayList<>();
            filterTypes.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
            filterTypes.add(FilterTools.FilterType.COLORFUL);
            filterTypes.add(FilterTools.FilterType.COLD);
            filterTypes.add(FilterTools.FilterType.WARM);
            filterTypes.add(FilterTools.FilterType.CARTRIDGE);
            filterTypes.add(FilterTools.FilterType.BEAUTY_WHITEN);
            videoParam.filterTypes = filterTypes;//视频录制美颜滤镜
            // Editor mode 0 enables both clipping and filters, 1 clipping only, 2 filters only; -1
            // turns the editor off.
            int editorFunctionControl = getEditorFunctionSwitch(videoClippingSwitch, videoFilterSwitch);
            if (editorFunctionControl != -1) {//0,1,2对应全开，裁剪，美化
                videoParam.editorFunctionControl = editorFunctionControl;
                videoParam.needEditor = true;
                // Durations are seconds as text; for example "10" becomes 10,000 ms.
                videoParam.cutMaxTime = Long.parseLong(videoMaxDuration) * 1000;
                videoParam.cutMinTime = Long.parseLong(videoMinDuration) * 1000;
            } else {//都关闭
                videoParam.needEditor = false;
            }

        } else {
            videoParam.recordFunctionControl = 2;
        }
        if (canBeautifyPic) {
            ArrayList<FilterTools.FilterType> filterTypes = new ArrayList<>();
            filterTypes.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
            filterTypes.add(FilterTools.FilterType.COLORFUL);
            filterTypes.add(FilterTools.FilterType.COLD);
            filterTypes.add(FilterTools.FilterType.WARM);
            filterTypes.add(FilterTools.FilterType.CARTRIDGE);
            filterTypes.add(FilterTools.FilterType.BEAUTY_WHITEN);
            videoParam.picFilterTypes = filterTypes;
            videoParam.needEditorPic = true;
        }
        // State "1" opens photo mode with request code 1000; any other value opens video mode with
        // 1002.
        videoParam.recordCurrentState = currentState.equals("1")
                ? 1 : 0;//recordCurrentState为录像
        int reqCode = currentState.equals("1")
                ? 1000
                :
                1002;
        JDRouter.to(VideoRecorderBuilder.class)
                .videoParam(videoParam)
                .requestCode(reqCode)
                .jump(this);

    }

    /**
     * Example: clipping "1" and filter "0" gives 1; both "0" give -1.
     */
    private int getEditorFunctionSwitch(String clippingSwitch, String filterSwitch) {
        int switchValue = -1;
        if ("1".equals(clippingSwitch) && "1".equals(filterSwitch)) {//0全部开，1裁剪，2美化
            switchValue = 0;
        } else if ("1".equals(clippingSwitch)) {
            switchValue = 1;
        } else if ("1".equals(filterSwitch)) {
            switchValue = 2;
        }
        return switchValue;
    }


    /**
     * 从相册选择图片
     */
    private void getFromLocalAlbum() {
        // Opens the album allowing up to 9 items with the current media preselected; the result
        // comes back with request code 1001.
        AlbumParam param = new AlbumParam();
        param.source = "fromEvaluate";
        param.cameraOrVideoAction = 1;
        param.loadCameraOrVideo = 0;
        param.canSelectMediaCount = 9;
        param.selectedMedia = getSelectedMedia();
        if (canRecordVideo) {
            param.videoMinTime = videoMinDuration;
            param.videoMaxTime = videoMaxDuration;
            // The album uses the editor mode plus 1, so off becomes 0 and both switches on become
            // 1.
            param.videoEditorAction = getEditorFunctionSwitch(videoClippingSwitch, videoFilterSwitch) + 1;
        }
        param.needEditorPic = canBeautifyPic;
        param.showAnimatePic = showAnimatePic;
        JDRouter.to(AlbumBuilder.class)
                .albumParam(param)
                .onCallBackListener(new AlbumCallBackListener(this))
                .setRequestCode(1001).jump(this);
    }

    /**
     * Result code "1" shows a risk toast, and "2" with a bind link shows the bind-phone dialog;
     * anything else shows the message or a default failure toast.
     */
    public void onUserAuthentication(String message, UserAuthentication authentication) {
        if (authentication != null) {
            if ("1".equals(authentication.resultCode)) {
                ToastUtils.shortToast(TextUtils.isEmpty(authentication.riskUserText) ? getString(R.string.lib_ec_risk_user_text) : authentication.riskUserText);
                return;
            }
            if ("2".equals(authentication.resultCode) && !TextUtils.isEmpty(authentication.bindPhoneUrl)) {
                EvaluateMta.sendClick(this, "Evaluate_CommentEdit", "CommentsShare_CommentNoTelExpo");
                String text = TextUtils.isEmpty(authentication.bindPhoneText) ? getString(R.string.lib_ec_bind_phone_text) : authentication.bindPhoneText;
                DialogManager.getInstance().showBindPhoneDialog(EvaluateEditOthersActivity.this, text,
                        new BindPhoneDialogCallback(this, authentication));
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
        // Pausing drops the pending upload timeout so it does not fire while the screen is in the
        // background.
        mHandler.removeMessages(WHAT_UPLOAD_TIME_OUT);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A timeout message cancels the video upload and marks it cancelled; the case then falls into
     * default, which only breaks.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (Log.D) {
            Log.d("eva-hanlder", msg.toString());
        }
        switch (msg.what) {
            case WHAT_UPLOAD_TIME_OUT:
                cancelUploadVideo(true);
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    // 商家上传图片动画
    public void businessRemindAnime(final int start, final int startColor, final int endColor, final boolean isAddPluDelete) {
        // Animates the reminder text colour between two ARGB colours over 500 ms after the given
        // delay.
        ValueAnimator animator = ObjectAnimator.ofInt(businessRemind, "textColor", startColor, endColor);
        animator.setDuration(500L);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setStartDelay(start);
        animator.start();
        // The listener is added after start; the isAddPluDelete flag is passed to it.
        animator.addListener(new BusinessRemindAnimatorListener(this, isAddPluDelete));
    }

    /**
     * 展示编辑Toolbar
     */
    final void showEditToolbar(int constantHeight) {
        // Picks the counter and voice button from the focused field: survey box (limit 100),
        // review box (maxContentLength) or car-service box (server limit); with no focus only the
        // voice button shows.
        if (mEditToolbar == null) return;
        boolean isShowVoiceBtn = false;

        int contentLen = 0;
        int maxLen = 0;
        // The survey box gives no toolbar when the review is read-only.
        if (serviceInput != null && serviceInput.isFocused()) {
            if (!canEvaluateText) {
                return;
            }
            contentLen = serviceInput.getText().length();
            maxLen = 100;
            isShowVoiceBtn = isNeedShowVoiceOnServiceToolbar;
        } else if (mCommentEditText != null && mCommentEditText.isFocused()) {
            contentLen = mCommentEditText.getText().length();
            maxLen = maxContentLength;
            isShowVoiceBtn = isNeedShowVoiceOnToolbar;
        } else if (carServiceEdit != null && carServiceEdit.isFocused()) {
            contentLen = carServiceEdit.getText().length();
            if (carServiceCommentInfo != null) {
                maxLen = carServiceCommentInfo.limitWordCount;
            }
        } else {
            isShowVoiceBtn = true;
        }

        // Skips the toolbar when there is no voice button and no limit, for example a car-service
        // box without server data.
        if (!isShowVoiceBtn && maxLen == 0) {
            if (OKLog.D) {
                OKLog.d(TAG, "showEditToolbar content is empty!");
            }
        } else {
            changeEditToolbarText(contentLen, maxLen);
            mEditToolbar.show(constantHeight, isShowVoiceBtn);
        }
    }

    final void hideEditToolbar() {
        if (mEditToolbar != null) mEditToolbar.hide();
    }

    /**
     * Example: 100 of 100 shows "100/100" and counts as over the limit, since within means
     * strictly less.
     */
    final void changeEditToolbarText(int contentLen, int maxLen) {

        if (mEditToolbar != null) {
            String statusText = contentLen + "/" + maxLen;
            mEditToolbar.setStatusText(statusText);
            mEditToolbar.setWithinLimit(contentLen < maxLen);
        }
    }


    //拖曳条item监听
    final class DragCallback implements DragAdapter.DragAdapterListener {
        /**
         * Status "4" cannot add media; otherwise the guides are hidden and the picker opens once
         * storage read permission is granted.
         */
        @Override
        public void onAddMediaClick() {
            if ("4".equals(voucherStatus)) {
                ToastUtils.shortToast(EvaluateEditOthersActivity.this, R.string.lib_ec_no_permission_add_pic_toast);
                return;
            }
            hideMainPicTip();
            hideBeautifyGuide();

            if (PermissionHelper.hasGrantedPermissions(EvaluateEditOthersActivity.this,
                    PermissionHelper.generateBundle("comment", EvaluateEditActivity.class.getSimpleName(), "onClick"),
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, true, new AddMediaPermissionCallback(this))) {
                showBottomDialog();
            }
        }

        @Override
        public void onBusinessMediaClick() {
            hideMainPicTip();
            hideBeautifyGuide();
            EvaluateMta.sendClickWithParam(EvaluateEditOthersActivity.this, "Evaluate_CommentEdit",
                    "CommentsShare_CommentSubmitMainPic", productId + "_" + jShowActivityId);
            // Without a business item, 9 or more media block adding one; with a business item
            // already present the picker may open to replace it.
            if (mImgLocation.getBusinessIndex() == -1 && mImgLocation.getImages() != null && mImgLocation.getImages().size() >= 9) {
                ToastUtils.longToast(EvaluateEditOthersActivity.this, R.string.lib_ec_business_opt_max_size);

            } else {
                if (PermissionHelper.hasGrantedPermissions(EvaluateEditOthersActivity.this,
                        PermissionHelper.generateBundle("comment", EvaluateEditOthersActivity.class.getSimpleName(), "onClick"),
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, true, new BusinessMediaPermissionCallback(this))) {
                    JDRouter.build(EvaluateEditOthersActivity.this, "router://JDShowModule/requestContributeMediaData?from=1")
                            .requestCode(1006)
                            .callBackListener(new BusinessMediaCallBackListener(this)).open();
                }
            }
        }

        @Override
        public void onDeleteMedia(CooImage info) {
            // Only the leading video can be deleted, after a confirm prompt; pictures are deleted
            // through their own prompt by path.
            if (info == null || info.getImgUri() == null) {
                return;
            }
            if (StringUtil.isEmpty(info.getImgUri().getPath())) {
                return;
            }
            String currentPath = info.getImgUri().getPath();
            ArrayList<CooImage> selectedMedias = mImgLocation.getImages();
            if (selectedMedias != null && selectedMedias.size() > 0) {
                boolean isVideo = MediaTypeUtils.isVideo(info.getPictureType());
                if (isVideo) {
                    String firstPath = selectedMedias.get(0).getImgUri().getPath();
                    if (currentPath.equals(firstPath)) {
                        deleteFirstVideoDialog(info);
                    }
                } else {//图片
                    deleteImageDialog(selectedMedias, currentPath);
                }
            }
        }

        /**
         * Retries the upload for the item the adapter reports as failed.
         */
        @Override
        public void onReuploadVideo(CooImage info) {
            uploadVideo(info);
        }
    }

    //编辑页图片详情
    private final class ImageItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Status "2" shows the large read-only picture; otherwise it opens the edit preview, or
         * removes missing files when the tapped one is missing.
         */
        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (TextUtils.equals("2", voucherStatus))
                ImagePreview.showBigPicture(EvaluateEditOthersActivity.this, i, mImgLocation.getAllImages().get(i).getImgUri().toString(), bigPictureList);
            else {
                if (mImgLocation.getAllImages().size() > i) {
                    ArrayList<LocalMedia> pictures = new ArrayList<>();
                    ArrayList<Integer> notExistsPath = new ArrayList<>();//检查所有的数据路径,是否有不存在的数据,如果当前点击的是不存在的数据,提示用户重新选择
                    File file;
                    // Builds the preview list from items with tag 0 and records positions whose
                    // files no longer exist.
                    for (int index = 0; index < mImgLocation.getAllImages().size(); index++) {
                        CooImage pictureInfo = mImgLocation.getAllImages().get(index);
                        if (pictureInfo.tag == 0) {
                            String path = pictureInfo.getImgUri().toString();
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(path);
                            localMedia.businessTag = pictureInfo.businessTag;
                            localMedia.setPictureType(pictureInfo.getPictureType());
                            pictures.add(localMedia);
                            if (!TextUtils.isEmpty(path)) {
                                file = UnFileUtils.getFile(EvaluateEditOthersActivity.this, Uri.parse(path));
                                if (file != null) {
                                    boolean isExists = file.exists();
                                    if (!isExists) {
                                        notExistsPath.add(index);
                                    }
                                }
                            }
                        }
                    }
                    // A missing tapped file removes every missing item, walking the positions from
                    // last to first so earlier positions stay valid.
                    if (notExistsPath.size() > 0 && notExistsPath.contains(i)) {
                        ToastUtils.shortToast(EvaluateEditOthersActivity.this, R.string.lib_ec_local_pic_not_found_toast);
                        if (notExistsPath.size() > 0) {
                            for (int index = notExistsPath.size() - 1; index >= 0; index--) {
                                mImgLocation.getImages().remove(mImgLocation.getAllImages().get(notExistsPath.get(index)));
                            }//按照先后顺序规则开始删除
                            if (mImgLocation.getImages() != null && mImgLocation.getImages().size() == 0) {
                                setSync2StoryEnable(false);
                            }
                            notifyImgDataSetChanged();
                        }
                    } else {
                        JDMtaUtils.onClick(EvaluateEditOthersActivity.this.getBaseContext(), "CommentsShare_Picture_ZoomIn ", EvaluateEditActivity.class.getName());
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
                        EditMediaPreviewActivity.launchForResult(EvaluateEditOthersActivity.this, intent,
                                2, pictures, i, view);
                    }
                }
            }

        }
    }

    //语音通用回调
    private final class VoiceInputListener implements JDVoiceInputListener {

        /**
         * Prepares voice input on the survey or review box, chosen by isServiceVoiceInput.
         */
        public void onVoiceInputCreate() {
            if (mIsDestroy)
                return;
            if (isServiceVoiceInput) {
                if (serviceInput != null) {
                    CaptureStateUtil.prepareVoiceInput(EvaluateEditOthersActivity.this, serviceInput, tempTitle);
                }
            } else {
                if (mCommentEditText != null) {
                    CaptureStateUtil.prepareVoiceInput(EvaluateEditOthersActivity.this, mCommentEditText, tempTitle);
                }
            }
        }

        /**
         * Hides the overlay, moves focus back to the title and restores the soft keyboard on the
         * box that was used.
         */
        public void onVoiceInputDestroy() {
            if (mIsDestroy)
                return;
            if (blank != null) {
                blank.setVisibility(View.GONE);
            }
            //重新获取焦点
            if (tempTitle != null) {
                tempTitle.requestFocus();
            }
            if (isServiceVoiceInput) {
                if (serviceInput != null) {
                    CaptureStateUtil.restoreSoftInput(EvaluateEditOthersActivity.this, serviceInput);
                }
            } else {
                if (mCommentEditText != null) {
                    CaptureStateUtil.restoreSoftInput(EvaluateEditOthersActivity.this, mCommentEditText);
                }
            }
        }

        /**
         * Only partial results with text are inserted; finished results and any callback after
         * onDestroy are ignored.
         */
        public void onResult(String result, boolean isFinish) {
            if (mIsDestroy) {
                return;
            }
            if (isFinish) {
                return;
            }
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if (isServiceVoiceInput) {
                if (serviceInput != null) {
                    CaptureStateUtil.insertText(serviceInput, result);
                }
            } else {
                if (mCommentEditText != null) {
                    // Voice characters are counted up to the room left below 100; for example with
                    // 90 characters and a 15-character result, 10 are counted.
                    int voiceCount = 100 - mCommentEditText.length();
                    if (result.length() > voiceCount) {
                        voiceInputNumber = voiceCount + voiceInputNumber;

                    } else {
                        voiceInputNumber = voiceInputNumber + result.length();
                    }
                    CaptureStateUtil.insertText(mCommentEditText, result);
                }
            }
        }
    }
}
