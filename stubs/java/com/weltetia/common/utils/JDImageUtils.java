package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/** Stand-in for the host's image loader: hands on to Fresco. */
public class JDImageUtils {

    public static void displayImage(String url, SimpleDraweeView view) {
        displayImage(url, view, null);
    }

    public static void displayImage(String url, SimpleDraweeView view, JDDisplayImageOptions options) {
        displayImage(url, view, options, false);
    }

    public static void displayImage(String url, SimpleDraweeView view, JDDisplayImageOptions options, boolean fade) {
        if (options != null) {
            if (options.displayer != null) {
                view.getHierarchy().setRoundingParams(options.displayer.toRoundingParams());
            }
            if (options.imageOnLoading != 0) {
                view.getHierarchy().setPlaceholderImage(options.imageOnLoading);
            }
            if (options.imageOnFail != 0) {
                view.getHierarchy().setFailureImage(options.imageOnFail);
            }
            if (TextUtils.isEmpty(url) && options.imageForEmptyUri != 0) {
                view.setActualImageResource(options.imageForEmptyUri);
                return;
            }
        }
        view.setImageURI(url);
    }

    public static void loadImage(final String url, final JDImageLoadingListener listener) {
        listener.onLoadingStarted(url, null);
        if (TextUtils.isEmpty(url)) {
            listener.onLoadingFailed(url, null, new JDFailReason(JDFailReason.FailType.IO_ERROR,
                    new IllegalArgumentException("empty image address")));
            return;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    listener.onLoadingFailed(url, null, new JDFailReason(JDFailReason.FailType.DECODING_ERROR, null));
                    return;
                }
                // the pipeline releases its bitmap after this call, so the listener gets a copy
                listener.onLoadingComplete(url, null, bitmap.copy(bitmap.getConfig(), false));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                listener.onLoadingFailed(url, null, new JDFailReason(JDFailReason.FailType.IO_ERROR, source.getFailureCause()));
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> source) {
                listener.onLoadingCancelled(url, null);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
