/*
 * Shows a top-anchored dialog that lists local media folders in a vertical RecyclerView. The
 * folders arrive as a parcelable list under "folders" in the arguments, are read in onCreate and
 * are handed to SelectAlbumAdapter when onCreateDialog builds the view, so the folders field is
 * filled before the adapter is made. The dialog spans the full screen width and 60% of its height.
 */
package com.jd.lib.evaluatecenter.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.AlbumImageOptions;
import com.jd.lib.evaluatecenter.common.DimensionUtil;
import com.jd.lib.evaluatecenter.engine.entity.LocalMediaFolder;
import com.jd.lib.evaluatecenter.presenter.adapter.SelectAlbumAdapter;
import com.jd.lib.evaluatecenter.view.RecycleViewDivider;
import com.weltetia.app.util.image.JDDisplayImageOptions;

import java.util.ArrayList;

/**
 * 相册选择弹窗
 */
public class SelectAlbumDialogFragment extends DialogFragment {

    private RecyclerView recyclerView;

    private SelectAlbumAdapter adapter;

    /**
     * Read once in onCreate; the adapter receives this same list reference.
     */
    private ArrayList<LocalMediaFolder> folders;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments have no "folders" entry this is null, and that null is passed on to the
        // adapter.
        folders = getArguments().getParcelableArrayList("folders");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.lib_ec_top_dialog_style);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_ec_fragment_select_album, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.lib_ec_select_album_recyclerView);

        JDDisplayImageOptions options = AlbumImageOptions.getOptions();
        adapter = new SelectAlbumAdapter(getActivity(), folders, options);
        // The list's size does not depend on its items, so item changes need no relayout of the
        // RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        // Passes a 0 dp size and a transparent color to RecycleViewDivider, so rows sit flush
        // without a visible line.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), DimensionUtil.dip2px(getActivity(), 0.0F),
                ContextCompat.getColor(getActivity(), com.weltetia.common.R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        int height = DimensionUtil.getScreenHeight(getActivity());//全屏的高度
        int width = DimensionUtil.getScreenWidth(getActivity());
        // Height is 60% of the screen height, e.g. 1920 px gives 1152 px, while the width stays at
        // the full screen width.
        params.height = (int) (0.6 * height);
        params.width = width;

        return dialog;
    }

}
