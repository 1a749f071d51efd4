/*
 * Starts the evaluate-center requests: the comment ware list, the anonymous-flag update and the
 * user authentication check. Each one goes through an EvaluateApi method with its own callback.
 * The callbacks write results into the single EvaluateCenterDB held here, read context and
 * entryPoint from this instance, and report through the event bus.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.evaluatecenter.engine.db.EvaluateCenterDB;

public final class EvaluateCenterPresenter extends EvaluateApi {
    Context context;
    /**
     * Read by UserAuthenticationCallback as the tag of its event when the reply arrives.
     */
    String entryPoint;
    private EvaluateCenterDB evaluateCenterDb;

    public EvaluateCenterPresenter(Context context, String entryPoint) {
        this.entryPoint = entryPoint;
        this.context = context;
        this.evaluateCenterDb = new EvaluateCenterDB();
    }

    public EvaluateCenterDB getData() {
        return this.evaluateCenterDb;
    }

    public void loadEvaluateCenter(String pin, String orderId, String sku, Bundle bundle) {
        // Any empty argument skips the request silently: no callback runs and no event is posted.
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(sku)) {
            return;
        }
        getCommentWareList(this.context, pin, orderId, sku, false, new EvaluateCenterCallback(this, bundle));
    }

    // updates the anonymous flag of a comment
    public void createSetting(String flag, String commentId) {

        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        // An empty flag is accepted and only null is rejected, whereas commentId must be
        // non-empty.
        if (flag == null) {
            return;
        }
        updateCommentAnonymousFlag(this.context, flag, commentId, new AnonymousFlagCallback(this, commentId));
    }

    /**
     * The bundle is handed back on the authentication event without being read here.
     */
    public void loadUserAuthentication(Bundle bundle) {
        getUserAuthentication(this.context, new UserAuthenticationCallback(this, bundle));
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int state) {

    }
}
