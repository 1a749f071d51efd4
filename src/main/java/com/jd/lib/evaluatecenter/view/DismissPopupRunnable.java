/*
 * Runnable that, when run, dismisses the popup of the CenterMainHeader it was built with by
 * calling CenterMainHeader.dismissPopup.
 */
package com.jd.lib.evaluatecenter.view;

final class DismissPopupRunnable implements Runnable {
    final CenterMainHeader outer;

    DismissPopupRunnable(CenterMainHeader self) {
        outer = self;
    }

    @Override
    public final void run() {
        CenterMainHeader.dismissPopup(outer);
    }
}
