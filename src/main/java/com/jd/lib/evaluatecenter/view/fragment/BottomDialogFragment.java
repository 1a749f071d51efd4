/*
 * Shows a bottom-anchored action sheet offering video, photo, album and cancel rows, and forwards
 * the tapped row to an OnPickActionListener. Callers build it with newInstance, whose flag decides
 * whether the video row appears, and register a listener through setListener. onCreateDialog
 * inflates the sheet and routes all four rows to onClick, which notifies the listener when one is
 * set and then dismisses the sheet.
 */
package com.jd.lib.evaluatecenter.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.DimensionUtil;

/**
 * 添加照片：从相册选择，拍照上传，拍摄视频
 * */
public class BottomDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Read from the "canRecordVideo" argument in onCreateDialog; it only decides whether the video
     * row is shown.
     */
    private boolean recordVideoEnabled;

    /**
     * May be null, in which case a tap just dismisses the sheet; it is held only in this field,
     * not in the arguments bundle.
     */
    private OnPickActionListener listener;

    public final void setListener(OnPickActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag goes into the arguments bundle rather than a field so that onCreateDialog can read
     * it back from getArguments().
     */
    public static BottomDialogFragment newInstance(boolean canRecordVideo) {
        BottomDialogFragment fragment = new BottomDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("canRecordVideo", canRecordVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.lib_ec_bottom_dialog_style);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_ec_fragment_bottom_dialog,
                null);

        TextView video = (TextView) view.findViewById(R.id.lib_ec_bottom_dialog_video);
        TextView photo = (TextView) view.findViewById(R.id.lib_ec_bottom_dialog_photo);
        TextView album = (TextView) view.findViewById(R.id.lib_ec_bottom_dialog_album);
        TextView cancel = (TextView) view.findViewById(R.id.lib_ec_bottom_dialog_cancel);

        video.setOnClickListener(this);
        photo.setOnClickListener(this);
        album.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Requires arguments set by newInstance; without them getArguments() returns null.
        recordVideoEnabled = getArguments().getBoolean("canRecordVideo");
        if (recordVideoEnabled) {
            video.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the remaining rows close up with no empty gap.
            video.setVisibility(View.GONE);
        }

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        double width = DimensionUtil.getScreenWidth(getActivity());//全屏的宽度
        // The sheet takes 95% of the screen width, e.g. a 1080 px wide screen gives 1026 px.
        params.width = (int) (0.95 * width);
        // With bottom gravity this y offset is measured up from the bottom edge of the screen.
        params.y = 50;

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Each matched branch calls its listener method first and then dismisses;
        // dismissAllowingStateLoss lets the dismissal proceed even after the activity state has
        // been saved, and any other id is ignored.
        int id = v.getId();
        if (id == R.id.lib_ec_bottom_dialog_video) {
            if (listener != null) {
                listener.onVideo();
            }
            this.dismissAllowingStateLoss();
        } else if (id == R.id.lib_ec_bottom_dialog_photo) {
            if (listener != null) {
                listener.onPhoto();
            }
            this.dismissAllowingStateLoss();
        } else if (id == R.id.lib_ec_bottom_dialog_album) {
            if (listener != null) {
                listener.onAlbum();
            }
            this.dismissAllowingStateLoss();
        } else if (id == R.id.lib_ec_bottom_dialog_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            this.dismissAllowingStateLoss();
        }
    }

    /**
     * One method per row of the sheet; a single tap triggers exactly one of them.
     */
    public interface OnPickActionListener {

        void onPhoto();

        void onVideo();

        void onAlbum();

        void onCancel();

    }

}
