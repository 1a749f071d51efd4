/*
 * Loads the products of one order and the comment-rule link for OplListView. loadOrder resolves
 * orderId and starts both requests; onEventMainThread handles the product list and rule URL event
 * types.
 */
package com.jd.lib.evaluatecenter.presenter.detail;

import android.text.TextUtils;

import com.jd.lib.evaluatecenter.engine.entity.TransformToJson;
import com.jd.lib.evaluatecenter.engine.entity.opl.BaseOplEntity;
import com.jd.lib.evaluatecenter.helper.IntentParams;
import com.jd.lib.evaluatecenter.presenter.view.EmptyOplListView;
import com.jd.lib.evaluatecenter.presenter.view.OplListView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

import java.util.ArrayList;

/**
 * 订单商品列表数据处理
 * 
 */
public final class OrderProductPresenter extends BasePresenter<OplListView> {

	
    private com.jd.lib.evaluatecenter.presenter.comment.OrderProductPresenter dataManager;
    private BaseActivity activity;
    
    private String orderId;

    
    public void onEvent(BaseEvent event) {
    	
    }
    
	public void onEventMainThread(BaseEvent event) {
    	switch (event.getType()) {
    	case "ORDER_PRODUCT_LIST":
    		getUI().onRefreshComplete();
    		if (dataManager.getData().list != null && !dataManager.getData().list.isEmpty()) {
    			// The UI gets a copy of the list, not the data object's own list. A null or empty
    			// list shows the remote error page with true.
    			getUI().onLoadData(new ArrayList<>(dataManager.getData().list));
    		} else {
    			getUI().onLoadRemotePage(BaseOplEntity.getOplError(true));
    		}
    		break;
    	
    	case "ORDER_PRODUCT_LIST_COMMENT_RULE_URL":
    		// The rule button is shown only for a non-empty URL.
    		if (!TextUtils.isEmpty(dataManager.getData().commentRuleUrl))
    			getUI().onShowCommentRuleBtn(dataManager.getData().commentRuleUrl);
    		break;

    	default:
    		break;
    	}
	}
    
	protected void onSuspend() {	
		
	}

	protected void onAttach(IBaseUI ui) {
    	
	}

	protected void onDetach(IBaseUI ui) {
    	
	}
    
	
    public OrderProductPresenter(BaseActivity activity) {
    	this.activity = activity;
    	dataManager = new com.jd.lib.evaluatecenter.presenter.comment.OrderProductPresenter(activity);
    }
    
    
    /**
	 * 获取订单信息,同时获取评价规则信息
	 */
	public void loadOrder() {
		String transitData;
		IntentParams params = new IntentParams(activity);
		// orderId comes from the intent first. If it is empty, it is read from the key_Evaluate
		// JSON at orderInfo then orderId.
		orderId = params.getStringParam("orderId");
		
		transitData = params.getStringParam("key_Evaluate");
		
		// 未直接传入orderId时从key_Evaluate中解析
		if (TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(transitData)) {
			orderId = new TransformToJson().getInfo(transitData, "orderInfo", "orderId");
		}

		// Without an order id nothing is requested, and the error page is shown with false.
		if (!TextUtils.isEmpty(orderId)) {
			dataManager.loadOrderProducts(orderId);
			dataManager.loadCommentConfig();
		} else {
			getUI().onLoadRemotePage(BaseOplEntity.getOplError(false));
		}
	}
	
	
	/**
	 * 得到订单Id
	 */
	public String getOrderId() {
		// Null until loadOrder has run.
		return orderId;
	}
	
	
	@Override
	protected IBaseUI createNullObject() {
		return new EmptyOplListView();
	}
}
