/*
 * Runs the comment-editing screen. It reads the order, product and scene settings from the
 * launching activity, asks the interactor to load the floor data, and reacts to bus events that
 * report when loading, uploading or submitting has finished. Results are read from the
 * interactor's CommentFloorDB through getDB() and passed on to the ICommentFloorUI returned by
 * getUI(). Pictures and videos upload one at a time: a busy flag blocks new starts, and each end
 * event starts the next upload. submitAllFloor checks each floor type, builds its request, fills
 * three analytics string arrays and hands the request to the interactor; those arrays live as long
 * as the presenter and are only overwritten one slot at a time.
 */
package com.jd.lib.evaluatecenter.floor.presenter.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.floor.engine.bean.AfterCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.CarServiceFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.InstallCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.ProductCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.ServicePlusFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.bean.TradeCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.db.CommentFloorDB;
import com.jd.lib.evaluatecenter.floor.engine.entity.AfterComment;
import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.RemoteFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.ServiceInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TextFieldInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeItem;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.floor.presenter.adapter.CommentFloorAdapter;
import com.jd.lib.evaluatecenter.floor.presenter.interactor.CommentFloorInteractor;
import com.jd.lib.evaluatecenter.floor.presenter.ui.ICommentFloorUI;
import com.jd.lib.evaluatecenter.floor.presenter.ui.NullCommentFloorUI;
import com.jd.lib.evaluatecenter.floor.util.CommentFloorDraftHelper;
import com.jd.lib.evaluatecenter.floor.util.FloorConstants;
import com.jd.lib.evaluatecenter.floor.util.MediaSuffix;
import com.jd.lib.evaluatecenter.floor.util.VideoUploadStatus;
import com.jd.lib.evaluatecenter.floor.util.VideoUploadUtils;
import com.jd.lib.evaluatecenter.helper.IntentParams;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.helper.SortMode;
import com.weltetia.cleanmvp.common.BEventBus;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.List;

/**
 * Presenter for the editing page. It keeps no reference to the view itself, so every view call
 * goes through getUI(), and every network result arrives later as a BaseEvent in onEventMainThread
 * rather than as a return value.
 */
public class CommentFloorPresenter extends BasePresenter<ICommentFloorUI> {

    /**
     * Created in the constructor. It sends every fetch and submit request and owns the
     * CommentFloorDB that the event handlers read results from.
     */
    CommentFloorInteractor interactor;

    private String orderId;
    private String productId;
    /**
     * For business "0" this comes from the intent; otherwise it is 2 when commentType is "2" and 0
     * in all other cases. Scene 0 turns on the finished-status dialog check, and scene 3 sends
     * submission to submitOnlyServiceFloor.
     */
    private int commentSceneType;

    private BaseActivity mActivity;
    private VideoUploadUtils videoUploadUtils;

    /**
     * True while one picture upload is in flight. The end, failed and cancel events clear it, and
     * uploadNextPic does nothing while it is set.
     */
    private boolean isUploadPic;
    /**
     * Same guard as isUploadPic, but for the video chain started by uploadNextVideo.
     */
    private boolean isUploadVideo;
    /**
     * Set from outside through its setter. When it is true, a video failure event also calls
     * onSubmitMediaFailed; otherwise the failure only refreshes the media.
     */
    private boolean submitAfterUploadVideoSuccess;

    private String business;
    private String commentType;
    private String qrType;
    private String qrFromForMta;

    //save MTA PARAMS FOR UPLOAD
    private String[] installCommitMta = {"-100", "-100", "-100", "-100", "-100", "-100", "-100", "-100", "-100"};
    /**
     * The install array above has nine slots and this trade array has eight. In both, slot 0 holds
     * an id, slot 1 the scores joined by '#', 2 the content length, 3 the voice number, 4 the tag
     * data, 5 the page-tag flag and 6 the success flag. Trade keeps the tag value in slot 7.
     * Install uses slot 7 to tell install ("0") from service plus ("1") and keeps the tag value in
     * slot 8.
     */
    private String[] tradeCommitMta = {"-100", "-100", "-100", "-100", "-100", "-100", "-100", "-100"};
    /**
     * Three flags, "1" or "0", for uploaded pictures, uploaded videos and non-empty text. They are
     * set just before a product or follow-up comment is sent.
     */
    private String[] mainCommitMta = {"-100", "-100", "-100"};
    /**
     * True when the intent carries any non-empty checkSkuStatus. initData then fetches the order's
     * ware list first, and the ORDER_FLOOR_PRODUCT_LIST handler clears the flag.
     */
    private boolean isCheckProductId = false;

    public CommentFloorPresenter(BaseActivity activity) {
        mActivity = activity;

        IntentParams intentParams = new IntentParams(mActivity);

        orderId = intentParams.getStringParam("orderId");
        productId = intentParams.getStringParam("wareId");
        business = intentParams.getStringParam("business");
        // A missing business parameter counts as "0", which is the branch below that reads the
        // scene type straight from the intent.
        business = TextUtils.isEmpty(business) ? "0" : business;
        commentType = intentParams.getStringParam("commentType");
        String checkSkuStatus = intentParams.getStringParam("checkSkuStatus");
        isCheckProductId = !TextUtils.isEmpty(checkSkuStatus);
        // qrType is "2" only for commentType "2". A null or any other commentType gives "1".
        qrType = "2".equals(commentType) ? "2" : "1";


        if ("0".equals(business)) {
            commentSceneType = intentParams.getIntParam("EXTRA_COMMENT_SHOW_TYPE");
        } else {
            commentSceneType = "2".equals(commentType) ? 2 : 0;
            // QR  MTA
            qrFromForMta = intentParams.getStringParam("from");
            // A missing "from" value is replaced with "-100" so the exposure event and
            // getQrFromForMta always carry a non-empty value.
            if (TextUtils.isEmpty(qrFromForMta)) {
                qrFromForMta = "-100";
            }
            MtaTracker.sendExposureFull(mActivity, "Evaluate_NewCommentEdit", MtaTracker.getPageTag(commentSceneType), "CommentsShare_CommentEditAuto", qrFromForMta);//#评价编辑页-自动曝光事件
        }

        // The interactor must exist before the listener below is set, because the preUpload and
        // uploadFailed callbacks use it through interactor and getDB().
        interactor = new CommentFloorInteractor(mActivity);

        videoUploadUtils = new VideoUploadUtils(mActivity);
        // These callbacks only change the UploadMedia's status and pass it on. Moving on to the
        // next video is left to the event handlers.
        videoUploadUtils.setVideoUploadListener(new VideoUploadUtils.VideoUploadListener() {
            @Override
            public void uploadStart(@NonNull UploadMedia uploadMedia) {
                //视频开始上传
                uploadMedia.VIDEO_UPLOAD_STATUS = VideoUploadStatus.UPLOADING;
                // Sets the status to UPLOADING before the refresh so the view shows the video as
                // in progress.
                getUI().refreshMedia(uploadMedia);
            }

            @Override
            public void preUpload(@NonNull UploadMedia uploadMedia) {
                interactor.preUploadVideo(uploadMedia);
            }

            @Override
            public void fileNoExist(@NonNull UploadMedia uploadMedia) {
                // A missing file is handled exactly like a failed upload: it calls this listener's
                // own uploadFailed.
                uploadFailed(uploadMedia);
            }

            @Override
            public void uploadFailed(@NonNull UploadMedia uploadMedia) {
                //视频上传失败
                uploadMedia.VIDEO_UPLOAD_STATUS = VideoUploadStatus.FAILED;
                // The failed status is stored in the DB before the event is posted. The
                // COMMENT_FLOOR_UPLOAD_VIDEO_ON_FAILED handler reads it back with getUploadVideo()
                // and clears isUploadVideo.
                getDB().setUploadVideo(uploadMedia);
                BEventBus.getInstance().post(new BaseEvent("COMMENT_FLOOR_UPLOAD_VIDEO_ON_FAILED"));
            }
        });
    }

    @Override
    protected ICommentFloorUI createNullObject() {
        return new NullCommentFloorUI();
    }

    /**
     * Chooses one of three paths. If ware checking is on, it fetches the ware list, whose event
     * calls this method again. If both ids are present, it fetches the edit info. Otherwise it
     * gives the UI the list from getCommentFloorRemote(false) right away. Example: orderId "A"
     * with an empty productId and checking off takes the third path.
     */
    public void initData() {
        if (isCheckProductId) {
            interactor.fetchOrderCommentWareList(orderId);
        } else if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(productId)) {
            interactor.fetchCommentEditInfo(orderId, productId, this.business, qrType, commentSceneType);
        } else {
            getUI().onCommentEditInfo(BaseCommentFloorEntity.getCommentFloorRemote(false));
        }
    }

    public CommentFloorDB getDB() {
        return interactor.getDB();
    }

    /**
     * Receives events but does nothing with them; all handling is in onEventMainThread.
     */
    public void onEvent(BaseEvent event) {

    }

    /**
     * Dispatches on the event's type string. Unknown types fall through to default and are
     * ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        switch (event.getType()) {
            case "COMMENT_FLOOR_INIT": {

                // The officer status is pushed on every init, even when the finished dialog then
                // replaces the edit view.
                checkOfficerStatus(getDB().getInitData());
                String finishedText = null;
                // Only scene 0 looks for a finished voucher. In other scenes finishedText stays
                // null and the edit info is always shown.
                if (commentSceneType == 0) {
                    finishedText = checkFinishedStatus(getDB().getInitData());
                }
                if (!TextUtils.isEmpty(finishedText)) {
                    if (mActivity != null) {
                        getUI().onShowFinishedDialog(finishedText);
                    }
                } else {
                    // The draft merge is computed every time, but business "1" ignores it and
                    // shows the raw init data.
                    List<BaseCommentFloorEntity> list = CommentFloorDraftHelper.getDraft(getDB().getInitData(), getOrderId(), getProductId(), commentSceneType);
                    getUI().onCommentEditInfo("1".equals(business) ? getDB().getInitData() : list);
                }
                break;
            }
            case "COMMENT_FLOOR_UPLOAD_PIC_ON_END": {
                // Refreshes the picture that just finished, then clears the flag before calling
                // uploadNextPic. uploadNextPic returns at once while the flag is set, so this
                // order keeps the chain going.
                getUI().refreshMedia(getDB().getUploadPic());
                isUploadPic = false;
                uploadNextPic();
                break;
            }
            case "COMMENT_FLOOR_UPLOAD_PIC_ON_FAILED": {
                // A failure stops the picture chain: no next upload is started, and the UI is told
                // the media submit failed.
                isUploadPic = false;
                getUI().onSubmitMediaFailed();
                break;
            }
            case "COMMENT_FLOOR_UPLOAD_PIC_ON_CANCEL": {
                isUploadPic = false;
                break;
            }
            case "COMMENT_FLOOR_UPLOAD_VIDEO_ON_END": {
                //自动曝光--评价编辑-视频上传成功
                MtaTracker.sendExposureFull(mActivity, "Evaluate_NewCommentEdit", MtaTracker.getPageTag(commentSceneType), "CommentsShare_NewCommentVideoSuccessAuto", "1");
                // Same chaining as for pictures: refresh, clear isUploadVideo, then start the next
                // pending video.
                getUI().refreshMedia(getDB().getUploadVideo());
                isUploadVideo = false;
                uploadNextVideo();
                break;
            }
            case "COMMENT_FLOOR_UPLOAD_VIDEO_ON_FAILED": {
                //自动曝光--评价编辑-视频上传失败
                MtaTracker.sendExposureFull(mActivity, "Evaluate_NewCommentEdit", MtaTracker.getPageTag(commentSceneType), "CommentsShare_NewCommentVideoSuccessAuto", "0");
                getUI().refreshMedia(getDB().getUploadVideo());
                isUploadVideo = false;
                // A failure is reported as a submit failure only when a submit is waiting for
                // videos. Otherwise only the refreshed status shows it.
                if (isSubmitAfterUploadVideoSuccess()) {
                    getUI().onSubmitMediaFailed();
                }
                break;
            }
            case "COMMENT_FLOOR_UPLOAD_VIDEO_ON_CANCEL": {
                getUI().refreshMedia(getDB().getUploadVideo());
                isUploadVideo = false;
                break;
            }
            case "COMMENT_FLOOR_SUBMIT_CAR_SERVICE": {
                getUI().onSubmitCarServiceFloor(getDB().isPubCarServiceSuccess());
                break;
            }
            case "COMMENT_FLOOR_SUBMIT_PRODUCT_COMMENT": {
                getUI().onSubmitProductCommentFloor(getDB().getCommentMainSubmitEntity());
                break;
            }
            case "COMMENT_FLOOR_SUBMIT_AFTER_COMMENT": {
                getUI().onSubmitAfterCommentFloor(getDB().getCommentAgainSubmitEntity());
                break;
            }
            case "COMMENT_FLOOR_SUBMIT_TRADE_COMMENT": {
                // Writes the result into trade slot 6 ("1" or "0"), then sends all eight joined
                // slots, including the values stored when the request was built.
                setTradeCommitMta(6, getDB().isPubTradeCommentSuccess() ? "1" : "0");
                MtaTracker.sendExposureFull(mActivity, "Evaluate_NewCommentEdit", MtaTracker.getPageTag(commentSceneType), "CommentsShare_NewSubmitLogisticsRequest", getTradeCommitMta());
                getUI().onSubmitTradeCommentFloor(getDB().isPubTradeCommentSuccess());
                break;
            }
            case "COMMENT_FLOOR_SUBMIT_INSTALL_COMMENT": {
                // Slot 6 takes the result and slot 7 is set to "0" to mark an install floor. The
                // service-plus case below reuses the same array and event name with slot 7 set to
                // "1".
                setInstallCommitMta(6, getDB().isPubInstallCommentSuccess() ? "1" : "0");
                setInstallCommitMta(7, "0");
                MtaTracker.sendExposureFull(mActivity, "Evaluate_NewCommentEdit", MtaTracker.getPageTag(commentSceneType), "CommentsShare_NewSubmitServiceRequest", getInstallCommitMta());
                getUI().onSubmitInstallCommentFloor(getDB().isPubInstallCommentSuccess());
                break;
            }
            case "COMMENT_FLOOR_SUBMIT_SERVICE_PLUS_COMMENT": {
                setInstallCommitMta(6, getDB().isPubServicePlusSuccess() ? "1" : "0");
                setInstallCommitMta(7, "1");
                MtaTracker.sendExposureFull(mActivity, "Evaluate_NewCommentEdit", MtaTracker.getPageTag(commentSceneType), "CommentsShare_NewSubmitServiceRequest", getInstallCommitMta());
                getUI().onSubmitServicePlusCommentFloor(getDB().isPubServicePlusSuccess());
                break;
            }
            case "COMMENT_FLOOR_SERVICE_PLUS_FLOOR_REFRESH": {
                getUI().notifyDataSetChanged();
                break;
            }
            case "ORDER_FLOOR_PRODUCT_LIST": {
                // The ware id is taken only when the list has exactly one entry. With zero or
                // several entries, productId keeps its intent value, and if that is empty initData
                // takes its third path.
                if (getDB().list != null && getDB().list.size() == 1) {
                    productId = getDB().list.get(0).wareId;
                }
                // The flag is cleared before initData so that call fetches edit info instead of
                // asking for the ware list again.
                isCheckProductId = false;
                initData();
                break;
            }
            default:
                break;
        }
    }

    /**
     * In scene 0 each product or remote floor pushes its own setPVStatus call, so the last
     * matching floor in list order decides the final state. Example: [product floor with
     * commentOfficerMap set, RemoteFloorBean] ends at (true, false). Other scenes push (false,
     * false) once.
     */
    private void checkOfficerStatus(List<BaseCommentFloorEntity> arrayList) {
        if (0 == commentSceneType) {
            for (BaseCommentFloorEntity entity : arrayList) {
                if (entity instanceof ProductCommentFloorBean) {
                    boolean hasValue = ((ProductCommentFloorBean) entity).commentOfficerMap != null;
                    getUI().setPVStatus(true, hasValue);
                }
                if (entity instanceof RemoteFloorBean) {
                    getUI().setPVStatus(true, false);
                }
            }
        } else {
            getUI().setPVStatus(false, false);
        }
    }

    /**
     * Returns the dialog text for the first product floor whose voucherStatus is "1" or "2", or
     * null when no floor matches or the list has no product floor.
     */
    private String checkFinishedStatus(List<BaseCommentFloorEntity> arrayList) {
        for (BaseCommentFloorEntity entity : arrayList) {
            if (entity instanceof ProductCommentFloorBean) {
                ProductCommentFloorBean productCommentFloorBean = (ProductCommentFloorBean) entity;
                String temp = productCommentFloorBean.voucherStatus;
                if (!TextUtils.isEmpty(temp) && ("2".equals(temp) || "1".equals(temp))) {
                    return mActivity.getString(R.string.lib_ec_dialog_view_floor_detail);
                }
            }
        }
        return null;
    }

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    protected void onSuspend() {

    }

    @Override
    protected void onDetach(IBaseUI ui) {

    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getCommentSceneType() {
        return commentSceneType;
    }

    public String getBusiness() {
        return business;
    }

    /**
     * Joins the nine slots with '_' and then removes the final separator. With nothing set this
     * gives nine "-100" values joined by eight underscores. The array is never empty, so the
     * substring end is never negative.
     */
    public String getInstallCommitMta() {
        StringBuilder buffer = new StringBuilder();
        for (String aMainCommitMta : installCommitMta) {
            buffer.append(aMainCommitMta);
            buffer.append("_");
        }
        String str = buffer.toString();
        return str.substring(0, str.length() - 1);

    }

    /**
     * Indexes at or past the end of the array are silently ignored, so a wrong slot number loses
     * its value without an error.
     */
    public void setInstallCommitMta(int i, String str) {
        if (i < installCommitMta.length) {
            installCommitMta[i] = str;
        }
    }

    /**
     * Same joining as getInstallCommitMta, over the eight trade slots.
     */
    public String getTradeCommitMta() {
        StringBuilder buffer = new StringBuilder();
        for (String aMainCommitMta : tradeCommitMta) {
            buffer.append(aMainCommitMta);
            buffer.append("_");
        }
        String str = buffer.toString();
        return str.substring(0, str.length() - 1);
    }

    public void setTradeCommitMta(int i, String str) {
        if (i < tradeCommitMta.length) {
            tradeCommitMta[i] = str;
        }
    }

    /**
     * Same joining over the three main flags. With no flags set it gives "-100_-100_-100".
     */
    public String getMainCommitMta() {
        StringBuilder buffer = new StringBuilder();
        for (String aMainCommitMta : mainCommitMta) {
            buffer.append(aMainCommitMta);
            buffer.append("_");
        }
        String str = buffer.toString();
        return str.substring(0, str.length() - 1);
    }

    public void setMainCommitMta(int i, String str) {
        if (i < mainCommitMta.length) {
            mainCommitMta[i] = str;
        }
    }

    public String getQrFromForMta() {
        return qrFromForMta;
    }

    public String getQrCommentType() {
        return qrType;
    }

    public boolean isSubmitAfterUploadVideoSuccess() {
        return submitAfterUploadVideoSuccess;
    }

    public void setSubmitAfterUploadVideoSuccess(boolean submitAfterUploadVideoSuccess) {
        this.submitAfterUploadVideoSuccess = submitAfterUploadVideoSuccess;
    }

    /**
     * Does nothing while a picture is uploading. A null adapter and having no picture left to
     * upload both end the chain with onUploadAllPicOver; the analytics codes "3" and "4" tell
     * these two cases apart.
     */
    public void uploadNextPic() {
        if (!isUploadPic) {
            CommentFloorAdapter commentFloorAdapter = getUI().getCommentFloorAdapter();
            if (commentFloorAdapter == null) {
                isUploadPic = false;
                if (mActivity != null) {
                    MtaTracker.sendExposureWithExtra(mActivity, "Evaluate_NewCommentEdit", "CommentsShare_AndroidErrorCall", "3");
                }
                getUI().onUploadAllPicOver();
            } else {
                UploadMedia uploadMedia = commentFloorAdapter.getNextUnUploadPic();
                if (uploadMedia == null) {
                    isUploadPic = false;
                    if (mActivity != null) {
                        MtaTracker.sendExposureWithExtra(mActivity, "Evaluate_NewCommentEdit", "CommentsShare_AndroidErrorCall", "4");
                    }
                    getUI().onUploadAllPicOver();
                } else {
                    // The flag is set before the upload starts, so repeated calls do nothing until
                    // an end, failed or cancel event clears it.
                    isUploadPic = true;
                    interactor.uploadImage(uploadMedia);
                }
            }
        }
    }

    /**
     * Video version of uploadNextPic. Its analytics codes "1" and "2" mark the null-adapter and
     * nothing-pending cases.
     */
    public void uploadNextVideo() {
        if (!isUploadVideo) {
            CommentFloorAdapter commentFloorAdapter = getUI().getCommentFloorAdapter();
            if (commentFloorAdapter == null) {
                isUploadVideo = false;
                if (mActivity != null) {
                    MtaTracker.sendExposureWithExtra(mActivity, "Evaluate_NewCommentEdit", "CommentsShare_AndroidErrorCall", "1");
                }
                getUI().onUploadAllVideoOver();
            } else {
                UploadMedia uploadMedia = commentFloorAdapter.getNextUnUploadVideo();
                if (uploadMedia == null) {
                    isUploadVideo = false;
                    if (mActivity != null) {
                        MtaTracker.sendExposureWithExtra(mActivity, "Evaluate_NewCommentEdit", "CommentsShare_AndroidErrorCall", "2");
                    }
                    getUI().onUploadAllVideoOver();
                } else {
                    isUploadVideo = true;
                    // Hands the video to VideoUploadUtils; its progress then comes back through
                    // the listener set in the constructor.
                    videoUploadUtils.preUpload(uploadMedia);
                }
            }
        }
    }

    /**
     * Turns off all views first; each validation failure below turns them back on. needCheck true
     * sends only the car-service, trade, install and service-plus floors. needCheck false sends
     * only the first uncommitted product or follow-up floor and then stops. Example: [trade,
     * product, install] with false sends only the product floor; with true it sends trade and
     * install.
     */
    public void submitAllFloor(@Nullable List<BaseCommentFloorEntity> list, boolean needCheck) {
        getUI().onSetAllViewEnable(false);

        if (list == null || list.isEmpty()) {
            getUI().onSubmitAllFloorOver(null);
            return;
        }
        // scene 3 submits only the service floors
        if (commentSceneType == 3) {
            submitOnlyServiceFloor(list);
            return;
        }

        each:
        for (BaseCommentFloorEntity entity : list) {
            // Floors that report hasCommit() are skipped, so a resubmit only retries the floors
            // still pending.
            if (entity.hasCommit()) continue;
            if (entity instanceof CarServiceFloorBean) {
                if (needCheck) submitCarServiceFloor((CarServiceFloorBean) entity);
            } else if (entity instanceof ProductCommentFloorBean) {
                if (!needCheck) {
                    submitProductCommentFloor((ProductCommentFloorBean) entity);
                    break each;
                }
            } else if (entity instanceof AfterCommentFloorBean) {
                if (!needCheck) {
                    submitAfterCommentFloor((AfterCommentFloorBean) entity);
                    break each;
                }
            } else if (entity instanceof TradeCommentFloorBean) {
                if (needCheck) submitTradeCommentFloor((TradeCommentFloorBean) entity);
            } else if (entity instanceof InstallCommentFloorBean) {
                if (needCheck) submitInstallCommentFloor((InstallCommentFloorBean) entity);
            } else if (entity instanceof ServicePlusFloorBean) {
                if (needCheck) submitServicePlusFloor((ServicePlusFloorBean) entity);
            }
        }
    }

    /**
     * Works in two passes. The first pass checks every uncommitted service floor and counts them,
     * so nothing is sent if any item is unscored. The second pass sends them. Example: an
     * uncommitted trade floor and service-plus floor, both fully scored, give num 2.
     */
    private void submitOnlyServiceFloor(List<BaseCommentFloorEntity> list) {
        int num = 0;
        // every service floor must be fully graded before anything is submitted
        for (BaseCommentFloorEntity entity : list) {
            if (entity.hasCommit()) continue;
            if (entity instanceof CarServiceFloorBean) {
                List<ServiceInfo> serviceInfoList = ((CarServiceFloorBean) entity).getServiceInfoList();
                num++;
                for (ServiceInfo info : serviceInfoList) {
                    // A null item or a zero score stops the check: a toast asks the user to grade
                    // everything, the views are turned back on, and no request is made.
                    if (info == null || info.getCommentScoreInt() == 0) {
                        ToastUtils.showToastInCenter(StringUtil.getString(R.string.lib_ec_unite_please_grade_all));
                        getUI().onSetAllViewEnable(true);
                        return;
                    }
                }
            }
            if (entity instanceof TradeCommentFloorBean) {
                List<TradeItem> tradeItemList = ((TradeCommentFloorBean) entity).getTradeItemList();
                num++;
                for (TradeItem tradeItem : tradeItemList) {

                    if (tradeItem == null || tradeItem.score == 0) {
                        ToastUtils.showToastInCenter(StringUtil.getString(R.string.lib_ec_unite_please_grade_all));
                        getUI().onSetAllViewEnable(true);
                        return;
                    }
                }
            }
            if (entity instanceof InstallCommentFloorBean) {
                InstallCommentFloorBean floorBean = (InstallCommentFloorBean) entity;
                num++;
                List<TradeItem> tradeItemList = floorBean.getInstallItemList();
                // The 1-based index is only used to fetch the item at i - 1, so this loop visits
                // items in the same order as a for-each.
                for (int i = 1; i <= tradeItemList.size(); i++) {
                    TradeItem tradeItem = tradeItemList.get(i - 1);
                    if (tradeItem == null || tradeItem.score == 0) {
                        ToastUtils.showToastInCenter(StringUtil.getString(R.string.lib_ec_unite_please_grade_all));
                        getUI().onSetAllViewEnable(true);
                        return;
                    }
                }
            }
            if (entity instanceof ServicePlusFloorBean) {
                ServicePlusFloorBean servicePlusFloorBean = (ServicePlusFloorBean) entity;
                num++;
                if (servicePlusFloorBean.getCommentScoreInt() == 0) {
                    ToastUtils.showToastInCenter(StringUtil.getString(R.string.lib_ec_unite_please_grade_all));
                    getUI().onSetAllViewEnable(true);
                    return;
                }
            }
        }

        // The count is reported before any request is sent, and it only covers floors that passed
        // the check.
        getUI().setOnlyServiceNum(num);

        for (BaseCommentFloorEntity entity : list) {
            if (entity.hasCommit()) continue;
            if (entity instanceof CarServiceFloorBean) {
                submitCarServiceFloor((CarServiceFloorBean) entity);
            } else if (entity instanceof TradeCommentFloorBean) {
                submitTradeCommentFloor((TradeCommentFloorBean) entity);
            } else if (entity instanceof InstallCommentFloorBean) {
                submitInstallCommentFloor((InstallCommentFloorBean) entity);
            } else if (entity instanceof ServicePlusFloorBean) {
                submitServicePlusFloor((ServicePlusFloorBean) entity);
            }
        }
    }

    /**
     * Builds one JSON object per service item and sends them all in one request. Scores are not
     * checked here. The COMMENT_FLOOR_SUBMIT_CAR_SERVICE handler reports the outcome from
     * isPubCarServiceSuccess().
     */
    private void submitCarServiceFloor(@NonNull CarServiceFloorBean bean) {
        JDJSONArray jsonArray = new JDJSONArray();

        List<ServiceInfo> serviceInfoList = bean.getServiceInfoList();
        for (ServiceInfo info : serviceInfoList) {
            JDJSONObject object = new JDJSONObject();
            object.put("orderId", info.orderId);
            object.put("productId", info.productId);
            object.put("systemTag", info.systemTag);
            object.put("storeId", info.storeId);
            object.put("serviceItemId", info.serviceItemId);
            object.put("score", info.getCommentScoreInt());
            object.put("content", info.getCommentData());
            object.put("anonymousFlag", info.getAnonymousFlag());

            jsonArray.add(object);
        }

        interactor.fetchCarServiceFloor(jsonArray);
    }

    private void submitProductCommentFloor(@NonNull ProductCommentFloorBean bean) {
        // The floor's timestamp is stored in FloorConstants before any check, so it is updated
        // even when this method returns early.
        FloorConstants.setTimeStamp(bean.getTimeStamp());

        TextFieldInfo textFieldInfo = bean.getTextFieldInfo();
        CommentInfo commentInfo = bean.getCommentInfo();

        String pv = "0";

        // Voucher status TYPE_TWO needs at least one picture or video and sets pv to "1". TYPE_ONE
        // needs a star score and the minimum text length. Any other status checks only the text
        // length.
        if (bean.getVoucherStatus() == SortMode.TYPE_TWO) {

            if (bean.getCommentInfo().getUploadMediaListOnlyPicOrVideo().isEmpty()) {
                getUI().onSetAllViewEnable(true);
                getUI().notifyDataSetChanged();

                ToastUtils.showToastInCenter(StringUtil.getString(R.string.lib_ec_edit_please_add_pic_toast));
                return;
            }
            pv = "1";
        } else if (bean.getVoucherStatus() == SortMode.TYPE_ONE) {

            if (commentInfo.getCommentScoreInt() == 0) {
                getUI().onSetAllViewEnable(true);
                ToastUtils.showToastInCenter("请评价商品星级");
                return;
            }
            // Example: a minimum of 10 and 6 characters of text shows the minimum-length toast
            // with 10, turns the views back on and sends nothing.
            if (commentInfo.getCommentData().length() < textFieldInfo.getMinContentLength()) {
                getUI().onSetAllViewEnable(true);
                ToastUtils.showToastInCenter(getUI().getString(R.string.lib_ec_input_min_toast, textFieldInfo.getMinContentLength()));
                return;
            }
        } else {
            if (commentInfo.getCommentData().length() < textFieldInfo.getMinContentLength()) {
                getUI().onSetAllViewEnable(true);
                ToastUtils.showToastInCenter(getUI().getString(R.string.lib_ec_input_min_toast, textFieldInfo.getMinContentLength()));
                return;
            }
        }
        // The check with argument 1 runs first and ends in onSubmitFailedByVideoFailed. The check
        // with argument 0 starts the picture chain instead. Neither path sends the comment.
        if (!bean.getCommentInfo().isUploadAllMediaOver(mActivity, 1)) {
            getUI().onSubmitFailedByVideoFailed();
        } else if (!bean.getCommentInfo().isUploadAllMediaOver(mActivity, 0)) {
            uploadNextPic();
        } else {
            // The click event goes out before the main flags are updated, so its parameter string
            // comes only from getEventParam.
            MtaTracker.sendClickFull(mActivity, "Evaluate_NewCommentEdit", MtaTracker.getPageTag(getCommentSceneType()), "CommentsShare_NewSubmitComments", getEventParam(bean));
            if (commentInfo != null) {
                // Each flag is "1" when its list or text is non-empty and "0" otherwise,
                // overwriting the earlier value in the same slot.
                setMainCommitMta(0, commentInfo.getUploadedPicJSONArray() != null && commentInfo.getUploadedPicJSONArray().length() > 0 ? "1" : "0");
                setMainCommitMta(1, commentInfo.getUploadedVideoJSONArray() != null && commentInfo.getUploadedVideoJSONArray().length() > 0 ? "1" : "0");
                setMainCommitMta(2, !TextUtils.isEmpty(commentInfo.getCommentData()) ? "1" : "0");
            }

            interactor.fetchProductCommentFloor(getOrderId(), getProductId(), bean, pv);
        }
    }

    /**
     * A follow-up comment must meet the minimum length and have either text or at least one
     * picture or video. Example: a minimum of 0, empty text and no media passes the first check
     * but reaches the final branch with the no-comment toast.
     */
    private void submitAfterCommentFloor(@NonNull AfterCommentFloorBean bean) {
        FloorConstants.setTimeStamp(bean.getTimeStamp());
        TextFieldInfo textFieldInfo = bean.getTextFieldInfo();
        AfterComment afterComment = bean.getCommentInfo().getAfterComment();
        if (afterComment.getCommentData().length() < textFieldInfo.getMinContentLength()) {
            getUI().onSetAllViewEnable(true);
            ToastUtils.showToastInCenter(getUI().getString(R.string.lib_ec_input_min_toast, textFieldInfo.getMinContentLength()));
            return;
        } else if (afterComment.getCommentData().length() > 0 || !afterComment.getUploadMediaListOnlyPicOrVideo().isEmpty()) {
            // Uses the same media order as the product floor: the argument-1 check fails the
            // submit, and the argument-0 check starts picture uploads before anything is sent.
            if (!afterComment.isUploadAllMediaOver(1)) {
                getUI().onSubmitFailedByVideoFailed();
            } else if (!afterComment.isUploadAllMediaOver(0)) {
                uploadNextPic();
            } else {
                MtaTracker.sendClickFull(mActivity, "Evaluate_NewCommentEdit", MtaTracker.getPageTag(getCommentSceneType()), "CommentsShare_NewSubmitComments", getAfterCommentEventParam(bean.getCommentInfo()));

                if (afterComment != null) {
                    setMainCommitMta(0, afterComment.getUploadedPicJSONArray() != null && afterComment.getUploadedPicJSONArray().length() > 0 ? "1" : "0");
                    setMainCommitMta(1, afterComment.getUploadedVideoJSONArray() != null && afterComment.getUploadedVideoJSONArray().length() > 0 ? "1" : "0");
                    setMainCommitMta(2, !TextUtils.isEmpty(afterComment.getCommentData()) ? "1" : "0");
                }

                interactor.fetchAfterComment(getOrderId(), getProductId(), afterComment);
            }
        } else {
            getUI().onSetAllViewEnable(true);
            ToastUtils.showToastInCenter(getUI().getString(R.string.lib_ec_again_no_comment));
        }
    }

    /**
     * One unscored item ends the whole submit: the UI gets onSubmitAllFloorOver with the current
     * submit entity, and no request or analytics slot is written.
     */
    private void submitTradeCommentFloor(@NonNull TradeCommentFloorBean bean) {
        List<TradeItem> tradeItemList = bean.getTradeItemList();
        JDJSONObject jsonObject = new JDJSONObject();
        StringBuilder mtaBuilder = null;
        for (TradeItem tradeItem : tradeItemList) {
            if (tradeItem == null || tradeItem.score == 0) {
                getUI().onSubmitAllFloorOver(getDB().getCommentSubmitEntity());
                return;
            }
            // The key is surveyId, pid and code joined by 'X'. The value is the id of the option
            // at index 5 - score, so score 5 picks index 0 and score 1 picks index 4, which needs
            // at least five options.
            jsonObject.put(bean.getSurveyId() + "X" + tradeItem.pid + "X" + tradeItem.code, tradeItem.getListGroup().get(5 - tradeItem.score).id);
            if (mtaBuilder == null) {
                mtaBuilder = new StringBuilder();
            }
            mtaBuilder.append(tradeItem.score + "#");
        }
        String str = JDJSON.toJSONString(jsonObject);

        if (!TextUtils.isEmpty(getOrderId())) {
            setTradeCommitMta(0, getOrderId());
        }
        // The scores are joined with '#' and the last '#' is removed. Example: scores 5 then 4
        // build "5#4#", which is stored as "5#4".
        if (mtaBuilder != null && mtaBuilder.length() > 1) {
            String temp = mtaBuilder.toString().substring(0, mtaBuilder.length() - 1);
            setTradeCommitMta(1, temp);
        }

        setTradeCommitMta(2, "" + bean.getCommentData().length());
        setTradeCommitMta(3, "" + bean.getVoiceNumber());

        String data = bean.getUploadTagData();
        if (!TextUtils.isEmpty(data)) {
            setTradeCommitMta(4, data);
        }

        String value = bean.getUploadTagValue();
        if (!TextUtils.isEmpty(value)) {
            setTradeCommitMta(7, value);
        }

        // Slot 5 is "1" only when the page tag is "a"; otherwise it is set back to "-100".
        setTradeCommitMta(5, MtaTracker.getPageTag(getCommentSceneType()).equals("a") ? "1" : "-100");
        // The second argument is always sent as an empty string, and the scores go as one
        // serialized JSON object.
        interactor.fetchTradeComment(getOrderId(), "", bean.getSurveyId(), str, data, bean.getCommentData());
    }

    /**
     * Works like the trade floor, but the keys are "score1", "score2" and so on in list order, and
     * the analytics go into installCommitMta with the sku id in slot 0.
     */
    private void submitInstallCommentFloor(@NonNull InstallCommentFloorBean bean) {
        List<TradeItem> installItemList = bean.getInstallItemList();
        JDJSONObject jsonObject = new JDJSONObject();
        StringBuilder mtaBuilder = null;
        for (int i = 1; i <= installItemList.size(); i++) {
            TradeItem tradeItem = installItemList.get(i - 1);
            if (tradeItem == null || tradeItem.score == 0) {
                getUI().onSubmitAllFloorOver(getDB().getCommentSubmitEntity());
                return;
            }
            // The stored value is 6 - score, so score 5 is sent as "1" and score 1 as "5".
            jsonObject.put("score" + i, String.valueOf(6 - tradeItem.score));
            if (mtaBuilder == null) {
                mtaBuilder = new StringBuilder();
            }
            mtaBuilder.append(tradeItem.score + "#");
        }

        if (!TextUtils.isEmpty(bean.skuId)) {
            setInstallCommitMta(0, bean.skuId);
        }
        if (mtaBuilder != null && mtaBuilder.length() > 1) {
            String temp = mtaBuilder.toString().substring(0, mtaBuilder.length() - 1);
            setInstallCommitMta(1, temp);
        }

        setInstallCommitMta(2, "" + bean.getCommentData().length());
        setInstallCommitMta(3, "" + bean.getVoiceNumber());

        String data = bean.getUploadTagData();
        if (!TextUtils.isEmpty(data)) {
            setInstallCommitMta(4, data);
        }

        String value = bean.getUploadTagValue();
        if (!TextUtils.isEmpty(value)) {
            // Install floors keep the tag value in slot 8, because slot 7 is set later by the
            // result handler to mark the floor kind.
            setInstallCommitMta(8, value);
        }

        setInstallCommitMta(5, MtaTracker.getPageTag(getCommentSceneType()).equals("a") ? "1" : "-100");

        String score = JDJSON.toJSONString(jsonObject);
        interactor.fetchInstallCommentFloor(getOrderId(), getProductId(), bean.getCommentData(), score, data);
    }

    /**
     * A zero score ends the submit with onSubmitAllFloorOver and no request. Otherwise a single
     * key "score1" is sent with the value 6 - score, and slot 1 keeps the score itself.
     */
    private void submitServicePlusFloor(@NonNull ServicePlusFloorBean bean) {
        JDJSONObject jsonObject = new JDJSONObject();
        if (bean.getCommentScoreInt() == 0) {
            getUI().onSubmitAllFloorOver(getDB().getCommentSubmitEntity());
        } else {
            jsonObject.put("score1", String.valueOf(6 - bean.getCommentScoreInt()));
            String str = JDJSON.toJSONString(jsonObject);
            if (!TextUtils.isEmpty(bean.skuId)) {
                setInstallCommitMta(0, bean.skuId);
            }
            setInstallCommitMta(1, String.valueOf(bean.getCommentScoreInt()));

            setInstallCommitMta(2, "" + bean.getCommentData().length());
            setInstallCommitMta(3, "" + bean.getVoiceNumber());

            String data = bean.getUploadTagData();
            if (!TextUtils.isEmpty(data)) {
                setInstallCommitMta(4, data);
            }
            String value = bean.getUploadTagValue();
            if (!TextUtils.isEmpty(value)) {
                setInstallCommitMta(8, value);
            }
            setInstallCommitMta(5, MtaTracker.getPageTag(getCommentSceneType()).equals("a") ? "1" : "-100");
            interactor.fetchServicePlusFloor(getOrderId(), getProductId(), bean.getCommentData(), str, data);
        }
    }

    /**
     * Builds the click-event string from fields joined by '_'. Only the first media item is
     * checked for a video, so picNum is the list size minus one when that item is a video.
     * Example: [video, pic, pic] gives picNum 2, hasVideo 1 and the first item's length; a video
     * placed later in the list counts as a picture.
     */
    private String getEventParam(@NonNull ProductCommentFloorBean bean) {

        CommentInfo commentInfo = bean.getCommentInfo();
        List<UploadMedia> uploadMedias = commentInfo.getUploadMediaListOnlyPicOrVideo();

        boolean isHaveVideo = (!uploadMedias.isEmpty() && uploadMedias.get(0) != null && uploadMedias.get(0).MEDIA_SUFFIX == MediaSuffix.VIDEO);
        String videoTime = "0";
        if (isHaveVideo) {
            UploadMedia uploadMedia = uploadMedias.get(0);
            videoTime = uploadMedia.getVideoLength();
        }
        int hasVideo = isHaveVideo ? 1 : 0;
        int picNum = uploadMedias.size() - hasVideo;

        return picNum +
                "_" + commentInfo.getCommentData().length() +
                "_" + commentInfo.getCommentScoreInt() +
                "_" + bean.getAnonymousFlag() +
                "_" + commentInfo.getVoiceNumber() +
                "_" + hasVideo +
                "_" + UploadMedia.getVideoEditInfo(uploadMedias) +
                "_" + videoTime +
                "_" + productId +
                "_" + UploadMedia.getPicEditInfo(uploadMedias) +
                "_-100_" +
                ("1".equals(bean.isServicePlus) ? "1" : "0") +
                "_" + bean.getCommentTagsMta() +
                "_" + bean.getCommentTagsValueMta() +
                "_" + (bean.commentOfficerMap != null ? "1" : "0");
    }

    /**
     * Follows the same field order as getEventParam for the follow-up comment. The anonymous flag
     * is reduced to "1" or "0", and the last three fields are always "-100".
     */
    private String getAfterCommentEventParam(@NonNull CommentInfo commentInfo) {

        AfterComment afterComment = commentInfo.getAfterComment();

        List<UploadMedia> uploadMedias = afterComment.getUploadMediaListOnlyPicOrVideo();

        boolean isHaveVideo = (!uploadMedias.isEmpty() && uploadMedias.get(0) != null && uploadMedias.get(0).MEDIA_SUFFIX == MediaSuffix.VIDEO);
        String videoTime = "0";
        if (isHaveVideo) {
            UploadMedia uploadMedia = uploadMedias.get(0);
            videoTime = uploadMedia.getVideoLength();
        }
        int hasVideo = isHaveVideo ? 1 : 0;
        int picNum = uploadMedias.size() - hasVideo;

        return picNum +
                "_" + afterComment.getCommentData().length() +
                "_" + afterComment.getCommentScoreInt() +
                "_" + ("1".equals(commentInfo.getAnonymousFlag())?"1":"0")+
                "_" + afterComment.getVoiceNumber() +
                "_" + hasVideo +
                "_" + UploadMedia.getVideoEditInfo(uploadMedias) +
                "_" + videoTime +
                "_" + productId +
                "_" + UploadMedia.getPicEditInfo(uploadMedias) +
                "_-100_-100_-100";
    }
}
