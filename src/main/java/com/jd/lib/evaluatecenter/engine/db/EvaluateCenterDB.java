/*
 * Both setters replace earlier values, so only the newest reply per list type is kept, and the
 * getters return null for anything never stored.
 */
package com.jd.lib.evaluatecenter.engine.db;

import android.os.Bundle;
import android.util.SparseArray;

import com.jd.lib.evaluatecenter.engine.entity.EvaluateCenterEntity;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;

/**
 * The center's last replies in memory: one getCommentWareList reply per list type (the request
 * bundle's "evalType") and the last real-name check.
 */
public class EvaluateCenterDB {
    private final SparseArray<EvaluateCenterEntity> entities = new SparseArray<>();
    private UserAuthentication userAuthentication;

    public void setEvaluateCenterEntity(Bundle bundle, EvaluateCenterEntity entity) {
        // Bundle.getInt gives 0 when "evalType" is absent, so such replies land under type 0; the
        // bundle itself must not be null.
        entities.put(bundle.getInt("evalType"), entity);
    }

    public EvaluateCenterEntity getEvaluateCenterEntity(int evalType) {
        return entities.get(evalType);
    }

    public void setUserAuthentication(UserAuthentication userAuthentication) {
        this.userAuthentication = userAuthentication;
    }

    public UserAuthentication getUserAuthentication() {
        return userAuthentication;
    }
}
