/*
 * Posted task that scrolls the list by the offset LayoutCheckRunnable computed when the keyboard
 * opened.
 */
package com.jd.lib.evaluatecenter.floor.view;

class ScrollRunnable implements Runnable {

    final LayoutCheckRunnable parent;
    final int scrollHeight;

    ScrollRunnable(LayoutCheckRunnable parent, int scrollHeight) {
        this.parent = parent;
        this.scrollHeight = scrollHeight;
    }

    @Override
    public void run() {
        // A negative scrollHeight scrolls the content the other way.
        if (parent.parent.activity.recyclerView != null)
            parent.parent.activity.recyclerView.smoothScrollBy(0, scrollHeight);
    }

}
