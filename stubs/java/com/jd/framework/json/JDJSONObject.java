package com.jd.framework.json;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host's JSON object: a fastjson JSONObject with the opt* getters the code calls. */
public class JDJSONObject extends JSONObject {

    public JDJSONObject() {
        super(new HashMap<String, Object>());
    }

    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        Boolean value = getBoolean(key);
        return value == null ? defaultValue : value;
    }

    public JDJSONObject optJSONObject(String key) {
        JSONObject value = getJSONObject(key);
        return value == null ? null : new JDJSONObject(value.getInnerMap());
    }
}
