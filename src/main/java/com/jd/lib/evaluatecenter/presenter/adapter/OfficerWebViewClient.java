/*
 * Hides the WebView while a page loads and shows it when loading finishes, unless an error was
 * reported. The two error callbacks record failure in the adapter's shared loadFailed field, and
 * onPageFinished reads it. This client only ever sets the flag to true. If nothing else clears it,
 * one failure keeps the view hidden for every later load through the same adapter.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * description: 官员  webview
 */

final class OfficerWebViewClient extends WebViewClient {
    final EvaluationOfficerAdapter adapter;

    OfficerWebViewClient(EvaluationOfficerAdapter evaluationOfficerAdapter) {
        this.adapter = evaluationOfficerAdapter;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        //开始加载的时候，隐藏视图
        view.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        //加载失败时隐藏视图，否则显示
        if (adapter.loadFailed == true) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Network-level errors mark the load as failed.
        adapter.loadFailed = true;

    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // An HTTP error response marks the load as failed in the same way.
        adapter.loadFailed = true;
    }

}
