/*
 * Finishes rendering a row's promotional message once the remote officer icon load settles. Every
 * outcome except loading-started calls back into WareCommentAdapter.showOfficerIcon with the text
 * view, the span builder and the officer text range captured at construction. A loaded bitmap is
 * used when one arrives; a failure or cancellation substitutes the bundled officer drawable.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class OfficerImageLoadListener implements JDImageLoadingListener {

    final WareCommentAdapter adapter;
    final TextView view;
    final SpannableStringBuilder builder;
    /**
     * Start index of the officer text within the message; the span range is position to position
     * plus the officer text length.
     */
    final int position;
    final CommentWare comment;

    OfficerImageLoadListener(WareCommentAdapter adapter, TextView view, SpannableStringBuilder builder, int position, CommentWare comment) {
        this.adapter = adapter;
        this.view=view;
        this.builder = builder;
        this.position = position;
        this.comment=comment;
    }

    /**
     * Nothing is shown while loading, so the text view keeps its current text until one of the
     * other callbacks runs.
     */
    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // On failure the bundled icon is used, so the officer text is still replaced by an icon.
        // This reads the resources through adapter.activity.
        Drawable drawable = adapter.activity.getResources().getDrawable(R.drawable.lib_ec_officer_icon_on);
        adapter.showOfficerIcon(this.view, builder, drawable, position, comment.commentOfficerText.length());
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The loaded bitmap is wrapped so it can be bounded and drawn by the icon span.
        BitmapDrawable da = new BitmapDrawable(loadedImage);
        adapter.showOfficerIcon(this.view, builder, da, position, comment.commentOfficerText.length());
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load falls back to the same bundled icon that is used on failure.
        Drawable drawable = adapter.activity.getResources().getDrawable(R.drawable.lib_ec_officer_icon_on);
        adapter.showOfficerIcon(this.view, builder, drawable, position, comment.commentOfficerText.length());
    }
}
