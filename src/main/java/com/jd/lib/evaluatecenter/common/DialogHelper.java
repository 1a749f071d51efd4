/*
 * Builds and shows the evaluation dialogs from one shared instance, each made through
 * JDDialogFactory or a custom layout, and wires their buttons to the small listener classes in
 * this package. Most show methods store the new dialog in a package-private field. The listeners
 * read that field when clicked, dismiss the dialog, then forward to the caller's
 * DialogClickListener or CompletionCallback. Each show overwrites its field, so if an older dialog
 * of the same kind is still on screen, its buttons dismiss the newer one. Every show method except
 * showErrorDialog does nothing when the activity is null.
 */
package com.jd.lib.evaluatecenter.common;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.helper.CompletionCallback;
import com.jd.lib.evaluatecenter.helper.DialogClickListener;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.common.ui.JDCircleImageView;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.StringUtil;

/**
 * 对话框帮助类
 */
public final class DialogHelper {
    private JDDialog loginDialog = null;
    private JDDialog shareDialog = null;
    private JDDialog jdTipDialog = null;
    private JDDialog warningDialog = null;
    /**
     * These fields are package-private so the listener classes can reach them at click time. Each
     * holds only the dialog its show method created most recently, and the next call replaces it
     * rather than clearing it.
     */
    JDDialog okDialog = null;
    JDDialog saveEditDialog = null;
    JDDialog officerDialog = null;
    JDDialog loginBindDialog = null;
    JDDialog videoNotExistDialog = null;
    JDDialog uploadPicDialog = null; // 上传图片失败

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that creation happen once, even across threads.
     */
    private static final class SingletonHolder {
        private static final DialogHelper INSTANCE = new DialogHelper();
    }

    public static DialogHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DialogHelper() {
    }

    /**
     * 显示ok dialog
     *
     * @param message
     * @param activity
     */
    public final void showOkDialog(BaseActivity activity, String message) {
        // Back and outside touch cannot dismiss this dialog, so its single button is the only way
        // out. FinishActivityClickListener then closes the dialog and finishes the activity.
        if (activity != null) {
            okDialog = JDDialogFactory.getInstance().createJdDialogWithStyle1_redbg(activity,
                    message, activity.getString(R.string.lib_ec_dialog_ok));
            okDialog.setCanceledOnTouchOutside(false);
            okDialog.setCancelable(false);
            okDialog.setOnLeftButtonClickListener(new FinishActivityClickListener(this, activity));
            okDialog.show();
        }
    }

    /**
     * 显示保存对话框--标题
     *
     * @param activity
     * @param listener
     */
    public final void showSaveEditDialog(BaseActivity activity, DialogClickListener listener) {
        if (activity != null) {
            saveEditDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(activity,
                    activity.getString(R.string.lib_ec_dialog_save_edit), "",
                    activity.getString(R.string.lib_ec_dialog_btn_unSave),
                    activity.getString(R.string.lib_ec_dialog_btn_save));
            // Tapping outside dismisses the dialog without calling the listener. Only the buttons
            // report back: negButton as onRightClick and posButton as onLeftClick.
            saveEditDialog.setCanceledOnTouchOutside(true);
            saveEditDialog.negButton.setOnClickListener(new SaveEditRightListener(this, listener));
            saveEditDialog.posButton.setOnClickListener(new SaveEditLeftListener(this, listener));
            saveEditDialog.show();
        }
    }

    /**
     * 显示确认对话框--标题和内容
     *
     * @param activity
     * @param listener
     */
    public final void showConfirmDialog(BaseActivity activity, String title, String content, String rightBtnStr,
                                        String leftBtnStr, DialogClickListener listener) {
        // The whole call is skipped while an earlier confirm dialog is still showing, so a second
        // request is dropped and its listener never hears back. Once the old dialog is gone, a
        // fresh one replaces the field.
        if (activity != null && (loginBindDialog == null ||
                (loginBindDialog != null && !loginBindDialog.isShowing()))) {
            loginBindDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(activity,
                    title, content, rightBtnStr, leftBtnStr);
            loginBindDialog.setCanceledOnTouchOutside(true);
            loginBindDialog.negButton.setOnClickListener(new ConfirmRightListener(this, listener));
            loginBindDialog.posButton.setOnClickListener(new ConfirmLeftListener(this, listener));
            loginBindDialog.show();
        }
    }

    /**
     * 显示官人对话框
     *
     * @param bt_look_str
     * @param content_str
     */
    public final void showOfficerDialog(BaseActivity activity, String face_url, CharSequence content_str, String bt_look_str, CompletionCallback callback) {
        if (activity != null) {
            officerDialog = new JDDialog(activity);
            officerDialog.setContentView(R.layout.lib_ec_officer_dialog);

            JDCircleImageView user_face = officerDialog.findViewById(R.id.coo_evaluate_detail_user_face);
            TextView content_text = officerDialog.findViewById(R.id.lib_ec_officer_message_text);
            TextView bt_look = officerDialog.findViewById(R.id.lib_ec_officer_bt_look);
            LinearLayout close= officerDialog.findViewById(R.id.lib_ec_dialog_close_layout);

            officerDialog.setCanceledOnTouchOutside(true);

            // The avatar loads from face_url. An empty URL and a failed load both show the default
            // logo instead.
            JDDisplayImageOptions options = JDDisplayImageOptions.createSimple().setPlaceholder(18);
            options.showImageForEmptyUri(R.drawable.lib_ec_logo_default);
            options.showImageOnFail(R.drawable.lib_ec_logo_default);
            JDImageUtils.displayImage(face_url, user_face, options);

            // A null or empty label keeps the button text defined in the layout.
            if (!TextUtils.isEmpty(bt_look_str)) {
                bt_look.setText(bt_look_str);
            }

            content_text.setText(content_str);
            // The look button dismisses and then runs the callback. The close area only dismisses,
            // so the callback is skipped there.
            bt_look.setOnClickListener(new DismissCallbackClickListener(this, callback));

            close.setOnClickListener(new DismissClickListener(this));
            // Makes the window background transparent so the dialog shows only what the layout
            // draws.
            officerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            officerDialog.show();
        }
    }

    /**
     * Variant of showOfficerDialog that shows a header picked by type in place of an avatar. An
     * empty type shows nothing at all.
     */
    public final void showOfficerTypeDialog(BaseActivity activity, String type, CharSequence content_str, String bt_look_str, CompletionCallback callback) {
        if (activity != null && !TextUtils.isEmpty(type)) {
            officerDialog = new JDDialog(activity);
            officerDialog.setContentView(R.layout.lib_ec_officer_dialog_type);

            SimpleDraweeView title_img =  officerDialog.findViewById(R.id.lib_ec_officer_dialog_title);
            SimpleDraweeView title_img_one =  officerDialog.findViewById(R.id.lib_ec_officer_dialog_title_second);
            SimpleDraweeView personal_img =  officerDialog.findViewById(R.id.lib_ec_officer_personal);

            SimpleDraweeView personal_img_type =  officerDialog.findViewById(R.id.lib_ec_officer_personal_type);
            SimpleDraweeView title_img_type =  officerDialog.findViewById(R.id.lib_ec_officer_dialog_title_type);

            // All five header images start hidden, so only the set matching type becomes visible
            // below.
            title_img.setVisibility(View.GONE);
            title_img_one.setVisibility(View.GONE);
            personal_img.setVisibility(View.GONE);

            personal_img_type.setVisibility(View.GONE);
            title_img_type.setVisibility(View.GONE);

            // Types "1" and "2" show the same three views with different title drawables. Type "3"
            // shows only the two type views. Any other non-empty value leaves all five hidden but
            // still shows the text and buttons. For example, type "3" makes title_img_type and
            // personal_img_type visible and nothing else.
            if(TextUtils.equals("1",type)){
                title_img.setVisibility(View.VISIBLE);
                title_img_one.setVisibility(View.VISIBLE);
                personal_img.setVisibility(View.VISIBLE);

                title_img.setImageResource(R.drawable.lib_ec_officer_last_get);
                title_img_one.setImageResource(R.drawable.lib_ec_officer_again_highlight);

            }else if(TextUtils.equals("2",type)){
                title_img.setImageResource(R.drawable.lib_ec_officer_get);
                title_img_one.setImageResource(R.drawable.lib_ec_officer_next_highlight);

                title_img.setVisibility(View.VISIBLE);
                title_img_one.setVisibility(View.VISIBLE);
                personal_img.setVisibility(View.VISIBLE);

            }else if(TextUtils.equals("3",type)){
                title_img_type.setImageResource(R.drawable.lib_ec_officer_two_times);

                title_img_type.setVisibility(View.VISIBLE);
                personal_img_type.setVisibility(View.VISIBLE);

            }

            TextView content_text = officerDialog.findViewById(R.id.lib_ec_officer_message_text);
            TextView bt_look = officerDialog.findViewById(R.id.lib_ec_officer_bt_look);
            LinearLayout close= officerDialog.findViewById(R.id.lib_ec_dialog_close_layout);
            officerDialog.setCanceledOnTouchOutside(true);

            if(!StringUtil.isEmpty(bt_look_str)){
                bt_look.setText(bt_look_str);
            }
            content_text.setText(content_str);
            // The buttons behave as in showOfficerDialog, through the Confirm and Officer listener
            // classes, which also act on officerDialog.
            bt_look.setOnClickListener(new ConfirmDismissCallbackClickListener(this, callback));
            close.setOnClickListener(new OfficerDismissClickListener(this));

            officerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            officerDialog.show();
        }
    }

    /**
     * 显示视频不存在对话框
     *
     * @param activity
     */
    public final void showVideoNotExistDialog(BaseActivity activity, DialogClickListener listener) {
        if (activity != null) {
            videoNotExistDialog = JDDialogFactory.getInstance().createJdDialogWithStyle1_redbg(activity,
                    activity.getString(R.string.lib_ec_video_file_not_exist), activity.getString(R.string.lib_ec_dialog_ok));
            videoNotExistDialog.setCanceledOnTouchOutside(true);
            // Only the positive button is wired. It dismisses the dialog and calls onRightClick,
            // and that listener tolerates a null DialogClickListener.
            videoNotExistDialog.posButton.setOnClickListener(new RightDismissClickListener(this, listener));
            videoNotExistDialog.show();
        }
    }

    /**
     * 上传图片失败,弹框
     * @param activity
     * @param listener
     */
    public final void showUploadPicFailedDialog(BaseActivity activity, DialogClickListener listener) {
        if (activity != null) {
            uploadPicDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(activity,
                    activity.getString(R.string.lib_ec_dialog_upload_pic_failed), "",
                    activity.getString(R.string.lib_ec_dialog_upload_pic_retry),
                    activity.getString(R.string.lib_ec_dialog_upload_pic_save));
            uploadPicDialog.setCanceledOnTouchOutside(true);
            // negButton dismisses and calls onRightClick, and posButton dismisses and calls
            // onLeftClick. Both need a non-null listener.
            uploadPicDialog.negButton.setOnClickListener(new NegativeClickListener(this, listener));
            uploadPicDialog.posButton.setOnClickListener(new PositiveClickListener(this, listener));
            uploadPicDialog.show();
        }
    }

    /**
     * Unlike the other show methods, this one has no null check, so activity must not be null. It
     * posts a ShowDialogRunnable through activity.post instead of building the dialog here. It
     * passes an ActivityFinishCallback, so closing the error dialog finishes the activity. resId
     * is read only when strText is empty.
     */
    public final void showErrorDialog(BaseActivity activity, String strText, int resId) {
        CompletionCallback callback = new ActivityFinishCallback(this, activity);
        activity.post(new ShowDialogRunnable(this, strText, activity, resId, callback));
    }

    /**
     * 显示绑定手机号
     *
     * @param activity
     * @param message
     * @param listener
     */
    public final void showBindPhoneDialog(BaseActivity activity, String message, DialogClickListener listener) {
        // Needs an activity and a non-empty message. The dialog stays local and is handed to its
        // listeners, so each button dismisses exactly this instance even if another bind dialog is
        // shown later. Outside touches do not close it.
        if (activity != null && !TextUtils.isEmpty(message)) {
            JDCheckDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(activity, message,
                    "", activity.getString(R.string.lib_ec_dialog_login_cancel),
                    activity.getString(R.string.lib_ec_dialog_bind_mobile_phone_number));
            dialog.setCanceledOnTouchOutside(false);
            dialog.negButton.setOnClickListener(new CheckDialogRightListener(this, dialog, listener));
            dialog.posButton.setOnClickListener(new CheckDialogLeftListener(this, dialog, listener));
            dialog.show();
        }
    }

    /**
     * Null dialogs and dialogs that are not showing are ignored. dismiss can throw
     * IllegalArgumentException when the dialog's window is no longer attached to the window
     * manager; that exception is caught and printed so it does not propagate.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
