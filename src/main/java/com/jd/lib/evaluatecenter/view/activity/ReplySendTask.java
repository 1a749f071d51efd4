/*
 * Deferred reply submission that SecondReplySendListener queues when the user is not logged in. On
 * run, it submits the order id, sku and content with the nickname read from the reply input at
 * that moment.
 */
package com.jd.lib.evaluatecenter.view.activity;

final class ReplySendTask implements Runnable {
    final SecondReplySendListener owner;
    final String firstText;
    final String secondText;
    final String thirdText;

    ReplySendTask(SecondReplySendListener owner, String firstText, String secondText, String thirdText) {
        this.owner = owner;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public final void run() {
        owner.activity.getPresenter().submitReply(firstText, secondText, thirdText, owner.activity.detailReplyInput.getNickname());
    }
}
