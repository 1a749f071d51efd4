/*
 * Handles a tap on the official banner in the main header. It converts the info's status string to
 * a number, reports it with the click, and opens the info's url through the app-jump builder when
 * the url is non-empty.
 */
package com.jd.lib.evaluatecenter.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.CommentOfficialInfo;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.OpenAppJumpBuilder;

final class OfficerBannerClickListener implements View.OnClickListener {
    final CommentOfficialInfo officialInfo;
    final CenterMainHeader banner;

    OfficerBannerClickListener(CenterMainHeader banner, CommentOfficialInfo officialInfo) {
        this.banner = banner;
        this.officialInfo = officialInfo;
    }

    @Override
    public void onClick(View v) {
        // status stays 0 when the string is empty or not a number, and the value reported is
        // status plus one. For example, "2" is sent as 3, while "abc" or an empty string is sent
        // as 1.
        int status = 0;
        if (!TextUtils.isEmpty(officialInfo.status)) {
            try {
                status = Integer.valueOf(officialInfo.status);
            } catch (Exception e) {
                // ignore
            }
        }
        BaseActivity activity = banner.activity;
        status++;
        MtaTracker.sendClickWithExtra(activity, "Evaluate_NewCommentCenter", "CommentsShare_OfficerBanner", "" + status);
        if (!TextUtils.isEmpty(officialInfo.url)) {
            new OpenAppJumpBuilder.Builder(Uri.parse(officialInfo.url)).build().jump(banner.activity);
        }
    }
}
