/*
 * Shows a full-screen swipeable preview of the picked pictures and videos, and lets the user
 * delete an item or open it in an image or video editor. onCreate reads the media list, start
 * position and editor switches from the launching Intent, then initView wires the
 * DropDownViewPager, adapter and buttons. updateIndicator refreshes the "n/total" counter and the
 * bottom editor entry for the shown item. Editor results come back through onActivityResult
 * (request codes 1007 and 1005) and replace entries in the shared data list before the adapter is
 * notified. Back presses and the back button are both routed through onCooActivityBack to the
 * pager.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.common.MediaTypeUtils;
import com.jd.lib.evaluatecenter.helper.CooActivityListener;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.presenter.adapter.PreviewPictureAdapter;
import com.jd.lib.evaluatecenter.view.DropDownViewGuide;
import com.jd.lib.evaluatecenter.util.PreviewLauncher;
import com.jd.lib.evaluatecenter.view.DropDownViewPager;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.common.unification.filter.FilterTools;
import com.weltetia.common.unification.image.editor.ImageParam;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.builderimpl.ImageEditorBuilder;
import com.weltetia.common.unification.router.builderimpl.VideoEditorBuilder;
import com.weltetia.common.unification.video.VideoParam;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.common.widget.photo.PhotoUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览页面
 */
public class EditMediaPreviewActivity extends BaseActivity implements View.OnClickListener, CooActivityListener {
    /**
     * Media list shared with the adapter; onCreate replaces it with the Intent's list, and
     * onActivityResult swaps entries in it in place.
     */
    ArrayList<LocalMedia> data = new ArrayList<>();
    PreviewPictureAdapter adapter;
    DropDownViewPager viewPager;
    DropDownViewGuide dropDownViewGuide;
    private ImageButton backButton;
    private ImageButton deleteButton;
    private TextView indicatorTextView;
    //视频预览视频编辑入口
    private TextView videoEditorTextView;
    RelativeLayout topLayer;
    RelativeLayout videoEditorBottom;
    View mRootView;
    JDDisplayImageOptions displayImageOptions;
    /**
     * Index of the item the page works on; it is set from the Intent and is bounds-checked against
     * data before onClick and clickDelete use it.
     */
    int postion = 0;
    JDDialog deleteDialog = null;
    private boolean canDelete = false;
    private boolean canRecordVideo = false;
    private String videoMinDuration = "";   //视频录制的最小时长
    private String videoMaxDuration = "";   //视频录制的最大时长
    private String videoClippingSwitch = "";    //视频剪辑功能点开关（0：关  1：开）
    private String videoFilterSwitch = "";  //视频滤镜功能点开关(0:关  1：开)
    private int editorSwitch = -1;  //视频编辑功能点组合 （-1:都不开；0:都开；1:仅剪辑；2:仅滤镜）
    private String productId;
    private boolean canBeautifyPic;
    private boolean showAnimatePic;
    private ImageView ivBeautifyHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the no-title and full-screen
        // setup runs ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        statusBarTintEnable = false;
        setUseBasePV(false);
        setContentView(R.layout.lib_ec_activity_edit_media_preview);

        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra("wareId");
            MtaTracker.sendPagePvWithId(this,"Evaluate_CooImage",productId);
            data = intent.getParcelableArrayListExtra("extra_img_uri_list");
            getVideoEditorParam(intent);
            canBeautifyPic = intent.getBooleanExtra("picBeautifySwitch", false);
            showAnimatePic = intent.getBooleanExtra("picBeautifyAnimateSwitch", false);
            // With a missing or empty list, initView is skipped and only a toast is shown, so
            // viewPager stays null; onBackPressed checks for that case.
            if (data != null && data.size() > 0) {
                postion = intent.getIntExtra("extra_img_uri_list_position",
                        0);
                displayImageOptions = JDDisplayImageOptions.createSimple().considerExifParams(true).isUseThumbnail(false);
                // Any exception thrown while building the views is printed and swallowed, so the
                // page stays open even if setup fails.
                try {
                    initView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.shortToast(com.weltetia.common.R.string.uni_coo_image_no_pic);
            }
        }
    }

    private void initView() {
        mRootView = findViewById(R.id.lib_ec_preview_root);
        backButton = (ImageButton) findViewById(R.id.coo_comment_img_viewer_back);
        deleteButton = (ImageButton) findViewById(R.id.coo_comment_img_viewer_delete);
        indicatorTextView = (TextView) findViewById(R.id.coo_comment_img_viewer_indicator);
        FontsUtil.changeTextFont(indicatorTextView, 4099);

        videoEditorTextView = findViewById(R.id.lib_ec_album_preview_prompt);
        topLayer = findViewById(R.id.lib_ec_album_preview_title_bar);
        videoEditorBottom = findViewById(R.id.lib_ec_edit_media_preview_bottom);
        viewPager = (DropDownViewPager) findViewById(R.id.lib_ec_preview_viewpager);
        ivBeautifyHint = (ImageView)findViewById(R.id.iv_beautify_hint);
        // dropViewPagerListener is a field initializer, so it already exists when initView runs
        // after construction.
        viewPager.setDropDownCallback(dropViewPagerListener);

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        videoEditorTextView.setOnClickListener(this);
        topLayer.setOnClickListener(this);
        videoEditorBottom.setOnClickListener(this);

        adapter = new PreviewPictureAdapter(getSupportFragmentManager(), data);
        viewPager.setAdapter(adapter);
        // The adapter is told the start position before the pager jumps there without animation,
        // and the counter is filled for that same index.
        adapter.setStartPosition(postion);
        viewPager.setCurrentItem(postion, false);
        updateIndicator(postion);
        dropDownViewGuide = findViewById(R.id.lib_ec_preview_dropDown);

        // The drop-down guide appears at most once per install: the flag is stored before the
        // guide is posted, and the guide only shows when the start item is not an image and
        // EvaluateUtils.isImgDowngradeEnabled() is true.
        if (!SharedPreferencesUtil.getBoolean("drop_down_layer_v6.6.5", false)
                && !EvaluateUtils.isImageAt(data, postion) && EvaluateUtils.isImgDowngradeEnabled()) {
            SharedPreferencesUtil.putBoolean("drop_down_layer_v6.6.5", true);
            // 延迟 0.3 秒
            EditMediaPreviewActivity.this.post(new EditMediaGuideRunnable(this), 300);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            //统一按压回终端
            onCooActivityBack("1");
        } else if (v.getId() == deleteButton.getId()) {
            //删除
            clickDelete();
        } else if (v.getId() == videoEditorTextView.getId()) {
            // The shared editor entry serves both media types, so the current index is checked
            // before reading data.
            if (postion < 0 || postion >= data.size()) {
                return;
            }
            LocalMedia info = data.get(postion);
            boolean isVideoType = MediaTypeUtils.isVideoSuffix(info.getPictureType());
            String path = info.getPath();
            //进入视频编辑页
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // Videos go to the video editor and everything else goes to image beautifying; opening
            // the image editor also stores the hint flag and hides the beautify hint.
            if(isVideoType) {
                goVideoEditorActivity(path);
            }else{
                //进入美化编辑
                MtaTracker.sendClickWithExtra(this,"Evaluate_NewCommentCenter","CommentsShare_PreviewBeautify",productId);
                goPicEditorActivity(path);
                hideBeautifyPicAnimate();
            }
        } else if (v.getId() == topLayer.getId()) {
            //点击不做处理
        }
    }

    /**
     * 获取视频编辑参数
     */
    private void getVideoEditorParam(Intent intent) {
        // The current field value false is the default, so the duration and switch extras are read
        // only when recording is allowed; otherwise editorSwitch stays -1 and the video entry
        // stays hidden.
        canRecordVideo = intent.getBooleanExtra("canRecordVideo", canRecordVideo);
        if (canRecordVideo) {
            videoMinDuration = intent.getStringExtra("videoMinDuration");
            videoMaxDuration = intent.getStringExtra("videoMaxDuration");
            videoClippingSwitch = intent.getStringExtra("videoClippingSwitch");
            videoFilterSwitch = intent.getStringExtra("videoFilterSwitch");
            editorSwitch = getEditorFunctionSwitch(videoClippingSwitch, videoFilterSwitch);

            // Missing durations fall back to 3 and 10 seconds; goVideoEditorActivity parses these
            // strings as whole seconds.
            if (StringUtil.isEmpty(videoMinDuration)) {
                videoMinDuration = "3";
            }
            if (StringUtil.isEmpty(videoMaxDuration)) {
                videoMaxDuration = "10";
            }
        }
    }

    /**
     * Maps the two "1"/"0" switches onto the editor's combined code; for example clipping "1" with
     * filter "0" gives 1, both "1" gives 0, and neither gives -1.
     */
    private int getEditorFunctionSwitch(String videoClippingSwitch, String videoFilterSwitch) {
        return "1".equals(videoClippingSwitch) && "1".equals(videoFilterSwitch) ? 0 :
                "1".equals(videoClippingSwitch) ? 1 :
                        "1".equals(videoFilterSwitch) ? 2 : -1;
    }

    /**
     * 跳转到视频编辑页
     *
     * @param outPutPath 视频路径
     */
    private void goVideoEditorActivity(String outPutPath) {
        // 路径为空或者所有功能都不开
        if (StringUtil.isEmpty(outPutPath) || editorSwitch == -1) {
            return;
        }
        VideoParam videoParam = new VideoParam();
        videoParam.editorVideoPath = outPutPath.replace("file://", "");
        // Seconds become milliseconds: a max of "10" gives 10000 and a min of "3" gives 3000.
        videoParam.cutMaxTime = Long.parseLong(videoMaxDuration) * 1000L;
        videoParam.cutMinTime = Long.parseLong(videoMinDuration) * 1000L;
        videoParam.editorFunctionControl = editorSwitch;
        // 设置滤镜集合
        List<FilterTools.FilterType> filterType = new ArrayList<>();
        filterType.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
        filterType.add(FilterTools.FilterType.COLORFUL);
        filterType.add(FilterTools.FilterType.COLD);
        filterType.add(FilterTools.FilterType.WARM);
        filterType.add(FilterTools.FilterType.CARTRIDGE);
        filterType.add(FilterTools.FilterType.BEAUTY_WHITEN);
        videoParam.filterTypes = filterType;

        // The result comes back to onActivityResult under request code 1005.
        JDRouter.to(VideoEditorBuilder.class)
                .videoParam(videoParam)
                .requestCode(1005)
                .jump(this);
    }

    private void goPicEditorActivity(String outPutPath) {
        ImageParam imageParam = new ImageParam();
        imageParam.editorImagePath = outPutPath.replace("file://", "");
        // 设置滤镜集合
        List<FilterTools.FilterType> filterType = new ArrayList<>();
        filterType.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
        filterType.add(FilterTools.FilterType.COLORFUL);
        filterType.add(FilterTools.FilterType.COLD);
        filterType.add(FilterTools.FilterType.WARM);
        filterType.add(FilterTools.FilterType.CARTRIDGE);
        filterType.add(FilterTools.FilterType.BEAUTY_WHITEN);
        imageParam.filterTypes = filterType;

        JDRouter.to(ImageEditorBuilder.class)
                .imageParam(imageParam)
                .setRequestCode(1007)
                .jump(this);
    }

    /**
     * 图片美化、视频裁剪完成回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed edits leave the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1007:
                // The edited image replaces the item at postion only when the editor reports
                // editorReturn true and the returned file exists on disk.
                if (data != null && this.data != null && !this.data.isEmpty() && postion < this.data.size()) {
                    boolean imageEditorState = data.getBooleanExtra("editorReturn", false);
                    if (imageEditorState) {
                        LocalMedia oldLocalMedia = this.data.get(postion);
                        String newImagePath = data.getStringExtra("imageEditorReturnPath");
                        if (TextUtils.isEmpty(newImagePath) || !new File(newImagePath).exists()) {
                            return;
                        }
                        // 补全 file:// 前缀
                        if (!newImagePath.contains("file://")) {
                            newImagePath = "file://" + newImagePath;
                        }
                        LocalMedia newLocalMedia = new LocalMedia(newImagePath, true);
                        // The new LocalMedia keeps the old entry's businessTag, so the replacement
                        // stays tied to the same business data.
                        newLocalMedia.businessTag = oldLocalMedia.businessTag;
                        this.data.set(postion, newLocalMedia);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1005:
                if (data != null) {
                    // 获取裁剪后视频路径
                    String outPutPath = data.getStringExtra("videoEditorOutPath");
                    // Unlike the image case, the trimmed video always replaces entry 0, not the
                    // entry at postion.
                    if (!StringUtil.isEmpty(outPutPath) && new File(outPutPath).exists() && this.data != null && this.data.size() > 0) {
                        LocalMedia oldLocalMedia = this.data.get(0);
                        //裁剪后的视频已存在集合内不在添加
                        if (oldLocalMedia.getPath() != null && oldLocalMedia.getPath().equals(outPutPath)) {
                            return;
                        }
                        //获取视频时长
                        File file = new File(outPutPath);
                        // Duration is in milliseconds from the file's metadata: -100 when the file
                        // is missing, and 0 when no duration can be read.
                        long duration = -100;
                        if (!file.exists()) {
                            duration = -100;
                        } else {
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(file.getAbsolutePath());
                            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            if (TextUtils.isEmpty(durationStr)) {
                                duration = 0;
                            } else {
                                duration = Long.parseLong(durationStr);
                            }
                        }

                        // Without a recognizable media type the result is dropped rather than
                        // stored as an untyped entry.
                        String resolvePictureType = MediaTypeUtils.resolvePictureType(outPutPath);
                        if (StringUtil.isEmpty(resolvePictureType)) {
                            return;
                        }
                        // 补全 file:// 前缀
                        if (!outPutPath.contains("file://")) {
                            outPutPath = "file://" + outPutPath;
                        }
                        LocalMedia newLocalMedia = new LocalMedia(outPutPath, duration, true, resolvePictureType);
                        newLocalMedia.businessTag = oldLocalMedia.businessTag;
                        // Removing index 0 and inserting at 0 keeps the list size and order, so
                        // the pager's positions stay valid.
                        this.data.remove(0);
                        //将裁剪后的添加到视频listAll中的第一条
                        this.data.add(0, newLocalMedia);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * System back is reported to the pager with press type "4", the back button with "1".
     */
    @Override
    public void onBackPressed() {
        // Without a media list initView never ran, so there is no pager to close the page.
        if (null == viewPager) {
            super.onBackPressed();
            return;
        }
        //统一按压回终端
        onCooActivityBack("4");
    }

    /**
     * 更新指示器
     *
     * @param position 当前位置
     */
    final void updateIndicator(int position) {
        // The counter is 1-based: position 0 of 3 items shows "1/3".
        int count = data.size();
        if (count == 0) {
            return;
        }
        if (count != 0) {
            indicatorTextView.setText((position + 1) + "/" + count);
        }
        //判断是否是视频类型
        LocalMedia info = data.get(postion);
        boolean isVideoType = MediaTypeUtils.isVideoSuffix(info.getPictureType());
        if (isVideoType) {
            // For videos the bottom entry shows the clip text with no drawable and hides the
            // beautify hint, but only when at least one video editor feature is on.
            if (editorSwitch != -1) {
                //是视频显示视频编辑按钮
                videoEditorTextView.setText(getString(R.string.lib_ec_album_video_beautify_clip));
                Drawable top = null;
                videoEditorTextView.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                videoEditorBottom.setVisibility(View.VISIBLE);
                ivBeautifyHint.setVisibility(View.GONE);
            } else {
                videoEditorBottom.setVisibility(View.GONE);
            }
        } else {
            // For images the entry shows the beautify text with an icon on the left and 8 dp
            // padding, then may show the first-time hint.
            if(canBeautifyPic){
                videoEditorTextView.setText(getString(R.string.lib_ec_album_pic_beautify));
                Drawable top = ContextCompat.getDrawable(this,com.weltetia.common.R.drawable.lib_uni_album_image_beautify);
                videoEditorTextView.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
                videoEditorTextView.setCompoundDrawablePadding(DPIUtil.dip2px(8));
                videoEditorBottom.setVisibility(View.VISIBLE);
                showBeautifyPicAnimate();
            }else{
                videoEditorBottom.setVisibility(View.GONE);
            }
        }
    }

    private void showBeautifyPicAnimate(){
        // The hint stays visible on each call until the stored flag is true; the flag is written
        // here only on the animated path, otherwise by hideBeautifyPicAnimate.
        boolean hasLoaded = SharedPreferencesUtil.getBoolean("beautify_pic_tip_has_loaded", false);
        if(!hasLoaded) {
            ivBeautifyHint.setVisibility(View.VISIBLE);
            if(showAnimatePic) {
                AnimatorSet mAnimatorSet = new AnimatorSet();
                // Each axis pulses 1.0 → 1.2 → 1.0 → 1.2 → 1.0 across the set's 1000 ms, scaling X
                // and Y together.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(ivBeautifyHint,"scaleX",1.0f, 1.2F, 1.0f, 1.2F, 1.0F);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivBeautifyHint,"scaleY",1.0f, 1.2F, 1.0f, 1.2F, 1.0F);
                mAnimatorSet.setDuration(1000);
                mAnimatorSet.play(animator1).with(animator2);
                mAnimatorSet.start();
                // A runnable holding the animator set is posted 1000 ms later, once one run of the
                // animation has finished.
                EditMediaPreviewActivity.this.post(new EditMediaAnimationRunnable(this, mAnimatorSet), 1000);
                //首次进入提示美化，SP
                if (!hasLoaded) {
                    SharedPreferencesUtil.putBoolean("beautify_pic_tip_has_loaded", true);
                }
            }
        }
    }

    private void hideBeautifyPicAnimate(){
        //首次进入提示美化，SP
        SharedPreferencesUtil.putBoolean("beautify_pic_tip_has_loaded", true);
        if(ivBeautifyHint.getVisibility() == View.VISIBLE){
            ivBeautifyHint.setVisibility(View.GONE);
        }
    }
    /**
     * 删除
     */
    private void clickDelete() {
        // Out-of-range indexes produce no dialog.
        if (postion < 0 || postion >= data.size()) {
            return;
        }
        boolean isCurrentVideo = MediaTypeUtils.isVideoSuffix(data.get(postion).getPictureType());

        PhotoUtils.sendComonData(getBaseContext(), "photo_detail_delect_top_right",
                3);
        // The dialog title says video or image to match the current item's type; the cancel and
        // confirm texts are the same for both.
        deleteDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this,
                isCurrentVideo ? getString(com.weltetia.common.R.string.uni_coo_video_delete) : getString(com.weltetia.common.R.string.uni_coo_image_delete), "",
                getString(com.weltetia.common.R.string.uni_coo_image_delete_cancel),
                getString(com.weltetia.common.R.string.uni_coo_image_delete_ok));
        deleteDialog.setCanceledOnTouchOutside(true);
        // Each button gets a listener object that holds this activity, so the action runs against
        // this page's list and pager.
        deleteDialog.negButton.setOnClickListener(new EditMediaDeleteConfirmListener(this));
        deleteDialog.posButton.setOnClickListener(new EditMediaDeleteCancelListener(this));
        deleteDialog.show();
    }


    /**
     * 跳转页面 - 大图加载Activity
     *
     * @param enterView   点击的View
     */
    public static void launchForResult(BaseActivity activity, Intent intent, int requestCode,
                                       ArrayList<LocalMedia> uriList, int postion, View enterView) {
        // Rapid repeat taps are ignored so the preview is not opened twice.
        if (EvaluateUtils.isRapidClick()) {
            return;
        }
        // The list and start position are stored under the keys onCreate reads back.
        intent.putParcelableArrayListExtra("extra_img_uri_list", uriList);
        intent.putExtra("extra_img_uri_list_position", postion);
        intent.setClass(activity, EditMediaPreviewActivity.class);
        if(activity == null || intent == null || enterView == null){
            return;
        }
        // The info built from the tapped view goes to DropDownViewPager for its enter effect, and
        // the system transition is turned off.
        PreviewLauncher.launch(activity, intent, requestCode, enterView);

    }

    /**
     * Callback for the pager's drop-down gesture, built around this activity.
     */
    private DropDownViewPager.DropDownCallback dropViewPagerListener = new EditMediaDropDownCallback(this);

    /**
     * Becomes true once onDestroy has run.
     */
    boolean isDestory = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestory = true;
    }

    /**
     * 统一按压回终端
     *
     * @param pressType 返回方式
     */
    @Override
    public void onCooActivityBack(String pressType) {
        // Closing is left to the pager, which receives the press type; before initView has run
        // there is no pager and the call does nothing.
        if (viewPager != null) {
            viewPager.handleBackEvent(pressType);
        }
    }
}
