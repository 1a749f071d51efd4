/*
 * Runs the screen for adding a follow-up review to an order item. It asks the presenter for the
 * item's data, then builds the editor in onEnd once that data arrives, and lets the user add
 * photos and a video that is kept at the first position of the media list. Both the grid and the
 * upload code read the shared mImgLocation list. A first-position video starts uploading at once,
 * running through getUploadVideoEntity, onInitUploadVideoEntity and onUploadVideoSuccess, with an
 * 80-second handler timeout guarding it. Submitting runs uploadComment, then the presenter's image
 * upload, onUploadSuccess, submitComment and onSubmitAgain. Unsent text and media paths are kept
 * as a draft in CommentAgainTable.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.jd.lib.evaluatecenter.engine.entity.AfterCommentShieldEntity;
import com.jd.lib.evaluatecenter.engine.entity.CooCommentShield;
import com.jd.lib.evaluatecenter.engine.entity.CooImage;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateAgainEntity;
import com.jd.lib.evaluatecenter.engine.entity.FilterImgEntity;
import com.jd.lib.evaluatecenter.engine.entity.QRCodeComment;
import com.jd.lib.evaluatecenter.engine.entity.UploadImage;
import com.jd.lib.evaluatecenter.engine.entity.UploadVideo;
import com.jd.lib.evaluatecenter.engine.entity.UploadVideoEntity;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.jd.lib.evaluatecenter.engine.extra.Evaluation;
import com.jd.lib.evaluatecenter.presenter.adapter.DragAdapter;
import com.jd.lib.evaluatecenter.presenter.adapter.MainEvalPicsAdapter;
import com.jd.lib.evaluatecenter.presenter.base.VideoUploadHelper;
import com.jd.lib.evaluatecenter.presenter.contract.EvaluateAgainView;
import com.jd.lib.evaluatecenter.presenter.impl.EvaluateAgainPresenter;
import com.jd.lib.evaluatecenter.presenter.navigator.EvaluateAgainNavigator;
import com.jd.lib.evaluatecenter.util.EvaluateMta;
import com.jd.lib.evaluatecenter.util.ImageLocation;
import com.jd.lib.evaluatecenter.util.config.EvaluateConfig;
import com.jd.lib.evaluatecenter.view.StarView;
import com.jd.lib.evaluatecenter.view.fragment.BottomDialogFragment;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.common.BuildConfig;
import com.weltetia.common.database.table.CommentAgainTable;
import com.weltetia.common.entity.CommentEdit;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.ui.JDGridView;
import com.weltetia.common.ui.JDScrollView;
import com.weltetia.common.unification.album.AlbumParam;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.common.unification.filter.FilterTools;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.builderimpl.AlbumBuilder;
import com.weltetia.common.unification.router.builderimpl.VideoRecorderBuilder;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.FFmpegInvoke;

/**
 * The activity is also the touch listener for the scroll view and text box, the presenter's view
 * callback, and the listener for the bottom camera/album picker. Many fields are package-private
 * so that the separate listener classes that receive `this` can read and change them.
 */
public class EvaluateAgainActivity extends CooBaseActivity<EvaluateAgainPresenter, EvaluateAgainNavigator> implements View.OnTouchListener, EvaluateAgainView, BottomDialogFragment.OnPickActionListener {
    public static final String TAG = "EvaluateAgainActivity";
    /**
     * Message code posted to the base handler when a video upload starts. handleMessage turns it
     * into a timed-out cancel, and uploading, pausing, cancelling or a finished upload remove it.
     */
    private static final int WHAT_UPLOAD_TIME_OUT = 1;
    View blank;
    JDScrollView scrollView;
    LinearLayout mMicContainer;
    EditText mEvaContent;
    ImageView mEvaMic;
    TextView mEvaContentSize;
    private DraggableGridViewPager mEvaPics;
    DragAdapter mEvaPicsAdapter;
    private StarView starView;
    TempTitle tempTitle;
    String mOrderId;
    String mProductId;
    /**
     * URL of the first image of the original review. It is passed to the success screen as the
     * share image and takes priority over the server's share image.
     */
    private String mSharePictureUrl = "";
    boolean mIsDestroy = false;
    /**
     * Set once a stored draft with text or an existing media file is found. It decides whether the
     * draft row must be deleted on an empty exit or a successful submit.
     */
    private boolean hasSavedData = false;
    String savedComment = "";
    /**
     * Trimmed text captured by uploadComment. It is reused in onUploadSuccess for submitComment
     * and as the share text when the original review gave none.
     */
    String uploadContent;
    /**
     * Becomes true only when the server's video switch is "0". It then decides whether the
     * recorder, album and preview get duration and editing extras.
     */
    private boolean canRecordVideo = false;
    private String videoMinDuration = "";
    private String videoMaxDuration = "";
    private ImageView mVideoTip;
    private boolean hasShowVideoTip = false;
    private String videoClippingSwitch = "";
    private String videoFilterSwitch = "";
    /**
     * Ordered list of chosen media that the grid adapter, draft saving, upload and analytics all
     * share. Index 0 is where a video is expected. Entries with tag 1 are skipped when saving,
     * previewing and checking files.
     */
    ImageLocation mImgLocation = new ImageLocation();
    /**
     * Holds the uploaded video id, if any. Each success clears it before adding, so it keeps at
     * most one entry. An empty list is read as "no video uploaded yet" by onPause and
     * onActivityResult.
     */
    private ArrayList<UploadVideo> uploadVideos = new ArrayList<>();
    private String uploadVideoUrl;
    private String videoId;
    /**
     * Holds the compressed copy of an over-limit video. It is cleared before each add, and
     * onInitUploadVideoEntity uploads its first file instead of the original when it is present.
     */
    ArrayList<File> compressVideoFileList = new ArrayList<>();
    /**
     * When true, a later video-upload success triggers uploadComment automatically. Every failure
     * or cancel path resets it to false.
     */
    boolean videoUploadCommit = false;
    private JDVoiceInputUtils jdVoiceInputUtils;
    /**
     * Number of voice inputs made. It is only reported in the submit analytics string.
     */
    int voiceInputNumber;
    private String mShareEvlText;
    private String business;  //business=1表示从二维码评论跳进来的
    private String commentType;
    private String qrFrom;    //来源
    private QRCodeComment qrCodeComment;
    private Evaluation evaluation = new Evaluation();
    //美化相关
    public FilterImgEntity filterImgEntity;
    public int minContentLength;
    public int maxContentLength;
    private String picFilterSwitch;
    private boolean canBeautifyPic;
    private String picAnimationSwitch;
    private String picBeginnerSwitch = "";
    private String picBeginnerImg;
    /**
     * Guide image for picture beautifying. showBeautifyGuide positions it with tipMarginTop, and
     * hideBeautifyGuide hides it on the first add or grid tap.
     */
    private SimpleDraweeView ivBeautifyPicTip;
    private boolean showAnimatePic;
    /**
     * Negative top margin shared by the video tip and the beautify guide. It is computed in onEnd
     * from the grid height.
     */
    private int tipMarginTop;

    @Override
    public void initTitleBarAndHideTitle() {
        tempTitle = findViewById(R.id.lib_ec_evaluate_again_title);
        tempTitle.setFocusable(true);
        tempTitle.setFocusableInTouchMode(true);
        tempTitle.setRightVisibility(View.INVISIBLE);
        // The title listener gets the activity itself, so its back and submit actions can reach
        // onTitleBack and the upload methods.
        tempTitle.setOnTitleClickListener(new EvaluateAgainTitleListener(this));
    }

    @Override
    public void onCooCreateFinished(Bundle savedInstanceState) {
        // Turns off the base class's automatic page view, because this method sends its own
        // page-view event with a fixed page id.
        setUseBasePV(false);
        JDMtaUtils.sendPagePv(this, this, "", "Evaluate_CommentAgainEdit", "");
        mOrderId = getIntent().getStringExtra("orderId");
        mProductId = getIntent().getStringExtra("wareId");
        //若没有Business则为评论中心逻辑
        if ("1".equals((business = getIntent().getStringExtra("business")))) {
            commentType = getIntent().getStringExtra("commentType");
            qrFrom = getIntent().getStringExtra("from");
            JDMtaUtils.onClickWithPageId(EvaluateAgainActivity.this, "CommentsShare_AppendEditAuto", this.getClass().getName(),
                    qrFrom, "Evaluate_CommentAgainEdit");
            // attachUI must run before loadData so that the presenter's results can reach this
            // view.
            getPresenter().attachUI(this);
            getPresenter().loadData(mOrderId, mProductId, commentType);
        } else {
            getPresenter().attachUI(this);
            getPresenter().loadData(mOrderId, mProductId);
        }
    }

    @Override
    public void onErrorRetry() {
        // Retries with the two-argument form even when the screen was opened with a commentType.
        getPresenter().loadData(mOrderId, mProductId);
    }

    @Override
    public void showTitleText() {
        tempTitle.setTitleText(getString(R.string.lib_ec_again_title));
    }

    /**
     * Decides whether leaving needs a confirmation. It first refreshes savedComment from the
     * trimmed text. A dialog is shown when there is text or the media list has more than one
     * entry. Example: empty text with a one-entry list returns false and, if a draft existed,
     * deletes it. The true or false result tells the caller whether the dialog took over the back
     * action.
     */
    private boolean onActivityBack() {
        boolean isHasBack = false;
        //编辑了评论或者有了保存的数据，则弹出提示对话框，提示是否要保存
        if (mEvaContent != null && mEvaContent.getText() != null) {
            savedComment = mEvaContent.getText().toString().trim();
        }
        // A null image list counts as empty, just like a list of zero or one entries.
        isHasBack = !(TextUtils.isEmpty(savedComment) && (mImgLocation.getImages() == null || mImgLocation.getImages().size() <= 1));
        if (isHasBack) {
            DialogManager.getInstance().showConfirmDialog(this, new EvaluateAgainSaveDialogListener(this));
        } else {
            if (hasSavedData) {
                CommentAgainTable.delete(mOrderId, mProductId);
            }
        }
        return isHasBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onTitleBack() {
        // Only falls through to the base back handling when no save dialog was shown. Otherwise
        // the dialog's listener decides what happens next.
        boolean isHasBack = onActivityBack();
        if (!isHasBack) {
            //评价内容为空，并且没有晒图，则直接返回上个界面
            super.onTitleBack();
        }
    }

    @Override
    public void onCooKeyDown() {
        //评价内容为空，并且没有晒图，则直接返回上个界面
        onActivityBack();
    }

    @Override
    public int createCooLayout() {
        return R.layout.lib_ec_activity_again;
    }

    @Override
    public EvaluateAgainPresenter createCooPresenter() {
        return new EvaluateAgainPresenter(this);
    }

    @Override
    public EvaluateAgainNavigator createCooNavigator() {
        return new EvaluateAgainNavigator();
    }

    @Override
    public void onShowErrorView(boolean showTryAgain) {
        showErrorView(showTryAgain);
    }

    @Override
    public void onHideErrorView() {
        hideErrorView();
    }

    @Override
    public void onShowNoPermissionDialog(String desc) {
        DialogManager.getInstance().showTipDialog(this, desc, R.string.lib_ec_dialog_no_permission_again);
    }

    @Override
    public void onStarView(EvaluateAgainEntity entity) {
        starView = findViewById(R.id.lib_ec_starView);
        // StarView.bind fills the rating from the loaded entity. submit and the success intent
        // later read it back through StarView.getScoreText.
        StarView.bind(starView, entity);
    }

    /**
     * Called once the presenter has the page config. It builds every editor view, so fields such
     * as mEvaContent, mEvaPics and scrollView stay null until it runs, which is why several
     * methods check them for null. It also restores the draft and installs the layout listener at
     * the end.
     */
    @Override
    public void onEnd(String title, String subTitle, String toastText, boolean voiceInput, boolean canBeautify, String videoRecordSwitch, String videoMinDuration, String videoMaxDuration, String videoClippingSwitch, String videoFilterSwitch, String minLengthConfig, String maxLengthConfig, FilterImgEntity entity) {
        // ContentLengthRange turns the two config strings into numbers. maxContentLength caps
        // typing and is shown as the counter's start value, and minContentLength is checked in
        // uploadComment.
        ContentLengthRange contentLengthRange = new ContentLengthRange(minLengthConfig, maxLengthConfig);
        minContentLength = contentLengthRange.getMin();
        maxContentLength = contentLengthRange.getMax();
        tempTitle.setTitleText(title);
        tempTitle.setRightVisibility(View.VISIBLE);
        scrollView = findViewById(R.id.lib_ec_again_scrollView);
        scrollView.setOnTouchListener(this);
        mMicContainer = findViewById(R.id.lib_ec_again_micContainer);
        mEvaContent = findViewById(R.id.lib_ec_again_evaContent);
        mEvaContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
        mEvaContent.setHint(subTitle);
        mEvaContent.setOnTouchListener(this);
        mEvaContentSize = findViewById(R.id.lib_ec_again_evaContentSize);
        mEvaContentSize.setText(String.valueOf(maxContentLength));
        blank = findViewById(R.id.lib_ec_again_blank);
        blank.setVisibility(View.GONE);
        mEvaMic = findViewById(R.id.lib_ec_again_evaMic);
        // Without voice input the mic is hidden and the counter gets 15dp of right padding to fill
        // its space. With voice input, the voice helper is created here and closed in onDestroy.
        if (!voiceInput) {
            mEvaMic.setVisibility(View.GONE); //无语音输入
            mEvaContentSize.setPadding(0, 0, DPIUtil.dip2px(15), 0);
        } else {
            JDMtaUtils.onClick(this, "CommentsShare_AppendCommentMicExpo", EvaluateAgainActivity.class.getName());
            mEvaMic.setVisibility(View.VISIBLE);
            mEvaContentSize.setPadding(0, 0, 0, 0);
            mEvaMic.setOnClickListener(new EvaluateAgainMicClickListener(this));
            jdVoiceInputUtils = new JDVoiceInputUtils();
            jdVoiceInputUtils.setListener(new EvaluateAgainVoiceListener(this));
        }
        // The watcher is added before the QR text is set. Setting that text therefore runs the
        // watcher too, which keeps the counter in step.
        mEvaContent.addTextChangedListener(new EvaluateAgainTextWatcher(this));
        // For QR-code entry the text comes from the QR result kept by onQRCode. The draft restore
        // later skips business "1", so it does not overwrite this text.
        if ("1".equals(business) && (qrCodeComment != null && !TextUtils.isEmpty(qrCodeComment.commentData))) {
            mEvaContent.setText(qrCodeComment.commentData);
        }
        // Video is allowed only for the switch value "0". Empty durations fall back to "3" and
        // "10", which keeps the later Integer.parseInt calls in openMedia away from empty strings.
        if ("0".equals(videoRecordSwitch)) {
            canRecordVideo = true;
            if (StringUtil.isEmpty(videoMinDuration)) {
                this.videoMinDuration = "3";
            } else {
                this.videoMinDuration = videoMinDuration;
            }
            if (StringUtil.isEmpty(videoMaxDuration)) {
                this.videoMaxDuration = "10";
            } else {
                this.videoMaxDuration = videoMaxDuration;
            }
            this.videoClippingSwitch = videoClippingSwitch;
            // The video filter switch is only kept on API 18 or later. On older devices it stays
            // "", so getEditorFunctionSwitch can return at most the clipping-only mode.
            if (Build.VERSION.SDK_INT >= 18) {
                this.videoFilterSwitch = videoFilterSwitch;
            }
        } else {
            canRecordVideo = false;
        }
        RelativeLayout parent = findViewById(R.id.lib_ec_again_evaPicsParent);
        mEvaPics = findViewById(R.id.lib_ec_again_evaPics);
        mEvaPics.setGridGap(DPIUtil.dip2px(0));
        mEvaPics.setOnItemLongClickListener(new EvaluateAgainLongClickListener(this));
        // Sizes the grid for the current entry count before the adapter is attached.
        // notifyImgDataSetChanged repeats this after every change.
        DragViewController.setDragViewHeight(mEvaPics, mImgLocation.getImages().size());
        // The adapter wraps the same list held by mImgLocation, so changes to that list show up
        // after notifyDataSetChanged without building a new adapter.
        mEvaPicsAdapter = new DragAdapter(EvaluateAgainActivity.this, canRecordVideo, mImgLocation.getImages());
        mEvaPicsAdapter.setBeautifyEnabled(canBeautify);
        mEvaPicsAdapter.setListener(new PicsActionListener(canBeautify, toastText));
        mEvaPics.setOnItemClickListener(new GridItemClickListener());
        mEvaPics.setAdapter(mEvaPicsAdapter);
        // The first/last move flags stop dragging of a leading video and of a trailing add entry
        // (tag 1), so the video stays at index 0. notifyImgDataSetChanged repeats the same checks.
        setFirstMoveStatus();
        // tag为1的是添加按钮
        if (mImgLocation.getImages().size() == 0
                || mImgLocation.getImages().get(mImgLocation.getImages().size() - 1).tag == 1) {
            mEvaPics.isLastMove(false);
        } else {
            mEvaPics.isLastMove(true);
        }
        mEvaPics.setOnRearrangeListener(new EvaluateAgainRearrangeListener(this));
        // The grid container is hidden entirely when the adapter has no items.
        parent.setVisibility(mEvaPicsAdapter.hasItems() ? View.VISIBLE : View.GONE);
        // Puts both tips a quarter of the leftover grid height above their anchor. Example: grid
        // height 400px and the three dimension terms summing to 156px gives -(400 - 156) / 4 =
        // -61px.
        tipMarginTop = -(DragViewController.getHeight() - (DPIUtil.dip2px(36) + DPIUtil.dip2px(5) + DPIUtil.sp2px(this, 11))) / 4;

        this.filterImgEntity = entity;

        if (filterImgEntity != null) {
            picBeginnerImg = filterImgEntity.getBeginnerImg();
            picBeginnerSwitch = filterImgEntity.getBeginnerSwitch();
            picAnimationSwitch = filterImgEntity.getAnimationSwitch();
            picFilterSwitch = filterImgEntity.getFilterSwitch();
        }
        ivBeautifyPicTip = (SimpleDraweeView) findViewById(R.id.lib_ec_edit_beautify_pic_tip);
        // Must run after the filter entity fields are read, because the switch test uses
        // picFilterSwitch.
        setCanBeautifyPic(canBeautify);
        // The draft restore runs last, after the adapter exists, so the restored media can be
        // added and shown through notifyImgDataSetChanged.
        getSavedCommentInfo();
        // The layout listener is removed in onDestroy through removeGlobalOnLayoutListener.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Shows the beautify guide at most once per install. The shared-preferences flag is set before
     * the image loads, so even a failed load is not retried later. The guide also needs the switch
     * "1" and a non-empty image URL.
     */
    private void showBeautifyGuide() {
        if ("1".equals(picBeginnerSwitch) && !TextUtils.isEmpty(picBeginnerImg) && ivBeautifyPicTip != null) {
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

    /**
     * Beautifying needs all three: the config switch "1", API 18 or later, and the server flag.
     * Nothing here resets canBeautifyPic to false.
     */
    private void setCanBeautifyPic(boolean canBeautify) {
        if ("1".equals(picFilterSwitch) && Build.VERSION.SDK_INT >= 18 && canBeautify) {
            canBeautifyPic = true;
            setShowAnimatePic();
            showBeautifyGuide();
        }
    }

    private void hideBeautifyGuide() {
        if (ivBeautifyPicTip != null && ivBeautifyPicTip.getVisibility() == View.VISIBLE) {
            ivBeautifyPicTip.setVisibility(View.GONE);
        }
    }

    private void setShowAnimatePic() {
        if (!TextUtils.isEmpty(picAnimationSwitch) && "1".equals(picAnimationSwitch)) {
            showAnimatePic = true;
        }
    }

    /**
     * A video in the first slot makes that slot non-draggable, and an image there lets it move. An
     * empty or null list leaves the flag as it was.
     */
    private void setFirstMoveStatus() {
        if (mImgLocation.getImages() != null && mImgLocation.getImages().size() > 0) {
            if (MediaTypeUtils.isVideoType(mImgLocation.getImages().get(0).getPictureType())) {
                mEvaPics.isFirstMove(false);
            } else {
                mEvaPics.isFirstMove(true);
            }
        }
    }

    /**
     * Places the video tip 40dp from the left at tipMarginTop. The tip is shown unless
     * hasShowVideoTip is set.
     */
    private void onVideoView() {
        mVideoTip = (ImageView) findViewById(R.id.lib_ec_edit_video_tip);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoTip.getLayoutParams();
        params.leftMargin = DPIUtil.dip2px(40);
        params.topMargin = tipMarginTop;
        mVideoTip.setLayoutParams(params);
        mVideoTip.setClickable(true);
        if (!hasShowVideoTip) {
            mVideoTip.setVisibility(View.VISIBLE);
        } else {
            mVideoTip.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding the tip also resets the capture state helper, but only while the tip is actually
     * visible.
     */
    private void hideVideoTip() {
        if (!hasShowVideoTip && mVideoTip != null && mVideoTip.getVisibility() == View.VISIBLE) {
            CaptureStateUtil.resetState();
            mVideoTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowMainEvalLayout(int anonymous, String key, ArrayList<String> images) {
        findViewById(R.id.lib_ec_again_mainEvaTopLine).setVisibility(View.VISIBLE);
        TextView content = findViewById(R.id.lib_ec_again_mainEvaContent);
        content.setVisibility(View.VISIBLE);
        content.setText(Html.fromHtml(key));
        // The fixed "no comment" string is not used as share text. In that case the typed text is
        // shared instead, through uploadContent in onSubmitAgain.
        if (!getString(R.string.lib_ec_again_noCommentMessage).equals(key)) {
            mShareEvlText = Html.fromHtml(key).toString();
        }
        if (images != null && images.size() > 0) {
            //评价成功界面的分享要用评价的图片，注意，这里只取第一张为分享图片
            mSharePictureUrl = images.get(0);
            JDGridView mainEvaPics = (JDGridView) findViewById(R.id.lib_ec_again_mainEvaPics);
            mainEvaPics.setVisibility(View.VISIBLE);
            MainEvalPicsAdapter adapter = new MainEvalPicsAdapter(EvaluateAgainActivity.this, images);
            mainEvaPics.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // Focus moves to the original review text and not the input, which avoids opening the
        // keyboard when the screen is built.
        content.requestFocus();
    }

    public void onHideMainEvalLayout(String key) {

    }

    @Override
    public void onSubmitAgain(final String content, AfterCommentShieldEntity shield) {
        if (shield == null) {
            DialogManager.getInstance().showRetryDialog(EvaluateAgainActivity.this, new EvaluateAgainResubmitListener(this, content));
        } else if ("0".equals(shield.result)) {
            // On success the local video files are removed and any draft row is deleted before the
            // success screen opens, so a new edit starts clean.
            VideoFileUtils.clearVideoFiles();
            if (hasSavedData) {
                CommentAgainTable.delete(mOrderId, mProductId);
            }
            Intent intent = new Intent(this, EvaluateSuccessActivity.class);
            intent.putExtra("wareId", mProductId);
            // All values for the success screen are read now, because the activity finishes right
            // after startActivity.
            intent.putExtra("intent_evaluate_star_num", StarView.getScoreText(starView));
            intent.putExtra("intent_evaluate_shop_or_question", shield.isShowQuestionInfoOrShopInfo);
            if (!TextUtils.isEmpty(mShareEvlText)) {
                intent.putExtra("intent_evaluate_content", mShareEvlText);
            } else {
                intent.putExtra("intent_evaluate_content", uploadContent);
            }
            // The original review's image wins over the server's share image. The server image is
            // only used when a share-gift block exists.
            if (!TextUtils.isEmpty(mSharePictureUrl)) {
                intent.putExtra("extra_share_first_image_url", mSharePictureUrl);
            } else {
                if (shield.shareGiftInfo != null) {
                    intent.putExtra("extra_share_first_image_url", shield.shareGiftInfo.firstImageUrl);
                }
            }
            if (shield.shareGiftInfo != null) {
                intent.putExtra("extra_share_url", shield.shareGiftInfo.commentShareUrl);
                intent.putExtra("extra_share_is_share_gift", shield.shareGiftInfo.isShareGift);
                intent.putExtra("extra_share_button_text", shield.shareGiftInfo.shareButtonText);
                intent.putExtra("extra_share_button_is_show", shield.shareGiftInfo.isShowShareButton);
            }
            if (shield.commentSuccessInfo != null) {
                intent.putExtra("extra_share_common_button_text", shield.commentSuccessInfo.queryButtonText);
                intent.putExtra("extra_share_common_success_text", shield.commentSuccessInfo.commentSuccessText);
                intent.putExtra("extra_share_common_button_is_show", shield.commentSuccessInfo.isShowQueryButton);
                intent.putExtra("extra_share_background", shield.commentSuccessInfo.commentSuccessBGImage);
            }
            intent.putExtra("business", business);
            intent.putExtra("from", qrFrom);
            // The result code 204 is set before finish so the calling screen receives it.
            setResult(204);
            startActivity(intent);
            finish();
        } else {
            ArrayList<CooCommentShield> list = shield.shieldList;
            if (list != null && list.size() > 0) {
                // The confirm listener gets the shield data and content, so it can mark the
                // flagged words (see onContentShieldList) or resubmit.
                DialogManager.getInstance().showConfirmDialog(this, new EvaluateAgainShieldListener(this, shield, content, list));
            } else {
                if ("2".equals(shield.result)) {
                    DialogManager.getInstance().showTipDialog(this, shield.message, R.string.lib_ec_qr_please_jump_evaluate_center);
                } else if ("99".equals(shield.result)) {
                    // Result "99" is handed to onUserAuthentication, which may show a risk toast
                    // or a bind-phone dialog.
                    onUserAuthentication(shield.message, shield.userAuthenticationInfo);
                } else {
                    if (!TextUtils.isEmpty(shield.message)) {
                        ToastUtils.showToast(shield.message);
                    } else {
                        ToastUtils.showToast(getString(R.string.lib_ec_submit_failed_toast));
                    }
                }
            }
        }
    }

    @Override
    public void onUploadSuccess(ArrayList<UploadImage> list) {
        // Images are uploaded at this point. The star score, the trimmed text from uploadComment,
        // the returned image list and any uploaded video id are sent together. The controls are
        // enabled again right away, while the submit result arrives later in onSubmitAgain.
        getPresenter().submitComment(StarView.getScoreText(starView), uploadContent, list, uploadVideos);
        setViewEnableWhenUploadImages(true);
    }

    @Override
    public void onUploadFailed() {
        // A failed image upload turns off the automatic resubmit after a video upload and turns
        // the controls back on before the retry dialog appears.
        ToastUtils.shortToast(getString(R.string.lib_ec_submit_failed_toast));
        videoUploadCommit = false;
        setViewEnableWhenUploadImages(true);
        DialogManager.getInstance().showRetryDialog(EvaluateAgainActivity.this, new EvaluateAgainUploadRetryListener(this));
    }

    @Override
    public void onUploadCancel() {
        ToastUtils.shortToast(getString(R.string.lib_ec_submit_canceled_toast));
        videoUploadCommit = false;
        setViewEnableWhenUploadImages(true);
    }

    /**
     * 二维码评价结果回调
     */
    @Override
    public void onQRCode(QRCodeComment qrCodeComment) {
        if (qrCodeComment == null) {
            ToastUtils.shortToast(R.string.lib_ec_qr_unknown_failed_toast);
            ImagePreview.closePreview(this);
        } else {
            // The result is kept so that onEnd can later put its commentData into the text box.
            this.qrCodeComment = qrCodeComment;
            if ("1".equals(qrCodeComment.resCode)) {
                //弹出评论失败原因信息框
                JDMtaUtils.onClickWithPageId(EvaluateAgainActivity.this, "CommentsShare_AppendEditToastAuto", this.getClass().getName(),
                        qrFrom, "Evaluate_CommentAgainEdit");
                DialogManager.getInstance().showTipDialogWithAction(this, qrCodeComment.message, R.string.lib_ec_dialog_login_content, new EvaluateAgainLoginListener(this));
            } else {
                getPresenter().loadData(mOrderId, mProductId);
            }
        }
    }

    /**
     * A single listener instance, so the same object can be removed in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new EvaluateAgainLayoutListener(this);

    private void removeGlobalOnLayoutListener() {
        if (scrollView != null) {
            ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
            if (viewTreeObserver != null && onGlobalLayoutListener != null) {
                // API 16 renamed the removal method. The old spelling is kept for earlier
                // versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
                } else {
                    viewTreeObserver.removeGlobalOnLayoutListener(onGlobalLayoutListener);
                }
            }
        }
    }

    /**
     * Scrolls the page so the mic row sits 275dp plus the navigation bar height above the bottom
     * of the root view. Example: root height 2000, mic row height 100 at y 1500 gives a 400px gap;
     * if 275dp is 825px and there is no navigation bar, the page scrolls by 425px. A negative
     * result scrolls up. It does nothing before onEnd has created the views.
     */
    final void scrollByActivity() {
        if (scrollView == null || mMicContainer == null) {
            return;
        }

        Rect r = new Rect();
        //获取当前界面可视部分
        scrollView.getWindowVisibleDisplayFrame(r);

        //获取根视图的高度
        int screenHeight = scrollView.getRootView().getHeight();

        //获取顶部高度
        int[] location = new int[2];
        mMicContainer.getLocationInWindow(location);
        int micY = location[1];
        int micBottomSpace = screenHeight - mMicContainer.getHeight() - micY;
        int y = DPIUtil.dip2px(275) + CaptureStateUtil.getNavigationBarHeight(this) - micBottomSpace;
        scrollView.scrollBy(0, y);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The destroy flag is set first, so callbacks that arrive during teardown can see it.
        mIsDestroy = true;
        removeGlobalOnLayoutListener();
        //关闭语音实例
        if (jdVoiceInputUtils != null) {
            jdVoiceInputUtils.close();
        }
        // The presenter is detached before super.onDestroy, so no late result reaches a destroyed
        // view.
        getPresenter().detachUI(this);
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //下面这块代码的目的是要兼容EditText和ScrollView在一起时的滑动冲突问题
        int viewId = view.getId();
        if (viewId == R.id.lib_ec_again_evaContent) {
            //软键盘弹出时，触摸EditText则将事件交给EditText处理，抬起时交还给父类处理
            if (softInputIsShow) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            }
        } else if (viewId == R.id.lib_ec_again_scrollView && view.getId() != R.id.lib_ec_again_evaContent) {
            // Touching the page outside the text box hides the keyboard.
            CaptureStateUtil.hideKeyboard(EvaluateAgainActivity.this, view, tempTitle);
        }
        return false;
    }

    /**
     * Opens the camera/album sheet with this activity as its listener, so the choices come back to
     * onVideo, onPhoto, onAlbum or onCancel. commitAllowingStateLoss lets it open even after the
     * state has been saved.
     */
    public void showBottomDialog() {
        EvaluateMta.recordClick(this, "Evaluate_CommentAgainEdit", "CommentsShare_AppendCommentVideo", mProductId);
        BottomDialogFragment fragment = BottomDialogFragment.newInstance(canRecordVideo);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment.setListener(this);
        ft.add(fragment, "bottomDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * 从数据库读取缓存得数据
     */
    private void getSavedCommentInfo() {
        try {
            CommentEdit savedComment = CommentAgainTable.getCommentEdit(mOrderId, mProductId);
            if (savedComment != null) {
                String savedContent = savedComment.getContent();
                if (!TextUtils.isEmpty(savedContent)) {
                    hasSavedData = true;
                    // Leaving here also skips the media loop and the video handling below.
                    if ("1".equals(business)) {
                        return;
                    }
                    mEvaContent.setText(savedContent);

                    Editable editable = mEvaContent.getText();
                    //将光标设置到文本末尾
                    Selection.setSelection(editable, editable.length());
                }
                if (savedComment.getImgs() != null && savedComment.getImgs().size() > 0) {
                    File file;
                    CooImage image;
                    for (int i = 0; i < savedComment.getImgs().size(); i++) {
                        String filePathStr = (String) savedComment.getImgs().get(i);
                        if (!TextUtils.isEmpty(filePathStr)) {
                            // Draft paths are stored as URI strings, so each one is resolved to a
                            // file again and entries whose file is gone are dropped without
                            // notice.
                            file = UnFileUtils.getFile(this, Uri.parse(filePathStr));
                            if (file != null && file.exists()) {
                                hasSavedData = true;
                                if ("1".equals(business)) {
                                    break;
                                }
                                // Videos keep their media type so later checks can tell them from
                                // images. Images use the one-argument constructor.
                                if (MediaTypeUtils.isVideo(file)) {
                                    String pictureType = MediaTypeUtils.getMediaType(file.getPath());
                                    image = new CooImage(Uri.parse(filePathStr), pictureType);
                                } else {
                                    image = new CooImage(Uri.parse(filePathStr));
                                }
                                mImgLocation.addImage(image);
                            }
                        }
                    }
                }
                notifyImgDataSetChanged();
                // getFirstMediaType reads index 0 of the list.
                boolean isVideo = getFirstMediaType();
                List mediaIds = savedComment.getMediaIds();
                if (isVideo) {
                    String mediaId = "";
                    if (mediaIds != null && mediaIds.size() > 0) {
                        mediaId = (String) mediaIds.get(0);
                    }
                    // With no stored id the video has to be uploaded again, which also arms the
                    // 80-second timeout.
                    if (TextUtils.isEmpty(mediaId)) {
                        CooImage firstImage = mImgLocation.getImages().get(0);
                        uploadVideo(firstImage);
                    } else {
                        videoId = mediaId;
                        // A stored id is reused as is, so submitting can send the video without
                        // uploading it again.
                        uploadVideos.add(new UploadVideo(mediaId, null));
                        // 上传成功
                        mEvaPicsAdapter.setVideoState(1);
                    }
                }
            }
        } catch (Throwable e) {
            if (Log.E) {
                e.printStackTrace();
                if (Log.E)
                    Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Call this after every change to mImgLocation. It resizes the grid for the new count, redraws
     * it, and updates the first/last move flags. It does nothing before onEnd has created the
     * adapter.
     */
    final void notifyImgDataSetChanged() {
        if (mEvaPicsAdapter != null) {
            DragViewController.setDragViewHeight(mEvaPics, mImgLocation.getImages().size());
            mEvaPicsAdapter.notifyDataSetChanged();
            setFirstMoveStatus();
            if (mImgLocation.getImages().size() == 0
                    || mImgLocation.getImages().get(mImgLocation.getImages().size() - 1).tag == 1) {
                mEvaPics.isLastMove(false);
            } else {
                mEvaPics.isLastMove(true);
            }
        }
    }

    /**
     * Starts uploading a first-position video. It does nothing without a media type or URI. It
     * clears any previous video id, arms an 80-second timeout (80 * 1000 ms), and then either
     * reports a missing file or moves on to getUploadVideoEntity, but only if the type is a video
     * type.
     */
    private void uploadVideo(CooImage image) {
        if (image == null || StringUtil.isEmpty(image.getPictureType()) || image.getImgUri() == null) {
            return;
        }
        if (uploadVideos != null && uploadVideos.size() > 0) {
            uploadVideos.clear();
        }
        // Removing before sending keeps only one pending timeout, even when uploads are started
        // one after another.
        mHandler.removeMessages(WHAT_UPLOAD_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(WHAT_UPLOAD_TIME_OUT, 80 * 1000);
        String path = image.getImgUri().getPath();
        File file = new File(path);
        //主要处理第一个存储的视频信息
        if (StringUtil.isEmpty(path) || !file.exists()) {
            DialogManager.getInstance().showFileMissingDialog(EvaluateAgainActivity.this, new EvaluateAgainVideoMissingListener(this, image));
        } else {
            if (MediaTypeUtils.isVideoType(image.getPictureType())) {
                getUploadVideoEntity(file);
            }
        }
    }

    /**
     * Stops the current video upload. The timeout is cleared first. The network cancel only runs
     * while an upload URL exists and the adapter shows state 0. A timeout additionally marks the
     * item with state 3. The upload bookkeeping is always cleared.
     */
    final void cancelUploadVideo(boolean isTimeout) {
        mHandler.removeMessages(WHAT_UPLOAD_TIME_OUT);
        if (mEvaPicsAdapter != null) {
            // 0: 上传中
            if (!StringUtil.isEmpty(uploadVideoUrl) && mEvaPicsAdapter.getVideoState() == 0) {
                VideoUploadHelper.cancelUpload(uploadVideoUrl);
            }
            if (isTimeout) {
                // 上传超时
                mEvaPicsAdapter.setVideoState(3);
            }
        }
        clearUploadVideoInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels any pending timeout. If no video has finished uploading yet,
        // the upload in progress is cancelled as well, so it must be started again on return.
        mHandler.removeMessages(WHAT_UPLOAD_TIME_OUT);
        if (uploadVideos == null || uploadVideos.size() <= 0) {
            cancelUploadVideo(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Resets all upload tracking: the uploaded id, the compressed file, the upload URL and the
     * auto-submit flag. The adapter's visible video state is left for the callers to set.
     */
    private void clearUploadVideoInfo() {
        if (uploadVideos != null && uploadVideos.size() > 0) {
            uploadVideos.clear();
        }
        if (compressVideoFileList != null && compressVideoFileList.size() > 0) {
            compressVideoFileList.clear();
        }
        uploadVideoUrl = "";
        videoUploadCommit = false;
    }

    /**
     * Deleting the leading video needs a confirmation. The listener gets the image so it can
     * remove it.
     */
    private void deleteFirstVideoDialog(final CooImage deleteImage) {
        DialogManager.getInstance().showMessageDialog(
                EvaluateAgainActivity.this,
                getString(R.string.lib_ec_edit_video_delete_message),
                new EvaluateAgainDeleteVideoListener(this, deleteImage));
    }

    private void deleteImageDialog(final ArrayList<CooImage> images, final String path) {
        DialogManager.getInstance().showMessageDialog(
                EvaluateAgainActivity.this,
                getString(R.string.lib_ec_edit_image_delete_message),
                new EvaluateAgainDeleteImageListener(this, images, path));
    }

    /**
     * Reads the recorder's result. State 100 carries a video path, which is added through
     * addSelectedVideo only if the file exists and its media type can be found. State 101 carries
     * a photo path, which is appended as an image. Any other state is ignored.
     */
    private void showMedia(Intent data, int requestCode) {
        int videoRecordReturnState = data.getIntExtra("videoRecordReturnState", 0);
        if (videoRecordReturnState == 100) {
            String videoPath = data.getStringExtra("videoPath");
            if (!StringUtil.isEmpty(videoPath) && new File(videoPath).exists()) {
                String videoType = MediaTypeUtils.getMediaType(videoPath);
                if (!StringUtil.isEmpty(videoType)) {
                    addSelectedVideo(videoPath, videoType, requestCode);
                }
            }
        } else if (videoRecordReturnState == 101) {
            String pictureItemString = data.getStringExtra("photoPath");
            if (StringUtil.isEmpty(pictureItemString)) {
                return;
            }
            File fromFile = new File(pictureItemString);
            if (fromFile.exists()) {
                Uri photoUri = Uri.fromFile(fromFile);
                if (photoUri != null) {
                    CooImage image = new CooImage(photoUri);
                    mImgLocation.addImage(image);
                }
                notifyImgDataSetChanged();
            }
        }
    }

    /**
     * Only runs when the list already has entries. If the first entry is a video, the replace path
     * is used; otherwise the new video is added directly.
     */
    private void addSelectedVideo(String currentPath, String videoType, int requestCode) {
        if (mImgLocation == null) return;
        ArrayList<CooImage> deleteImageItems = mImgLocation.getImages();
        if (deleteImageItems != null && deleteImageItems.size() > 0) {
            if (getFirstMediaType()) {
                showDeleteVideoDialog(currentPath, videoType, requestCode);
            } else {
                showSelectedVideo(currentPath, videoType);
            }
        }
    }

    /**
     * True only when the first entry exists and has a video type. An empty list is not checked
     * here, so callers test the size first.
     */
    private boolean getFirstMediaType() {
        CooImage firstImage = mImgLocation.getImages().get(0);
        return !(firstImage == null || !MediaTypeUtils.isVideoType(firstImage.getPictureType()));
    }

    /**
     * Replaces the existing first-position video. When the request code is not 1000, or the
     * recorder reports a recorded video, the old entry is removed and the new one added at once.
     * Otherwise the user is asked first.
     */
    private void showDeleteVideoDialog(final String currentPath, final String videoType, final int requestCode) {
        boolean isVideoEditting = CaptureStateUtil.hasVideoRecorded();
        if (requestCode != 1000 || isVideoEditting) {
            mImgLocation.getImageList().remove(0);
            showSelectedVideo(currentPath, videoType);
        } else {
            DialogManager.getInstance().showMessageDialog(
                    EvaluateAgainActivity.this,
                    getString(R.string.lib_ec_replace_video_prompt_toast),
                    new EvaluateAgainReplaceVideoListener(this, currentPath, videoType));
        }
    }

    /**
     * Adds the video entry, starts its upload, then refreshes the grid. A path whose file does not
     * exist is ignored.
     */
    final void showSelectedVideo(String currentPath, String videoType) {
        File videoFile = new File(currentPath);
        if (videoFile.exists()) {
            Uri videoUri = Uri.fromFile(videoFile);
            if (videoUri != null) {
                CooImage image = new CooImage(videoUri, videoType);
                mImgLocation.addImage(image);
                uploadVideo(image);
                notifyImgDataSetChanged();
            }
        }
    }

    /**
     * Compresses a video with FFmpeg into the path VideoFileUtils gives for this name. Any older
     * output file is deleted first, so a partial file is never reused. The listener gets the
     * output file. Nothing runs for an empty path or while the activity is finishing.
     */
    private void videoCompress(String videoPath, String videoName) {
        if (StringUtil.isEmpty(videoPath)) return;
        if (isFinishing()) {
            if (Log.D) {
                Log.e(TAG, "Activity is Finishing:" + isFinishing());
            }
            return;
        }
        FFmpegInvoke.loadLibrariesOnce(this);

        String outputPath = VideoFileUtils.getCompressedPath(videoName);
        final File outputFile = new File(outputPath);
        if (outputFile.isFile() && outputFile.exists()) {
            outputFile.delete();
        }
        String inputPath = videoPath;
        // The numeric argument and the command template come from FFmpegInvoke.buildCmd and
        // VideoCmdConfig and are passed through unchanged.
        String command = FFmpegInvoke.buildCmd(inputPath, outputPath, 25, VideoCmdConfig.getCmd());
        FFmpegInvoke.exec(command, new EvaluateAgainCompressListener(this, outputFile));
    }

    /**
     * Chooses which file to register for upload and marks the item as uploading (state 0). Files
     * over 6291456 bytes go through the compressed copy: an existing non-empty copy is registered
     * at once, and otherwise compression runs first. Smaller non-empty files are registered
     * directly. Example: a 5,000,000-byte file skips compression; a 9,000,000-byte file with no
     * copy gets compressed.
     */
    private void getUploadVideoEntity(File videoFile) {
        long videoFileSize = videoFile.length();
        String videoName = videoFile.getName();
        if (Log.D) {
            Log.d(TAG, "videoFileSize:" + videoFileSize + "  videoName:" + videoName);
        }
        if (mEvaPicsAdapter != null) {
            // 上传中
            mEvaPicsAdapter.setVideoState(0);
        }
        String compressVideoPath = VideoFileUtils.getCompressedPath(videoName);
        File compressVideoFile = new File(compressVideoPath);
        if (videoFileSize > 6291456L) {
            //大于6M的视频文件需要使用压缩后的视频进行上传
            if (compressVideoFile.exists()) {
                long compressVideoFileSize = compressVideoFile.length();
                String compressVideoName = compressVideoFile.getName();
                if (compressVideoFileSize <= 0 || StringUtil.isEmpty(compressVideoName)) {
                    videoCompress(videoFile.getPath(), videoName);
                    return;
                }
                if (compressVideoFileList.size() > 0) {
                    compressVideoFileList.clear();
                }
                // Putting the copy in compressVideoFileList makes onInitUploadVideoEntity upload
                // the copy instead of the original.
                compressVideoFileList.add(compressVideoFile);
                getPresenter().requestUploadEntity(compressVideoFileSize, compressVideoName);
            } else {
                //当压缩视频文件不存在的时候，需要先进行压缩
                videoCompress(videoFile.getPath(), videoName);
            }
        } else {
            //不大于6M的视频文件不需要压缩直接上传
            if (videoFileSize > 0 && !StringUtil.isEmpty(videoName)) {
                getPresenter().requestUploadEntity(videoFileSize, videoName);
            }
        }
    }

    @Override
    public void onInitUploadVideoEntity(UploadVideoEntity uploadVideoEntity) {
        if (uploadVideoEntity == null || StringUtil.isEmpty(uploadVideoEntity.uploadUrl)) {
            if (mEvaPicsAdapter != null) {
                // 上传失败
                mEvaPicsAdapter.setVideoState(2);
            }
            return;
        }
        uploadVideoUrl = uploadVideoEntity.uploadUrl;
        videoId = uploadVideoEntity.videoId;
        if (Log.D) {
            Log.d(TAG, "uploadVideoUrl:" + uploadVideoUrl + "  videoId:" + videoId);
        }
        if (mImgLocation.getImages() != null && mImgLocation.getImages().size() > 0) {
            if (compressVideoFileList.size() > 0) {
                String compressVideoFilePath = compressVideoFileList.get(0).getPath();
                if (!StringUtil.isEmpty(compressVideoFilePath) && new File(compressVideoFilePath).exists()) {
                    getPresenter().uploadVideoFile(uploadVideoUrl, compressVideoFilePath);
                }
            } else {
                Uri firstImgUri = mImgLocation.getImages().get(0).getImgUri();
                if (firstImgUri != null) {
                    String firstImgPath = firstImgUri.getPath();
                    if (!StringUtil.isEmpty(firstImgPath) && new File(firstImgPath).exists()) {
                        getPresenter().uploadVideoFile(uploadVideoUrl, firstImgPath);
                    }
                }
            }
        }
    }

    @Override
    public void onUploadVideoSuccess(String uploadVideoMessage) {
        if (Log.D) {
            Log.d(TAG, "uploadVideoMessage:" + uploadVideoMessage);
        }
        mHandler.removeMessages(WHAT_UPLOAD_TIME_OUT);
        if (!StringUtil.isEmpty(uploadVideoMessage) && "success".equals(uploadVideoMessage)) {
            //成功
            JDMtaUtils.onClickWithPageId(this, "CommentsShare_CommentVideoSuccessAuto",
                    this.getClass().getName(), "1", "Evaluate_CommentEdit");
            if (uploadVideos != null && uploadVideos.size() > 0) {
                uploadVideos.clear();
            }
            if (uploadVideos == null) {
                uploadVideos = new ArrayList<>();
            }
            uploadVideos.add(new UploadVideo(videoId, null));
            if (mEvaPicsAdapter != null) {
                mEvaPicsAdapter.setVideoState(1);
            }
            if (videoUploadCommit) {
                uploadComment();
            }
        } else {
            //失败
            JDMtaUtils.onClickWithPageId(this, "CommentsShare_CommentVideoSuccessAuto",
                    this.getClass().getName(), "0", "Evaluate_CommentEdit");
            clearUploadVideoInfo();
            if (mEvaPicsAdapter != null) {
                mEvaPicsAdapter.setVideoState(2);
            }
        }
    }

    @Override
    public void onUploadVideoFailed() {
        JDMtaUtils.onClickWithPageId(this, "CommentsShare_CommentVideoSuccessAuto",
                this.getClass().getName(), "0", "Evaluate_CommentEdit");
        clearUploadVideoInfo();
        if (mEvaPicsAdapter != null) {
            mEvaPicsAdapter.setVideoState(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 2) {//预览编辑界面回来后的图片信息
            ArrayList<LocalMedia> selectMedias = data
                    .getParcelableArrayListExtra("extra_img_uri_list_delete");
            if (selectMedias != null) {
                // The old first entry is kept before clearing, so the code can tell whether the
                // first item changed. The list is read before checking that it has entries.
                CooImage original = mImgLocation.getImages().get(0);
                mImgLocation.clear();
                if (selectMedias.size() > 0) {
                    for (LocalMedia s : selectMedias) {
                        Uri uri = Uri.parse(s.getPath());
                        if (uri != null) {
                            CooImage item = new CooImage(uri, s.getPictureType());
                            mImgLocation.addImage(item);
                        }
                    }
                    CooImage current = mImgLocation.getImages().get(0), cover = original;
                    Uri currentUri = current.getImgUri();
                    Uri coverUri = cover.getImgUri();
                    String currentPath = currentUri == null ? "" : currentUri.getPath();
                    String coverPath = coverUri == null ? "" : coverUri.getPath();
                    // The new first item is sent for upload when no video has been uploaded yet or
                    // its path differs from the old one. uploadVideo itself ignores items that are
                    // not videos.
                    if ((uploadVideos != null && uploadVideos.size() <= 0)
                            || !TextUtils.equals(coverPath, currentPath)) {
                        uploadVideo(current);
                    }
                }
                notifyImgDataSetChanged();
            }
        } else if (requestCode == 3) {
            // 重新登录，重新获取产品信息
            getPresenter().loadData(mOrderId, mProductId, commentType);
        } else if (requestCode == 1000) {
            if (data != null) {
                showMedia(data, 1000);
            }
        } else if (requestCode == 1001) {//选择视频/图片后编辑回来
            ArrayList<LocalMedia> extralImgUri = data
                    .getParcelableArrayListExtra("selcteMedias");
            if (extralImgUri != null) {
                mImgLocation.clear();
                if (extralImgUri.size() > 0) {
                    for (LocalMedia s : extralImgUri) {
                        Uri uri = Uri.parse("file://" + s.getPath());
                        if (uri != null) {
                            CooImage item = new CooImage(uri, s.getPictureType());
                            mImgLocation.addImage(item);
                        }
                    }
                    CooImage firstItem = mImgLocation.getImages().get(0);
                    // The album result replaces the whole list. uploadVideo then only acts if the
                    // new first item is a video.
                    uploadVideo(firstItem);
                }
                notifyImgDataSetChanged();
            }
        } else if (requestCode == 1002) {
            if (data != null) {
                showMedia(data, 1002);
            }
        }
    }

    private ArrayList<LocalMedia> getSelectedMedia() {
        ArrayList<LocalMedia> selectImages = new ArrayList<>();
        ArrayList<CooImage> imageList = mImgLocation.getImages();
        if (imageList != null && imageList.size() > 0) {
            for (CooImage item : imageList) {
                Uri imageUri = item.getImgUri();
                String pictureType = item.getPictureType();
                if (imageUri != null) {
                    String type = imageUri.getScheme();
                    if (!StringUtil.isEmpty(type) && "file".equalsIgnoreCase(type)) {
                        if (Log.D) {
                            Log.d(TAG, imageUri.getPath());
                        }
                        addSelectedMedia(selectImages, imageUri.getPath().replaceFirst("file://", ""), pictureType);
                    } else {
                        addSelectedMedia(selectImages, imageUri.getPath(), pictureType);
                    }
                }
            }
        }
        return selectImages;
    }

    /**
     * Every entry is marked as picked. Videos also get their duration, read from the file, so the
     * album can check it against the limits.
     */
    private void addSelectedMedia(ArrayList<LocalMedia> selectImages, String path, String pictureType) {
        LocalMedia mLocalMedia = new LocalMedia();
        mLocalMedia.setPicked(true);
        mLocalMedia.setPath(path);
        mLocalMedia.setPictureType(pictureType);
        if (MediaTypeUtils.isVideoType(pictureType)) {
            mLocalMedia.setDuration(MediaTypeUtils.getDuration(path));
        }
        selectImages.add(mLocalMedia);
    }

    /**
     * Writes the draft for this order and item: the text (null becomes ""), a timestamp, the URI
     * strings of all entries except tag 1, and the uploaded video ids, if any. insertOrUpdate
     * keeps one row per order and item, and cleanOld runs after every save.
     */
    final void saveCommentInfo(String content) {
        CommentEdit comment = new CommentEdit();
        comment.setOrderId(mOrderId);
        comment.setSku(mProductId);

        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        comment.setContent(content);
        comment.setLastModify(new Date());

        List<String> files = new ArrayList<String>();
        ArrayList<CooImage> imgLocations = mImgLocation.getImages();
        for (CooImage imgLocation : imgLocations) {
            if (imgLocation.tag != 1) {
                if (Log.D) {
                    Log.d(TAG, "save img " + imgLocation.getImgUri().toString());
                }
                // The full URI string is stored, not just the path. getSavedCommentInfo parses it
                // back with Uri.parse.
                files.add(imgLocation.getImgUri().toString());
            }
        }
        if (Log.D) {
            Log.d(TAG, "save img " + files.size());
        }
        if (uploadVideos != null && uploadVideos.size() > 0) {
            if (Log.D) {
                Log.d("saveUploadView", uploadVideoUrl);
            }
            List<String> mediaIds = new ArrayList<>();
            for (UploadVideo image : uploadVideos) {
                mediaIds.add(image.videoId);
            }
            comment.setMediaIds(mediaIds);
        }
        comment.setImgs(files);
        CommentAgainTable.insertOrUpdate(comment);
        CommentAgainTable.cleanOld();
    }

    /**
     * Swaps the flagged words in the submitted text for replacements and puts the cursor at the
     * end of the first flagged range. Begins are 1-based and ends are used as exclusive indices.
     * Example: "abcdef" with begin 2, end 4 replaces "bcd". Each entry works on the text already
     * changed by the entries before it, and entries starting past the current length are skipped.
     */
    final void onContentShieldList(String checkContent, ArrayList<CooCommentShield> shieldList) {
        if (TextUtils.isEmpty(checkContent) || shieldList == null || shieldList.isEmpty() || mEvaContent == null) {
            return;
        }
        String originContent = checkContent;
        final StringBuilder builder = new StringBuilder(originContent);

        for (CooCommentShield commentShield : shieldList) {
            int begin = commentShield.getIntBegin(); //起始下标(从1开始)
            int end = commentShield.getIntEnd(); //截至下标
            int originListLength = builder.length(); //当前评论数据长度
            if (begin <= originListLength) {
                builder.replace(begin - 1, end, CaptureStateUtil.getShieldReplacement(commentShield.shield));
            }
        }
        mEvaContent.setText(builder);
        int selectionEnd = shieldList.get(0).getIntEnd(); //选定的文本末尾
        mEvaContent.requestFocus();
        // The cursor is only moved when that end still falls inside the final text, since the
        // replacements can change its length.
        if (selectionEnd >= 0 && selectionEnd <= mEvaContent.getText().length()) {
            mEvaContent.setSelection(selectionEnd); //保证结尾不超过文本长度
        }
    }

    /**
     * Locks or unlocks the title buttons, scroll view, text box and grid together while images
     * upload. Views not yet created are skipped.
     */
    private void setViewEnableWhenUploadImages(boolean isEnable) {
        if (tempTitle != null) {
            tempTitle.setLeftEnabled(isEnable);
            tempTitle.setRightEnabled(isEnable);
        }
        if (scrollView != null) {
            scrollView.setEnabled(isEnable);
        }
        if (mEvaContent != null) {
            mEvaContent.setEnabled(isEnable);
        }
        if (mEvaPics != null) {
            mEvaPics.setEnabled(isEnable);
        }
    }

    /**
     * Checks the input and starts a submit. The text is trimmed and must reach minContentLength.
     * Example: with a minimum of 10, "great" (5 characters) shows the minimum toast. Every
     * non-video, non-tag-1 entry must still exist on disk; the toast names the 1-based position of
     * the first missing image among them. Text and media cannot both be empty. After that the
     * controls are locked and the images are uploaded.
     */
    final void uploadComment() {
        if (mEvaContent != null && mEvaContent.getText() != null) {
            uploadContent = mEvaContent.getText().toString();
        }
        if (TextUtils.isEmpty(uploadContent)) {
            uploadContent = "";
        }
        uploadContent = uploadContent.trim();
        if (minContentLength > 0 && uploadContent.length() < minContentLength) {
            ToastUtils.shortToast(getString(R.string.lib_ec_input_min_toast, minContentLength));
            return;
        }
        //检查本地图片是否还存在
        int imageIndex = 0;
        for (CooImage image : mImgLocation.getImages()) {
            boolean isVideo = MediaTypeUtils.isVideoType(image.getPictureType());
            if (image.tag != 1 && !isVideo) {
                imageIndex++;
                File file = UnFileUtils.getFile(this, image.getImgUri());
                if (file == null || !file.exists()) {
                    ToastUtils.shortToast(this, getString(R.string.lib_ec_local_pic_deleted_toast, imageIndex));
                    return;
                }
            }
        }
        // Here the list's own size is tested, not the trimmed-list size used elsewhere.
        if (TextUtils.isEmpty(uploadContent) && mImgLocation.getImageList().size() == 0) {
            ToastUtils.shortToast(R.string.lib_ec_again_no_comment);
            return;
        }
        String videoMatInfo = getVideoMatInfo();
        // The analytics value joins the entry count minus one, the text length, the star score,
        // the voice count and the video info, then adds any picture-filter info. Example: 4
        // entries, 20 characters, score 5, no voice input and no video gives
        // "3_20_5_0_0_-100_-100_-100_" followed by the product id.
        JDMtaUtils.onClickWithPageId(this, "CommentsShare_AppendSubmit", EvaluateAgainActivity.class.getName(),
                (mImgLocation.getImages().size() - 1) + "_" + uploadContent.length() + "_" + StarView.getScoreText(starView) + "_"
                        + voiceInputNumber + "_" + videoMatInfo + getPicFilterMatInfo(), "Evaluate_CommentAgainEdit");
        setViewEnableWhenUploadImages(false);
        getPresenter().uploadImages(mImgLocation);
    }

    /**
     * Builds the video part of the analytics string. A video first entry gives "1", then the edit
     * info for its file name, "_", the file size and "_" with the product id. An image first entry
     * gives "0_-100_-100_-100_" with the product id. An empty list gives "".
     */
    private String getVideoMatInfo() {
        StringBuilder builder = new StringBuilder();
        if (mImgLocation.getImages() != null && mImgLocation.getImages().size() > 0) {
            CooImage firstImage = mImgLocation.getImages().get(0);
            if (MediaTypeUtils.isVideoType(firstImage.getPictureType())) {
                builder.append("1");
                Uri imgUri = firstImage.getImgUri();
                if (imgUri != null && !StringUtil.isEmpty(imgUri.getPath())) {
                    String[] pathParts = imgUri.getPath().split("/");
                    String fileName = pathParts[pathParts.length - 1];
                    builder.append(evaluation.getVideoEditInfo(fileName));
                    long videoSize = VideoFileUtils.getVideoSize(imgUri.getPath());
                    builder.append("_").append(String.valueOf(videoSize));
                    builder.append("_").append(mProductId);
                }
            } else {
                builder.append("0_-100_-100_-100_").append(mProductId);
            }
        }
        return builder.toString().trim();
    }

    /**
     * Adds "_" and the edit info of the pictures when there is any. Otherwise it returns "", so
     * the analytics string gets no trailing separator.
     */
    private String getPicFilterMatInfo() {
        String picFilterInfo;
        if (mImgLocation.getImages() != null && mImgLocation.getImages().size() > 0) {
            String picEditInfo = evaluation.getPicEditInfo(mImgLocation.getImages());
            picFilterInfo = !TextUtils.isEmpty(picEditInfo) ? "_" + picEditInfo : "";
        } else {
            picFilterInfo = "";
        }
        return picFilterInfo;
    }

    /**
     * Handles the grid adapter's actions. It keeps whether adding is allowed and the toast to show
     * when it is not.
     */
    final class PicsActionListener implements DragAdapter.DragAdapterListener {
        private boolean canBeautify;
        private String beautifyDisabledToast;

        private PicsActionListener(boolean canBeautify, String beautifyDisabledToast) {
            this.canBeautify = canBeautify;
            this.beautifyDisabledToast = beautifyDisabledToast;
        }

        @Override
        public void onAddClick() {
            JDMtaUtils.onClick(EvaluateAgainActivity.this, "CommentsShare_AppendEvaluatePhoto", EvaluateAgainActivity.this.getClass().getName());
            // When the server flag is false, tapping add only shows the configured toast and opens
            // nothing.
            if (!canBeautify) {
                ToastUtils.shortToast(EvaluateAgainActivity.this, beautifyDisabledToast);
            } else {
                hideBeautifyGuide();
                //检测图片读取权限
                boolean hasGrantedPermissions = PermissionHelper.hasGrantedPermissions(
                        EvaluateAgainActivity.this,
                        PermissionHelper.generateBundle(
                                "comment",
                                EvaluateAgainActivity.class.getSimpleName(),
                                "onClick"),
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                        true,
                        new EvaluateAgainPermissionCallback(this));
                if (hasGrantedPermissions) {
                    showBottomDialog();
                }
            }
        }

        @Override
        public void onLimitReached() {

        }

        @Override
        public void onDeleteClick(final CooImage img) {
            if (img == null || img.getImgUri() == null || StringUtil.isEmpty(img.getImgUri().getPath())) return;
            String path = img.getImgUri().getPath();
            ArrayList<CooImage> images = mImgLocation.getImageList();
            if (images == null || images.size() <= 0) return;
            if (MediaTypeUtils.isVideoType(img.getPictureType())) {
                String firstPath = images.get(0).getImgUri().getPath();
                if (path.equals(firstPath)) {
                    deleteFirstVideoDialog(img);
                }
            } else {
                deleteImageDialog(images, path);
            }
        }

        @Override
        public void onImageChanged(CooImage image) {
            uploadVideo(image);
        }
    }

    @Override
    public void onVideo() {
        final boolean isVideo = getFirstMediaType();
        if (isVideo) {
            boolean isVideoEditting = CaptureStateUtil.isVideoEditing();
            if (!isVideoEditting) {
                DialogManager.getInstance().showMessageDialog(
                        EvaluateAgainActivity.this,
                        getString(R.string.lib_ec_replace_video_prompt),
                        new EvaluateAgainRecordVideoListener(this));
            } else {
                openMedia("0");
            }
        } else {
            openMedia("0");
        }
    }

    @Override
    public void onPhoto() {
        openMedia("1");
    }

    @Override
    public void onAlbum() {
        getFromLocalMedia();
    }

    @Override
    public void onCancel() {

    }

    /**
     * Builds the recorder settings and opens it. With video allowed, it sets the record limits in
     * seconds, the filter list, and the editor mode from the two switches. Clip limits are the
     * same durations in milliseconds, e.g. "10" gives 10000. Without video the record mode is set
     * to 2. Photo mode ("1") uses request code 1000 and video mode uses 1002, and onActivityResult
     * tells them apart by that code.
     */
    final void openMedia(String openType)//1:image/0:video
    {
        VideoParam videoParam = new VideoParam();
        if (canRecordVideo)//use video
        {
            videoParam.recordMaxTime = Integer.parseInt(videoMaxDuration);
            videoParam.recordMinTime = Integer.parseInt(videoMinDuration);
            videoParam.recordFunctionControl = 0;
            videoParam.recordCurrentState = 0;
            List<FilterTools.FilterType> filterTypes = new ArrayList<>();
            filterTypes.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
            filterTypes.add(FilterTools.FilterType.COLORFUL);
            filterTypes.add(FilterTools.FilterType.COLD);
            filterTypes.add(FilterTools.FilterType.WARM);
            filterTypes.add(FilterTools.FilterType.CARTRIDGE);
            filterTypes.add(FilterTools.FilterType.BEAUTY_WHITEN);
            videoParam.filterTypes = filterTypes;
            int videoEditFunctionSwitch = getEditorFunctionSwitch(videoClippingSwitch, videoFilterSwitch);
            if (videoEditFunctionSwitch != -1) {
                videoParam.editorFunctionControl = videoEditFunctionSwitch;
                videoParam.needEditor = true;
                videoParam.cutMaxTime = Long.parseLong(videoMaxDuration) * 1000;
                videoParam.cutMinTime = Long.parseLong(videoMinDuration) * 1000;
            } else {
                videoParam.needEditor = false;
            }
        } else//not use video
        {
            videoParam.recordFunctionControl = 2;
        }
        // Picture beautifying adds its own filter list and editor flag. This is independent of the
        // video settings above.
        if (canBeautifyPic) {
            List<FilterTools.FilterType> filterTypes = new ArrayList<>();
            filterTypes.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
            filterTypes.add(FilterTools.FilterType.COLORFUL);
            filterTypes.add(FilterTools.FilterType.COLD);
            filterTypes.add(FilterTools.FilterType.WARM);
            filterTypes.add(FilterTools.FilterType.CARTRIDGE);
            filterTypes.add(FilterTools.FilterType.BEAUTY_WHITEN);
            videoParam.picFilterTypes = filterTypes;
            videoParam.needEditorPic = true;
        }
        videoParam.recordCurrentState = openType.equals("1") ? 1 : 0;
        int requestCode = openType.equals("1") ? 1000 : 1002;
        ((VideoRecorderBuilder) ((VideoRecorderBuilder) JDRouter.to(VideoRecorderBuilder.class))
                .videoParam(videoParam)
                .requestCode(requestCode))
                .jump(this);
    }

    /**
     * Maps the two "1"/other switches to an editor mode: both on gives 0, clipping only gives 1,
     * filter only gives 2, and neither gives -1, which means no editor.
     */
    private int getEditorFunctionSwitch(String videoClippingSwitch, String videoFilterSwitch) {
        if ("1".equals(videoClippingSwitch) && "1".equals(videoFilterSwitch)) {
            return 0;
        } else if ("1".equals(videoClippingSwitch) && !"1".equals(videoFilterSwitch)) {
            return 1;
        } else if (!"1".equals(videoClippingSwitch) && "1".equals(videoFilterSwitch)) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Opens a media picker with the current selection already checked. Debug builds outside the
     * test setting use the in-module album activity. All other builds use the router album, which
     * allows up to 9 items. Both return with request code 1001.
     */
    private void getFromLocalMedia() {
        if (BuildConfig.DEBUG && !EvaluateConfig.isTestEnv) {
            Intent mIntent = new Intent(this, PhotoAlbumActivity.class);
            mIntent.putParcelableArrayListExtra("selcteMedias", getSelectedMedia());
            mIntent.putExtra("canRecordVideo", canRecordVideo);
            if (canRecordVideo) {
                mIntent.putExtra("videoMinDuration", videoMinDuration);
                mIntent.putExtra("videoMaxDuration", videoMaxDuration);
                mIntent.putExtra("videoClippingSwitch", videoClippingSwitch);
                mIntent.putExtra("videoFilterSwitch", videoFilterSwitch);
            }
            mIntent.putExtra("picBeautifySwitch", canBeautifyPic);
            mIntent.putExtra("picBeautifyAnimateSwitch", showAnimatePic);
            startActivityForResultNoException(mIntent, 1001);
        } else {
            //to call the new albumActivity
            AlbumParam albumParam = new AlbumParam();
            albumParam.source = "fromEvaluate";
            albumParam.cameraOrVideoAction = 1;
            albumParam.loadCameraOrVideo = 0;
            albumParam.canSelectMediaCount = 9;
            albumParam.selectedMedia = getSelectedMedia();
            if (canRecordVideo) {
                albumParam.videoMinTime = videoMinDuration;
                albumParam.videoMaxTime = videoMaxDuration;
                // Adding 1 shifts the editor mode so that "no editor" (-1) becomes 0. Example:
                // clipping only gives 1 + 1 = 2.
                int VideoEditFunctionSwitch = getEditorFunctionSwitch(
                        videoClippingSwitch,
                        videoFilterSwitch) + 1;
                albumParam.videoEditorAction = VideoEditFunctionSwitch;
            }
            albumParam.needEditorPic = canBeautifyPic;
            albumParam.showAnimatePic = showAnimatePic;
            ((AlbumBuilder) ((AlbumBuilder) JDRouter.to(AlbumBuilder.class))
                    .albumParam(albumParam)
                    .onCallBackListener(new EvaluateAgainAlbumListener(this)))
                    .setRequestCode(1001)
                    .jump(this);
        }
    }

    /**
     * 评论鉴权信息处理
     */
    public void onUserAuthentication(String msg, UserAuthentication userAuthenticationInfo) {
        if (userAuthenticationInfo != null) {
            if ("1".equals(userAuthenticationInfo.resultCode)) {
                ToastUtils.shortToast(TextUtils.isEmpty(userAuthenticationInfo.riskUserText) ? getString(R.string.lib_ec_risk_user_text) : userAuthenticationInfo.riskUserText);
                return;
            } else if ("2".equals(userAuthenticationInfo.resultCode) && !TextUtils.isEmpty(userAuthenticationInfo.bindPhoneUrl)) {
                EvaluateMta.recordClick(this, "Evaluate_CommentAgainEdit", "CommentsShare_AppendNoTelExpo");
                String bindText = TextUtils.isEmpty(userAuthenticationInfo.bindPhoneText) ? getString(R.string.lib_ec_bind_phone_text) : userAuthenticationInfo.bindPhoneText;
                DialogManager.getInstance().showBindPhoneDialog(this, bindText,
                        new EvaluateAgainBindPhoneListener(this, userAuthenticationInfo));
                return;
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        } else {
            ToastUtils.showToast(getString(R.string.lib_ec_submit_failed_toast));
        }
    }

    /**
     * Opens the preview for a tapped grid item, or cleans up missing files. It collects every
     * entry except tag 1 as media and notes the list positions whose file no longer exists. If the
     * tapped position is among them, all missing entries are removed. Otherwise the preview opens
     * with request code 2.
     */
    private final class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideBeautifyGuide();
            // Taps at or beyond the list size are ignored.
            if (mImgLocation.getImages().size() <= position) return;
            ArrayList<LocalMedia> images = new ArrayList<>();
            ArrayList<Integer> listIndex = new ArrayList<>();
            CooImage image;
            for (int i = 0; i < mImgLocation.getImages().size(); i++) {
                image = mImgLocation.getImages().get(i);
                if (image.tag != 1) {
                    String path = mImgLocation.getImages().get(i).getImgUri().toString();
                    LocalMedia media = new LocalMedia();
                    media.setPath(path);
                    media.setPictureType(image.getPictureType());
                    images.add(media);
                    if (!TextUtils.isEmpty(path)) {
                        File file = UnFileUtils.getFile(EvaluateAgainActivity.this, Uri.parse(path));
                        if (file != null && !file.exists()) {
                            listIndex.add(i);
                        }
                    }
                }
            }
            if (listIndex.size() > 0 && listIndex.contains(position)) {
                ToastUtils.shortToast(EvaluateAgainActivity.this, getString(R.string.lib_ec_local_pic_not_found_toast));
                if (listIndex.size() > 0) {
                    // Removal goes from the highest index down, so the indices still to be removed
                    // keep pointing at the right entries.
                    for (int i = listIndex.size() - 1; i >= 0; i--) {
                        mImgLocation.getImageList().remove(mImgLocation.getImages().get(listIndex.get(i)));
                    }
                    notifyImgDataSetChanged();
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("canRecordVideo", canRecordVideo);
                intent.putExtra("wareId", mProductId);
                if (canRecordVideo) {
                    intent.putExtra("videoMinDuration", videoMinDuration);
                    intent.putExtra("videoMaxDuration", videoMaxDuration);
                    intent.putExtra("videoClippingSwitch", videoClippingSwitch);
                    intent.putExtra("videoFilterSwitch", videoFilterSwitch);
                }
                intent.putExtra("picBeautifySwitch", canBeautifyPic);
                intent.putExtra("picBeautifyAnimateSwitch", showAnimatePic);
                // The tapped position and view are passed along, so the preview can open at that
                // item.
                EditMediaPreviewActivity.launchForResult(EvaluateAgainActivity.this, intent, 2, images, position, view);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == WHAT_UPLOAD_TIME_OUT) {
            //取消正在上传的视频任务
            cancelUploadVideo(true);
        }
        return super.handleMessage(msg);
    }
    
}
