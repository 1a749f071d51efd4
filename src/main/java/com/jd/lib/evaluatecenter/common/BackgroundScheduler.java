package com.jd.lib.evaluatecenter.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class BackgroundScheduler {

  /**
   * Each call creates a new io worker and schedules one IoTask on it.
   */
  public static void scheduleIoTask() {
    Scheduler.Worker worker = Schedulers.io().createWorker();
    worker.schedule(new IoTask());
  }
}
