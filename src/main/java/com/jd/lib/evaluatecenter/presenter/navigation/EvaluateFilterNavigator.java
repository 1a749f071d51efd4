/*
 * A final subclass of BaseNavigator with an empty body, adding nothing.
 */
package com.jd.lib.evaluatecenter.presenter.navigation;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public final class EvaluateFilterNavigator extends BaseNavigator {
}
