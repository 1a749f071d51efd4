/*
 * Base page that finds and wires two error views in onCreate and then lets the subclass finish its
 * own setup. The protected factory methods pass the layout, navigator and presenter requests on to
 * the abstract Coo methods. After onCreate, showErrorView picks one of the two views by checking
 * connectivity when it is called, and hideErrorView clears both. Both retry buttons lead to the
 * same onErrorRetry. Every error-view field is set only in onCreate, so none of the error methods
 * may run before it.
 */
package com.jd.lib.evaluatecenter.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.jdsdk.utils.NetUtils;

/**
 * Same error-view handling as EvaluateBaseActivity, built on MvpBaseActivity. The title bar,
 * layout and back key are also delegated to subclasses.
 */
public abstract class CooBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends MvpBaseActivity {

    /**
     * The data-error views are found once in initDataErrorLayout, and every later showErrorView
     * and hideErrorView call toggles these same instances.
     */
    private RelativeLayout errorLayout; //数据错误layout
    private ImageView errorIcon;
    private TextView errorText;
    private Button reTry;

    /**
     * Only the network-error container is kept. Its children come from the common tip ids, and
     * visibility is switched on the container as a whole.
     */
    private LinearLayout errorNetLayout; //网络错误layout

    public abstract void onCooCreateFinished(Bundle savedInstanceState);

    public abstract void initTitleBarAndHideTitle();

    /**
     * Both retry buttons call this, whether the data-error or the network-error view was tapped,
     * so the subclass gets no hint of which one was showing.
     */
    public abstract void onErrorRetry();

    public abstract void showTitleText();

    public abstract int createCooLayout();

    public abstract void onCooKeyDown();

    public abstract N createCooNavigator();

    public abstract P createCooPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The error views are looked up right after super.onCreate. The layout from
        // createCooLayout must already be in place then and contain every error-view id.
        initTitleBarAndHideTitle();

        //错误View
        initDataErrorLayout();
        initNetErrorLayout();

        // Runs after both error views are wired, so subclasses may call showErrorView here.
        onCooCreateFinished(savedInstanceState);

    }

    //初始化view，数据错误
    private void initDataErrorLayout() {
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
        ImageView imageView = (ImageView) findViewById(com.weltetia.common.R.id.jd_tip_image);
        TextView tipTv1 = (TextView) findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        TextView tipTv2 = (TextView) findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        TextView tipTv3 = (TextView) findViewById(com.weltetia.common.R.id.jd_tip_tv3);
        // The retry button is kept only as a local. Its click listener is the only thing it needs
        // after setup.
        Button errorNetRetry = (Button) findViewById(com.weltetia.common.R.id.jd_tip_button);
        // The view is hidden here whatever the layout XML says, so it appears only after
        // showErrorView chooses it.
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
        // The title text is shown before either error view appears.
        showTitleText();
        // Connectivity is checked at call time. The network-error view is shown only when the
        // device is offline.
        if (NetUtils.isNetworkAvailable()) {
            // When online, any network-error view is replaced by the data-error view. Its icon and
            // text are always made visible, and isShowRetry decides only the retry button.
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
            // When offline, isShowRetry has no effect, because the network-error view always
            // carries its own retry button.
            errorLayout.setVisibility(View.GONE);
            errorNetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both error views are hidden, but the title text stays as showErrorView set it.
     */
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        errorNetLayout.setVisibility(View.GONE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onCooKeyDown fires only on the back key's ACTION_DOWN. It does not consume the event, so
        // super.onKeyDown still runs the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onCooKeyDown();
        }

        return super.onKeyDown(keyCode, event);
    }


    protected int createLayout() {
        // Layout id for the page. It must contain the error-view ids used in onCreate.
        return createCooLayout();
    }

    protected N createNavigator() {
        return createCooNavigator();
    }

    @Override
    public P getPresenter() {
        // The cast is unchecked. It holds when the stored presenter is the one createCooPresenter
        // returned.
        return (P) super.getPresenter();
    }

    protected P createPresenter() {
        return createCooPresenter();
    }

    /**
     * This returns false for every page built on this class.
     */
    public boolean isRetain() {
        return false;
    }

    /**
     * These two are empty here, so no progress indicator shows unless a subclass overrides them.
     */
    public void showProgress() {

    }

    public void hideProgress() {

    }
}
