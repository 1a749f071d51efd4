/*
 * Runs a full-screen preview that pages through the shared media list from SelectedMediaCache and
 * lets the user toggle items into a selection of at most 9. The selection is shown in a bottom
 * strip and returned to the caller on confirm. Intent extras read in onCreate decide whether video
 * clipping or filters and picture beautifying are offered. Tapping the prompt or the beautify text
 * opens a video or image editor through JDRouter with request code 1005 or 1007, and
 * onActivityResult merges the edited file back into both lists. mCurrentPosition,
 * mCurrentPhotoList and mSelectedMedia are shared by the handlers, and selected videos are kept at
 * index 0 of the selection.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.common.MediaTypeUtils;
import com.jd.lib.evaluatecenter.common.SelectedMediaCache;
import com.jd.lib.evaluatecenter.helper.CooActivityListener;
import com.jd.lib.evaluatecenter.presenter.adapter.PreviewPictureAdapter;
import com.jd.lib.evaluatecenter.presenter.adapter.SelectedPictureAdapter;
import com.jd.lib.evaluatecenter.view.DropDownViewGuide;
import com.jd.lib.evaluatecenter.view.DropDownViewPager;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.HorizontalListView;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.common.unification.filter.FilterTools;
import com.weltetia.common.unification.image.editor.ImageParam;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.builderimpl.ImageEditorBuilder;
import com.weltetia.common.unification.router.builderimpl.VideoEditorBuilder;
import com.weltetia.common.unification.video.VideoParam;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements OnDeleteListener so the bottom strip's delete buttons land in onDelete, and
 * CooActivityListener so both back paths go through onCooActivityBack.
 */
public class PicturePreviewActivity extends BaseActivity
        implements View.OnClickListener, CooActivityListener, SelectedPictureAdapter.OnDeleteListener {
    private static final String TAG = PicturePreviewActivity.class.getSimpleName();
    /**
     * 选择图片后，底部已选列表滚动到最右侧
     */
    private static final int SCROLL_TO_RIGHT = 9999;

    RelativeLayout rlTopBlackLayer;
    RelativeLayout rlBottomBlackLayer;
    private LinearLayout mBackContainer;
    ImageView mSelect;
    private LinearLayout mSelectContainer;
    private DropDownViewPager mViewPager;
    PreviewPictureAdapter mPreviewPictureAdapter;
    ArrayList<LocalMedia> mCurrentPhotoList;
    /**
     * Selection passed in by the caller and handed back in onConfirm; it may be null when the
     * extra is missing, which most methods below check before use.
     */
    ArrayList<LocalMedia> mSelectedMedia;
    HorizontalListView mListView;
    private SelectedPictureAdapter mSelectPictureAdapter;
    private TextView mPrompt;
    private Button mConfirm;
    private TextView tvPicBeautify;
    private ImageView ivBeautifyHint;
    //拖拽式预览图
    DropDownViewGuide dropDownViewGuide;
    View mRootView;
    /**
     * Edited videos created on this screen; removeNewEditVideo matches their paths to strip them
     * out of mCurrentPhotoList again.
     */
    final ArrayList<LocalMedia> mEditVideos = new ArrayList<>();
    private boolean canBeautifyPic;
    private boolean showAnimatePic;
    /**
     * current position
     */
    int mCurrentPosition = 0;
    /**
     * Kept as strings of whole seconds; setPrompt and goVideoEditorActivity parse them with
     * Long.parseLong, so a non-numeric value throws NumberFormatException.
     */
    private String videoMinDuration = "";
    private String videoMaxDuration = "";
    private boolean canRecordVideo = false;
    private String videoClippingSwitch = "";
    private String videoFilterSwitch = "";
    /**
     * -1 means video editing is off; 0, 1 and 2 are produced by getEditorFunctionSwitch and also
     * passed to the video editor as editorFunctionControl.
     */
    private int editorSwitch = -1;
    /**
     *  after editor picture list
     */
    ArrayList<LocalMedia> picEditorList = new ArrayList<>();
    boolean isDestory = false;
    // video or pic will editor path
    private String editorMediaPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and the fullscreen flag have to be set before setContentView installs
        // the layout, which is why they come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        statusBarTintEnable = false;
        setContentView(R.layout.lib_ec_activity_album_preview);
        // Order matters: getData fills editorSwitch and mSelectedMedia that initViews reads, and
        // initAdapter binds to the views that initViews looks up.
        getData();
        initViews();
        initAdapter();
        registerListener();
        //专门的PV上报
        setUseBasePV(false);
        JDMtaUtils.sendPagePv(this,this,"","Evaluate_CommentPreview","");
    }

    private void getData() {
        Intent intent = getIntent();
        //获取需要展示的全部图片集合
        mCurrentPhotoList = SelectedMediaCache.getInstance().getMediaList();
        mSelectedMedia = intent.getParcelableArrayListExtra("selcteMedias");
        //获取当前需要展示的图片position
        mCurrentPosition = intent.getIntExtra("position", mCurrentPosition);

        // 视频拍摄相关参数
        canRecordVideo = intent.getBooleanExtra("canRecordVideo", canRecordVideo);
        // Duration bounds and editor switches are only read when recording is enabled; otherwise
        // the bounds stay empty and editorSwitch stays -1.
        if (canRecordVideo) {
            videoMinDuration = intent.getStringExtra("videoMinDuration");
            videoMaxDuration = intent.getStringExtra("videoMaxDuration");
            videoClippingSwitch = intent.getStringExtra("videoClippingSwitch");
            videoFilterSwitch = intent.getStringExtra("videoFilterSwitch");
            editorSwitch = getEditorFunctionSwitch(videoClippingSwitch, videoFilterSwitch);
            // Empty bounds fall back to 3 and 10 seconds so the later parse calls always get a
            // number here.
            if (StringUtil.isEmpty(videoMinDuration)){
                videoMinDuration = "3";
            }
            if (StringUtil.isEmpty(videoMaxDuration)){
                videoMaxDuration = "10";
            }
        }
        // 图片编辑开关
        canBeautifyPic = intent.getBooleanExtra("picBeautifySwitch",false);
        showAnimatePic = intent.getBooleanExtra("picBeautifyAnimateSwitch",false);
    }

    // 0 裁切并支持编辑；
    // 1 裁切；
    // 2 不裁切并仅支持编辑
    private int getEditorFunctionSwitch(String clip, String editor){
        int result = -1;
        if ("1".equals(clip) && "1".equals(editor)){
            result = 0;
        }else if ("1".equals(clip)){
            result = 1;
        }else if ("1".equals(editor)){
            result = 2;
        }
        return result;
    }

    private void initViews() {

        mRootView = findViewById(R.id.lib_ec_album_preview_root);
        rlTopBlackLayer = findViewById(R.id.lib_ec_album_preview_title_bar);
        rlBottomBlackLayer = findViewById(R.id.lib_ec_album_preview_bottom);
        mBackContainer = findViewById(R.id.lib_ec_preview_back_container);
        mSelect = findViewById(R.id.lib_ec_album_preview_select);
        mSelectContainer = findViewById(R.id.lib_ec_preview_select_container);
        mViewPager = findViewById(R.id.lib_ec_album_preview_viewpager);
        mListView = findViewById(R.id.lib_ec_album_preview_horizontal_view);
        mPrompt = findViewById(R.id.lib_ec_album_preview_prompt);
        mConfirm = findViewById(R.id.lib_ec_photo_album_confirm);
        tvPicBeautify = findViewById(R.id.lib_ec_album_preview_pic_beautify);
        ivBeautifyHint = findViewById(R.id.iv_beautify_hint);
        // 没视频编辑功能 隐藏提醒
        if (editorSwitch == -1){
            mPrompt.setVisibility(View.GONE);
        }
        showListView();
        dropDownViewGuide = findViewById(R.id.lib_ec_album_preview_dropDown);
    }

    private void showListView(){
        // The strip is visible only while at least one item is selected; setCompleteProgress
        // applies the same rule when it updates the counter.
        if (mSelectedMedia != null && mSelectedMedia.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.GONE);
        }
    }
    private void initAdapter() {
        // When the cache holds no list, nothing is bound, so neither the pager nor the strip gets
        // an adapter.
        if (mCurrentPhotoList != null) {
            // The strip adapter is given the same list object as mSelectedMedia, so in-place
            // changes below only need a notifyDataSetChanged.
            mSelectPictureAdapter = new SelectedPictureAdapter(this, mSelectedMedia);
            mSelectPictureAdapter.setOnDeleteListener(this);
            mListView.setAdapter(mSelectPictureAdapter);
            mPreviewPictureAdapter = new PreviewPictureAdapter(getSupportFragmentManager(), mCurrentPhotoList);
            mViewPager.setAdapter(mPreviewPictureAdapter);
            initViewPager();
            // The drag guide is scheduled only when the stored flag is unset,
            // EvaluateUtils.isImageAt returns false for the current position and
            // isImgDowngradeEnabled returns true.
            if (!SharedPreferencesUtil.getBoolean("drop_down_layer_v6.6.5", false) &&
                    !EvaluateUtils.isImageAt(mCurrentPhotoList, mCurrentPosition) &&
                    EvaluateUtils.isImgDowngradeEnabled()) {
                // The flag is written before posting, so the guide is scheduled at most once while
                // the preference stays set.
                SharedPreferencesUtil.putBoolean("drop_down_layer_v6.6.5", true);
                ShowGuideRunnable showGuideRunnable = new ShowGuideRunnable(this);
                post(showGuideRunnable, 300);
            }
        }
    }

    private void initViewPager() {
        // The caller must supply a position below the list size; this check only rules out a
        // negative index and an empty list.
        if (mCurrentPosition >= 0 && mCurrentPhotoList.size() > 0) {
            LocalMedia album = mCurrentPhotoList.get(mCurrentPosition);
            setCurrentPosition(album);
            boolean pickStatus = album.isPicked();
            // The check icon mirrors the picked flag of the opening item.
            mSelect.setImageResource(pickStatus ? R.drawable.lib_ec_image_select_icon : R.drawable.lib_ec_image_not_select_icon);
            MtaTracker.sendClickWithExtra(this, "Evaluate_CommentPreview", "photo_album_preview", "from_evaluate");
            setCompleteProgress();
        }
    }

    /**
     * 当前正在预览的图片
     *
     * @param album
     */
    private void setCurrentPosition(LocalMedia album) {
        // The loop never breaks, so when several entries share a path the last one wins; with the
        // same path at 2 and 5, mCurrentPosition becomes 5.
        for (int i = 0; i < mCurrentPhotoList.size(); i++) {
            LocalMedia albumPhotosModel = mCurrentPhotoList.get(i);
            if (album.getPath().equals(albumPhotosModel.getPath())) {
                mCurrentPosition = i;
            }
        }
        // The adapter learns the start page before the pager jumps to it without animation.
        mPreviewPictureAdapter.setStartPosition(mCurrentPosition);
        mViewPager.setCurrentItem(mCurrentPosition, false);
        setPrompt(album, true);
    }

    private void registerListener() {
        rlTopBlackLayer.setOnClickListener(this);
        rlBottomBlackLayer.setOnClickListener(this);
        mBackContainer.setOnClickListener(this);
        mSelectContainer.setOnClickListener(this);
        mPrompt.setOnClickListener(this);
        tvPicBeautify.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mViewPager.addOnPageListener(dropViewPagerListener);
    }

    /**
     * Built during field initialization, before onCreate runs, from a reference to this activity;
     * registerListener attaches it to the pager.
     */
    private DropDownViewPager.OnPageListener dropViewPagerListener = new ViewPagerPageListener(this);

    /**
     * 根据视频的时长对提示语言进行处理
     * @param currentPhotoList  当前的图片
     */
    final void setPrompt(LocalMedia currentPhotoList, boolean editorIconShow) {
        boolean isVideo = MediaTypeUtils.isVideoSuffix(currentPhotoList.getPictureType());
        if (isVideo) {
            mPrompt.setVisibility(View.VISIBLE);
            // video pic_beautify icon hide
            tvPicBeautify.setVisibility(View.GONE);
            ivBeautifyHint.setVisibility(View.GONE);
            // 视频的长度超过规定编辑的范围
            long time = (long)Math.floor(currentPhotoList.getDuration()/1000);
            // Bounds are only filled when canRecordVideo was true; without them no duration rule
            // applies and the video stays selectable.
            if (StringUtil.isEmpty(videoMinDuration) || StringUtil.isEmpty(videoMaxDuration)) {
                mPrompt.setVisibility(View.GONE);
                mSelectContainer.setVisibility(View.VISIBLE);
                return;
            }
            long minTime = Long.parseLong(videoMinDuration);
            long maxTime = Long.parseLong(videoMaxDuration);
            // A video longer than the maximum loses its select container, so it can only be added
            // after editing produces a shorter file.
            if (time > maxTime) {
                // Modes 0 and 1 include clipping, so they get the clipping icon and smaller text;
                // mode 2 only offers beautifying.
                if (editorSwitch == 0 || editorSwitch == 1){
                    Drawable drawable =  ContextCompat.getDrawable(this,R.drawable.lib_ec_preview_video_clipping_icon);
                    mPrompt.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    mPrompt.setTextColor(getResources().getColor(R.color.lib_ec_preview_cut_font_color));
                    mPrompt.setTextSize(12.0f);
                    mPrompt.setText(getString(R.string.lib_ec_album_over_ten_seconds_prompt));
                }else if (editorSwitch == 2){
                    mPrompt.setTextSize(15.0f);
                    mPrompt.setText(getString(R.string.lib_ec_album_video_beautify_clip));
                    mPrompt.setTextColor(Color.WHITE);
                    mPrompt.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }else {
                    // video prompt icon needhide
                    mPrompt.setVisibility(View.GONE);
                }
                mSelectContainer.setVisibility(View.GONE);
                return;
            }

            // 视频的长度大于最小 小于最大，应该显示右下角
            if (time >= minTime && time <= maxTime){
                if (editorSwitch != -1){
                    mPrompt.setTextColor(Color.WHITE);
                    mPrompt.setTextSize(15.0f);
                    mPrompt.setText(getString(R.string.lib_ec_album_video_beautify_clip));
                    mPrompt.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }else {
                    mPrompt.setVisibility(View.GONE);
                }
                mSelectContainer.setVisibility(View.VISIBLE);
                return;
            }

        } else {
            // Pictures never use the video prompt; the beautify entry depends on the
            // picBeautifySwitch extra.
            mPrompt.setVisibility(View.GONE);
            mSelectContainer.setVisibility(View.VISIBLE);
            if (canBeautifyPic){
                tvPicBeautify.setVisibility(View.VISIBLE);
                // 进来就支持首次显示一次动画
                showBeautifyPicAnimate();
            }else {
                tvPicBeautify.setVisibility(View.GONE);
            }

        }
    }

    private void showBeautifyPicAnimate(){
        // 美图提示一次显示，之后不再显示
        boolean isHasShowed = SharedPreferencesUtil.getBoolean("beautify_pic_tip_has_loaded",false);
        if (!isHasShowed){
            ivBeautifyHint.setVisibility(View.VISIBLE);
            // The flag is written only inside this animated branch; hideBeautifyPicAnimate also
            // sets it when the beautify entry is tapped.
            if(showAnimatePic){
                AnimatorSet animatorSet = new AnimatorSet();
                // Key frames 1, 1.2, 1, 1.2, 1 make the hint pulse twice over the 1000 duration
                // set below and end at normal size.
                ObjectAnimator ivBeautifyScaleX = ObjectAnimator.ofFloat(ivBeautifyHint, "scaleX",
                        new float[]{1f, 1.2f,1f,1.2f,1f});
                ObjectAnimator ivBeautifyScaleY = ObjectAnimator.ofFloat(ivBeautifyHint, "scaleY",
                        new float[]{1f,1.2f,1f,1.2f,1f});
                animatorSet.setDuration(1000);
                animatorSet.play(ivBeautifyScaleX).with(ivBeautifyScaleY);
                animatorSet.start();
                // The runnable receives the running set and is posted with 1000, the same value as
                // the animation duration.
                ShowReceiveAnimyatorRunnable showReceiveAnimyatorRunnable = new ShowReceiveAnimyatorRunnable(this, animatorSet);
                post(showReceiveAnimyatorRunnable, 1000);
                if (!isHasShowed){
                    SharedPreferencesUtil.putBoolean("beautify_pic_tip_has_loaded",true);
                }
            }
        }
    }

    private void hideBeautifyPicAnimate(){
        // Tapping beautify counts as having seen the hint, even if it was never animated.
        SharedPreferencesUtil.putBoolean("beautify_pic_tip_has_loaded",true);
        if (ivBeautifyHint.getVisibility() == View.VISIBLE){
            ivBeautifyHint.setVisibility(View.GONE);
        }
    }

    private void selectPicture(LocalMedia imageModel) {
        // At the cap of 9 nothing is added; only a toast and a tracking event happen, with a
        // video-specific message when the selection already starts with a video.
        if (mSelectedMedia.size() == 9) {
            if (isHaveVideo()){
                ToastUtils.shortToast(getString(R.string.lib_ec_album_video_picture_limit));
            }else {
                ToastUtils.shortToast(this, getString(R.string.lib_ec_album_select_max_toast, 9));
            }
            MtaTracker.sendClickWithExtra(this, "Evaluate_CommentPreview", "photo_preview_check", "from_evaluate");
        } else {
            boolean auditVideo = isHaveVideo();
            boolean isVideo = MediaTypeUtils.isVideoSuffix(imageModel.getPictureType());
            // At most one video: because this method and addSelectedVideo insert videos at index
            // 0, isHaveVideo only needs to look at the first entry.
            if (auditVideo && isVideo){
                ToastUtils.shortToast(getString(R.string.lib_ec_album_one_video_at_most));
            }else {
                mSelect.setImageResource(R.drawable.lib_ec_image_select_icon);
                imageModel.setPicked(true);
                // 图片 视频选择区域 逻辑调整
                if (isVideo){ // 视频添加到首个位置
                    mSelectedMedia.add(0, imageModel);
                }else {
                    mSelectedMedia.add(imageModel);
                }
                MtaTracker.sendClickWithExtra(this, "Evaluate_CommentPreview", "photo_preview_check", "from_evaluate");
                mSelectPictureAdapter.notifyDataSetChanged();
                //图片添加到视图的最右侧
                mListView.scrollTo(SCROLL_TO_RIGHT);
            }
        }
    }

    /**
     * 设置图片的选中状态
     *
     * @param pickStatus
     * @param imgModel
     */
    private void setPickState(boolean pickStatus, LocalMedia imgModel) {
        // pickStatus is the current state, so a picked item is removed and an unpicked one is
        // added; the strip visibility and counter are refreshed afterwards in both cases.
        if (pickStatus) {
            cancelSelectedPicture(imgModel);
        } else {
            selectPicture(imgModel);
        }
        showListView();
        setCompleteProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestory = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns are handled; a cancelled editor leaves both lists untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode){

                case 1005:
                    // Evaluates as (list non-null and size at least 9) or data null, so a full
                    // selection or a missing result ends handling before any list changes.
                    if(mSelectedMedia != null && mSelectedMedia.size() >= 9 || data == null) {
                        return;
                    }
                    // 视频编辑 --裁切 or 美化后返回数据
                    String videoPath = data.getStringExtra("videoEditorOutPath");
                    if (StringUtil.isEmpty(videoPath)){
                        break;
                    }
                    if (!new File(videoPath).exists()){
                        break;
                    }
                    long videoLength = MediaTypeUtils.getVideoDuration(videoPath);
                    // An empty type from resolvePictureType means the returned file is not
                    // recognised, and the result is dropped without refreshing the views.
                    String exif = MediaTypeUtils.resolvePictureType(videoPath);
                    if (!StringUtil.isEmpty(exif)){
                        // 美化后返回视频地址相同
                        if (TextUtils.equals(editorMediaPath,videoPath)){
                            LocalMedia localMedia = mCurrentPhotoList.get(mCurrentPosition);
                            if (!localMedia.isPicked()){
                                localMedia.setPicked(true);
                                mCurrentPhotoList.set(mCurrentPosition,localMedia);
                                mPreviewPictureAdapter.notifyDataSetChanged();
                                removeFirstVideo();
                                if (mSelectedMedia != null){
                                    addSelectedVideo(localMedia);
                                }
                            }
                        }else {
                            // A different path is a new file: the original is unpicked, the new
                            // video is inserted right after it in the pager, recorded in
                            // mEditVideos and put at the front of the selection.
                            LocalMedia newEditVideoModel = new LocalMedia(videoPath,videoLength,true,exif);
                            // 编辑过的视频样式
                            LocalMedia oldPictureModel = mCurrentPhotoList.get(mCurrentPosition);
                            oldPictureModel.setPicked(false);
                            // 列表添加一个 新的视频
                            setNewMediaPosition(newEditVideoModel);

                            mEditVideos.add(newEditVideoModel);
                            // 移除第一个视频，最多显示一个视频
                            removeFirstVideo();
                            // 视频添加到首个位置
                            addSelectedVideo(newEditVideoModel);
                        }
                        showListView();
                        setCompleteProgress();

                    }
                    break;

                case 1007:
                    if(mSelectedMedia != null && mSelectedMedia.size() >= 9 || data == null) {
                        return;
                    }
                    //图片美化返回数据
                    boolean isEditorSuccess = data.getBooleanExtra("editorReturn",false);
                    if (!isEditorSuccess){
                        return;
                    }
                    String imagePath = data.getStringExtra("imageEditorReturnPath");
                    if (TextUtils.isEmpty(imagePath)) {
                        break;
                    }
                    if (!new File(imagePath).exists()){
                        break;
                    }
                    //如果美化后 地址相同 直接将之前的和预览界面的状态修改为选中
                    if (TextUtils.equals(editorMediaPath,imagePath)){
                        LocalMedia localMedia = mCurrentPhotoList.get(mCurrentPosition);
                        if (!localMedia.isPicked()){
                            localMedia.setPicked(true);
                            mCurrentPhotoList.set(mCurrentPosition,localMedia);
                            mPreviewPictureAdapter.notifyDataSetChanged();
                            // get new picture's status
                            if (mSelectedMedia != null && !mSelectedMedia.contains(localMedia)){
                                // 已经选择的图片中没有该图片 更新状态然后添加在最后面
                                localMedia.setPicked(true);
                                mSelectedMedia.add(localMedia);
                                notifySelectPictureAdapter();
                            }
                        }
                    }else {
                        // modify old picture status
                        LocalMedia newEditPictureModel = new LocalMedia(imagePath,true);
                        // get editorPicture old data
                        LocalMedia oldPictureModel = mCurrentPhotoList.get(mCurrentPosition);
                        oldPictureModel.setPicked(false);
                        // update mCurrentPhotos data and position
                        setNewMediaPosition(newEditPictureModel);

                        picEditorList.add(newEditPictureModel);
                        if (mSelectedMedia != null && mSelectedMedia.contains(oldPictureModel)){
                            //插入的位置不变 更新数据源和状态
                            int index = mSelectedMedia.indexOf(oldPictureModel);
                            newEditPictureModel.setPicked(true);
                            mSelectedMedia.set(index,newEditPictureModel);
                            notifySelectPictureAdapter();
                        }else if (mSelectedMedia != null){
                            newEditPictureModel.setPicked(true);
                            mSelectedMedia.add(newEditPictureModel);
                            notifySelectPictureAdapter();
                        }
                    }
                    showListView();
                    setCompleteProgress();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 编辑视频后，在底部列表首位添加视频
     * @param newEditPictureModel
     */
    private void addSelectedVideo(LocalMedia newEditPictureModel) {
        // The picked flag is set before inserting at index 0, so the strip and the pager agree on
        // the new video.
        newEditPictureModel.setPicked(true);
        mSelectedMedia.add(0, newEditPictureModel);
        // 选中图片的列表 默认选中
        notifySelectPictureAdapter();
    }

    /**
     * 通知数据更新
     */
    private void notifySelectPictureAdapter() {
        // The strip gets the list again, and the check icon is shown as selected because the
        // edited item is now the current page and picked.
        mSelectPictureAdapter.setData(mSelectedMedia);
        // 选中图片的列表 默认选中
        mSelect.setImageResource(R.drawable.lib_ec_image_select_icon);
        mSelect.setVisibility(View.VISIBLE);
    }

    /**
     * 编辑后 更新图片列表数据
     * @param newEditVideoModel 编辑后的新图片
     */
    private void setNewMediaPosition(LocalMedia newEditVideoModel) {
        // Inserts right after the current item and moves the pager onto it; from position 3 the
        // new entry lands at 4, the original stays at 3 and mCurrentPosition becomes 4.
        mCurrentPosition++;
        mCurrentPhotoList.add(mCurrentPosition,newEditVideoModel);
        mPreviewPictureAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    /**
     * 删除已经选择的图片
     *
     * @param imgModel
     */
    @Override
    public void onDelete(LocalMedia imgModel) {
        // remove(Object) drops only the first entry equal to imgModel. The current page's check
        // icon is cleared only when its path matches the deleted one, and the strip and counter
        // are refreshed only when the preview list is usable.
        if (mSelectedMedia != null && mSelectedMedia.size() > 0) {
            imgModel.setPicked(false);
            mSelectedMedia.remove(imgModel);
            mSelectPictureAdapter.notifyDataSetChanged();
            // 如果删除的是当前展示图片则更改当前展示图片为未被选中
            if (mCurrentPhotoList != null && mCurrentPosition >= 0 && mCurrentPhotoList.size() > 0) {
                LocalMedia searchResultModel = mCurrentPhotoList.get(mCurrentPosition);
                if (searchResultModel.getPath().equals(imgModel.getPath())) {
                    searchResultModel.setPicked(false);
                    mSelect.setImageResource(R.drawable.lib_ec_image_not_select_icon);
                }
                showListView();
                setCompleteProgress();
            }
            MtaTracker.sendClickWithExtra(this, "Evaluate_CommentPreview", "photo_preview_drop", "from_evaluate");
        }
    }

    /**
     * 删除已经选择的图片
     *
     * @param localModel
     */
    private void cancelSelectedPicture(LocalMedia localModel) {
        // Unlike onDelete, this removes every selected entry with the same path, so duplicates
        // cannot leave the current item half-selected.
        if (mSelectedMedia != null && mSelectedMedia.size() > 0) {
            localModel.setPicked(false);
            mSelect.setImageResource(R.drawable.lib_ec_image_not_select_icon);
            //遍历删除所有path相同的图片
            Iterator<LocalMedia> iterator1 = mSelectedMedia.iterator();
            while (iterator1.hasNext()) {
                LocalMedia localModelItem = iterator1.next();
                if (localModelItem.getPath().equals(localModel.getPath())) {
                    iterator1.remove();
                }
            }
            mSelectPictureAdapter.notifyDataSetChanged();
            MtaTracker.sendClickWithExtra(this, "Evaluate_CommentPreview", "photo_preview_delete", "from_evaluate");
        }
    }

    /**
     * 移除首先选中的video
     */
    private void removeFirstVideo() {
        // Only index 0 is checked, relying on selected videos being kept at the front.
        if (mSelectedMedia != null && mSelectedMedia.size() > 0) {
            LocalMedia firstPictureModel = mSelectedMedia.get(0);
            boolean isVideo = MediaTypeUtils.isVideoSuffix(firstPictureModel.getPictureType());
            if (isVideo){
                mSelectedMedia.remove(0);
            }
        }
    }

    /**
     * 当前选中的图片为显示的图片，点击添加删除选中状态
     */
    private void clickSelectButton() {
        // Toggles the item on screen; the same bounds check as onDelete keeps an empty list from
        // being read.
        if (mCurrentPhotoList != null && mCurrentPosition >= 0 && mCurrentPhotoList.size() > 0) {
            LocalMedia searchResultModel = mCurrentPhotoList.get(mCurrentPosition);
            setPickState(searchResultModel.isPicked(), searchResultModel);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title-bar back passes mode "1", while onBackPressed passes "4", so the pager can
        // tell the two apart.
        if (id == R.id.lib_ec_preview_back_container) {
            onCooActivityBack("1");
        } else if (id == R.id.lib_ec_preview_select_container) {
            clickSelectButton();
            // 视频编辑功能
        } else if (id == R.id.lib_ec_album_preview_prompt) {
            // Tapping the prompt only acts for videos with both bounds set; the tracking tag is
            // chosen by comparing the prompt text with the beautify/clip string that setPrompt
            // writes.
            LocalMedia localMedia = mCurrentPhotoList.get(mCurrentPosition);
            boolean isVideo = MediaTypeUtils.isVideoSuffix(localMedia.getPictureType());
            if (isVideo && !StringUtil.isEmpty(videoMinDuration) && !StringUtil.isEmpty(videoMaxDuration)){
                CharSequence prompt = mPrompt.getText();
                if (getString(R.string.lib_ec_album_video_beautify_clip).equals(prompt.toString().trim())){
                    JDMtaUtils.onClickWithPageId(this, "CommentsShare_PreviewEdit", PicturePreviewActivity.class.getName(), "美化/剪裁", "Evaluate_CommentPreview");
                }else {
                    JDMtaUtils.onClickWithPageId(this, "CommentsShare_PreviewCut", PicturePreviewActivity.class.getName(), "Evaluate_CommentPreview");
                }
                goVideoEditorActivity(localMedia);
            }
        } else if (id == R.id.lib_ec_album_preview_pic_beautify){
            // 图片编辑功能
            LocalMedia localMedia = mCurrentPhotoList.get(mCurrentPosition);
            goPicEditorActivity(localMedia);
            hideBeautifyPicAnimate();
        } else if (id == R.id.lib_ec_photo_album_confirm) {
            MtaTracker.sendClickWithExtra(this, "Evaluate_CommentPreview", "photo_preview_confirm", "from_evaluate");
            onConfirm();
        }
    }

    /**
     * 进入video 拍摄 美化 裁切 编辑页面
     * @param localMedia 视频数据
     */
    private void goVideoEditorActivity(LocalMedia localMedia) {
        // An empty path is ignored, and with editing off the method returns before editorMediaPath
        // is updated, so a later result would still be compared with the previous path.
        if (!StringUtil.isEmpty(localMedia.getPath())){
            // 编辑校验
            if (editorSwitch == -1){
                return ;
            }
            editorMediaPath = localMedia.getPath();
            VideoParam videoParam = new VideoParam();
            videoParam.editorVideoPath = localMedia.getPath();
            // Second bounds become milliseconds for the editor; "10" and "3" give 10000 and 3000.
            videoParam.cutMaxTime = Long.parseLong(videoMaxDuration) * 1000;
            videoParam.cutMinTime = Long.parseLong(videoMinDuration) * 1000;
            videoParam.editorFunctionControl = editorSwitch;
            List<FilterTools.FilterType> filterTypes = new ArrayList<>();
            filterTypes.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
            filterTypes.add(FilterTools.FilterType.COLORFUL);
            filterTypes.add(FilterTools.FilterType.COLD);
            filterTypes.add(FilterTools.FilterType.WARM);
            filterTypes.add(FilterTools.FilterType.CARTRIDGE);
            filterTypes.add(FilterTools.FilterType.BEAUTY_WHITEN);
            videoParam.filterTypes = filterTypes;
            // The request code here must match case 1005 in onActivityResult for the edited video
            // to come back.
            JDRouter.to(VideoEditorBuilder.class)
                    .videoParam(videoParam)
                    .requestCode(1005)
                    .jump(this);
        }
    }

    /**
     * 进入图片 美化 裁切 编辑页面
     * @param localMedia 图片数据
     */
    private void goPicEditorActivity(LocalMedia localMedia) {
        // The request code set below must match case 1007 in onActivityResult.
        editorMediaPath = localMedia.getPath();
        ImageParam imageParam = new ImageParam();
        imageParam.editorImagePath = localMedia.getPath();
        List<FilterTools.FilterType> filterTypes = new ArrayList<>();
        filterTypes.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
        filterTypes.add(FilterTools.FilterType.COLORFUL);
        filterTypes.add(FilterTools.FilterType.COLD);
        filterTypes.add(FilterTools.FilterType.WARM);
        filterTypes.add(FilterTools.FilterType.CARTRIDGE);
        filterTypes.add(FilterTools.FilterType.BEAUTY_WHITEN);
        imageParam.filterTypes = filterTypes;
        JDRouter.to(ImageEditorBuilder.class)
                .imageParam(imageParam)
                .setRequestCode(1007)
                .jump(this);
    }


    @Override
    public void onBackPressed() {
        onCooActivityBack("4");
    }

    /**
     * 本页面内移除新增的编辑视频
     */
    final void removeNewEditVideo() {
        // Removes from the preview list every entry whose path matches an edited video made here;
        // mEditVideos itself is left as it is.
        Iterator<LocalMedia> iterator = mCurrentPhotoList.iterator();
        while (iterator.hasNext()) {
            LocalMedia pictureModel = iterator.next();
            String path = pictureModel.getPath();
            if (!StringUtil.isEmpty(path)){
                for (LocalMedia editVideo : mEditVideos){
                    if (path.equals(editVideo.getPath())){
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 初始化选中状态
     * @param mCurrentPhotoList
     */
    final void initSelectedStatus(ArrayList<LocalMedia> mCurrentPhotoList){
        // Only the first selected entry's path is marked picked and every other item is unpicked;
        // the parameter hides the field, so the list passed in is the one changed. An empty or
        // null selection changes nothing.
        if (mSelectedMedia != null && mSelectedMedia.size() > 0){
            String selectedPath = mSelectedMedia.get(0).getPath();
            for (LocalMedia pictureModel: mCurrentPhotoList){
                if(!StringUtil.isEmpty(selectedPath) && selectedPath.equals(pictureModel.getPath())){
                    // ture select
                    pictureModel.setPicked(true);
                }else {
                    // false un-select
                    pictureModel.setPicked(false);
                }
            }
        }
    }

    /**
     * 返回选中图片数据
     */
    private void onConfirm() {
        // The result uses the same "selcteMedias" key that getData reads, plus back_finish set to
        // true.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selcteMedias", mSelectedMedia);
        intent.putExtra("back_finish",true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 判断已有列表中是否有视频
     * @return
     */
    private boolean isHaveVideo(){
        // Only the first entry is inspected, which is enough because videos are inserted at index
        // 0.
        boolean isVideo = false;
        String mediaType = "";
        if (mSelectedMedia != null && mSelectedMedia.size() != 0){
            mediaType = mSelectedMedia.get(0).getPictureType();
            isVideo = !StringUtil.isEmpty(mediaType) && MediaTypeUtils.isVideoSuffix(mediaType);
        }
        return isVideo;
    }

    private void setCompleteProgress() {
        // The button reads the complete label followed by count and cap, for example label + "3/9"
        // with three items selected.
        if (mSelectedMedia != null && mSelectedMedia.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mConfirm.setText(getString(R.string.lib_ec_album_complete) + mSelectedMedia.size() + "/" + 9);
        } else {
            mListView.setVisibility(View.GONE);
            mConfirm.setText(getString(R.string.lib_ec_album_complete));
        }
    }

    /**
     * 返回事件处理
     *
     * @param mode 返回事件参数
     */
    @Override
    public void onCooActivityBack(String mode) {
        // mViewPager is only null if this runs before initViews has looked it up.
        if (mViewPager != null) {
            mViewPager.onBack(mode);
        }
    }
}
