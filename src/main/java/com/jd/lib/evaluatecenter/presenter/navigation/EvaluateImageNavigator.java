/*
 * Declares a final BaseNavigator subclass; its body is empty and adds nothing.
 */
package com.jd.lib.evaluatecenter.presenter.navigation;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public final class EvaluateImageNavigator extends BaseNavigator {
}
