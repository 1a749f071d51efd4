/*
 * Marks the owning adapter's rule page as failed when the page title reports an error, by setting
 * the adapter's loadFailed flag; it never clears the flag.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class OfficerWebChromeClient extends WebChromeClient {
    final EvaluationOfficerAdapter owner;

    OfficerWebChromeClient(EvaluationOfficerAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        if (!TextUtils.isEmpty(str)) {
            String lowerCase = str.toLowerCase();
            // Matching is case-insensitive: "Page ERROR" lowercases to "page error" and sets the
            // flag, as does any title containing 404 or 500.
            if (lowerCase.contains("404") || lowerCase.contains("500") || lowerCase.contains("error")) {
                owner.loadFailed = true;
            }
        }
    }
}
