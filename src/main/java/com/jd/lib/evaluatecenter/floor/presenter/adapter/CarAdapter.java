/*
 * Binds each ServiceInfo into a lib_ec_item_car row: a header with the service name and an
 * optional bean reward line, then either an editable rating plus text input when status is "0", or
 * a read-only rating plus text display otherwise. Both branches get a ProductAndScoreInfo built
 * from the store logo, name and star texts; the editable branch also gets a TextFieldInfo built
 * from the tip and word limit. The timestamp given to setTimeStamp is copied onto editable items
 * during binding.
 */
package com.jd.lib.evaluatecenter.floor.presenter.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseQuickAdapter;
import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseViewHolder;
import com.jd.lib.evaluatecenter.floor.engine.entity.ProductAndScoreInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ServiceInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TextFieldInfo;
import com.jd.lib.evaluatecenter.floor.view.view.GradeProductViewA;
import com.jd.lib.evaluatecenter.floor.view.view.GradeProductViewB;
import com.jd.lib.evaluatecenter.floor.view.view.GuideViewB;
import com.jd.lib.evaluatecenter.floor.view.view.TextInputView;
import com.jd.lib.evaluatecenter.floor.view.view.TextShowView;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.JdSdk;

import java.util.List;

public class CarAdapter extends BaseQuickAdapter<ServiceInfo, BaseViewHolder> {
    /**
     * Copied onto each editable ServiceInfo in convert, so it must be set before rows bind; it
     * stays 0 until then.
     */
    private long timeStamp;

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public CarAdapter(@Nullable List<ServiceInfo> data) {
        super(R.layout.lib_ec_item_car, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceInfo serviceInfo) {
        GuideViewB guideViewB = (GuideViewB) helper.getView(R.id.lib_ecv_guideViewB);
        // Writes the fallback title back into the model, so the ServiceInfo keeps the default name
        // after its first bind.
        serviceInfo.serviceItemName = TextUtils.isEmpty(serviceInfo.serviceItemName) ? StringUtil.getString(R.string.lib_ec_floor_carServiceTitle) : serviceInfo.serviceItemName;
        // Text appears only for a positive count: 5 gives the income string formatted with 5,
        // while 0 or less leaves it empty.
        int coinNum = EvaluateUtils.parseIntSafe(serviceInfo.jingBeanNum);
        String bottomDesc = "";
        if (coinNum > 0) {
            bottomDesc = JdSdk.getInstance().getApplicationContext().getString(R.string.lib_ec_floor_income, coinNum);
        }
        guideViewB.bindData(R.drawable.lib_ec_floor_install, serviceInfo.serviceItemName, bottomDesc);
        GradeProductViewA gradeProductViewA = (GradeProductViewA) helper.getView(R.id.lib_ecv_gradeProductViewA);
        GradeProductViewB gradeProductViewB = (GradeProductViewB) helper.getView(R.id.lib_ecv_gradeProductViewB);
        TextInputView textInputView = (TextInputView) helper.getView(R.id.lib_ecv_textInputView);
        TextShowView textShowView = (TextShowView) helper.getView(R.id.lib_ecv_textShowView);

        // All four views are hidden on every bind so that a recycled row does not carry over what
        // its previous item showed.
        gradeProductViewA.setVisibility(View.GONE);
        gradeProductViewB.setVisibility(View.GONE);
        textInputView.setVisibility(View.GONE);
        textShowView.setVisibility(View.GONE);

        ProductAndScoreInfo productAndScoreInfo = new ProductAndScoreInfo();
        productAndScoreInfo.imageurl = serviceInfo.storeLogo;
        productAndScoreInfo.evaluateText = serviceInfo.storeName;
        productAndScoreInfo.starsTextList = serviceInfo.starsTextList;
        TextFieldInfo textFieldInfoInner = new TextFieldInfo();
        textFieldInfoInner.editPageWord = serviceInfo.contentTip;
        textFieldInfoInner.maxContentLength = serviceInfo.limitWordCount;

        // Any status other than "0", null included, takes the read-only branch.
        if("0".equals(serviceInfo.status)) {
            gradeProductViewA.bindData(productAndScoreInfo, serviceInfo);
            // Set before the input view binds, so that view receives the item with the adapter's
            // timestamp already applied.
            serviceInfo.setTimeStamp(timeStamp);
            textInputView.bindData(textFieldInfoInner, serviceInfo, true);
        } else {
            gradeProductViewB.bindData(productAndScoreInfo, serviceInfo);
            textShowView.bindData(serviceInfo);
        }
    }
}
