package com.jd.lib.evaluatecenter.common;

import com.jd.framework.json.TypeToken;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateServiceEntity;

/**
 * Type of EvaluateServiceEntity
 */
final class EvaluateServiceEntityType extends TypeToken<EvaluateServiceEntity> {
}
