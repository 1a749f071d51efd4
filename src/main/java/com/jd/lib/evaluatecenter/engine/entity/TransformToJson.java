/*
 * Helper methods that each parse an order JSON string and pull out one piece: a ware list, a
 * string inside a named sub-object, a top-level string, or the publish flag. Every method catches
 * all exceptions and returns its starting value. Callers therefore get an empty list, an empty
 * string or -1 instead of an error.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import com.jd.lib.evaluatecenter.entity.WareInfo;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransformToJson {
	/**
	 * 订单要评价的商品属性
	 * @param json 订单json
	 * @param objName 商品数组的字段名
	 * @return List<WareInfo>
	 */
	public List<WareInfo> getWareInfo(String json, String objName) {
		List<WareInfo> wareInfos = new ArrayList<WareInfo>();
		// Null or empty json, or a missing array field, returns the empty list created above.
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				JSONArray jsonArray = object.optJSONArray(objName);
			    if(jsonArray != null) {

				 String jArray = jsonArray.toString();
				 


					if (!TextUtils.isEmpty(jArray)) {
						// The array is turned back into text because parseArray takes a string.
						// JDJSON then maps each element onto WareInfo fields.
						wareInfos = JDJSON.parseArray(jArray,
								WareInfo.class);
					}
				}
			} catch (Exception e) {
				if (Log.E) {
					e.printStackTrace();
				}
			}

		}
		return wareInfos;

	}

	/**
	 * 订单基本信息
	 * @param json 订单json
	 * @param objName 子对象的字段名
	 * @param key 要读取的字段名
	 * @return String
	 */
	public String getInfo(String json, String objName, String key) {
		String info = "";
		try {
			JSONObject object = new JSONObject(json);
			JSONObjectProxy objectProxy = new JSONObjectProxy(object);
			// A missing objName object makes getJSONObject throw, and the empty-string default is
			// returned.
			JSONObjectProxy orderDetail = objectProxy.getJSONObject(objName);
			info = orderDetail.getStringOrNull(key);

		} catch (Exception e) {
			if (Log.E) {
				e.printStackTrace();
			}
		}
		return info;
	}



	
	/**
	 * 读取顶层字段的字符串值
	 * @param json 订单json
	 * @param key 要读取的字段名
	 * @return String
	 */
	public String getIntInfo(String json,String key)
	{
		String info="";
		try {
			JSONObject object = new JSONObject(json);
			JSONObjectProxy objectProxy = new JSONObjectProxy(object);
			info = info + objectProxy.optString(key);

		} catch (Exception e) {
			if (Log.E) {
				e.printStackTrace();
			}
		}
		return info;
		
	}

	public int getIsServiceComment(String json) {
		int isPublish = -1;
		try {
			JSONObject object = new JSONObject(json);
			JSONObjectProxy objectProxy = new JSONObjectProxy(object);
			JSONObjectProxy orderDetail = objectProxy.getJSONObject("publishMap");
			String isPublishStr = orderDetail.optString("isPublish");

			// A missing publishMap, or an isPublish that is absent or non-numeric, makes this
			// throw and leaves -1. For example, an empty isPublish string fails in parseInt.
			isPublish = Integer.parseInt(isPublishStr);

		} catch (Exception e) {
			if (Log.E) {
				e.printStackTrace();
			}
		}
		return isPublish;
	}

}
