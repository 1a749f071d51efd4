/*
 * Base screen that runs its subclass's creation hooks in a fixed order and then wires up two error
 * overlays, one for bad data and one for a lost network. showErrorView picks between them by
 * checking whether the network is up at call time, and hideErrorView clears both. Either overlay's
 * retry button calls the same onErrorRetry hook. The view fields are filled only inside onCreate,
 * so the show and hide methods must not be called before it finishes.
 */
package com.jd.lib.evaluatecenter.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.utils.NetUtils;

public abstract class EvaluateBaseActivity extends BaseActivity {

    /**
     * These references come from initDataErrorLayout and stay null until onCreate has run.
     */
    private RelativeLayout errorLayout; //数据错误layout
    private ImageView errorIcon;
    private TextView errorText;
    private Button reTry;

    private LinearLayout errorNetLayout; //网络错误layout
    private Button errorNetRetry;

    public abstract void onCooCreate(Bundle savedInstanceState);

    public abstract void onCooCreateFinished(Bundle savedInstanceState);

    public abstract void onErrorInitBefore();

    public abstract void onErrorRetry();

    public abstract void showErrorViewBefore();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass hook runs before the view lookups below, so the layout holding these ids
        // must be in place once it returns.
        onCooCreate(savedInstanceState);

        //错误View
        onErrorInitBefore();
        initDataErrorLayout();
        initNetErrorLayout();

        onCooCreateFinished(savedInstanceState);

    }

    //初始化view，数据错误
    private void initDataErrorLayout() {
        // The layout must contain every one of these ids, since reTry is used straight away and a
        // missing view would make that call fail.
        errorLayout = (RelativeLayout) findViewById(R.id.lib_ec_errorLayout);
        errorIcon = (ImageView) findViewById(R.id.lib_ec_errorIcon);
        errorText = (TextView) findViewById(R.id.lib_ec_errorText);
        reTry = (Button) findViewById(R.id.lib_ec_reTry);
        reTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onErrorRetry();
            }
        });
    }

    //初始化view，网络错误
    private void initNetErrorLayout() {
        errorNetLayout = (LinearLayout) findViewById(R.id.lib_ec_netErrorLayout);
        // These views come from the shared tip layout and are kept as locals because their image
        // and texts are set once here and never changed.
        ImageView imageView = (ImageView) findViewById(com.weltetia.common.R.id.jd_tip_image);
        TextView tipTv1 = (TextView) findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        TextView tipTv2 = (TextView) findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        TextView tipTv3 = (TextView) findViewById(com.weltetia.common.R.id.jd_tip_tv3);
        errorNetRetry = (Button) findViewById(com.weltetia.common.R.id.jd_tip_button);
        // The network overlay starts hidden, while the data overlay keeps whatever visibility its
        // layout declares.
        errorNetLayout.setVisibility(View.GONE);
        imageView.setImageResource(com.weltetia.common.R.drawable.y_03);
        tipTv1.setText("网络请求失败");
        tipTv2.setText("请检查您的网络");
        tipTv3.setText("重新加载吧");
        errorNetRetry.setText("重新加载");
        errorNetRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorRetry();
            }
        });
    }

    /*------------错误View------------*/
    public void showErrorView(boolean isShowRetry) {
        // The subclass hook runs first, whichever overlay ends up shown.
        showErrorViewBefore();
        // With a network, the data overlay shows and isShowRetry decides whether its button is
        // visible. Without one, the network overlay shows with its retry button and isShowRetry is
        // ignored.
        if (NetUtils.isNetworkAvailable()) {
            errorNetLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.VISIBLE);
            if (isShowRetry) {
                reTry.setVisibility(View.VISIBLE);
            } else {
                reTry.setVisibility(View.GONE);
            }
        } else {
            errorLayout.setVisibility(View.GONE);
            errorNetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both overlays are hidden whichever one was showing.
     */
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        errorNetLayout.setVisibility(View.GONE);
    }

}
