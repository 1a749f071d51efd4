package com.jd.lib.evaluatecenter.common;

import com.jd.framework.json.TypeToken;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateCenterEntity;

/**
 * Type of EvaluateCenterEntity
 */
final class EvaluateCenterEntityType extends TypeToken<EvaluateCenterEntity> {
}
