package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.MediaTypeUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 相册网格：第一格拍摄，其后是本机的图片和视频，右上角勾选。最多选 9 个，其中最多 1 个视频，视频排在最前
 */
public class PictureAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnPictureClickListener {
        /**
         * @param position the grid position; 0 is the camera cell
         */
        void onItemClick(ArrayList<LocalMedia> gridList, ArrayList<LocalMedia> selected, int position, View v);

        void openVideo();

        void openCamera();
    }

    public interface OnSelectChangeListener {
        void onSelectChange(ArrayList<LocalMedia> selected);
    }

    private static final int MAX_SELECT = 9;

    private final Context context;
    private final boolean canRecordVideo;
    private final JDDisplayImageOptions options;
    private ArrayList<LocalMedia> medias;
    private ArrayList<LocalMedia> selected;
    private OnPictureClickListener onPictureClickListener;
    private OnSelectChangeListener onSelectChangeListener;

    public PictureAlbumAdapter(Context context, boolean canRecordVideo, String videoMinDuration, String videoMaxDuration,
                               ArrayList<LocalMedia> medias, ArrayList<LocalMedia> selected, JDDisplayImageOptions options) {
        this.context = context;
        this.canRecordVideo = canRecordVideo;
        this.options = options;
        updateData(medias, selected);
    }

    public void updateData(ArrayList<LocalMedia> medias, ArrayList<LocalMedia> selected) {
        this.medias = medias == null ? new ArrayList<LocalMedia>() : medias;
        this.selected = selected == null ? new ArrayList<LocalMedia>() : selected;
        notifyDataSetChanged();
    }

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        this.onPictureClickListener = listener;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    @Override
    public int getItemCount() {
        return medias.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 4 : DPIUtil.dip2px(80);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        if (viewType == 0) {
            TextView camera = new TextView(context);
            camera.setGravity(Gravity.CENTER);
            camera.setBackgroundColor(0xFFF2F2F2);
            camera.setTextColor(0xFF262626);
            camera.setText(R.string.lib_ec_album_camera);
            cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            cell.addView(new SimpleDraweeView(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView check = new ImageView(context);
            int checkSize = DPIUtil.dip2px(24);
            cell.addView(check, new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.END));
        }
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        if (position == 0) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPictureClickListener == null) {
                        return;
                    }
                    if (canRecordVideo) {
                        onPictureClickListener.openVideo();
                    } else {
                        onPictureClickListener.openCamera();
                    }
                }
            });
            return;
        }
        final LocalMedia media = medias.get(position - 1);
        JDImageUtils.displayImage("file://" + media.getPath(), (SimpleDraweeView) cell.getChildAt(0), options);
        ImageView check = (ImageView) cell.getChildAt(1);
        check.setImageResource(isSelected(media) ? R.drawable.lib_ec_image_select_icon : R.drawable.lib_ec_image_not_select_icon);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(media);
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPictureClickListener != null) {
                    onPictureClickListener.onItemClick(medias, selected, holder.getAdapterPosition(), v);
                }
            }
        });
    }

    private int indexOf(LocalMedia media) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getPath() != null && selected.get(i).getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private boolean isSelected(LocalMedia media) {
        return indexOf(media) >= 0;
    }

    private void toggle(LocalMedia media) {
        int index = indexOf(media);
        boolean video = MediaTypeUtils.isVideoSuffix(media.getPictureType());
        if (index >= 0) {
            selected.remove(index);
            media.setPicked(false);
        } else if (selected.size() >= MAX_SELECT) {
            ToastUtils.shortToast(context.getString(R.string.lib_ec_album_select_max_toast, MAX_SELECT));
            return;
        } else if (video && !selected.isEmpty() && MediaTypeUtils.isVideoSuffix(selected.get(0).getPictureType())) {
            ToastUtils.shortToast(context.getString(R.string.lib_ec_album_one_video_at_most));
            return;
        } else {
            media.setPicked(true);
            selected.add(video ? 0 : selected.size(), media);
        }
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelectChange(selected);
        }
    }
}
