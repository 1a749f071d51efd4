/*
 * Runs the network calls behind the comment-floor screens and hands their outcomes to the UI
 * through a shared CommentFloorDB and EventBus. Each public method passes a SimpleHttpListener to
 * a request helper. The callback writes the parsed result, or a null, false or FAILED value on
 * error, into the DB and then posts an EvaluateEvent whose name tells subscribers which DB field
 * to read. Several methods first store their input in the DB so the callback can read it back and
 * merge it into the parsed response. A video upload takes two calls: preUploadVideo gets an upload
 * URL and id, then chains into uploadVideo, which sends the file.
 */
package com.jd.lib.evaluatecenter.floor.presenter.interactor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.jd.lib.evaluatecenter.imageupload.ImageCompressor;
import com.jd.lib.evaluatecenter.imageupload.UploadConfig;
import com.jd.lib.evaluatecenter.engine.entity.UploadVideoEntity;
import com.jd.lib.evaluatecenter.floor.engine.CommentFloorDataParser;
import com.jd.lib.evaluatecenter.floor.engine.bean.ProductCommentFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.db.CommentFloorDB;
import com.jd.lib.evaluatecenter.floor.engine.entity.AfterComment;
import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentSubmitEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.floor.util.VideoUploadStatus;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.SimpleFileUploader;

import de.greenrobot.event.EventBus;

/**
 * One CommentFloorDB is created per instance and kept for its lifetime, so every callback from
 * this instance writes into the same store that getDB returns to readers.
 */
public class CommentFloorInteractor extends FloorBaseInteractor {

    private Context context;
    private CommentFloorDB commentFloorDB;
    /**
     * Read once in the constructor from the ImageCompressor singleton. Its isProduction flag picks
     * the image upload route, and on the non-production route it supplies the upload URL and key.
     */
    @NonNull
    private UploadConfig setting;
    /**
     * Assigned only by the production image upload, which returns the request; no other method in
     * this class assigns it.
     */
    @Nullable
    private HttpRequest httpRequest;

    public CommentFloorInteractor(Context context) {
        this.context = context;
        commentFloorDB = new CommentFloorDB();
        setting = ImageCompressor.getInstance().getConfig();
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int state) {

    }

    /**
     * 评价楼层：商品列表
     */
    public void fetchOrderCommentWareList(String orderId) {
        // Success and error post the same event name. On error the list is set to null so
        // subscribers do not keep showing an earlier order's products.
        getOrderProductList(context, orderId, new SimpleHttpListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                getDB().list = EvaluateDataParser.parseOplProducts(httpResponse.getFastJsonObject());
                EvaluateEvent event = new EvaluateEvent("ORDER_FLOOR_PRODUCT_LIST");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(HttpError error) {
                getDB().list = null;
                EvaluateEvent event = new EvaluateEvent("ORDER_FLOOR_PRODUCT_LIST");
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 初始化数据
     */
    public void fetchCommentEditInfo(String orderId, String productId, String shopId, String skuUuid, final int commentShowType) {
        commentEditInfo(context, orderId, productId, shopId, skuUuid, new SimpleHttpListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                // commentShowType is declared final so the anonymous listener can hand it to the
                // parser, which turns the response into the floor list stored as init data.
                getDB().setInitData(CommentFloorDataParser.getFloors(httpResponse.getFastJsonObject(), commentShowType));
                EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_INIT"));
            }

            @Override
            public void onError(HttpError error) {
                // On failure the init data comes from
                // BaseCommentFloorEntity.getCommentFloorRemote(true) instead of parsed floors, and
                // the same COMMENT_FLOOR_INIT event still fires.
                getDB().setInitData(BaseCommentFloorEntity.getCommentFloorRemote(true));
                EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_INIT"));
            }
        });
    }

    /**
     * 获取db
     */
    public CommentFloorDB getDB() {
        // Subscribers read results here after receiving the matching EvaluateEvent, since each
        // callback writes its DB field just before posting.
        return commentFloorDB;
    }

    /**
     * 上传图片
     */
    public void uploadImage(UploadMedia uploadMedia) {
        // The media is stored first and read back through getUploadPic, so the success callback
        // sets picURL on whichever picture is in the DB when the response arrives.
        getDB().setUploadPic(uploadMedia);
        // Production sends the picture as a base64 string through getShaidanUploadUrl and
        // registers a cancel listener that posts ON_CANCEL. Otherwise the ImageCompressor output
        // goes to the configured upload URL with its key, and no cancel event is posted.
        if (setting.isProduction()) {
            httpRequest = getShaidanUploadUrl(context, EvaluateUtils.compressMediaToBase64(getDB().getUploadPic()), new SimpleHttpListener() {

                @Override
                public void onEnd(HttpResponse httpResponse) {
                    String jdUrl = EvaluateDataParser.parseUrl(httpResponse.getFastJsonObject());
                    // A successful response with an empty or missing URL takes the failure path,
                    // so ON_END fires only after picURL has actually been set.
                    if (!TextUtils.isEmpty(jdUrl)) {
                        getDB().getUploadPic().setPicURL(jdUrl);
                        EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_UPLOAD_PIC_ON_END"));
                    } else {
                        EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_UPLOAD_PIC_ON_FAILED"));
                    }
                }

                @Override
                public void onError(HttpError error) {
                    EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_UPLOAD_PIC_ON_FAILED"));
                }
            }, new HttpGroup.OnCancelListener() {
                @Override
                public void onCancel() {
                    EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_UPLOAD_PIC_ON_CANCEL"));
                }
            });
        } else {
            getJDImageUploadUrl(setting.getUploadUrl(), setting.getUploadKey(), ImageCompressor.getInstance().compressImage(getDB().getUploadPic()), new SimpleHttpListener() {

                @Override
                public void onEnd(HttpResponse httpResponse) {
                    String jdUrl = EvaluateDataParser.parseUrl(httpResponse.getFastJsonObject());
                    if (!TextUtils.isEmpty(jdUrl)) {
                        getDB().getUploadPic().setPicURL(jdUrl);
                        EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_UPLOAD_PIC_ON_END"));
                    } else {
                        EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_UPLOAD_PIC_ON_FAILED"));
                    }
                }

                @Override
                public void onError(HttpError error) {
                    EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_UPLOAD_PIC_ON_FAILED"));
                }
            });
        }


    }

    /**
     * First step of a video upload: stores the media, then asks the server for an upload URL and
     * video id for its size and name. On success it chains into uploadVideo instead of posting an
     * event.
     */
    public void preUploadVideo(@NonNull UploadMedia uploadMedia) {
        getDB().setUploadVideo(uploadMedia);
        getVideoUploadInfo(context, getDB().getUploadVideo().getVideoSize(), getDB().getUploadVideo().getVideoName(), new SimpleHttpListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                UploadVideoEntity videoEntity = EvaluateDataParser.parseUploadVideo(httpResponse.getFastJsonObject());
                // uploadUrl and videoId must both be non-empty. If either is missing, both are
                // cleared and the status becomes FAILED, so this path never starts the file
                // transfer without a URL.
                if (videoEntity == null || TextUtils.isEmpty(videoEntity.uploadUrl) || TextUtils.isEmpty(videoEntity.videoId)) {
                    getDB().getUploadVideo().setVideoUploadUrl(null);
                    getDB().getUploadVideo().setVideoId(null);
                    getDB().getUploadVideo().VIDEO_UPLOAD_STATUS = VideoUploadStatus.FAILED;
                    EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_UPLOAD_VIDEO_ON_FAILED"));
                } else {
                    getDB().getUploadVideo().setVideoUploadUrl(videoEntity.uploadUrl);
                    getDB().getUploadVideo().setVideoId(videoEntity.videoId);
                    // The status is set to UPLOADING before the transfer starts. uploadVideo
                    // stores the same object again, so the DB entry does not change.
                    getDB().getUploadVideo().VIDEO_UPLOAD_STATUS = VideoUploadStatus.UPLOADING;
                    uploadVideo(getDB().getUploadVideo());
                }
            }

            @Override
            public void onError(HttpError error) {
                getDB().getUploadVideo().setVideoUploadUrl(null);
                getDB().getUploadVideo().setVideoId(null);
                getDB().getUploadVideo().VIDEO_UPLOAD_STATUS = VideoUploadStatus.FAILED;
                EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_UPLOAD_VIDEO_ON_FAILED"));
            }
        });
    }

    /**
     * Sends the file at videoPath to the videoUploadUrl held on the media, which preUploadVideo
     * fills in. When called directly, it uses whatever URL the passed media already carries.
     */
    public void uploadVideo(UploadMedia uploadMedia) {
        getDB().setUploadVideo(uploadMedia);
        SimpleFileUploader.getInstance().upload(getDB().getUploadVideo().getVideoUploadUrl(), getDB().getUploadVideo().getVideoPath(), new SimpleHttpListener() {

                    @Override
                    public void onEnd(HttpResponse httpResponse) {
                        // This response is parsed through getJSONObject, unlike the
                        // getFastJsonObject calls in the other callbacks of this class.
                        String message = EvaluateDataParser.parseMessage(httpResponse.getJSONObject());
                        // The upload counts as done only when the parsed message equals "success"
                        // exactly. Any other value, including null, takes the failure path, which
                        // also clears the URL and id.
                        if ("success".equals(message)) {
                            getDB().getUploadVideo().VIDEO_UPLOAD_STATUS = VideoUploadStatus.SUCCESS;
                            EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_UPLOAD_VIDEO_ON_END"));
                        } else {
                            getDB().getUploadVideo().VIDEO_UPLOAD_STATUS = VideoUploadStatus.FAILED;
                            getDB().getUploadVideo().setVideoUploadUrl(null);
                            getDB().getUploadVideo().setVideoId(null);
                            EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_UPLOAD_VIDEO_ON_FAILED"));
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                        getDB().getUploadVideo().VIDEO_UPLOAD_STATUS = VideoUploadStatus.FAILED;
                        getDB().getUploadVideo().setVideoUploadUrl(null);
                        getDB().getUploadVideo().setVideoId(null);
                        EventBus.getDefault().post(new EvaluateEvent("COMMENT_FLOOR_UPLOAD_VIDEO_ON_FAILED"));
                    }
                }
        );
    }

    /**
     * 提交评论车服务
     */
    public void fetchCarServiceFloor(JDJSONArray carServices) {
        pubCarServiceCommentInfo(context, carServices, new SimpleHttpListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                // success is read directly from the response with a false default, so a response
                // without that key is stored the same way as a network error.
                boolean success = httpResponse.getFastJsonObject().optBoolean("success", false);
                getDB().setPubCarServiceSuccess(success);
                EvaluateEvent event = new EvaluateEvent("COMMENT_FLOOR_SUBMIT_CAR_SERVICE");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(HttpError error) {
                getDB().setPubCarServiceSuccess(false);
                EvaluateEvent event = new EvaluateEvent("COMMENT_FLOOR_SUBMIT_CAR_SERVICE");
                EventBus.getDefault().post(event);
            }
        });
    }
    /**
     * 提交评论商品
     */
    public void fetchProductCommentFloor(String orderId, String productId, ProductCommentFloorBean productCommentFloorBean, String fromFlag) {
        // commentInfo is stored before the request so onEnd can copy its score and text onto the
        // parsed submit entity.
        final CommentInfo commentInfo = productCommentFloorBean.getCommentInfo();
        getDB().setCommentInfo(commentInfo);
        // The score goes out as the string form of its int value, for example 5 becomes "5".
        // Pictures, videos and tags are sent as JSON arrays built by the beans.
        pubComment(context, orderId, productId, String.valueOf(commentInfo.getCommentScoreInt()),
                commentInfo.getCommentData(), productCommentFloorBean.getAnonymousFlag(),
                fromFlag, commentInfo.getUploadedPicJSONArray(), commentInfo.getUploadedVideoJSONArray(),
                productCommentFloorBean.voucherStatus, productCommentFloorBean.categoryList,
                productCommentFloorBean.isServicePlus, productCommentFloorBean.getCommentTagJSONArray(), new SimpleHttpListener() {
                    @Override
                    public void onEnd(HttpResponse httpResponse) {
                        CommentSubmitEntity commentSubmitEntity = CommentFloorDataParser.parseDataToCommentSubmitEntity(httpResponse.getFastJsonObject());
                        // A null parse result is stored as it is, so subscribers see the same null
                        // as on a network error. Score and text are copied only onto a non-null
                        // entity.
                        if (commentSubmitEntity != null) {
                            commentSubmitEntity.setCommentScoreInt(getDB().getCommentInfo().getCommentScoreInt());
                            commentSubmitEntity.setCommentData(getDB().getCommentInfo().getCommentData());
                        }
                        getDB().setCommentMainSubmitEntity(commentSubmitEntity);
                        EvaluateEvent event = new EvaluateEvent("COMMENT_FLOOR_SUBMIT_PRODUCT_COMMENT");
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(HttpError error) {
                        getDB().setCommentMainSubmitEntity(null);
                        EvaluateEvent event = new EvaluateEvent("COMMENT_FLOOR_SUBMIT_PRODUCT_COMMENT");
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 提交追评
     */
    public void fetchAfterComment(String orderId, String productId, @NonNull AfterComment afterComment) {
        // Follows the same pattern as the main comment submission: the AfterComment is stored
        // first so the callback can copy its score and text onto the parsed entity. The result
        // goes into the separate commentAgain slot.
        getDB().setAfterComment(afterComment);
        pubAdditionComment(context, orderId, productId, String.valueOf(afterComment.getCommentScoreInt()),
                afterComment.getCommentData(), afterComment.getUploadedPicJSONArray(),
                afterComment.getUploadedVideoJSONArray(), new SimpleHttpListener() {
                    @Override
                    public void onEnd(HttpResponse httpResponse) {
                        CommentSubmitEntity commentSubmitEntity = CommentFloorDataParser.parseDataToCommentSubmitEntity(httpResponse.getFastJsonObject());
                        if (commentSubmitEntity != null) {
                            commentSubmitEntity.setCommentScoreInt(getDB().getAfterComment().getCommentScoreInt());
                            commentSubmitEntity.setCommentData(getDB().getAfterComment().getCommentData());
                        }
                        getDB().setCommentAgainSubmitEntity(commentSubmitEntity);
                        EvaluateEvent event = new EvaluateEvent("COMMENT_FLOOR_SUBMIT_AFTER_COMMENT");
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(HttpError error) {
                        getDB().setCommentAgainSubmitEntity(null);
                        EvaluateEvent event = new EvaluateEvent("COMMENT_FLOOR_SUBMIT_AFTER_COMMENT");
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * The three info strings are passed through unchanged. The outcome is reduced to a boolean by
     * parseSuccessResult and stored as pubTradeCommentSuccess, with false on a network error.
     */
    public void fetchTradeComment(String orderId, String productId, String shopId, String commentInfo, String carServiceInfo, String orderInfo) {
        tradeComment(context, orderId, productId, shopId, commentInfo, carServiceInfo, orderInfo, new SimpleHttpListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                boolean success = EvaluateDataParser.parseSuccessResult(httpResponse.getFastJsonObject());
                getDB().setPubTradeCommentSuccess(success);
                EvaluateEvent event = new EvaluateEvent("COMMENT_FLOOR_SUBMIT_TRADE_COMMENT");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(HttpError error) {
                getDB().setPubTradeCommentSuccess(false);
                EvaluateEvent event = new EvaluateEvent("COMMENT_FLOOR_SUBMIT_TRADE_COMMENT");
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 安装服务
     */
    public void fetchInstallCommentFloor(String orderId, String skuID, String locId, String serviceIds, String commentStatus) {
        // The outcome is reduced to a boolean by parseSaveSuccessResult. A network error stores
        // false, and both cases post the same install-comment event.
        saveInstallComment(context, orderId, skuID, locId, serviceIds, commentStatus, new SimpleHttpListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                boolean save = EvaluateDataParser.parseSaveSuccessResult(httpResponse.getFastJsonObject());
                getDB().setPubInstallCommentSuccess(save);
                EvaluateEvent event = new EvaluateEvent("COMMENT_FLOOR_SUBMIT_INSTALL_COMMENT");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(HttpError error) {
                getDB().setPubInstallCommentSuccess(false);
                EvaluateEvent event = new EvaluateEvent("COMMENT_FLOOR_SUBMIT_INSTALL_COMMENT");
                EventBus.getDefault().post(event);
            }
        });
    }

    public void fetchServicePlusFloor(String orderId, String productID, String locID, String serviceStar, String serviceType) {
        // Uses the same saveInstallComment request as the install floor, passing serviceStar and
        // serviceType in the positions that fetchInstallCommentFloor fills with serviceIds and
        // commentStatus. Only the DB flag and the event name differ.
        saveInstallComment(context, orderId, productID, locID, serviceStar, serviceType, new SimpleHttpListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                boolean save = EvaluateDataParser.parseSaveSuccessResult(httpResponse.getFastJsonObject());
                getDB().setPubServicePlusSuccess(save);
                EvaluateEvent event = new EvaluateEvent("COMMENT_FLOOR_SUBMIT_SERVICE_PLUS_COMMENT");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(HttpError error) {
                getDB().setPubServicePlusSuccess(false);
                EvaluateEvent event = new EvaluateEvent("COMMENT_FLOOR_SUBMIT_SERVICE_PLUS_COMMENT");
                EventBus.getDefault().post(event);
            }
        });
    }
}
