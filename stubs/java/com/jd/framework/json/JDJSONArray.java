package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's JSON array: a fastjson JSONArray. */
public class JDJSONArray extends JSONArray {

    public JDJSONArray() {
        super(new ArrayList<Object>());
    }

    public JDJSONArray(List<Object> list) {
        super(list);
    }

    public static JDJSONArray parseArray(String text) {
        JSONArray array = JSON.parseArray(text);
        return array == null ? null : new JDJSONArray(array);
    }
}
