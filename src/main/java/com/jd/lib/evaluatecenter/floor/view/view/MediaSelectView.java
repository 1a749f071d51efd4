/*
 * Shows the picked pictures and videos of one comment floor as a three-column grid, with an add
 * cell after them and a lone add button when nothing is picked. bindData clears the floor's list
 * of stale add cells, appends a new one, and hands the list to an anonymous MediaSelectAdapter.
 * That adapter's overrides add an empty-list cell type on top of its own media and add types. The
 * span lookup and bindEmptyCell both read onlyAdd, pictureFieldInfo and timeStamp from the last
 * bindData, so that call must come before cells are bound. Drag sorting runs through an
 * ItemTouchHelper on the same adapter, and each media cell's retry button re-queues its video
 * through the hosting IFloor.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseViewHolder;
import com.jd.lib.evaluatecenter.floor.engine.entity.PictureFieldInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.floor.presenter.adapter.MediaSelectAdapter;
import com.jd.lib.evaluatecenter.floor.util.IFloor;
import com.jd.lib.evaluatecenter.floor.util.MediaSuffix;
import com.jd.lib.evaluatecenter.floor.util.MyCallback;
import com.jd.lib.evaluatecenter.floor.util.VideoUploadStatus;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 图片/视频选择区：已选的图片、视频和添加按钮，每行三个。长按拖动排序，拖到底部删除条删除
 */
public class MediaSelectView extends RecyclerView {

    private static final int SPAN_COUNT = 3;
    /**
     * Row types of the media adapter: a picked picture or video, and the add cell after them.
     */
    private static final int TYPE_MEDIA = 262145;
    private static final int TYPE_ADD = 262146;
    /**
     * Shown while nothing is picked (the adapter drops the add cell with the last media): the add
     * button on its own.
     */
    private static final int TYPE_EMPTY = 262147;

    private String pageParam = "";
    private MediaSelectAdapter mediaSelectAdapter;
    /**
     * Field info and floor timestamp from the last bindData; the empty cell passes them to its add
     * button on every bind.
     */
    @Nullable
    private PictureFieldInfo pictureFieldInfo;
    private long timeStamp;
    /**
     * Read by the span lookup and by bindEmptyCell; it only changes how the empty cell is sized.
     */
    private boolean onlyAdd;

    public MediaSelectView(Context context) {
        super(context);
        init(context);
    }

    public MediaSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the lone empty cell of an add-only floor spans all three columns, giving
                // one full-width button. Every other cell takes one column, including the add cell
                // after media. mediaSelectAdapter is read when a span is asked for, and init
                // assigns it before any layout runs.
                return onlyAdd && mediaSelectAdapter.getData().isEmpty() ? SPAN_COUNT : 1;
            }
        });
        setLayoutManager(layoutManager);
        // The floor list scrolls; this grid only lays its cells out.
        setNestedScrollingEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // 2.5dp side padding plus each picture's 2.5dp margin gives 5dp at the grid edge, and 2.5
        // + 2.5 = 5dp between neighbouring pictures.
        setPadding(DPIUtil.dip2px(2.5F), DPIUtil.dip2px(5), DPIUtil.dip2px(2.5F), 0);

        mediaSelectAdapter = new MediaSelectAdapter(null) {
            @Override
            protected int getDefItemViewType(int position) {
                UploadMedia media = getData().get(position);
                // A null entry is typed as media; only an entry whose suffix is FUN_ADD becomes
                // the add cell.
                return media != null && media.MEDIA_SUFFIX == MediaSuffix.FUN_ADD ? TYPE_ADD : TYPE_MEDIA;
            }

            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                if (viewType == TYPE_ADD) {
                    return new BaseViewHolder(createAddCell(parent.getContext()));
                }
                // The media cell gets this adapter so its retry button reads positions against the
                // same data list the grid shows.
                return createMediaCell(parent.getContext(), this);
            }

            @Override
            public int getItemCount() {
                // An empty list still yields one row, the empty cell; with media, the adapter's
                // own count stands.
                return getData().isEmpty() ? 1 : super.getItemCount();
            }

            @Override
            public int getItemViewType(int position) {
                // The empty case is typed here, before the adapter's own typing would look up an
                // entry that does not exist.
                return getData().isEmpty() ? TYPE_EMPTY : super.getItemViewType(position);
            }

            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                if (viewType == TYPE_EMPTY) {
                    // Built the same way as the add cell; only the binding differs.
                    return new BaseViewHolder(createAddCell(parent.getContext()));
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
                if (holder.getItemViewType() == TYPE_EMPTY) {
                    // No data entry exists at this position, so the adapter's own bind is skipped
                    // and bindEmptyCell fills the cell from this view's fields.
                    bindEmptyCell(holder);
                    return;
                }
                super.onBindViewHolder(holder, position);
            }
        };
        mediaSelectAdapter.bindToRecyclerView(this);

        // When the hosting context implements DragListener it receives the drag callbacks;
        // otherwise null is passed.
        MyCallback.DragListener dragListener = context instanceof MyCallback.DragListener ? (MyCallback.DragListener) context : null;
        new ItemTouchHelper(new MyCallback(mediaSelectAdapter, dragListener)).attachToRecyclerView(this);
    }

    /**
     * 埋点的页面参数（主评 "a"，追评 "b"），删除和添加时上报
     */
    public void setPageParam(String pageParam) {
        // Null is stored as an empty string, so getPageParam never returns null.
        this.pageParam = pageParam == null ? "" : pageParam;
    }

    public String getPageParam() {
        return pageParam;
    }

    /**
     * Shows the floor's media. The list is the floor's own: the grid edits it in place (order,
     * delete), so the floor always holds what is on screen. One add cell is kept at its end while
     * any media is picked; the adapter never shows more than nine cells, so the add cell goes
     * away at nine.
     *
     * @param onlyAdd     adding media is all the floor asks for (pictures added to a posted
     *                    comment): with nothing picked the add button spans the row
     * @param uploadMedia 楼层的图片/视频列表
     * @param timeStamp   楼层的时间戳，相册结果按它回到本楼层
     */
    public void bindData(boolean onlyAdd, @Nullable PictureFieldInfo pictureFieldInfo, @NonNull List<UploadMedia> uploadMedia, long timeStamp) {
        this.onlyAdd = onlyAdd;
        this.pictureFieldInfo = pictureFieldInfo;
        this.timeStamp = timeStamp;
        setVisibility(VISIBLE);
        // Null entries and any add entry left by an earlier bind are removed first, so rebinding
        // the same list never stacks add cells; the list must therefore be mutable.
        Iterator<UploadMedia> iterator = uploadMedia.iterator();
        while (iterator.hasNext()) {
            UploadMedia media = iterator.next();
            if (media == null || media.MEDIA_SUFFIX == MediaSuffix.FUN_ADD) {
                iterator.remove();
            }
        }
        // Example: [picture, add, null, video] becomes [picture, video, add]. An empty list stays
        // empty, so the adapter shows its empty cell instead of an add cell.
        if (!uploadMedia.isEmpty()) {
            uploadMedia.add(UploadMedia.getFunAdd());
        }
        // Field info and timestamp reach the adapter before the new data, so cells bound for the
        // new list see this floor's values.
        mediaSelectAdapter.setPictureFieldInfo(pictureFieldInfo, timeStamp);
        mediaSelectAdapter.setNewData(uploadMedia);
    }

    private View createAddCell(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MediaEmptyView emptyView = new MediaEmptyView(context);
        // The id lets bindEmptyCell find the button through the holder.
        emptyView.setId(R.id.lib_ec_item_mediaBtn);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The same 5dp bottom margin as the media cells keeps the add cell level with them.
        params.bottomMargin = DPIUtil.dip2px(5);
        root.addView(emptyView, params);
        return root;
    }

    /**
     * The add button alone: a full row in add-only floors, else one cell of the grid's size.
     */
    private void bindEmptyCell(BaseViewHolder holder) {
        MediaEmptyView emptyView = holder.getView(R.id.lib_ec_item_mediaBtn);
        emptyView.setPageParam(pageParam);
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        // The same view can be rebound after onlyAdd changes, so each branch sets both side
        // margins and the size; the casts hold because createAddCell gave the button FrameLayout
        // params. Grid example: on a 1080px screen where 15dp is 45px, each side is (1080 - 45) /
        // 3 = 345px.
        if (onlyAdd) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DPIUtil.dip2px(80);
            ((FrameLayout.LayoutParams) params).leftMargin = DPIUtil.dip2px(12.5F);
            ((FrameLayout.LayoutParams) params).rightMargin = DPIUtil.dip2px(12.5F);
        } else {
            ((FrameLayout.LayoutParams) params).leftMargin = 0;
            ((FrameLayout.LayoutParams) params).rightMargin = 0;
            // The same square as the adapter's cells: a third of the screen less 15dp.
            params.width = params.height = (DPIUtil.getAppWidth(getContext() instanceof Activity ? (Activity) getContext() : null) - DPIUtil.dip2px(15)) / SPAN_COUNT;
        }
        emptyView.setLayoutParams(params);
        emptyView.bindData(pictureFieldInfo, mediaSelectAdapter, timeStamp, onlyAdd);
    }

    /**
     * A picked picture or video: the picture, the video's play mark, its upload state with retry,
     * and the delete button in the corner.
     */
    private BaseViewHolder createMediaCell(Context context, final MediaSelectAdapter adapter) {
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // itemParent fills the cell and carries the 5dp bottom gap, while picParent sits 2.5dp
        // inside it, so the delete corner added later overlaps the picture's top-right.
        RelativeLayout itemParent = new RelativeLayout(context);
        itemParent.setId(R.id.lib_ec_item_parent);
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentParams.gravity = Gravity.CENTER;
        parentParams.bottomMargin = DPIUtil.dip2px(5);
        root.addView(itemParent, parentParams);

        // Children stack in the order they are added (picture, video mark, upload mask), so the
        // mask covers both when shown.
        RelativeLayout picParent = new RelativeLayout(context);
        picParent.setId(R.id.lib_ec_item_mediaPicParent);
        RelativeLayout.LayoutParams picParentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        picParentParams.setMargins(DPIUtil.dip2px(2.5F), DPIUtil.dip2px(2.5F), DPIUtil.dip2px(2.5F), DPIUtil.dip2px(2.5F));
        itemParent.addView(picParent, picParentParams);

        SimpleDraweeView mediaPic = new SimpleDraweeView(context);
        mediaPic.setId(R.id.lib_ec_item_mediaPic);
        picParent.addView(mediaPic, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        SimpleDraweeView videoMark = new SimpleDraweeView(context);
        videoMark.setId(R.id.lib_ec_edit_add_video_icon);
        GradientDrawable markBg = new GradientDrawable();
        markBg.setShape(GradientDrawable.OVAL);
        markBg.setColor(0x80000000);
        markBg.setStroke(DPIUtil.dip2px(1.5F), 0xFFFFFFFF);
        videoMark.setBackground(markBg);
        RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(DPIUtil.dip2px(28), DPIUtil.dip2px(28));
        markParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        picParent.addView(videoMark, markParams);

        LinearLayout uploadMask = new LinearLayout(context);
        uploadMask.setId(R.id.lib_ec_video_upload_mask);
        uploadMask.setOrientation(LinearLayout.VERTICAL);
        uploadMask.setGravity(Gravity.CENTER);
        uploadMask.setBackgroundColor(0x99000000);
        picParent.addView(uploadMask, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ProgressBar uploading = new ProgressBar(context);
        uploading.setId(R.id.lib_ec_uploading_video);
        uploadMask.addView(uploading, new LinearLayout.LayoutParams(DPIUtil.dip2px(24), DPIUtil.dip2px(24)));

        TextView uploadError = new TextView(context);
        uploadError.setId(R.id.lib_ec_upload_video_error);
        uploadError.setText(R.string.lib_ec_video_upload_error);
        uploadError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        uploadError.setTextColor(0xFFFFFFFF);
        uploadMask.addView(uploadError);

        final TextView uploadRetry = new TextView(context);
        uploadRetry.setId(R.id.lib_ec_upload_video_retry);
        uploadRetry.setText(R.string.lib_ec_dialog_upload_pic_retry);
        uploadRetry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        uploadRetry.setTextColor(0xFFFFFFFF);
        uploadRetry.setGravity(Gravity.CENTER);
        uploadRetry.setPadding(DPIUtil.dip2px(10), DPIUtil.dip2px(2), DPIUtil.dip2px(10), DPIUtil.dip2px(2));
        GradientDrawable retryBg = new GradientDrawable();
        retryBg.setCornerRadius(DPIUtil.dip2px(10));
        retryBg.setStroke(DPIUtil.dip2px(1), 0xFFFFFFFF);
        uploadRetry.setBackground(retryBg);
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = DPIUtil.dip2px(4);
        uploadMask.addView(uploadRetry, retryParams);

        // A 26dp tap area in the top-right corner holds an 18dp round mark, so the touch target is
        // larger than the drawn circle.
        FrameLayout deleteLayout = new FrameLayout(context);
        deleteLayout.setId(R.id.lib_ec_item_mediaPicDel);
        TextView deleteTv = new TextView(context);
        deleteTv.setText("\u00D7");
        deleteTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        deleteTv.setTextColor(0xFFFFFFFF);
        deleteTv.setGravity(Gravity.CENTER);
        GradientDrawable deleteBg = new GradientDrawable();
        deleteBg.setShape(GradientDrawable.OVAL);
        deleteBg.setColor(0x99000000);
        deleteTv.setBackground(deleteBg);
        deleteLayout.addView(deleteTv, new FrameLayout.LayoutParams(DPIUtil.dip2px(18), DPIUtil.dip2px(18), Gravity.CENTER));
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(DPIUtil.dip2px(26), DPIUtil.dip2px(26));
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        itemParent.addView(deleteLayout, deleteParams);

        // The holder exists before the listener is set, so the listener reads the position at
        // click time rather than at creation.
        final BaseViewHolder holder = new BaseViewHolder(root);
        // A failed or cancelled video goes back to the queue, and the page starts the next upload.
        uploadRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is negative while the holder has no adapter position and can exceed
                // the data after a removal; both cases are ignored.
                int position = holder.getAdapterPosition();
                if (position < 0 || position >= adapter.getData().size()) {
                    return;
                }
                UploadMedia media = adapter.getData().get(position);
                // Only video entries are retried; a click on any other entry does nothing.
                if (media == null || media.MEDIA_SUFFIX != MediaSuffix.VIDEO) {
                    return;
                }
                // The status is reset to INIT and the cell redrawn before the page is asked to
                // upload again; if the context is not an IFloor, only the status changes.
                media.VIDEO_UPLOAD_STATUS = VideoUploadStatus.INIT;
                adapter.notifyItemChanged(position);
                if (getContext() instanceof IFloor) {
                    ((IFloor) getContext()).reUploadVideo(media);
                }
            }
        });
        return holder;
    }
}
