/*
 * Binds the whole reply into a SecondReplyEntity by turning it back into a string with
 * toJSONString. JDJSON then binds the nested comment, the answered reply and the reply list.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

/**
 * Reads a page of second-level replies; a null reply (a failed request) gives null.
 */
public final class SecondReplyDetailParser {

    private SecondReplyDetailParser() {
    }

    public static SecondReplyEntity parseDataToSecondReplyEntity(JDJSONObject data) {
        if (data == null) {
            return null;
        }
        return JDJSON.parseObject(data.toJSONString(), SecondReplyEntity.class);
    }
}
