/*
 * A single public slot, null until a reply is stored and replaced by each later one.
 */
package com.jd.lib.evaluatecenter.engine.db;

import com.jd.lib.evaluatecenter.engine.entity.officer.OfficerEntity;

/**
 * The comment officer page's last reply in memory.
 */
public class EvaluationOfficerDb {
    public OfficerEntity officerEntity;
}
