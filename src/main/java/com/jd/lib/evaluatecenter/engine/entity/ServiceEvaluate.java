/*
 * Parses one service-evaluation order from JSON into flat fields plus a list of service ware
 * items, and turns a JSON array of such orders into a list. The order-level strings and flag are
 * read with opt calls, so missing keys get defaults. The vendor shop object and the ware array are
 * read with strict getters inside one try block.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import com.jd.lib.evaluatecenter.entity.ServiceWareInfo;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;

import org.json.JSONException;

public class ServiceEvaluate {

    public boolean isVirualOrder;
    public String orderId;
    public String jingBeanIncome;
    public boolean canGoToShop;
    public String venderName;
    public long venderId;
    public ArrayList<ServiceWareInfo> serviceWareInfoList;

    public ServiceEvaluate(JSONObjectProxy object) {
        // Created before any parsing, so the ware list is never null, even when everything after
        // this fails.
        serviceWareInfoList = new ArrayList<>();
        isVirualOrder = object.optBoolean("isVirualOrder", false);
        orderId = object.optString("orderId");
        jingBeanIncome = object.optString("jingBeanIncome", "");

        // If serviceVenderShopInfo is missing, the vendor fields and the ware list are skipped. If
        // only serviceWareInfoList is missing, the vendor fields are set and the list stays empty.
        // Either way the JSONException is caught here and construction completes.
        try {
            JSONObjectProxy vendorShopInfoJson = object.getJSONObject("serviceVenderShopInfo");
            canGoToShop = vendorShopInfoJson.optBoolean("canGoToShop", false);
            venderName = vendorShopInfoJson.optString("venderName");
            venderId = vendorShopInfoJson.optLong("venderId");
            JSONArrayPoxy wareInfoArray = object.getJSONArray("serviceWareInfoList");
            int size = wareInfoArray.length();
            JSONObjectProxy jsonObject;
            for (int i = 0; i < size; i++) {
                jsonObject = wareInfoArray.getJSONObject(i);
                ServiceWareInfo wareInfo = new ServiceWareInfo();
                wareInfo.largePicUrl = jsonObject.optString("largePicUrl");
                wareInfo.picUrl = jsonObject.optString("picUrl");
                wareInfo.wareId = jsonObject.optString("wareId");
                wareInfo.wname = jsonObject.optString("wname");
                serviceWareInfoList.add(wareInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<ServiceEvaluate> toList(JSONArrayPoxy array) {
        ArrayList<ServiceEvaluate> data = null;
        try {
            // The list exists before the loop, so when getJSONObject throws for element 3, the
            // orders built from elements 0 to 2 are still returned.
            data = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                data.add(new ServiceEvaluate(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            if (Log.V) {
                Log.v("ServiceEvaluate", "JSONException -->> ", e);
            }
        }
        return data;
    }
}
