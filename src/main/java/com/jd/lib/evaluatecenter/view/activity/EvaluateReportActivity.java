/*
 * Lets the user report a comment. It reads the comment id and report type from the launching
 * intent, asks the presenter for report reasons, and builds the reason grid, text box, optional
 * voice input and submit button when the presenter calls back onInitView. Helper listeners for the
 * title, text changes, mic, voice input and reason selection are each given this activity. A
 * global layout listener on the scroll view scrolls the page whenever layout changes, and
 * onDestroy removes it, closes voice input and detaches the presenter. Submitting checks the
 * network, logs the trimmed text length and hands the report to the presenter, whose success
 * callback shows a toast and finishes the screen.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.base.CooBaseActivity;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.ReportInfo;
import com.jd.lib.evaluatecenter.presenter.adapter.ReportAdapter2;
import com.jd.lib.evaluatecenter.presenter.detail.ReportPresenter;
import com.jd.lib.evaluatecenter.presenter.navigation.EvaluateWriteNavigator;
import com.jd.lib.evaluatecenter.presenter.view.ReportView;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.common.ui.JDGridView;
import com.weltetia.common.ui.JDScrollView;
import com.weltetia.common.widget.TempTitle;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

public class EvaluateReportActivity extends CooBaseActivity<ReportPresenter, EvaluateWriteNavigator> implements View.OnClickListener,View.OnTouchListener,ReportView {

    TempTitle tempTitle;
    JDScrollView scrollView;
    private JDGridView gridView;
    RelativeLayout rlSubmit;
    EditText content;
    private Button submit;
    private String commentId;
    private String type;
    View blank;
    String selectReasonId;
    /**
     * Set first in onDestroy so that layout callbacks arriving during teardown skip scrolling.
     */
    boolean isDestroy;
    /**
     * Caps the report text at 100 characters through a length filter and is also shown as the
     * starting counter value.
     */
    private static final int REPORT_LENGTH = 100;

    @Override
    public void initTitleBarAndHideTitle() {
        tempTitle = (TempTitle) findViewById(R.id.lib_ec_report_title);
        // Focusable in touch mode; onTouch passes the title to EvaluateUtils.focusViewHideKeyboard
        // when the user touches outside the text box.
        tempTitle.setFocusable(true);
        tempTitle.setFocusableInTouchMode(true);
        tempTitle.setOnTitleClickListener(new EvaluateReportTitleClickListener(this));
    }

    @Override
    public void onCooCreateFinished(Bundle savedInstanceState) {
        // Either extra is null if the intent lacks it; commentId goes unchanged into submitReport
        // and type into every reason request.
        commentId = getIntent().getStringExtra("commentId");
        type = getIntent().getStringExtra("report_type");
        getPresenter().attachUI(this);
        // Views are only looked up later in onInitView, so until the presenter answers, fields
        // such as scrollView, rlSubmit and submit are still null.
        getPresenter().requestReportReasons(type);
        setUseBasePV(false); //关闭原生PV统计，用新的PV方法
        JDMtaUtils.sendPagePv(this,this,"","Evaluate_Report","");
    }

    @Override
    public void onErrorRetry() {
        // Retries with the same report type read from the intent.
        getPresenter().requestReportReasons(type);
    }

    @Override
    public void showTitleText() {
        tempTitle.setTitleText(R.string.lib_ec_report_title);
    }
    @Override
    public void onCooKeyDown() {
    }

    @Override
    public int createCooLayout() {
        return R.layout.lib_ec_activity_report;
    }

    @Override
    public ReportPresenter createCooPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    public EvaluateWriteNavigator createCooNavigator() {
        return new EvaluateWriteNavigator();
    }


    @Override
    protected void onDestroy() {
        isDestroy = true;
        // Detaches the scroll listener before the presenter is detached so no scroll runs against
        // a finishing window.
        removeGlobalOnLayoutListener();
        if(jdVoiceInputUtils != null){
            jdVoiceInputUtils.close();
        }
        getPresenter().detachUI(this);
        super.onDestroy();
    }

    @Override
    public void onShowErrorView(boolean show) {
        showErrorView(show);
    }

    @Override
    public void onInitView(ArrayList<ReportInfo> reportInfos, String placeholder, String isOpenVoiceInput) {
        // Called by the presenter once reasons arrive; each call looks up the views and adds
        // another layout listener and text watcher.
        hideErrorView();
        tempTitle.setTitleText(R.string.lib_ec_report_title);

        LinearLayout llRoot = (LinearLayout) findViewById(R.id.lib_ec_report_ll);
        scrollView = (JDScrollView) findViewById(R.id.lib_ec_report_scrollView);
        gridView = (JDGridView) findViewById(R.id.lib_ec_report_gridView);
        content = (EditText) findViewById(R.id.lib_ec_report_content);
        TextView tvContentLenth = (TextView) findViewById(R.id.lib_ec_report_contentLength);
        ImageView ivMic = (ImageView) findViewById(R.id.lib_ec_report_mic);
        submit = (Button) findViewById(R.id.lib_ec_report_submit);
        rlSubmit = (RelativeLayout) findViewById(R.id.lib_ec_report_rl_submit);
        blank = findViewById(R.id.lib_ec_report_blank);
        blank.setVisibility(View.GONE);

        tempTitle.setOnTouchListener(this);
        gridView.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);
        llRoot.setOnTouchListener(this);

        // Typed or pasted text beyond 100 characters is cut off by the filter rather than
        // rejected.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(REPORT_LENGTH)});
        content.setHint(placeholder);
        tvContentLenth.setText("" + REPORT_LENGTH);
        // Submit starts disabled with the pale style until a listener enables it.
        setSubmitClickable(false);
        submit.setOnClickListener(this);

        //键盘弹出监听
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        //输入字符数监听
        content.addTextChangedListener(new EvaluateReportTextWatcher(this, tvContentLenth, ivMic));
        //语音开放时
        if ("1".equals(isOpenVoiceInput)) {
            // Voice input appears only when the flag is exactly "1"; otherwise the mic is hidden
            // and the counter gets 10dp right padding instead of sitting flush beside it.
            ivMic.setVisibility(View.VISIBLE);
            tvContentLenth.setPadding(0, 0, 0, 0);
            ivMic.setOnClickListener(new EvaluateReportMicClickListener(this, ivMic));
            jdVoiceInputUtils = new JDVoiceInputUtils();
            jdVoiceInputUtils.setListener(new EvaluateReportVoiceInputListener(this, tvContentLenth));
        } else {
            ivMic.setVisibility(View.GONE);
            tvContentLenth.setPadding(0, 0, DPIUtil.dip2px(10), 0);
        }
        //设置举报理由
        if(reportInfos != null && reportInfos.size() > 0){
            // With a null or empty list the grid gets no adapter, so no reason can be picked and
            // selectReasonId stays as it was.
            ReportAdapter2 adapter = new ReportAdapter2(this, reportInfos);
            gridView.setAdapter(adapter);
            adapter.setReportSelectListener(new EvaluateReportReasonSelectListener(this));
        }
    }

    /**
     * 根据活动栏变化，滚动页面
     */
    final void scrollByActivity(){
        if (scrollView == null)
            return;
        if (rlSubmit == null) return;

        // gap is the space from the bottom of the submit bar to the bottom of the root view, and
        // the page scrolls by 275dp plus the bar height difference minus that gap. For example,
        // with a root height of 1920px, a bar 150px tall at y=1000, 275dp as 825px and a
        // difference of 0: gap = 770 and the scroll is 55px down. A negative result scrolls up.
        Rect r = new Rect();
        scrollView.getWindowVisibleDisplayFrame(r);
        int screenHeight = scrollView.getRootView().getHeight();
        int[] local = new int[2];
        rlSubmit.getLocationInWindow(local);
        int submitY = local[1];
        int gap = screenHeight - rlSubmit.getHeight() - submitY;
        int scrollHigh = DPIUtil.dip2px(275) + EvaluateUtils.getBarHeightDiff(this) - gap;
        scrollView.scrollBy(0, scrollHigh);
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            onGlobal();
        }
    } ;
    private void removeGlobalOnLayoutListener(){
        if (scrollView != null){
            ViewTreeObserver obs = scrollView.getViewTreeObserver();
            if (obs != null&&onGlobalLayoutListener != null){
                // API 16 renamed the removal method, so older devices use the deprecated name.
                if (Build.VERSION.SDK_INT >= 16) {
                    obs.removeOnGlobalLayoutListener(onGlobalLayoutListener);
                } else {
                    obs.removeGlobalOnLayoutListener(onGlobalLayoutListener);
                }
            }
        }
    }

    /**
     * 设置提交按钮点击状态
     */
    final void setSubmitClickable(boolean clickable) {
        // Enabled uses image 01 with red text; disabled uses image 02 with pale red text and
        // blocks clicks.
        if (clickable) {
            Drawable drawable = ContextCompat.getDrawable(this, com.weltetia.common.R.drawable.button_f_img_01);
            submit.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            submit.setEnabled(true);
            submit.setTextColor(ContextCompat.getColor(this, com.weltetia.common.R.color.c_F23030));
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, com.weltetia.common.R.drawable.button_f_img_02);
            submit.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            submit.setEnabled(false);
            submit.setTextColor(ContextCompat.getColor(this, com.weltetia.common.R.color.c_FCC9C9));
        }
    }

    @Override
    public void onSubmitSuccess(String msg) {
        ToastUtils.showToastInCenter(msg);
        finish();
    }

    @Override
    public void onSubmitFailed() {

    }

    private void onGlobal(){
        if(!isDestroy) {
            scrollByActivity();
        }
    }

    private JDVoiceInputUtils jdVoiceInputUtils;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching any registered view other than the text box hides the keyboard. Returning false
        // lets the touch continue to the view's own handling, such as grid selection and
        // scrolling.
        if(v.getId() != R.id.lib_ec_report_content)
            EvaluateUtils.focusViewHideKeyboard(this, v, tempTitle);
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lib_ec_report_submit) {
            // The trimmed text supplies both the logged length and the submitted content, so
            // leading and trailing spaces are never sent.
            String inputText = content.getText().toString().trim();
            // Without a network the user only sees a toast; nothing is logged or submitted.
            if (!NetUtils.isNetworkAvailable()) {
                ToastUtils.showToastInCenter(getString(R.string.lib_ec_report_network_anomaly));
                return;
            }
            //提交前
            String reportLenth = String.valueOf(inputText.length());
            JDMtaUtils.onClickWithPageId(this,"CommentsShare_ReportSubmit",
                    EvaluateReportActivity.class.getName(),reportLenth,"Evaluate_Report");
            // A missing reason id is sent as an empty string instead of null.
            getPresenter().submitReport(commentId, type, selectReasonId != null ? selectReasonId : "", content == null ? "" : inputText);
        }
    }
}
