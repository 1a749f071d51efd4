/*
 * Backs a list or grid of picked media, building each cell as a 60dp square picture with an 18dp
 * "×" mark over its top-end corner. Tapping the mark hands that cell's LocalMedia to the
 * OnDeleteListener. The adapter never removes the item itself: the caller changes the list and
 * refreshes. setData keeps the caller's list by reference and does not call notifyDataSetChanged.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.common.AlbumImageOptions;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 预览页底部已选的图片和视频，每个带删除
 */
public class SelectedPictureAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onDelete(LocalMedia media);
    }

    private final Context context;
    private ArrayList<LocalMedia> medias;
    private OnDeleteListener onDeleteListener;

    public SelectedPictureAdapter(Context context, ArrayList<LocalMedia> medias) {
        this.context = context;
        setData(medias);
    }

    public void setData(ArrayList<LocalMedia> medias) {
        // Null becomes an empty list, so getCount and getItem never meet a null list. A non-null
        // list is kept as is, not copied, so the caller's later edits show after
        // notifyDataSetChanged.
        this.medias = medias == null ? new ArrayList<LocalMedia>() : medias;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public Object getItem(int position) {
        return medias.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a new cell and loads its image again.
        int size = DPIUtil.dip2px(60);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        SimpleDraweeView picture = new SimpleDraweeView(context);
        cell.addView(picture, new FrameLayout.LayoutParams(size, size));
        // Final so the click handler reports the media bound when this cell was built.
        final LocalMedia media = medias.get(position);
        // The media path is a local file path, so it is turned into a file URI for the image
        // loader.
        JDImageUtils.displayImage("file://" + media.getPath(), picture, AlbumImageOptions.getOptions());
        TextView delete = new TextView(context);
        delete.setText("×");
        delete.setTextColor(0xFFFFFFFF);
        delete.setBackgroundColor(0x99000000);
        delete.setGravity(Gravity.CENTER);
        int deleteSize = DPIUtil.dip2px(18);
        // FrameLayout stacks children in the order they are added, so the mark, added second, sits
        // over the picture.
        cell.addView(delete, new FrameLayout.LayoutParams(deleteSize, deleteSize, Gravity.TOP | Gravity.END));
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the mark does nothing.
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(media);
                }
            }
        });
        return cell;
    }
}
