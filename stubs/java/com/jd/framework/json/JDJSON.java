package com.jd.framework.json;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;

/** Stand-in for the host's JSON facade: hands on to fastjson. */
public class JDJSON {

    public static JDJSONObject parseObject(String text) {
        com.alibaba.fastjson.JSONObject o = JSON.parseObject(text);
        return o == null ? null : new JDJSONObject(o.getInnerMap());
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> T parseObject(String text, Type type) {
        return JSON.parseObject(text, type);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
