/*
 * Builds paged getCommentWareList requests for the evaluate-center list and queues them on the
 * owning activity's async HTTP pool. The isQuerying flag guards against overlapping requests,
 * while pageIndex and hasMore track how far paging has got. Each response goes to a
 * CommentWareListListener that is given this loader and the refresh flag.
 */
package com.jd.lib.evaluatecenter.util;

import com.jd.lib.evaluatecenter.entity.CommentWareInfo;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 负责评价中心的列表数据请求和分页
 */
public class EvaluateCenterPageLoader {
    boolean isQuerying = false;// 是否在请求数据
    public int pageIndex;
    PageLoadListener listener;
    int sceneId;
    String status;
    int filterType;// 筛选类型
    public boolean hasMore = true;
    /**
     * The constructor sets this to 1, so every request built here carries isPubSuccess=yes.
     */
    private int pubSuccessMode = 0;
    BaseActivity activity;
    public interface PageLoadListener {
        void onLoadStart();
        void onPageChanged(int sceneId, boolean isPubSuccess);
        void onLoadEnd();
        void onLoadSuccess(int scrollOperation, boolean haveMoreData, ArrayList<CommentWareInfo> wareInfoList, HashMap<String, String> orderIds);
    }
    /**
     * 列表显示类型
     *
     * @param activity 基类activity
     * @param sceneId  场景
     * @param status   评价状态
     */
    public EvaluateCenterPageLoader(BaseActivity activity, int sceneId, String status) {
        this.activity = activity;
        this.sceneId = sceneId;
        this.status = status;
        pubSuccessMode = 1;
    }
    /**
     * 设置监听
     *
     * @param listener
     */
    public final void setListener(PageLoadListener listener) {
        this.listener = listener;
    }
    // 刷新列表,有更多的时候加载下一页
    public final void requestPage(boolean refresh) {
        // While a request is in flight, a second call is dropped. For a non-refresh call with a
        // listener set, a BusyQueryRunnable is posted to the activity instead.
        if (isQuerying) {// 重复请求
            if (Log.D) {
                Log.d("EvaluateCenterPageLoader", "BUGTEST-->mIsQueryComment-->true");
            }
            if (!refresh && listener != null) {
                activity.post(new BusyQueryRunnable(this));
            }
            return;
        }
        isQuerying = true;
        // refresh=false restarts at page 1 and assumes more data exists; refresh=true keeps the
        // current pageIndex.
        if (!refresh) {
            pageIndex = 1;
            hasMore = true;
        }

        // 全部下载完毕不再请求
        if (refresh && !hasMore) {
            isQuerying = false;
            return;
        }
        HttpSetting h = new HttpSetting();
        h.setHost(Configuration.getCommentHost());
        h.setFunctionId("getCommentWareList");
        h.setNotifyUser(true);

        if(pubSuccessMode == 1) {
            h.putJsonParam("isPubSuccess", "yes");
        }
        h.setEffectState(1);
        h.putJsonParam("status", status);
        h.putJsonParam("pageIndex", String.valueOf(pageIndex));
        h.putJsonParam("pageSize", "10");
        h.setListener(new CommentWareListListener(this, refresh));
        activity.getHttpGroupaAsynPool().add(h);
    }
    /**
     * 设置过滤类型
     *
     * @param filterType
     */
    public final void setFilterType(int filterType) {
        this.filterType = filterType;
    }
}
