/*
 * Shows a full-screen pager of review pictures and videos passed in an Intent, along with a swipe
 * guide that is shown once. launch packs the list, the start index, the playing flag, the sku, the
 * category and the source view's position into the Intent. onCreate reads these back and builds
 * the views only when the list is non-empty. The back button and system back both go through
 * onCooActivityBack, which hands a type code to the pager.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.PictureInfo;
import com.jd.lib.evaluatecenter.helper.CooActivityListener;
import com.jd.lib.evaluatecenter.presenter.adapter.DetailPreviewAdapter;
import com.jd.lib.evaluatecenter.view.DropDownViewGuide;
import com.jd.lib.evaluatecenter.view.DropDownViewPager;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;

/**
  * 评价详情图片预览页，支持下拉退出。
  */
public class DetailPreviewActivity extends BaseActivity implements View.OnClickListener ,CooActivityListener {
    /**
     * onCreate replaces this with the Intent's list, which can be null. initView, and so
     * updateIndicator, run only once that list is non-empty.
     */
    private ArrayList<PictureInfo> data = new ArrayList<>();
    private DropDownViewPager viewPager;
    private ImageButton backButton;
    private TextView indicatorTextView;
    DetailPreviewAdapter adapter;
    int postion = 0;
    private boolean isPlaying = false;
    private String sku;
    private String categoryId;
    /**
     * This is created at field init with this activity, so it already exists when initView
     * attaches it to the pager.
     */
    private DropDownViewPager.DropDownCallback dropViewPagerListener = new DetailPreviewDropDownCallback(this);

    JDDisplayImageOptions displayImageOptions;
    DropDownViewGuide dropDownViewGuide;
    View mRootView;
    RelativeLayout mTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window changes come before setContentView, because requesting a window feature
        // after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        statusBarTintEnable = false;

        setUseBasePV(false);
        JDMtaUtils.sendPagePv(this, this, "", "Evaluate_CooImage", "");


        setContentView(R.layout.lib_ec_activity_detail_preview);
        Intent intent = getIntent();
        if (intent != null) {
            data = intent.getParcelableArrayListExtra("extra_img_uri_list");
            // A missing or empty list shows a toast and leaves the views unbuilt, so viewPager
            // stays null.
            if (null != data && data.size() > 0){

                sku = intent.getStringExtra("sku");
                categoryId = intent.getStringExtra("categoryId");
                isPlaying = intent.getBooleanExtra("extra_is_playing",false);
                postion = intent.getIntExtra("extra_img_uri_list_position", 0);
                displayImageOptions = JDDisplayImageOptions.createSimple().considerExifParams(true).isUseThumbnail(false);

                // A setup exception is printed and swallowed, so the screen stays open with
                // whatever views were already assigned.
                try {
                    initView();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                ToastUtils.shortToast(com.weltetia.common.R.string.uni_coo_image_no_pic);
            }
        }
    }

    private void initView() {
        mRootView = findViewById(R.id.lib_ec_preview_root);
        mTop = (RelativeLayout) findViewById(R.id.lib_ec_preview_top);
        backButton = (ImageButton) findViewById(R.id.coo_comment_img_viewer_back);
        indicatorTextView = (TextView) findViewById(R.id.coo_comment_img_viewer_indicator);
        FontsUtil.changeTextFont(indicatorTextView,4099);
        viewPager = (DropDownViewPager) findViewById(R.id.lib_ec_preview_viewpager);

        backButton.setOnClickListener(this);
        adapter = new DetailPreviewAdapter(this, getSupportFragmentManager(), data,isPlaying,sku,categoryId);
        // setCurrentItem comes after setAdapter, and false jumps without a scroll animation. For
        // example, index 3 of 5 opens on the fourth item and shows 4/5.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(postion, false);
        adapter.setInitialPosition(postion);
        updateIndicator(postion);
        viewPager.setDropDownCallback(dropViewPagerListener);

        // 初始化引导视图，只展示一次
        dropDownViewGuide = (DropDownViewGuide) findViewById(R.id.lib_ec_detail_preview_dropDown);
        // The flag is written before the delayed task runs, so the guide is offered at most once
        // while the stored flag lasts. It is skipped when the start item is a video or the
        // EvaluateUtils check fails.
        if (!SharedPreferencesUtil.getBoolean("drop_down_layer_v6.6.5", false)) {
            if (!EvaluateUtils.isVideoAt(data, postion) && EvaluateUtils.isImgDowngradeEnabled()) {
                SharedPreferencesUtil.putBoolean("drop_down_layer_v6.6.5", true);
                this.post(new DetailPreviewGuideTask(this), 300);
            }
        }
    }

    public void checkNetwork() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()){
            onCooActivityBack("1");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (null == viewPager) {
            super.onBackPressed();
            return;
        }
        onCooActivityBack("4");
    }

    @Override
    public void onCooActivityBack(String type) {
        // When setup did not run, viewPager is null and nothing is dispatched here;
        // system back then falls through to super.onBackPressed.
        if (null != viewPager){
            viewPager.dispatchBack(type);
        }
    }

    /**
     * Builds a one-based counter, e.g. index 0 of 3 gives "1/3". An empty list leaves the text
     * unchanged.
     */
    final void updateIndicator(int postion) {
        int size = data.size();
        if (size != 0) {
            indicatorTextView.setText((postion + 1) + "/" + size);
        }
    }

    /**
     * A rapid repeat click does nothing. The activity starts only when both baseActivity and view
     * are non-null, and passing 0,0 removes the system window transition.
     */
    public static void launch(BaseActivity baseActivity, ArrayList<PictureInfo> pictureInfos, int position, boolean isPlaying, String sku,View view,String categoryId){
        if (!EvaluateUtils.isRapidClick()){
            Intent intent =new Intent();
            // These extra keys must match the ones onCreate reads; otherwise the screen opens with
            // an empty list and a toast.
            intent.putParcelableArrayListExtra("extra_img_uri_list",pictureInfos);
            intent.putExtra("extra_img_uri_list_position",position);
            intent.putExtra("extra_is_playing",isPlaying);
            intent.putExtra("sku",sku);
            intent.putExtra("categoryId",categoryId);
            intent.setClass(baseActivity,DetailPreviewActivity.class);
            if (baseActivity != null && view != null){
                // 传入起始视图的位置信息，用于进入动画
                intent.putExtra("EXTRA_VIEW_INFO", DropDownViewPager.getViewInfo(view));
                intent.putExtra("disposableUdnableAnim",true);// 关闭过渡动画
                baseActivity.startActivity(intent);
                baseActivity.overridePendingTransition(0,0);
            }
        }
    }

}
