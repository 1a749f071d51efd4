/*
 * Drop-down popup that lists media folders in a vertical RecyclerView. The folder list is held by
 * reference, shared with the caller, and may be filled after construction. That is why
 * showAsDropDown refreshes the adapter before every show. Folder taps go to the adapter's click
 * listener, and dismissal goes to DismissCallback.
 */
package com.jd.lib.evaluatecenter.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.AlbumImageOptions;
import com.jd.lib.evaluatecenter.engine.entity.LocalMediaFolder;
import com.jd.lib.evaluatecenter.presenter.adapter.SelectAlbumAdapter;

import java.util.ArrayList;

/**
 * 相册页标题下拉的文件夹列表
 */
public class AlbumPopWindow extends PopupWindow {

    public interface DismissCallback {
        void onDismissCallBack();
    }

    private final SelectAlbumAdapter adapter;

    /**
     * @param folders shared with the album page, which fills it once the media are loaded
     */
    public AlbumPopWindow(Activity activity, ArrayList<LocalMediaFolder> folders) {
        // Full width, height wrapping the list; the final true makes the popup focusable while
        // shown.
        super(View.inflate(activity, R.layout.lib_ec_fragment_select_album, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        adapter = new SelectAlbumAdapter(activity, folders, AlbumImageOptions.getOptions());
        RecyclerView recyclerView = getContentView().findViewById(R.id.lib_ec_select_album_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        setOutsideTouchable(true);
    }

    public void setOnAlbumClickListener(SelectAlbumAdapter.OnAlbumClickListener listener) {
        adapter.setOnAlbumClickListener(listener);
    }

    /**
     * This replaces any earlier dismiss listener. The callback must be non-null, since it is
     * called on every dismiss.
     */
    public void setDismissCallback(final DismissCallback callback) {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onDismissCallBack();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Picks up folders added to the shared list since the last show.
        adapter.notifyDataSetChanged();
        super.showAsDropDown(anchor);
    }
}
