package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.common.entity.SourceEntity;

/** Stand-in for the host's product page: an Intent that is started with the product id. */
public class DeeplinkProductDetailHelper {

    public static final String ACTION_PRODUCT = "com.weltetia.action.PRODUCT_DETAIL";

    public static void startProductDetail(Activity activity, long skuId, String imageUrl, String name,
                                          Bundle extras, SourceEntity source) {
        Intent intent = new Intent(ACTION_PRODUCT).putExtra("skuId", skuId).putExtra("source", source);
        activity.startActivity(intent);
    }
}
