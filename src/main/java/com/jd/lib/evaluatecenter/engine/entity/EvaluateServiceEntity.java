package com.jd.lib.evaluatecenter.engine.entity;

/**
 * The serviceEvaluateList reply as the success page stores it. No field of it is read yet.
 */
public class EvaluateServiceEntity {
}
