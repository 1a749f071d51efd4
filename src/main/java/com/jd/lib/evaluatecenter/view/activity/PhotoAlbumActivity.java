/*
 * Lets the user pick up to nine local photos and videos from a four-column grid, switch between
 * albums through a drop-down popup, preview the picks, capture new media with the recorder, and
 * hand the picks back to the caller. onCreate reads the caller's extras, builds the views and
 * adapter, then asks for storage permission before loading images through MediaLoader. Three
 * shared lists drive everything: mSelectImages holds the picks, mCurrentMediaList holds what the
 * grid shows, and mMediaFolders holds what the popup lists. Recorder and preview results come back
 * through onActivityResult, which rewrites these lists and refreshes the adapter and bottom bar.
 * onConfirm ends the screen with the picks under "selcteMedias".
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.AlbumImageOptions;
import com.jd.lib.evaluatecenter.common.CaptureStateUtil;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.common.DialogHelper;
import com.jd.lib.evaluatecenter.common.DimensionUtil;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.common.MediaLoader;
import com.jd.lib.evaluatecenter.common.MediaTypeUtils;
import com.jd.lib.evaluatecenter.common.SelectedMediaCache;
import com.jd.lib.evaluatecenter.engine.entity.LocalMediaFolder;
import com.jd.lib.evaluatecenter.presenter.adapter.PictureAlbumAdapter;
import com.jd.lib.evaluatecenter.presenter.adapter.SelectAlbumAdapter;
import com.jd.lib.evaluatecenter.util.PreviewLauncher;
import com.jd.lib.evaluatecenter.view.AlbumPopWindow;
import com.jd.lib.evaluatecenter.view.GridSpacingItemDecoration;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.common.unification.filter.FilterTools;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.builderimpl.VideoRecorderBuilder;
import com.weltetia.common.unification.video.VideoParam;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, grid taps, album picks and popup dismissal, so
 * every callback reads and writes the same fields below.
 */
public class PhotoAlbumActivity extends BaseActivity implements View.OnClickListener,
        PictureAlbumAdapter.OnPictureClickListener, PictureAlbumAdapter.OnSelectChangeListener,
        SelectAlbumAdapter.OnAlbumClickListener, AlbumPopWindow.DismissCallback {

    private static final String TAG = PhotoAlbumActivity.class.getSimpleName();

    private ImageView mBack;
    private TextView albumTitle;
    private TextView previewButton;
    private Button mConfirm;
    private View titleBarView;
    private PictureAlbumAdapter pictureAlbumAdapter;
    private AlbumPopWindow popWindow;

    /**
     * Raw media list that setFirstFolder wraps as the synthetic "all" album at index 0 of
     * mMediaFolders.
     */
    final ArrayList<LocalMedia> mMedias = new ArrayList<>();
    /**
     * Current picks in order, handed to the adapter with every updateData call. Preview results
     * and onSelectChange replace the whole reference rather than editing it. onCreate makes sure
     * it is not null.
     */
    ArrayList<LocalMedia> mSelectImages;
    /**
     * Items the grid shows. New captures and edited items are inserted at index 0 so they appear
     * first.
     */
    private ArrayList<LocalMedia> mCurrentMediaList = new ArrayList<>();
    /**
     * Album list given to the popup when it is built; fillData prepends the synthetic all-media
     * album.
     */
    final ArrayList<LocalMediaFolder> mMediaFolders = new ArrayList<>();

    /**
     * Duration extras are whole seconds kept as strings; they are parsed each time they are
     * needed.
     */
    private String videoMinDuration = "";
    private String videoMaxDuration = "";
    /**
     * Both switches count as on only when they equal "1" exactly.
     */
    private String videoClippingSwitch = "";
    private String videoFilterSwitch = "";

    /**
     * Gates the video extras, is passed to the adapter and preview, and picks the recorder mode in
     * openMediaCenter.
     */
    boolean canRecordVideo = false;
    private boolean canBeautifyPic;
    private boolean showAnimatePic;
    boolean isImageLoaded;
    boolean isVideoLoaded;

    /**
     * 避免多次开启预览页
     */
    private boolean isStartPreviewActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_ec_activity_photo_album);
        Intent intent = getIntent();
        if (intent != null) {
            // An absent extra keeps the current false.
            canRecordVideo = intent.getBooleanExtra("canRecordVideo", canRecordVideo);
            if (canRecordVideo) {
                videoMinDuration = intent.getStringExtra("videoMinDuration");
                videoMaxDuration = intent.getStringExtra("videoMaxDuration");
                videoClippingSwitch = intent.getStringExtra("videoClippingSwitch");
                videoFilterSwitch = intent.getStringExtra("videoFilterSwitch");
                // Defaults of 3 and 10 seconds apply only when video is enabled. Otherwise both
                // durations stay "", and loadLocalVideo falls back to its own millisecond
                // defaults.
                if (StringUtil.isEmpty(videoMinDuration)) {
                    videoMinDuration = "3";
                }
                if (StringUtil.isEmpty(videoMaxDuration)) {
                    videoMaxDuration = "10";
                }
            }
            // The key "selcteMedias" is used as written by onConfirm, the preview launches and the
            // preview results, so every use has to match.
            mSelectImages = intent.getParcelableArrayListExtra("selcteMedias");
            canBeautifyPic = intent.getBooleanExtra("picBeautifySwitch", false);
            showAnimatePic = intent.getBooleanExtra("picBeautifyAnimateSwitch", false);
        }
        // Covers both a missing intent and a missing extra, so later code can add to the list
        // directly.
        if (mSelectImages == null) {
            mSelectImages = new ArrayList<>();
        }

        // initViews needs mSelectImages and the video settings to build the adapter, and
        // registerListener needs the views. Loading runs last so results land in lists that are
        // already bound.
        initViews();
        registerListener();
        checkReadStoragePermission();
        setUseBasePV(false);
        JDMtaUtils.sendPagePv(this, this, "", "Evaluate_PhotoAlbum", "");
    }

    private void initViews() {
        titleBarView = findViewById(R.id.lib_ec_photo_album_title_bar);
        mBack = findViewById(R.id.lib_ec_photo_album_left);
        albumTitle = findViewById(R.id.lib_ec_photo_album_title);
        RecyclerView recyclerView = findViewById(R.id.lib_ec_photo_album_recyclerView);
        // setHasFixedSize, the spacing decoration and the span count fix the grid at four cells
        // per row with 4dp gaps.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DimensionUtil.dip2px(this, 4.0f)));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The cast holds for RecyclerView's default animator. Turning off change animations stops
        // cells from cross-fading each time a selection change rebinds them.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        previewButton = findViewById(R.id.lib_ec_album_preview);
        mConfirm = findViewById(R.id.lib_ec_photo_album_confirm);
        JDDisplayImageOptions options = AlbumImageOptions.getOptions();
        // The popup receives mMediaFolders itself, which is empty at this point and is filled once
        // loading finishes.
        popWindow = new AlbumPopWindow(this, mMediaFolders);
        popWindow.setOnAlbumClickListener(this);
        popWindow.setDismissCallback(this);
        if (pictureAlbumAdapter == null) {
            // The adapter starts with an empty grid list and the incoming picks; fillData hands it
            // real data later.
            pictureAlbumAdapter = new PictureAlbumAdapter(this, canRecordVideo,
                    videoMinDuration, videoMaxDuration, mCurrentMediaList, mSelectImages, options);
        }
        recyclerView.setAdapter(pictureAlbumAdapter);
        pictureAlbumAdapter.setOnPictureClickListener(this);
        // Sets the preview and confirm buttons for any picks the caller passed in.
        setBottomStatusBar(mSelectImages);
    }

    private void registerListener() {
        mBack.setOnClickListener(this);
        albumTitle.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    private void checkReadStoragePermission() {
        String[] permission;
        // READ_EXTERNAL_STORAGE exists from API 16 (Jelly Bean), so older devices request only
        // write access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // The bundle tags the request with module, class and method names for PermissionHelper.
        Bundle bundle = PermissionHelper.generateBundle("evaluate", PhotoAlbumActivity.class.getSimpleName(), "checkReadStoragePermission");
        // Media loads here only when permission is already granted; otherwise this method loads
        // nothing and leaves the result to the callback object.
        if (PermissionHelper.hasGrantedPermissions(this, bundle, permission, true, new PermissionResultCallback(this))) {
            loadLocalImage();
        }
    }

    final void loadLocalImage() {
        // Passes 1 with zero durations and no cutting, whereas loadLocalVideo passes 2 with its
        // limits.
        MediaLoader.loadMedia(1, 0L, 0L, false, this, new LoadImagesCallback(this));
    }

    final void loadLocalVideo() {
        // Millisecond defaults used when the duration strings are empty, for example when video
        // recording is disabled.
        long videoMin = 3000L;
        long videoMax = 10000L;
        // Cutting is requested only when the clipping switch is exactly "1".
        boolean cutVideo = "1".equals(videoClippingSwitch);
        if (!StringUtil.isEmpty(videoMinDuration)) {
            // Seconds become milliseconds; "15" gives 15000. A non-numeric extra makes parseLong
            // throw NumberFormatException.
            videoMin = Long.parseLong(videoMinDuration) * 1000;
        }
        if (!StringUtil.isEmpty(videoMaxDuration)) {
            videoMax = Long.parseLong(videoMaxDuration) * 1000;
        }
        MediaLoader.loadMedia(2, videoMin, videoMax, cutVideo, this, new LoadVideosCallback(this));
    }

    /**
     * 合并同名相册
     */
    final void filterDuplicateAlbum(ArrayList<LocalMediaFolder> allImageFolderList,
                                    ArrayList<LocalMediaFolder> targetFolderList) {
        // Index 0 of the source is skipped. Each remaining folder merges into a same-named target
        // folder, or is appended as the object itself. Example: source [all, Camera(5), Camera(3),
        // Shots(2)] into an empty target gives [Camera(8), Shots(2)]. The first Camera object is
        // the one that receives the extra 3 items.
        for (int i = 1; i < allImageFolderList.size(); i++) {
            LocalMediaFolder folder = allImageFolderList.get(i);
            String name = folder.getName();
            boolean isAdd = false;
            for (LocalMediaFolder finalFolder : targetFolderList) {
                // A folder with a null name throws NullPointerException here.
                if (name.equals(finalFolder.getName())) {
                    finalFolder.getImages().addAll(folder.getImages());
                    // The count is recomputed from the merged list so it matches the images after
                    // addAll.
                    finalFolder.setImageNum(finalFolder.getImages().size());
                    isAdd = true;
                    break;
                }
            }
            if (isAdd) {
                continue;
            }
            targetFolderList.add(folder);
        }
    }

    private void setFirstFolder(ArrayList<LocalMedia> images) {
        // Builds the synthetic all-media album: its title comes from resources, its cover is the
        // first item's path or "" when the list is empty, and its count is the list size. Each
        // call prepends another folder at index 0, so the popup shows it first and fillData reads
        // it from there.
        LocalMediaFolder firstMediaFolder = new LocalMediaFolder();
        firstMediaFolder.setFirstImagePath(images.isEmpty() ? "" : images.get(0).getPath());
        String title = getString(R.string.lib_ec_album_title);
        firstMediaFolder.setImageNum(images.size());
        firstMediaFolder.setName(title);
        firstMediaFolder.setImages(images);
        mMediaFolders.add(0, firstMediaFolder);
    }

    final void fillData() {
        setFirstFolder(mMedias);
        // The grid starts on index 0, which is the album setFirstFolder just inserted.
        mCurrentMediaList = mMediaFolders.get(0).getImages();
        if (pictureAlbumAdapter != null) {
            pictureAlbumAdapter.updateData(mCurrentMediaList, mSelectImages);
            // The selection listener is attached only here, so the adapter reports no selection
            // changes until data has been filled.
            pictureAlbumAdapter.setOnSelectChangeListener(this);
        }
    }

    final void addVideo(String videoPath) {
        // Type and duration are read from the file itself, not passed in by the recorder.
        String mimeType = MediaTypeUtils.resolvePictureType(videoPath);
        long videoDuration = MediaTypeUtils.getVideoDuration(videoPath);
        LocalMedia media = new LocalMedia(videoPath, videoDuration, true, mimeType);
        // The new video goes to the front of both lists. showMedia relies on a chosen video
        // sitting at index 0 of the picks.
        mCurrentMediaList.add(0, media);
        mSelectImages.add(0, media);
        pictureAlbumAdapter.updateData(mCurrentMediaList, mSelectImages);
        setBottomStatusBar(mSelectImages);
    }

    private void showMedia(Intent data) {
        // The recorder reports 100 for a video and 101 for a photo; any other value, including the
        // default 0, is ignored.
        int videoRecordReturnState = data.getIntExtra("videoRecordReturnState", 0);
        if (videoRecordReturnState == 100) {
            String videoPath = data.getStringExtra("videoPath");
            // A missing or deleted file is dropped without a message.
            if (StringUtil.isEmpty(videoPath) || !new File(videoPath).exists()) {
                return;
            }
            if (null != mSelectImages && mSelectImages.size() > 0) {
                // Only index 0 is checked, because addVideo always places a video first.
                if (MediaTypeUtils.isVideoSuffix(mSelectImages.get(0).getPictureType())) {
                    // When not recording, the user confirms the replacement in a dialog whose
                    // callback receives the path, and nothing changes here. While recording, the
                    // old video is removed right away and the new one is added below.
                    if (!CaptureStateUtil.isRecording()) {
                        DialogHelper.getInstance().showConfirmDialog(this, this.getString(R.string.lib_ec_replace_video_prompt_toast), "",
                                getString(R.string.lib_ec_dialog_ok), getString(R.string.lib_ec_dialog_cancel), new ReplaceVideoCallback(this, videoPath));
                        return;
                    } else {
                        //覆盖已选资源
                        mSelectImages.remove(0);
                    }
                } else {
                    // The existing picks are photos only, so the video is added in front of them.
                    addVideo(videoPath);
                    return;
                }

            }
            addVideo(videoPath);
        } else if (videoRecordReturnState == 101) {
            String photoPath = data.getStringExtra("photoPath");
            if (StringUtil.isEmpty(photoPath) || !new File(photoPath).exists()) {
                return;
            }
            // A photo is refused once exactly nine items are picked, the same cap shown on the
            // confirm button.
            if (null != mSelectImages && mSelectImages.size() == 9) {
                ToastUtils.longToast(this, getString(R.string.lib_ec_album_select_max_toast, 9));
            } else {
                // A captured photo goes first in the grid but last in the picks, keeping any video
                // at index 0.
                LocalMedia media = new LocalMedia(photoPath, true);
                mCurrentMediaList.add(0, media);
                if (null == mSelectImages) {
                    mSelectImages = new ArrayList<>();
                }
                mSelectImages.add(media);
                pictureAlbumAdapter.updateData(mCurrentMediaList, mSelectImages);
                setBottomStatusBar(mSelectImages);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared for every result, including cancels, so a grid tap can open the preview again.
        isStartPreviewActivity = false;
        if (resultCode == RESULT_OK) {
            ArrayList<LocalMedia> videos;
            switch (requestCode) {
                // Result of openMediaCenter, which uses request code 1000.
                case 1000:
                    if (data == null) {
                        return;
                    }
                    showMedia(data);
                    break;
                // Result of a grid tap preview (request 1003). The grid list is reloaded from
                // SelectedMediaCache, where onItemClick saved it.
                case 1003:
                    if (data == null) {
                        return;
                    }
                    mSelectImages = data.getParcelableArrayListExtra("selcteMedias");
                    videos = data.getParcelableArrayListExtra("editVideos");
                    mCurrentMediaList = SelectedMediaCache.getInstance().getMediaList();
                    if (null != videos && videos.size() > 0) {
                        for (int i = 0; i < videos.size(); i++) {
                            if (null == mCurrentMediaList) {
                                mCurrentMediaList = new ArrayList<>();
                            }
                            // Each insert at index 0 reverses the order: edited videos [a, b]
                            // leave the grid starting b, a.
                            mCurrentMediaList.add(0, videos.get(i));
                        }
                    }
                    boolean backFinish = data.getBooleanExtra("back_finish", false);
                    // With back_finish set, the preview's picks are returned to the caller at once
                    // and the grid is not refreshed.
                    if (backFinish) {
                        onConfirm();
                    } else {
                        pictureAlbumAdapter.updateData(mCurrentMediaList, mSelectImages);
                        setBottomStatusBar(mSelectImages);
                    }
                    break;
                // Result of the preview button (request 1004). The grid list is kept, and edited
                // pictures and then edited videos are prepended, so the videos end up ahead of the
                // pictures.
                case 1004:
                    if (data == null) {
                        return;
                    }
                    mSelectImages = data.getParcelableArrayListExtra("selcteMedias");
                    ArrayList<LocalMedia> pics = data.getParcelableArrayListExtra("editPics");
                    if (null != pics && pics.size() > 0) {
                        for (int i = 0; i < pics.size(); i++) {
                            if (null == mCurrentMediaList) {
                                mCurrentMediaList = new ArrayList<>();
                            }
                            mCurrentMediaList.add(0, pics.get(i));
                        }
                    }
                    videos = data.getParcelableArrayListExtra("editVideos");
                    if (null != videos && videos.size() > 0) {
                        for (int i = 0; i < videos.size(); i++) {
                            if (null == mCurrentMediaList) {
                                mCurrentMediaList = new ArrayList<>();
                            }
                            mCurrentMediaList.add(0, videos.get(i));
                        }
                    }
                    boolean isBackFinish = data.getBooleanExtra("back_finish", false);
                    if (isBackFinish) {
                        onConfirm();
                    } else {
                        pictureAlbumAdapter.updateData(mCurrentMediaList, mSelectImages);
                        setBottomStatusBar(mSelectImages);
                    }
                    break;

                default:
                    break;
            }
        }

    }

    private void onConfirm() {
        // The picks return under the same key the screen was opened with. Clearing the cache drops
        // lists saved for the preview, and back_finish is always true on this path.
        Intent returnIntent = new Intent();
        returnIntent.putParcelableArrayListExtra("selcteMedias", mSelectImages);
        SelectedMediaCache.getInstance().clear();
        returnIntent.putExtra("back_finish", true);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.lib_ec_photo_album_left) {
            MtaTracker.sendClickWithExtra(this, "Evaluate_PhotoAlbum", "photo_album_cancel", "from_evaluate");
            // The cache is cleared and no result is set, so the caller receives RESULT_CANCELED.
            SelectedMediaCache.getInstance().clear();
            finish();
        } else if (i == R.id.lib_ec_photo_album_title) {
            // The popup opens only after albums have loaded, so a tap on the title before that
            // does nothing.
            if (null != mMediaFolders && mMediaFolders.size() != 0) {
                showPopUpWindow();
            }
        } else if (i == R.id.lib_ec_album_preview) {
            goPreviewActivity();
        } else if (i == R.id.lib_ec_photo_album_confirm) {
            MtaTracker.sendClickWithExtra(this, "Evaluate_PhotoAlbum", "photo_album_confirm", "from_evaluate");
            onConfirm();
        }
    }

    private void goPreviewActivity() {
        // The preview button is enabled only when at least one item is picked (see
        // setBottomStatusBar), so this always previews a non-empty list.
        if (!EvaluateUtils.isRapidClick()) {
            Intent intent = new Intent(this, PicturePreviewActivity.class);
            // The picks go both to the cache and into the intent. Preview starts at index 0 under
            // request code 1004.
            SelectedMediaCache.getInstance().save(mSelectImages);
            intent.putParcelableArrayListExtra("selcteMedias", mSelectImages);
            intent.putExtra("position", 0);
            intent.putExtra("canRecordVideo", canRecordVideo);
            if (canRecordVideo) {
                intent.putExtra("videoMinDuration", videoMinDuration);
                intent.putExtra("videoMaxDuration", videoMaxDuration);
                intent.putExtra("videoClippingSwitch", videoClippingSwitch);
                intent.putExtra("videoFilterSwitch", videoFilterSwitch);
            }
            intent.putExtra("picBeautifySwitch", canBeautifyPic);
            intent.putExtra("picBeautifyAnimateSwitch", showAnimatePic);
            startActivityForResult(intent, 1004);
        }
    }

    private void showPopUpWindow() {
        if (popWindow != null) {
            // Acts as a toggle. The back button is hidden while the popup is open, and the title
            // arrow points up; onDismissCallBack restores both.
            if (popWindow.isShowing()) {
                popWindow.dismiss();
                mBack.setVisibility(View.VISIBLE);
            } else {
                Drawable upDrawable = ContextCompat.getDrawable(this, R.drawable.lib_ec_photo_album_up_arrow);
                albumTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, upDrawable, null);
                popWindow.showAsDropDown(titleBarView);
                mBack.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDismissCallBack() {
        // Runs on any dismissal, including taps outside the popup, so the arrow and back button
        // never stay in the open state.
        Drawable downDrawable = ContextCompat.getDrawable(this, R.drawable.lib_ec_photo_album_down_arrow);
        albumTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a popup that is still showing avoids leaking its window when the activity is
        // destroyed.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(String folderName, ArrayList<LocalMedia> images) {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        // Switches the grid to the chosen album but keeps the picks, so items picked in other
        // albums stay selected.
        mCurrentMediaList = images;
        albumTitle.setText(folderName);
        pictureAlbumAdapter.updateData(mCurrentMediaList, mSelectImages);
    }

    @Override
    public void onSelectChange(ArrayList<LocalMedia> selectedImages) {
        // The adapter reports the new pick list, which replaces the field so later results and
        // confirm see it.
        this.mSelectImages = selectedImages;
        setBottomStatusBar(mSelectImages);
    }

    /**
     * 刷新底部栏
     */
    private void setBottomStatusBar(ArrayList<LocalMedia> selectedImages) {
        // With no picks, preview and confirm are disabled and the label is plain. With picks, the
        // label is complete text + count + slash text + "9"; three picks give the complete string,
        // "3", the slash string, then "9".
        if (selectedImages != null) {
            if (selectedImages.size() == 0) {
                previewButton.setEnabled(false);
                mConfirm.setEnabled(false);
                mConfirm.setText(getString(R.string.lib_ec_album_complete));
            } else {
                previewButton.setEnabled(true);
                mConfirm.setEnabled(true);
                mConfirm.setText(getString(R.string.lib_ec_album_complete) + selectedImages.size() + getString(R.string.lib_ec_album_slash)
                        + "9");
            }
        }
    }

    @Override
    public void openVideo() {
        // Both entry points open the recorder and differ only in the state string: "1" for the
        // camera, "0" for video.
        openMediaCenter("0");
    }

    @Override
    public void openCamera() {
        openMediaCenter("1");
    }

    private void openMediaCenter(String recordCurrentState) {
        VideoParam videoParam = new VideoParam();
        if (canRecordVideo) {
            // The recorder takes limits in whole seconds while cut limits are in milliseconds;
            // "10" gives 10 and 10000. The strings are never empty here because onCreate sets
            // defaults whenever video is enabled.
            videoParam.recordMaxTime = Integer.parseInt(videoMaxDuration);
            videoParam.recordMinTime = Integer.parseInt(videoMinDuration);
            videoParam.recordFunctionControl = 0;
            List<FilterTools.FilterType> allFilters = new ArrayList<>();
            allFilters.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
            allFilters.add(FilterTools.FilterType.COLORFUL);
            allFilters.add(FilterTools.FilterType.COLD);
            allFilters.add(FilterTools.FilterType.WARM);
            allFilters.add(FilterTools.FilterType.CARTRIDGE);
            allFilters.add(FilterTools.FilterType.BEAUTY_WHITEN);
            videoParam.filterTypes = allFilters;
            int editFunction = getEditorFunctionSwitch(videoClippingSwitch, videoFilterSwitch);
            // -1 means neither clipping nor filters are on, so the editor is skipped.
            if (editFunction != -1) {
                videoParam.editorFunctionControl = editFunction;
                videoParam.needEditor = true;
                videoParam.cutMaxTime = Long.parseLong(videoMaxDuration) * 1000;
                videoParam.cutMinTime = Long.parseLong(videoMinDuration) * 1000;
            } else {
                videoParam.needEditor = false;
            }
        } else {
            // Without video the recorder gets function control 2 and keeps its default limits.
            videoParam.recordFunctionControl = 2;
        }
        // Photo beautifying gets the same six filters, stored separately from the video filters.
        if (canBeautifyPic) {
            List<FilterTools.FilterType> allFilters = new ArrayList<>();
            allFilters.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
            allFilters.add(FilterTools.FilterType.COLORFUL);
            allFilters.add(FilterTools.FilterType.COLD);
            allFilters.add(FilterTools.FilterType.WARM);
            allFilters.add(FilterTools.FilterType.CARTRIDGE);
            allFilters.add(FilterTools.FilterType.BEAUTY_WHITEN);
            videoParam.picFilterTypes = allFilters;
            videoParam.needEditorPic = true;
        }
        // Any value other than "1" selects state 0.
        videoParam.recordCurrentState = recordCurrentState.equals("1") ? 1 : 0;
        // The result comes back as request 1000 and is handled by showMedia.
        JDRouter.to(VideoRecorderBuilder.class)
                .videoParam(videoParam)
                .requestCode(1000)
                .jump(this);
    }

    // 0：裁剪、滤镜均开启，1：裁剪（只开裁剪） ，2：滤镜（只开滤镜） -1：都不开启（不进入编辑）
    private int getEditorFunctionSwitch(String videoClippingSwitch, String videoFilterSwitch) {
        // Only the exact string "1" counts; null or "0" means off. For example, clipping "1" with
        // filter null returns 1.
        if ("1".equals(videoClippingSwitch) && "1".equals(videoFilterSwitch)) {
            return 0;
        } else if ("1".equals(videoClippingSwitch)) {
            return 1;
        } else if ("1".equals(videoFilterSwitch)) {
            return 2;
        }
        return -1;
    }

    @Override
    public void onItemClick(ArrayList<LocalMedia> selectedImages, ArrayList<LocalMedia> allMedias, int position, View view) {
        // This flag blocks repeated taps from opening several preview pages. It is cleared again
        // when a tap is ignored, when a video is rejected or when a result comes back.
        if (!isStartPreviewActivity) {
            isStartPreviewActivity = true;
            if (!EvaluateUtils.isRapidClick()) {
                // position is one more than the list index; a tap at position 3 opens item 2. This
                // list is the one saved to the cache, and the 1003 result reads the grid back from
                // there, while allMedias becomes the picks sent to the preview.
                LocalMedia media = selectedImages.get(position - 1);
                boolean videoType = MediaTypeUtils.isVideoSuffix(media.getPictureType());
                long duration = media.getDuration();
                // 10 * 60 * 1000 = 600000 ms; videos longer than ten minutes are refused with a
                // toast.
                if (videoType && duration > 10 * 60 * 1000) {
                    isStartPreviewActivity = false;
                    ToastUtils.shortToast(getString(R.string.lib_ec_album_over_ten_minutes_toast));
                } else if (videoType && (duration) < Long.parseLong(videoMinDuration) * 1000) {
                    isStartPreviewActivity = false;
                    ToastUtils.shortToast(getString(R.string.lib_ec_album_less_three_seconds_toast, videoMinDuration));
                } else {
                    this.mSelectImages = allMedias;
                    Intent intent = new Intent(PhotoAlbumActivity.this, PicturePreviewActivity.class);
                    SelectedMediaCache.getInstance().save(selectedImages);
                    intent.putParcelableArrayListExtra("selcteMedias", this.mSelectImages);
                    intent.putExtra("position", position - 1);
                    intent.putExtra("canRecordVideo", canRecordVideo);
                    if (canRecordVideo) {
                        intent.putExtra("videoMinDuration", videoMinDuration);
                        intent.putExtra("videoMaxDuration", videoMaxDuration);
                        intent.putExtra("videoClippingSwitch", videoClippingSwitch);
                        intent.putExtra("videoFilterSwitch", videoFilterSwitch);
                    }
                    intent.putExtra("picBeautifySwitch", canBeautifyPic);
                    intent.putExtra("picBeautifyAnimateSwitch", showAnimatePic);
                    // Request code 1003 routes the result to the branch that reloads the grid from
                    // the cache.
                    PreviewLauncher.launch(this, intent, 1003, view);
                }
            } else {
                // A tap ignored as too rapid releases the flag so the next tap can open the
                // preview.
                isStartPreviewActivity = false;
            }
        }
    }
}
