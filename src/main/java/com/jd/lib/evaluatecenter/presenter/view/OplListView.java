/*
 * Declares four callbacks from a presenter to a screen listing BaseOplEntity items, two of which
 * deliver lists marked @NonNull, plus the IBaseUI methods.
 */
package com.jd.lib.evaluatecenter.presenter.view;

import android.support.annotation.NonNull;

import com.jd.lib.evaluatecenter.engine.entity.opl.BaseOplEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

public interface OplListView extends IBaseUI
{
    void onRefreshComplete();

    void onLoadRemotePage(@NonNull List<BaseOplEntity> oplList);

    void onLoadData(@NonNull List<BaseOplEntity> oplList);

    /**
     * The rule button's content arrives as a single string for the implementer to interpret.
     */
    void onShowCommentRuleBtn(String json);
}
