package com.jd.lib.evaluatecenter.common;

import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public final class BackgroundScheduler {

  /**
   * Each call takes an io worker, schedules one IoTask on it and then gives the worker back, so
   * that its thread returns to the pool.
   */
  public static void scheduleIoTask() {
    final Scheduler.Worker worker = Schedulers.io().createWorker();
    worker.schedule(new IoTask());
    worker.schedule(new Action0() {
      @Override
      public void call() {
        worker.unsubscribe();
      }
    });
  }
}
