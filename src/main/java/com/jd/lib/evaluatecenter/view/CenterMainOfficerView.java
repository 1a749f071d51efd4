/*
 * Renders the officer-center header card for one CommentOfficialInfo, switching between an
 * application prompt and a user-info panel by the info's status. The constructors inflate a fixed
 * layout once and keep its child views in fields. bindOfficialInfo then hides every
 * status-dependent view and shows only the set for the current status, so the same instance can be
 * rebound with any status in any order. For statuses "1", "2" and "3" it loads the user avatar and
 * officer badge through JDImageUtils and fills in progress text, using a status-specific default
 * string when the info has none.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.CommentOfficialInfo;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.ui.JDCircleImageView;
import com.weltetia.common.utils.JDImageUtils;

public class CenterMainOfficerView extends LinearLayout {
    /**
     * Set once in initViews and used during binding for string and colour lookups.
     */
    private Context context;
    private ImageView applyBg;
    private SimpleDraweeView titleImage;
    private SimpleDraweeView applyButton;
    private ImageView noApplyBg;
    private FrameLayout infoLayout;
    private RelativeLayout avatarLayout;
    private ImageView personIcon;
    private JDCircleImageView userFace;
    private ImageView officerView;
    private TextView userTitle;
    private SimpleDraweeView userImage;
    private TextView infoContent;
    private ImageView infoStatusView;
    private View infoBottomView;
    private View applyBottomView;

    public CenterMainOfficerView(Context context) {
        super(context);
        initViews(context);
    }

    public CenterMainOfficerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Called by both constructors. The layout is inflated without a parent, so the XML root's own
     * layout params are not applied; the explicit MATCH_PARENT params below replace them before
     * the tree is added as this view's child.
     */
    private void initViews(Context context) {
        this.context = context;
        View view = LinearLayout.inflate(context, R.layout.lib_ec_view_officer_center_main, null);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Each id must exist in lib_ec_view_officer_center_main, because bindOfficialInfo uses
        // these fields without null checks.
        applyBg = view.findViewById(R.id.lib_ec_officer_apply_bg);
        titleImage = view.findViewById(R.id.lib_ec_officer_center_title);
        applyButton = view.findViewById(R.id.lib_ec_officer_center_apply_bt);
        noApplyBg = view.findViewById(R.id.lib_ec_officer_no_apply_bg);
        infoLayout = view.findViewById(R.id.lib_ec_officer_center_info);
        avatarLayout = view.findViewById(R.id.lib_ec_officer_center_avatar_layout);
        personIcon = view.findViewById(R.id.lib_ec_officer_center_person_icon);
        userFace = view.findViewById(R.id.lib_ec_officer_center_user_face);
        officerView = view.findViewById(R.id.lib_ec_officer_center_officer_view);
        userTitle = view.findViewById(R.id.lib_ec_officer_user_title);
        userImage = view.findViewById(R.id.lib_ec_officer_user_image);
        infoContent = view.findViewById(R.id.lib_ec_officer_info_content);
        infoStatusView = view.findViewById(R.id.lib_ec_officer_center_info_status_view);
        infoBottomView = view.findViewById(R.id.lib_ec_officer_center_info_bottom_view);
        applyBottomView = view.findViewById(R.id.lib_ec_officer_center_apply_bottom_view);

        addView(view);
    }

    /**
     * Requires a non-null info, since info.status is read directly. A null or unknown status falls
     * to the last branch. Binding writes the chosen default text back into info.progressText, so
     * the passed object is changed.
     */
    public final void bindOfficialInfo(CommentOfficialInfo info) {
        // Reset to GONE first because each branch only turns on the views it needs. Without this,
        // a view shown by an earlier bind would stay visible after rebinding with another status.
        // personIcon, avatarLayout's background and officerView are not reset here; each numbered
        // branch sets them itself.
        applyBg.setVisibility(GONE);
        applyButton.setVisibility(GONE);
        noApplyBg.setVisibility(GONE);
        infoLayout.setVisibility(GONE);
        infoStatusView.setVisibility(GONE);
        infoBottomView.setVisibility(GONE);
        applyBottomView.setVisibility(GONE);
        // Statuses "1" and "3" share the dark info background, white name text, unlit badge
        // fallback and visible status icon. They differ only in title image, status icon and
        // default progress text.
        if (TextUtils.equals(info.status, "1")) {
            titleImage.setImageResource(R.drawable.lib_ec_officer_center_apply);
            noApplyBg.setVisibility(VISIBLE);
            infoLayout.setVisibility(VISIBLE);
            infoStatusView.setVisibility(VISIBLE);
            infoBottomView.setVisibility(VISIBLE);
            infoLayout.setBackgroundResource(R.drawable.lib_ec_officer_center_user_info_bg);
            personIcon.setVisibility(GONE);
            avatarLayout.setBackgroundResource(R.drawable.lib_ec_officer_center_avatar_bg);
            infoStatusView.setImageResource(R.drawable.lib_ec_officer_center_applying_icon);
            officerView.setImageResource(R.drawable.lib_ec_officer_center_main_bottom_un_officer_bg);

            // Avatar options: an empty URL and a failed load both fall back to the default logo.
            JDDisplayImageOptions options = JDDisplayImageOptions.createSimple()
                    .setPlaceholder(18);
            options.showImageForEmptyUri(R.drawable.lib_ec_logo_default);
            options.showImageOnFail(R.drawable.lib_ec_logo_default);

            JDImageUtils.displayImage(info.userImg, userFace, options);
            userTitle.setText(info.userName);
            userTitle.setTextColor(Color.parseColor("#ffffff"));

            // The badge gets separate options so that its fallback is the unlit officer icon
            // rather than the default logo.
            JDDisplayImageOptions officerOptions = JDDisplayImageOptions.createSimple()
                    .setPlaceholder(18);
            officerOptions.showImageForEmptyUri(R.drawable.lib_ec_officer_icon_on_unlight);
            officerOptions.showImageOnFail(R.drawable.lib_ec_officer_icon_on_unlight);
            JDImageUtils.displayImage(info.commentOfficerImg, userImage, officerOptions);
            // Null or empty progress text is replaced by the applying default and stored back on
            // info.
            info.progressText = !TextUtils.isEmpty(info.progressText) ? info.progressText : context.getString(R.string.lib_ec_officer_applying_def_text);

            infoContent.setText(info.progressText);
            infoContent.setTextColor(ContextCompat.getColor(context, R.color.lib_ec_officer_content_color));
        } else if (TextUtils.equals(info.status, "2")) {
            titleImage.setImageResource(R.drawable.lib_ec_officer_center_keep);
            noApplyBg.setVisibility(VISIBLE);
            infoLayout.setVisibility(VISIBLE);
            infoLayout.setBackgroundResource(R.drawable.lib_ec_officer_center_user_info_white_bg);
            infoBottomView.setVisibility(VISIBLE);
            personIcon.setVisibility(VISIBLE);
            officerView.setImageResource(R.drawable.lib_ec_officer_center_main_bottom_officer_bg);
            avatarLayout.setBackgroundResource(R.drawable.lib_ec_officer_detail_avatar_bg);

            JDDisplayImageOptions options = JDDisplayImageOptions.createSimple()
                    .setPlaceholder(18);
            options.showImageForEmptyUri(R.drawable.lib_ec_logo_default);
            options.showImageOnFail(R.drawable.lib_ec_logo_default);

            JDImageUtils.displayImage(info.userImg, userFace, options);
            userTitle.setText(info.userName);
            userTitle.setTextColor(ContextCompat.getColor(context, com.weltetia.common.R.color.c_262626));

            JDDisplayImageOptions officerOptions = JDDisplayImageOptions.createSimple()
                    .setPlaceholder(18);
            officerOptions.showImageForEmptyUri(R.drawable.lib_ec_officer_icon_on);
            officerOptions.showImageOnFail(R.drawable.lib_ec_officer_icon_on);
            JDImageUtils.displayImage(info.commentOfficerImg, userImage, officerOptions);
            // As in the other branches, the default is written back into info, here the keep text.
            info.progressText = !TextUtils.isEmpty(info.progressText) ? info.progressText : context.getString(R.string.lib_ec_officer_keep_def_text);

            infoContent.setText(info.progressText);
            infoContent.setTextColor(ContextCompat.getColor(context, R.color.lib_ec_officer_keep_content_color));
        } else if (TextUtils.equals(info.status, "3")) {
            titleImage.setImageResource(R.drawable.lib_ec_officer_center_un_light);
            noApplyBg.setVisibility(VISIBLE);
            infoLayout.setVisibility(VISIBLE);
            infoStatusView.setVisibility(VISIBLE);
            infoBottomView.setVisibility(VISIBLE);
            personIcon.setVisibility(GONE);
            infoLayout.setBackgroundResource(R.drawable.lib_ec_officer_center_user_info_bg);
            officerView.setImageResource(R.drawable.lib_ec_officer_center_main_bottom_un_officer_bg);
            infoStatusView.setImageResource(R.drawable.lib_ec_officer_center_unlight_icon);
            avatarLayout.setBackgroundResource(R.drawable.lib_ec_officer_center_avatar_bg);

            JDDisplayImageOptions options = JDDisplayImageOptions.createSimple()
                    .setPlaceholder(18);
            options.showImageForEmptyUri(R.drawable.lib_ec_logo_default);
            options.showImageOnFail(R.drawable.lib_ec_logo_default);

            JDImageUtils.displayImage(info.userImg, userFace, options);
            userTitle.setText(info.userName);
            userTitle.setTextColor(Color.parseColor("#ffffff"));

            JDDisplayImageOptions officerOptions = JDDisplayImageOptions.createSimple()
                    .setPlaceholder(18);
            officerOptions.showImageForEmptyUri(R.drawable.lib_ec_officer_icon_on_unlight);
            officerOptions.showImageOnFail(R.drawable.lib_ec_officer_icon_on_unlight);
            JDImageUtils.displayImage(info.commentOfficerImg, userImage, officerOptions);
            info.progressText = !TextUtils.isEmpty(info.progressText) ? info.progressText :
                    context.getString(R.string.lib_ec_officer_un_light_def_text);

            infoContent.setText(info.progressText);
            infoContent.setTextColor(ContextCompat.getColor(context, R.color.lib_ec_officer_content_color));
        } else {
            titleImage.setImageResource(R.drawable.lib_ec_officer_center_join);
            applyBg.setVisibility(VISIBLE);
            applyButton.setVisibility(VISIBLE);
            applyBottomView.setVisibility(VISIBLE);
        }
    }
}
