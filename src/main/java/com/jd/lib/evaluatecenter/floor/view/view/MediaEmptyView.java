/*
 * The add cell of the media grid. bindData stores the floor's picture settings, the grid's adapter
 * and the floor's time stamp, and sets the caption. A tap opens the album through JDRouter with
 * the media picked so far and any video limits. The router callback does nothing with the result;
 * the page receives it under request code 1001 and uses the time stamp in FloorConstants to pick
 * the floor. setPageParam only sets the tracking value sent with the tap.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.floor.engine.entity.PictureFieldInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.floor.engine.entity.VideoConfig;
import com.jd.lib.evaluatecenter.floor.presenter.adapter.MediaSelectAdapter;
import com.jd.lib.evaluatecenter.floor.util.FloorConstants;
import com.jd.lib.evaluatecenter.floor.util.MediaSuffix;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.common.unification.album.AlbumParam;
import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.builderimpl.AlbumBuilder;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片/视频的按钮：点击打开相册，选择结果在页面的 onActivityResult（1001）中交给本楼层
 */
public class MediaEmptyView extends LinearLayout {

    /**
     * 图片和视频合计最多 9 个
     */
    private static final int MEDIA_MAX = 9;
    /**
     * Used as the request code of the album jump, so it has to equal the code the page checks for
     * the result.
     */
    private static final int REQUEST_CODE_ALBUM = 1001;

    private TextView textTv;
    /**
     * Never null, because setPageParam turns null into "".
     */
    private String pageParam = "";
    @Nullable
    private PictureFieldInfo pictureFieldInfo;
    @Nullable
    private MediaSelectAdapter adapter;
    /**
     * Handed to FloorConstants only when the cell is tapped, so with several floors on a page the
     * floor tapped last receives the result.
     */
    private long timeStamp;

    public MediaEmptyView(Context context) {
        super(context);
        init(context);
    }

    public MediaEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF7F7F7);
        background.setCornerRadius(DPIUtil.dip2px(4));
        // A 1dp stroke drawn as 4dp dashes with 3dp gaps gives the dashed border.
        background.setStroke(DPIUtil.dip2px(1), 0xFFDADADA, DPIUtil.dip2px(4), DPIUtil.dip2px(3));
        setBackground(background);

        TextView plusTv = new TextView(context);
        plusTv.setText("+");
        plusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        plusTv.setTextColor(0xFF848484);
        plusTv.setGravity(Gravity.CENTER);
        addView(plusTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textTv = new TextView(context);
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textTv.setTextColor(0xFF848484);
        textTv.setGravity(Gravity.CENTER);
        addView(textTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
    }

    /**
     * 埋点的页面参数（主评 "a"，追评 "b"）
     */
    public void setPageParam(String pageParam) {
        this.pageParam = pageParam == null ? "" : pageParam;
    }

    /**
     * @param onlyAdd true when adding media is all the floor asks for now (pictures added to a
     *                posted comment): the button then stands alone and says what to do; false
     *                for the cell after the picked media, which shows how many are picked
     */
    public void bindData(@Nullable PictureFieldInfo pictureFieldInfo, @NonNull MediaSelectAdapter adapter, long timeStamp, boolean onlyAdd) {
        this.pictureFieldInfo = pictureFieldInfo;
        this.adapter = adapter;
        this.timeStamp = timeStamp;
        // In add-only mode the caption is a fixed hint and the adapter's contents are not counted.
        if (onlyAdd) {
            textTv.setText("添加图片/视频");
        } else {
            // Counts only real pictures and videos. With three pictures, one video and the add
            // cell in the adapter, the caption reads 4/9.
            textTv.setText(getPickedMedia(adapter.getData()).size() + "/" + MEDIA_MAX);
        }
    }

    /**
     * Opens the album with the media picked so far. The floor's time stamp is kept first, so the
     * page gives the album's result to this floor.
     */
    private void openAlbum() {
        // The album is started from an Activity for a result. A tap before bindData, when no
        // adapter is set, also does nothing.
        if (!(getContext() instanceof Activity) || adapter == null) {
            return;
        }
        // Stored before the jump, so it is in place before any result can come back.
        FloorConstants.setTimeStamp(timeStamp);
        MtaTracker.sendClickFull(getContext(), "Evaluate_NewCommentEdit", pageParam, "CommentsShare_PictureAdd", "");

        AlbumParam albumParam = new AlbumParam();
        albumParam.source = "fromEvaluate";
        albumParam.cameraOrVideoAction = 1;
        albumParam.loadCameraOrVideo = 0;
        // The total limit of 9 is passed, not the number left; the media already picked go along
        // in selectedMedia.
        albumParam.canSelectMediaCount = MEDIA_MAX;
        // Built from the adapter at tap time, so the album starts with the grid as it is now.
        albumParam.selectedMedia = UploadMedia.convert(getPickedMedia(adapter.getData()));
        // With no picture settings or no video config, the video fields of the AlbumParam are not
        // set here.
        VideoConfig videoConfig = pictureFieldInfo == null ? null : pictureFieldInfo.videoConfig;
        if (videoConfig != null) {
            albumParam.videoMinTime = videoConfig.videoMinDuration;
            albumParam.videoMaxTime = videoConfig.videoMaxDuration;
            albumParam.videoEditorAction = videoConfig.getVideoEditorAction();
        }
        JDRouter.to(AlbumBuilder.class)
                .albumParam(albumParam)
                .onCallBackListener(new CallBackListener() {
                    // Nothing is done here: the picked media reach the page as an activity result
                    // under REQUEST_CODE_ALBUM.
                    @Override
                    public void onComplete() {
                        // 结果在 onActivityResult 中处理
                    }

                    // An error code is not passed on from here.
                    @Override
                    public void onError(int errorCode) {
                    }
                })
                .setRequestCode(REQUEST_CODE_ALBUM)
                .jump((Activity) getContext());
    }

    /**
     * The pictures and videos of the list, without the add cell.
     */
    private static List<UploadMedia> getPickedMedia(List<UploadMedia> data) {
        // A new list on every call, so the adapter's data is not changed here; a null data list
        // would throw in the loop below.
        List<UploadMedia> picked = new ArrayList<>();
        for (UploadMedia media : data) {
            // Null entries and any suffix other than PIC or VIDEO are skipped, so the add cell
            // does not count toward the caption or the album.
            if (media != null && (media.MEDIA_SUFFIX == MediaSuffix.PIC || media.MEDIA_SUFFIX == MediaSuffix.VIDEO)) {
                picked.add(media);
            }
        }
        return picked;
    }
}
