/*
 * Hosts the comment-editing screen: a vertical RecyclerView of comment floors fed by
 * CommentFloorAdapter, with CommentFloorPresenter loading the floors and running media upload and
 * submission. The presenter reports back through the ICommentFloorUI callbacks here, which drive
 * the progress dialog, the title's submit button, failure dialogs and the jump to
 * EvaluateSuccessActivity. FloorInputManager routes the focused floor's EditText, soft-input and
 * voice-text events to this activity, which keeps the EditToolbar counter and the text length
 * limit in step. While work is running, onSetAllViewEnable(false) shows hintView over the list.
 * isEvaluateSuccess decides what the overridden finish() returns to the caller.
 */
package com.jd.lib.evaluatecenter.floor.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.helper.FloorInputManager;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.common.BackgroundScheduler;
import com.jd.lib.evaluatecenter.common.DialogHelper;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.core.tracker.ActivityTracker;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentSubmitEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.floor.presenter.adapter.CommentFloorAdapter;
import com.jd.lib.evaluatecenter.floor.presenter.navigator.CommentFloorNavigator;
import com.jd.lib.evaluatecenter.floor.presenter.presenter.CommentFloorPresenter;
import com.jd.lib.evaluatecenter.floor.presenter.ui.ICommentFloorUI;
import com.jd.lib.evaluatecenter.floor.util.CommentFloorDraftHelper;
import com.jd.lib.evaluatecenter.floor.util.IFloor;
import com.jd.lib.evaluatecenter.floor.util.MyCallback;
import com.jd.lib.evaluatecenter.floor.view.view.BaseRecyclerView;
import com.jd.lib.evaluatecenter.view.activity.EvaluateSuccessActivity;
import com.jd.lib.evaluatecenter.view.EditToolbar;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价楼层列表
 */
public class CommentFloorActivity extends MvpBaseActivity<CommentFloorPresenter, CommentFloorNavigator> implements FloorInputManager.FloorInputListener, ICommentFloorUI, IFloor, MyCallback.DragListener {

    /**
     * Created in init() and null-checked at every use, so callbacks that arrive before init or
     * after teardown do nothing.
     */
    @Nullable
    CommentFloorAdapter commentFloorAdapter;
    public boolean softInputIsShow = false;
    View footerSoftView;

    /**
     * Set true by scrollByActivity and false by showSoftInput; it records whether the voice footer
     * scroll was the last input mode used.
     */
    boolean isVoiceFooterShow;
    JdThemeTitle tempTitle;
    BaseRecyclerView recyclerView;
    @Nullable
    private View hintView;
    @Nullable
    private ProgressDialog progressDialog;
    @Nullable
    private TextView mediaDelete;
    private View footerView;
    EditText mCommentEditText;
    TextView titleRightTv;
    /**
     * Once true, finish() replaces the activity result with 203 plus the order extras. Only the
     * two success paths set it: toEvaluateSuccess and showServiceResult.
     */
    private boolean isEvaluateSuccess;

    /**
     * 用于服务评价计数
     */
    private int onlyServiceNum;

    /**
     * 语音输入次数
     */
    private int voiceInputNumber;

    private IThemeChangeListener titleChangeListener;

    private boolean mIsDestroy = false;
    @Override
    protected CommentFloorNavigator createNavigator() {
        return new CommentFloorNavigator();
    }

    protected int createLayout() {
        return R.layout.lib_ec_activity_comment;
    }

    @Override
    protected CommentFloorPresenter createPresenter() {
        return new CommentFloorPresenter(this);
    }

    public void showProgress() {
        // 不使用Presenter的进度加载
    }

    public void hideProgress() {
        // 不使用Presenter的进度加载
    }

    public boolean isRetain() {
        return false;
    }

    /**
     * attachUI must run before init(), because init() ends with presenter.initData() and the
     * presenter answers through this UI. The FloorInputManager listener is set last, so input
     * events only arrive once the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);
        setUseBasePV(false);
        getPresenter().attachUI(this);
        ActivityTracker.register(this);
        init();
        FloorInputManager.getInstance().setFloorListener(this);
    }

    /**
     * Removes every listener registered in init(). footerView is nulled last, so any
     * showServiceResult callback that arrives after this point returns at its first check.
     */
    @Override
    protected void onDestroy() {
        getPresenter().detachUI(this);
        ThemeTitleHelper.removeThemeTitleChangeListener(titleChangeListener);
        removeGlobalOnLayoutListener();
        getPresenter().detachUI(this);
        if (null != mEditToolbar) {
            mEditToolbar.setListener(null);
            mEditToolbar.release();
        }
        FloorInputManager.getInstance().unregister();
        footerView = null;
        super.onDestroy();
    }

    /**
     * Rebinds every row so the floors lay themselves out again for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != commentFloorAdapter) {
            commentFloorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the views in dependency order. The footer is inflated with no parent and handed to
     * the adapter as its footer, and the submit text starts invisible until onCommentEditInfo
     * finds an unfinished floor. The adapter starts with null data that setNewData fills later.
     * The EditToolbar is only created when a window exists, so every toolbar call null-checks it.
     */
    private void init() {
        footerView = View.inflate(this, R.layout.lib_ec_floor_footer, null);
        footerSoftView = footerView.findViewById(R.id.lib_ec_soft_footer);
        tempTitle = this.findViewById(R.id.lib_ec_comment_title);
        tempTitle.setLeftIv1ClickListener(new BackClickListener(this));
        tempTitle.setRightTv1ClickListener(new SubmitClickListener(this));
        titleRightTv = tempTitle.getRight1TextView();
        if (null != titleRightTv) {
            titleRightTv.setVisibility(View.INVISIBLE);
        }
        titleChangeListener = new ThemeChangeListener(this);
        ThemeTitleHelper.setThemeTitleChangeListener("COMMENT", titleChangeListener);
        // 主题色修改
        String styleColor = ThemeTitleHelper.getThemeTitleColorStyle("COMMENT");
        // Only the DARK title style recolours the submit text; any other style keeps the layout's
        // colour.
        if ("DARK".equals(styleColor)) {
            if (titleRightTv != null) {
                titleRightTv.setTextColor(ContextCompat.getColor(getApplicationContext(), com.weltetia.common.R.color.c_F0250F));
            }
        }

        hintView = findViewById(R.id.lib_ec_comment_hintView);
        // Kept invisible until onSetAllViewEnable(false) shows it during submission.
        hintView.setVisibility(View.INVISIBLE);
        recyclerView = findViewById(R.id.lib_ec_comment_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentFloorAdapter = new CommentFloorAdapter(this, null, getPresenter());
        commentFloorAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(commentFloorAdapter);
        commentFloorAdapter.addFooterView(footerView);

        mediaDelete = findViewById(R.id.lib_ec_comment_bottomDelete);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("");
        progressDialog.setCanceledOnTouchOutside(false);

        // The toolbar is attached to the decor view and uses the application context, so it does
        // not keep a reference to this activity.
        if(null != getWindow()) {
            mEditToolbar = new EditToolbar(getApplicationContext(), getWindow().getDecorView());
            mEditToolbar.setListener(mEditToolbarCallback);
        }
        // onGlobalLayoutListener is a field initialised at construction, so it is already non-null
        // here even though it is declared further down; onDestroy removes it.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Called last so the adapter and views exist when the presenter's data callbacks arrive.
        getPresenter().initData();

        recyclerView.setOnTouchListener(new HideKeyboardTouchListener(this));
    }


    /**
     * Returns null when the adapter is missing. The result goes to submitAllFloor and to the draft
     * check in onActivityBack.
     */
    @Nullable
    public List<BaseCommentFloorEntity> getData() {
        return null != commentFloorAdapter ? commentFloorAdapter.getData() : null;
    }

    /**
     * Replaces all floors, then shows the submit button only if at least one floor reports
     * hasCommit() false. For example, [committed, uncommitted] stops at the second floor and shows
     * it; an empty list keeps mainCommitFinish true and hides it.
     */
    @Override
    public void onCommentEditInfo(@NonNull List<BaseCommentFloorEntity> baseCommentFloorEntities) {
        if (null != commentFloorAdapter) {
            commentFloorAdapter.setNewData(baseCommentFloorEntities);
        }
        boolean mainCommitFinish = true;
        for (BaseCommentFloorEntity baseCommentFloorEntity : baseCommentFloorEntities) {
            if (!baseCommentFloorEntity.hasCommit()) {
                mainCommitFinish = false;
                break;
            }
        }
        if(null != tempTitle){
            tempTitle.getRight1TextView().setVisibility(mainCommitFinish? View.INVISIBLE :View.VISIBLE);
        }
    }

    @Override
    @Nullable
    public CommentFloorAdapter getCommentFloorAdapter() {
        return commentFloorAdapter;
    }

    /**
     * The picture upload chain ends here and hands every floor to the presenter with false. The
     * success paths in the product and after-comment callbacks pass true instead.
     */
    @Override
    public void onUploadAllPicOver() {
        //图片提交成功，开始提交评价数据
        getPresenter().submitAllFloor(getData(), false);
    }

    /**
     * Pictures are uploaded after videos only when the presenter flag is set. onActivityResult
     * clears that flag, so videos uploaded after a media reselection never start a submission.
     */
    @Override
    public void onUploadAllVideoOver() {
        //视频获取地址成功后，继续之前的提交流程
        if (getPresenter().isSubmitAfterUploadVideoSuccess()) {
            getPresenter().uploadNextPic();
        }
    }

    @Override
    public void onProgressDialogShow() {
        if (null != progressDialog) {
            progressDialog.show();
        }
    }

    @Override
    public void onProgressDialogMessage(@NonNull String message) {
        if (null != progressDialog) {
            progressDialog.setMessage(message);
        }
    }

    @Override
    public void onProgressDialogDismiss() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    /**
     * This callback and the three that follow act only for comment scene type 3, and each sends
     * its result to showServiceResult, where the onlyServiceNum countdown merges them.
     */
    @Override
    public void onSubmitCarServiceFloor(boolean isSuccess) {
        if (getPresenter().getCommentSceneType() == 3) {
            showServiceResult(isSuccess);
        }
    }

    @Override
    public void onSubmitTradeCommentFloor(boolean isSuccess) {
        if (getPresenter().getCommentSceneType() == 3) {
            showServiceResult(isSuccess);
        }
    }

    @Override
    public void onSubmitInstallCommentFloor(boolean isSuccess) {
        if (getPresenter().getCommentSceneType() == 3) {
            showServiceResult(isSuccess);
        }
    }

    @Override
    public void onSubmitServicePlusCommentFloor(boolean isSuccess) {
        if (getPresenter().getCommentSceneType() == 3) {
            showServiceResult(isSuccess);
        }
    }


    /**
     * Views are re-enabled first, whatever the outcome. A null entity offers a retry dialog.
     * Result "0" marks the product floor finished, records exposure, submits the remaining floors
     * with true, and leaves for the success page. "2" shows an error dialog, "99" goes to the
     * authentication handling, and any other result toasts the server message or a default text.
     */
    @Override
    public void onSubmitProductCommentFloor(@Nullable CommentSubmitEntity mainCommitEntity) {
        onSetAllViewEnable(true);
        if (null == mainCommitEntity) {
            DialogHelper.getInstance().showUploadPicFailedDialog(this, new SubmitDialogListener(this));
        } else if ("0".equals(mainCommitEntity.result)) {
            BackgroundScheduler.scheduleIoTask();
            if (null != commentFloorAdapter) {
                commentFloorAdapter.refreshProductCommentDataToFinish(mainCommitEntity);
            }

            getPresenter().getMainCommitMta();
            MtaTracker.sendExposureFull(this, "Evaluate_NewCommentEdit"
                    ,MtaTracker.getPageTag(getPresenter().getCommentSceneType()),"CommentsShare_NewSubmitCommentsAuto"
                    ,getPresenter().getMainCommitMta());
            // Must run before toEvaluateSuccess, which finishes this activity.
            getPresenter().submitAllFloor(getData(), true);
            toEvaluateSuccess(mainCommitEntity);
        } else if ("2".equals(mainCommitEntity.result)) {
            DialogHelper.getInstance().showErrorDialog(this, mainCommitEntity.message, R.string.lib_ec_qr_please_jump_evaluate_center);
        } else if ("99".equals(mainCommitEntity.result)) {
            onUserAuthentication(mainCommitEntity.message, mainCommitEntity.userAuthenticationInfo);
        } else {
            if (!TextUtils.isEmpty(mainCommitEntity.message)) {
                ToastUtils.showToastInCenter(mainCommitEntity.message);
            } else {
                ToastUtils.showToastInCenter(getString(R.string.lib_ec_submit_failed_toast));
            }
        }
    }

    /**
     * Same branching as onSubmitProductCommentFloor, but the retry dialog uses
     * SubmitDialogListenerB and the adapter marks the after-comment floor finished instead of the
     * product floor.
     */
    @Override
    public void onSubmitAfterCommentFloor(@Nullable CommentSubmitEntity afterCommentEntity) {
        onSetAllViewEnable(true);
        if (null == afterCommentEntity) {
            DialogHelper.getInstance().showUploadPicFailedDialog(this, new SubmitDialogListenerB(this));
        } else if ("0".equals(afterCommentEntity.result)) {
            BackgroundScheduler.scheduleIoTask();
            if (null != commentFloorAdapter) {
                commentFloorAdapter.refreshAfterCommentDataToFinish(afterCommentEntity);
            }
            MtaTracker.sendExposureFull(this, "Evaluate_NewCommentEdit"
                    ,MtaTracker.getPageTag(getPresenter().getCommentSceneType()),"CommentsShare_NewSubmitCommentsAuto"
                    ,getPresenter().getMainCommitMta());
            getPresenter().submitAllFloor(getData(), true);
            toEvaluateSuccess(afterCommentEntity);
        } else if ("2".equals(afterCommentEntity.result)) {
            DialogHelper.getInstance().showErrorDialog(this, afterCommentEntity.message, R.string.lib_ec_qr_please_jump_evaluate_center);
        } else if ("99".equals(afterCommentEntity.result)) {
            onUserAuthentication(afterCommentEntity.message, afterCommentEntity.userAuthenticationInfo);
        } else {
            if (!TextUtils.isEmpty(afterCommentEntity.message)) {
                ToastUtils.showToastInCenter(afterCommentEntity.message);
            } else {
                ToastUtils.showToastInCenter(getString(R.string.lib_ec_submit_failed_toast));
            }
        }
    }

    /**
     * The entity is ignored; finishing the all-floor submission only lifts the blocking overlay.
     */
    @Override
    public void onSubmitAllFloorOver(@Nullable CommentSubmitEntity entity) {
        onSetAllViewEnable(true);
    }

    /**
     * The flag is set before finish(), so the overridden finish() adds the order extras to result
     * 203. The success-specific extras are only added when an entity is supplied.
     */
    private void toEvaluateSuccess(@Nullable CommentSubmitEntity mainCommitEntity) {
        isEvaluateSuccess = true;
        Intent intent = new Intent();
        intent.putExtra("wareId", getPresenter().getProductId());
        intent.putExtra("orderId", getPresenter().getOrderId());
        intent.putExtra("business", getPresenter().getBusiness());
        intent.putExtra("from", getPresenter().getQrFromForMta());
        if (null != mainCommitEntity) {
            putExtraForSuccess(intent, mainCommitEntity);
        }
        intent.setClass(this, EvaluateSuccessActivity.class);
        // finish() below adds the order to this 203, because isEvaluateSuccess is already true.
        setResult(203);
        startActivity(intent);
        finish();
    }

    /**
     * 发送该事件让评价中心finish
     */
    private void sendEventToEvaluateCenter() {
        // Carries this activity's own launch extras, or an empty Bundle when there is no intent,
        // so receivers always get a non-null bundle.
        BaseEvent event = new BaseEvent("finish_eval_success_activity_event", "success");
        event.setBundle(null != getIntent() ? getIntent().getExtras() : new Bundle());
        EventBus.getDefault().post(event);
    }

    /**
     * Copies the score, the question-or-shop flag, the comment guid, the bean count and the top
     * info into extras for the success page.
     */
    private void putExtraForSuccess(Intent intent, @NonNull CommentSubmitEntity mianCommitEntity) {
        intent.putExtra("intent_evaluate_star_num", mianCommitEntity.getCommentScoreInt());
        intent.putExtra("intent_evaluate_shop_or_question", mianCommitEntity.isShowQuestionInfoOrShopInfo);
        intent.putExtra("commentId", mianCommitEntity.commentGuid);
        intent.putExtra("extra_success_jd_bean_count", mianCommitEntity.estJingBeanCount);
        intent.putExtra("extra_success_top_info", mianCommitEntity.commentSuccessInfo);
    }

    /**
     * Refreshes only when the list is idle, or when there is no RecyclerView at all. A refresh
     * requested mid-scroll is dropped, not queued.
     */
    @Override
    public void notifyDataSetChanged() {
        if (null != commentFloorAdapter && (recyclerView == null || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)) {
            commentFloorAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Counts down the service floors still expected. Trace with onlyServiceNum 2: the first result
     * drops it to 1 and finishes only if that result succeeded, without re-enabling the views on
     * failure. The second result takes the else branch, re-enables the views, and either finishes
     * or offers the save-draft dialog. Any single success therefore closes the screen.
     */
    private void showServiceResult(boolean isSuccess) {
        if (null == footerView) {
            return;
        }
        if (onlyServiceNum != 1) {
            onlyServiceNum--;
            if (isSuccess) {
                onSetAllViewEnable(true);
                sendEventToEvaluateCenter();
                isEvaluateSuccess = true;
                ToastUtils.showToastInCenter(getString(R.string.lib_ec_success_service_text));
                finish();
            }
        } else {
            onSetAllViewEnable(true);
            if (isSuccess) {
                sendEventToEvaluateCenter();
                isEvaluateSuccess = true;
                ToastUtils.showToastInCenter(getString(R.string.lib_ec_success_service_text));
                finish();
            }else{
                DialogHelper.getInstance().showUploadPicFailedDialog(CommentFloorActivity.this, new SaveDraftDialogListener(this));
            }


        }
    }

    /**
     * Lifts the overlay before the retry dialog so the user can interact again.
     */
    @Override
    public void onSubmitMediaFailed() {
        onSetAllViewEnable(true);
        DialogHelper.getInstance().showUploadPicFailedDialog(this, new SubmitDialogListenerC(this));
    }

    /**
     * Disabling shows hintView and makes it clickable, so taps land on it; enabling hides it and
     * drops its clickability.
     */
    @Override
    public void onSetAllViewEnable(boolean enable) {
        if (null != hintView) {
            hintView.setVisibility(enable ? View.INVISIBLE : View.VISIBLE);
            hintView.setClickable(enable ? false : true);
        }
    }

    /**
     * Set by the presenter to the number of service floors whose results showServiceResult should
     * wait for.
     */
    @Override
    public void setOnlyServiceNum(int onlyServiceNum) {
        this.onlyServiceNum = onlyServiceNum;
    }

    @Override
    public void onShowFinishedDialog(String title) {
        DialogHelper.getInstance().showOkDialog(this, title);
    }

    @Override
    public void onSubmitFailedByVideoFailed() {
        onSetAllViewEnable(true);
        com.weltetia.sdk.jdtoast.ToastUtils.showToastInCenter(CommentFloorActivity.this, getString(R.string.lib_ec_video_upload_error));
    }

    /**
     * Builds the page id from the product id and the page tag. When flag is true it adds "_1" or
     * "_2" from b: product "100", tag "t" and b true give "100_t_1".
     */
    @Override
    public void setPVStatus(boolean flag, boolean b) {
        if (flag) {
            MtaTracker.sendPagePvWithId(this, "Evaluate_NewCommentEdit"
                    , getProductId() + "_" +  MtaTracker.getPageTag(getPresenter().getCommentSceneType()) + "_" + (b ? "1" :"2"));
        } else {
            MtaTracker.sendPagePvWithId(this, "Evaluate_NewCommentEdit"
                    , getProductId() + "_" +  MtaTracker.getPageTag(getPresenter().getCommentSceneType()));
        }
    }

    /**
     * resultCode "1" toasts the risk text, or a default text, and stops. "2" with a bind URL logs
     * exposure and opens the bind-phone dialog. Every other case falls through to the plain
     * message toast, including a null authentication and "2" without a URL.
     */
    public void onUserAuthentication(String message, UserAuthentication userAuthentication) {
        if (userAuthentication != null) {
            if ("1".equals(userAuthentication.resultCode)) {
                ToastUtils.showToastInCenter(TextUtils.isEmpty(userAuthentication.riskUserText) ? getString(R.string.lib_ec_risk_user_text) : userAuthentication.riskUserText);
                return;
            }
            if ("2".equals(userAuthentication.resultCode) && !TextUtils.isEmpty(userAuthentication.bindPhoneUrl)) {
                MtaTracker.sendExposureFull(this, "Evaluate_NewCommentEdit",
                        MtaTracker.getPageTag(getPresenter().getCommentSceneType()),"CommentsShare_CommentNoTelExpo","");
                String bindPhoneText = TextUtils.isEmpty(userAuthentication.bindPhoneText) ? getString(R.string.lib_ec_bind_phone_text) : userAuthentication.bindPhoneText;
                // 跳转绑定手机号页面
                DialogHelper.getInstance().showBindPhoneDialog(this, bindPhoneText, new BindPhoneDialogListener(this, userAuthentication));
                return;
            }
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToastInCenter(message);
        } else {
            ToastUtils.showToastInCenter(getString(R.string.lib_ec_submit_failed_toast));
        }

    }

    /**
     * Handles only RESULT_OK results. Codes 1001 and 1002 read different extras but rebuild the
     * media list the same way. Code 6401 pushes returned text back into the floor, and anything
     * else is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    ArrayList<UploadMedia> mListDelete = new ArrayList<>();
                    ArrayList<LocalMedia> selectedMedias = data.getParcelableArrayListExtra("selcteMedias");
                    if (null != selectedMedias && !selectedMedias.isEmpty()) {
                        for (LocalMedia media : selectedMedias) {
                            Uri uri;
                            if (!media.getPath().startsWith("file://")) {
                                uri = Uri.parse("file://" + media.getPath());
                            } else {
                                uri = Uri.parse(media.getPath());
                            }
                            if (null != uri) {
                                mListDelete.add(new UploadMedia(uri, media.getPictureType()));
                            }
                        }
                    }
                    // A missing or empty selection still passes an empty list to the adapter.
                    if (commentFloorAdapter != null) {
                        commentFloorAdapter.setNewMediaList(mListDelete);
                    }
                    // Clearing the flag first makes onUploadAllVideoOver stop after the videos
                    // instead of moving on to pictures.
                    getPresenter().setSubmitAfterUploadVideoSuccess(false);
                    getPresenter().uploadNextVideo();
                    break;
                case 1002: {
                    ArrayList<UploadMedia> mList = new ArrayList<>();
                    ArrayList<LocalMedia> medias = data.getParcelableArrayListExtra("extra_img_uri_list_delete");
                    if (null != medias && !medias.isEmpty()) {
                        for (LocalMedia media : medias) {
                            Uri uri;
                            if (!media.getPath().startsWith("file://")) {
                                uri = Uri.parse("file://" + media.getPath());
                            } else {
                                uri = Uri.parse(media.getPath());
                            }
                            if (null != uri) {
                                mList.add(new UploadMedia(uri, media.getPictureType()));
                            }
                        }
                    }
                    if (commentFloorAdapter != null) {
                        commentFloorAdapter.setNewMediaList(mList);
                    }
                    getPresenter().setSubmitAfterUploadVideoSuccess(false);
                    getPresenter().uploadNextVideo();
                }
                break;
                case 6401:
                    String textContent = data.getStringExtra("textContent");
                    // With no extras, anonymous defaults to true and the voice count to 0.
                    boolean isAnonymous = data.getBooleanExtra("isAnonymous",true);
                    int voiceNumber = data.getIntExtra("extra_voice_number",0);
                    if (commentFloorAdapter != null){
                        commentFloorAdapter.refreshTextInput(textContent,isAnonymous,voiceNumber);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void deleteState(boolean hasOver) {
        if (null != mediaDelete) {
            if (hasOver) {
                mediaDelete.setBackgroundResource(R.color.lib_ec_holo_red_dark);
                mediaDelete.setText(getString(R.string.lib_ec_floor_bottomDelete_over));
            } else {
                mediaDelete.setBackgroundResource(R.color.lib_ec_holo_red_light);
                mediaDelete.setText(getString(R.string.lib_ec_floor_bottomDelete));
            }
        }
    }

    @Override
    public void dragState(boolean showDelete) {
        if (null != mediaDelete) {
            mediaDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void clearView() {

    }

    @Override
    public String getProductId() {
        return getPresenter().getProductId();
    }

    @Override
    public void notifyFloorDataChanged(@NonNull BaseCommentFloorEntity floorEntity) {
        post(new FloorChangeRunnable(this, floorEntity));
    }

    @Override
    public void reUploadVideo(UploadMedia data) {
        if (data != null) {
            getPresenter().uploadNextVideo();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mCommentEditText) {
            EvaluateUtils.hideKeyboardForView(this, mCommentEditText);
        }

    }


    @Override
    public void addMedia(@Nullable UploadMedia media) {
        if (null != commentFloorAdapter) {
            commentFloorAdapter.addMedia(media);
        }
    }

    @Override
    public void setNewMediaList(@Nullable List<UploadMedia> mList) {
        if (null != commentFloorAdapter) {
            commentFloorAdapter.setNewMediaList(mList);
        }
    }

    @Override
    public void removeMedia(@Nullable UploadMedia media) {
        if (null != commentFloorAdapter) {
            commentFloorAdapter.removeMedia(media);
        }
    }

    @Override
    public void refreshMedia(@Nullable UploadMedia media) {
        if (null != commentFloorAdapter) {
            commentFloorAdapter.refreshMedia(media);
        }
    }

    /**
     * Re-enables the views first, so a back press during submission still reaches the draft dialog
     * or finish().
     */
    public void onActivityBack() {
        onSetAllViewEnable(true);
        // The dialog's left button leaves, its right one saves a draft of the order, product and
        // scene first.
        if (CommentFloorDraftHelper.isNeedSave(getData())) {
            DialogHelper.getInstance().showSaveEditDialog(CommentFloorActivity.this, new DraftDialogListener(this));
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onActivityBack();
    }

    // region 语音评价

    EditToolbar mEditToolbar;
    /**
     * maxLength is written by onCallBack and read by the length watcher, the toolbar counter and
     * gotoFloorEditAct.
     */
    int mVisibleDisplayFrameHeight;
    int maxLength;

    /**
     * 编辑框工具栏点击回调
     */
    private EditToolbar.OnVoiceSpeekListener mEditToolbarCallback = new VoiceSpeekListener(this);

    /**
     * 显示工具条
     * @param statue the top of the visible window, where the bar sits
     */
    final void showEditToolbar(int statue) {
        // Refreshes the counter from the current text before showing the bar, so it never appears
        // with a stale count.
        if (null != mEditToolbar && null != mCommentEditText) {
            changeEditToolbarText(mCommentEditText.getText().length(), maxLength);
            mEditToolbar.show(statue);
        }
    }

    /**
     * 隐藏工具栏
     */
    final void hideEditToolbar() {
        if (null != mEditToolbar) {
            mEditToolbar.hide();
        }
    }

    /**
     * 更新编辑条上的字符统计
     * @param currentLength 当前字数
     * @param maxLength     最大长度
     */
    final void changeEditToolbarText(int currentLength, int maxLength) {
        // With 120 characters and a limit of 500 this shows "120/500" and keeps voice enabled. At
        // 500/500 voice is disabled, because currentLength must be strictly below maxLength.
        if (null != mEditToolbar) {
            String text = currentLength + "/" + maxLength;
            mEditToolbar.setLimitText(text);
            mEditToolbar.setVoiceEnabled(currentLength < maxLength);
        }
    }

    /**
     * 跳转到文字编辑页面
     */
    final void gotoFloorEditAct() {
        if (null == mCommentEditText) {
            return;
        }
        int currentLength = mCommentEditText.getText().length();
        Intent intent = new Intent(CommentFloorActivity.this, CommentFloorEditActivity.class);
        intent.putExtra("currentLength", currentLength);
        intent.putExtra("maxLength", maxLength);
        intent.putExtra("EXTRA_MTA_PAGE_PARAM", MtaTracker.getPageTag(getPresenter().getCommentSceneType()));
        CommentFloorActivity.this.startActivity(intent);
    }

    /**
     * Scrolls the list so the footer clears a fixed band. heightDifference is the space below the
     * footer: root height minus footer height minus footer y. Example: a 2000px root with a 200px
     * footer at y 1500 gives 300. With the 323dp sum at 969px and a bar difference of 0, the list
     * scrolls 669px.
     */
    final void scrollByActivity(View footerView) {
        if (null == recyclerView || null == footerView) {
            return;
        }
        isVoiceFooterShow = true;
        Rect r = new Rect();
        recyclerView.getWindowVisibleDisplayFrame(r);
        int screenHeight = recyclerView.getRootView().getHeight();
        int[] coords = new int[2];
        footerView.getLocationInWindow(coords);
        int footerViewLocationY = coords[1];
        int heightDifference = screenHeight - footerView.getHeight() - footerViewLocationY;


        int scroll_offset = DPIUtil.dip2px(80 + 56 + 45 + 60 + 39 + 43) + EvaluateUtils.getBarHeightDiff(CommentFloorActivity.this) - heightDifference;
        recyclerView.scrollBy(0, scroll_offset);
    }

    private void removeGlobalOnLayoutListener() {
        if (recyclerView == null) {
            return;
        }
        ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
        if (viewTreeObserver != null && onGlobalLayoutListener != null) {
            // removeOnGlobalLayoutListener only exists from API 16, so older devices use the
            // earlier method name.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
            } else {
                viewTreeObserver.removeGlobalOnLayoutListener(onGlobalLayoutListener);
            }
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new SoftInputLayoutListener(this);

    /**
     * Called for each floor EditText that takes input. It stores the field and its limit and asks
     * recyclerView's parents not to intercept touches until setInterceptTouchEvent reverses that.
     * Both watchers are added on every call, never replaced.
     */
    @Override
    public void onCallBack(EditText commentEditText, int maxLength) {
        this.mCommentEditText = commentEditText;
        this.maxLength = maxLength;
        recyclerView.requestDisallowInterceptTouchEvent(true);
        this.mCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // Reads the current field value, so a later onCallBack with a new limit also applies
            // here. Over-long text is cut to the limit: with a limit of 5, "abcdefg" becomes
            // "abcde". A limit of 0 or less clears the text. The replace fires this watcher again,
            // but the length then no longer exceeds the limit, so it stops.
            @Override
            public void afterTextChanged(Editable editable) {
                int limit = CommentFloorActivity.this.maxLength;
                if (editable.toString().length() > limit) {
                    if (limit > 0) {
                        String str = editable.toString().substring(0, limit);
                        editable.replace(0, editable.length(), str);
                    } else {
                        editable.replace(0, editable.length(), "");
                    }
                }
            }
        });
        this.mCommentEditText.addTextChangedListener(new LengthTextWatcher(this));
    }

    @Override
    public void showSoftInput() {
        // Leaves voice mode by clearing the flag and hiding the soft footer before the keyboard
        // opens.
        isVoiceFooterShow = false;
        footerSoftView.setVisibility(View.GONE);
        EvaluateUtils.showKeyboardDelayed(this, mCommentEditText, false);
    }


    @Override
    public void hideFloorSoftInput(boolean isReset) {
        EvaluateUtils.hideKeyboardForView(this, mCommentEditText);
        if (isReset && null != recyclerView) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideEditToolbar();
                }
            }, 300);
        }
    }

    @Override
    public void addResultString(String info) {
        // The field's tag holds the length of the last inserted voice text, so "hello" stores 5.
        if (!TextUtils.isEmpty(info)) {
            mCommentEditText.setTag(info.length());
            EvaluateUtils.insertText(mCommentEditText, info);
        }
    }

    @Override
    public void setInterceptTouchEvent() {
        // Undoes the request made in onCallBack, so parents may intercept touches again.
        recyclerView.requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void finish() {
        if (isEvaluateSuccess) {
            Intent intent = new Intent();
            intent.putExtra("result_ok_comment_complement", true);
            intent.putExtra("orderId",getPresenter().getOrderId());
            setResult(203,intent);
        }
        super.finish();
    }
}
