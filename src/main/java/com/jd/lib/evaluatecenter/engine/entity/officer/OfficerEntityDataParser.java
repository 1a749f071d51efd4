/*
 * Binds the officer reply string straight into an OfficerEntity with JDJSON, with no check or
 * change of its own.
 */
package com.jd.lib.evaluatecenter.engine.entity.officer;

import com.jd.framework.json.JDJSON;

/**
 * Reads the comment officer reply.
 */
public final class OfficerEntityDataParser {

    private OfficerEntityDataParser() {
    }

    public static OfficerEntity parserJsonToOfficerEntity(String json) {
        return JDJSON.parseObject(json, OfficerEntity.class);
    }
}
