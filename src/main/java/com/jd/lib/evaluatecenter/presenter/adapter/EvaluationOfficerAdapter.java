/*
 * Binds a RecyclerView of officer entries in three row kinds: a personal info header, a task card,
 * and a rule page shown in an embedded web view. The constructor pairs each view type key with its
 * layout, and convert dispatches on the holder's view type. It casts the entity only after an
 * instanceof check, so a row whose entity has a different class is left unbound. The loadFailed
 * flag is state shared with the web clients this adapter creates: the adapter clears it before
 * each rule page load and the chrome client sets it.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.officer.BaseCommentOfficerEntity;
import com.jd.lib.evaluatecenter.engine.entity.officer.CommentOfficerInfo;
import com.jd.lib.evaluatecenter.engine.entity.officer.CommentOfficerTaskInfo;
import com.jd.lib.evaluatecenter.engine.entity.officer.CommentOfficerWebRule;
import com.jd.lib.evaluatecenter.view.custom.OfficerHeaderView;
import com.jd.lib.evaluatecenter.view.custom.OfficerTaskView;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.web.ui.X5WebView;

public class EvaluationOfficerAdapter extends BaseMultiItemQuickAdapter<BaseCommentOfficerEntity, BaseViewHolder> {
    private String productId;
    /**
     * Package-private so OfficerWebChromeClient can set it; one flag covers the whole adapter, so
     * it reflects the most recently started rule page.
     */
    boolean loadFailed;

    public EvaluationOfficerAdapter(String productId) {
        super(null);
        this.productId = productId;
        addItemType(4097, R.layout.lib_ec_officer_item_info);
        addItemType(4098, R.layout.lib_ec_officer_item_task);
        addItemType(4099, R.layout.lib_ec_officer_item_web);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BaseCommentOfficerEntity commentOfficerEntity) {
        switch (baseViewHolder.getItemViewType()) {
            case 4097:
                if (commentOfficerEntity instanceof CommentOfficerInfo) {
                    CommentOfficerInfo info = (CommentOfficerInfo) commentOfficerEntity;
                    OfficerHeaderView headerView = (OfficerHeaderView) baseViewHolder.getView(R.id.lib_ec_officer_personal_info);
                    headerView.bind(info);
                }
                break;
            case 4098:
                if (commentOfficerEntity instanceof CommentOfficerTaskInfo) {
                    CommentOfficerTaskInfo taskInfo = (CommentOfficerTaskInfo) commentOfficerEntity;
                    OfficerTaskView taskView = (OfficerTaskView) baseViewHolder.getView(R.id.lib_ec_officer_task);
                    // Every task row gets the product id given at construction.
                    taskView.bind(taskInfo, productId);
                }
                break;
            case 4099:
                if (commentOfficerEntity instanceof CommentOfficerWebRule) {
                    CommentOfficerWebRule webRule = (CommentOfficerWebRule) commentOfficerEntity;
                    String url = webRule.getCommentOfficerRuleUrl();
                    if (!TextUtils.isEmpty(url)) {
                        FrameLayout flContainer = (FrameLayout) baseViewHolder.getView(R.id.lib_ec_officer_webView_container);
                        // Recycled holders keep their old container, so earlier web views are
                        // removed first; otherwise each rebind would stack another web view in the
                        // row.
                        flContainer.removeAllViews();
                        // Full width with wrap-content height lets the web view's content height
                        // set the row height.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        loadFailed = false;
                        X5WebView webView = new X5WebView(flContainer.getContext());
                        webView.setWebViewClient(new OfficerWebViewClient(this));
                        webView.setWebChromeClient(new OfficerWebChromeClient(this));
                        flContainer.addView(webView, layoutParams);
                        // Blocking descendant focus keeps the web view and its contents from
                        // taking focus inside the list.
                        webView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        webView.loadUrl(webRule.getCommentOfficerRuleUrl());
                    }
                }
                break;
            default:
                break;
        }
    }
}
